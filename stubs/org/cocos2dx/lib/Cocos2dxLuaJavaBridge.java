/*
 * Stand-in for Cocos2d-x's Lua-Java bridge (org.cocos2dx.lib, a game engine): there are no Lua scripts here,
 * so a call to a Lua global is logged as name(value) under the tag "Lua".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge
{
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value)
	{
		Log.i("Lua", luaFunctionName + "(" + value + ")");
		// Always 0 here; in Cocos2d-x this call is native and returns the native result.
		return 0;
	}
}
