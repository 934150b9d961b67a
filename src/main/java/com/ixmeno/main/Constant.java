/*
 * Parallel arrays of product codes and keys, paired by index; the tests expect code 6 as the
 * product in Lua's login map.
 */
package com.ixmeno.main;

public class Constant
{
	// 产品参数，每个下标一套（代码与密钥同一下标）；占位值，发布时换成渠道后台给出的参数
	public static final String[] QUICKSDK_PRODUCT_CODE = { "product_code_0", "product_code_1", "product_code_2",
		"product_code_3", "product_code_4", "product_code_5", "product_code_6" };
	public static final String[] QUICKSDK_PRODUCT_KEY = { "product_key_0", "product_key_1", "product_key_2",
		"product_key_3", "product_key_4", "product_key_5", "product_key_6" };
}
