/*
 * Turns a whole string map into one JSON text and passes it, with the Lua function name, to
 * QuickSDKToLua.
 */
package com.ixmeno.sdk;

import java.util.Map;

import org.json.JSONObject;

public class Sdk
{
	/**
	 * Hands a map to a Lua global function as one JSON object string, e.g.
	 * {"evt":"login_onSuccess","UID":"..."}.
	 */
	public static void callLuaBack(String luaFunction, Map<String, String> result)
	{
		QuickSDKToLua.instance().toLua(luaFunction, new JSONObject(result).toString());
	}
}
