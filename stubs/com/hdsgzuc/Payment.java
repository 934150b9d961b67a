/*
 * Stand-in for the mobile SDK's Payment (com.hdsgzuc, a sign-in and billing service that no registry serves).
 * There is no billing here: every order answers unpaid, through PayNotifier.onFailed, posted to the main looper.
 */
package com.hdsgzuc;

import android.app.Activity;

import com.hdsgzuc.entity.GameRoleInfo;
import com.hdsgzuc.entity.OrderInfo;

public class Payment
{
	private static Payment mInst;
	
	public static Payment getInstance()
	{
		if ( mInst == null ) { mInst = new Payment(); }
		return mInst;
	}
	
	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo)
	{
		final String cpOrderID = orderInfo.getCpOrderID();
		Sdk.answer(() -> Platform.getInstance().getPayNotifier().onFailed(cpOrderID, "unpaid: no billing service", ""));
	}
}
