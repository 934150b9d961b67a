/*
 * Turns SDK callback results into calls to global script functions. Most events go through
 * notifySDKEvent, which sends one string, either "event" or "event=payload", to
 * QSDK_notifySDKEvent on the GL thread. Login and account-switch successes instead send a
 * key-value map through Sdk.callLuaBack to QuickSDK_OnMapCB. For errors, the trace is written to
 * the activity log and only the message reaches scripts.
 */
package com.ixmeno.sdk;

import com.hdsgzuc.entity.UserInfo;
import com.ixmeno.main.KingdomsActivity;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickSDKToLua
{
	/**
	 * Created on first use by instance(), which does no locking.
	 */
	static QuickSDKToLua mIns = null;
	
	public static QuickSDKToLua instance()
	{
		if ( mIns == null ) { mIns = new QuickSDKToLua(); }
		return mIns;
	}
	
	/**
	 * Adds the prefix to an event name; for example, "notifyChannelType" becomes
	 * "QSDK_notifyChannelType".
	 */
	String method(String evt) { return "QSDK_" + evt; }
	
	/**
	 * The call is queued to the GL thread, so toLua returns before the script function runs.
	 */
	void toLua(final String method, final String param)
	{
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() { Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(method, param); }});
	}
	
	/**
	 * The map holds UID, UserName, Token, the channel type as a decimal string, and the product
	 * code; callers add "evt".
	 */
	Map<String, String> strFromUserInfo(UserInfo userInfo, int channelType)
	{
		Map<String, String> result = new HashMap<String, String>();
		result.put("UID", userInfo.getUID());
		result.put("UserName", userInfo.getUserName());
		result.put("Token", userInfo.getToken());
		
		result.put("ChannelType", String.valueOf(channelType));
		result.put("product", QuickSDKAccess.instance().productCode);
		return result;
	}
	
	/**
	 * Writes the trace to the log and returns the message unchanged.
	 */
	String strFromErrMessage(String msg, String trace)
	{
		KingdomsActivity.log(trace);
		return msg;
	}
	
	/**
	 * putOpt skips null values. For example, ("S1","C1",null) yields an object with only
	 * sdkOrderID "S1" and cpOrderID "C1".
	 */
	String strFromPaySuccess(String sdkChannelOrderSerial, String cpOrderSerial, String extraParam)
	{
		JSONObject result = new JSONObject();
		try {
			result.putOpt("sdkOrderID",  sdkChannelOrderSerial);
			result.putOpt("cpOrderID", cpOrderSerial);
			result.putOpt("extrasParams", extraParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}
	
	String strFromPayCancel(String cpOrderSerial)
	{
		JSONObject result = new JSONObject();
		try { result.putOpt("cpOrderID", cpOrderSerial); } catch (JSONException e) { e.printStackTrace();	}
		return result.toString();
	}
	
	/**
	 * Only msg reaches scripts; the order serial and trace are not used.
	 */
	String strFromPayFailed(String cpOrderSerial, String msg, String trace)
	{
		return msg;
	}
	
	void notifyChannelType(int channelType)
	{
		toLua(method("notifyChannelType"), "" + channelType);
	}
	
	void notifySDKEvent(String evt) { toLua(method("notifySDKEvent"), evt); }
	
	/**
	 * For example, ("login_onFailed","timeout") sends "login_onFailed=timeout", and a null line is
	 * formatted as "null".
	 */
	void notifySDKEvent(String evt, String line)
	{
		String result = String.format("%s=%s", evt, line);
		toLua(method("notifySDKEvent"), result);
	}
	
	/*  Login Methods */
	void login_onSuccess(UserInfo info, int channelType)
	{
		Map<String, String> result = strFromUserInfo(info, channelType);
		result.put("evt", "login_onSuccess");
		// Unlike the other events, this sends a map callback instead of a single string.
		Sdk.callLuaBack("QuickSDK_OnMapCB", result);
	}
	
	void login_onCancel() { notifySDKEvent("login_onCancel"); }
	
	void login_onFailed(String msg, String trace)
	{
		String result = strFromErrMessage(msg, trace);
		notifySDKEvent("login_onFailed", result);
	}
	
	/*  Logout Methods */
	void logout_onSuccess() { notifySDKEvent("logout_onSuccess"); }
	
	void logout_onFailed(String msg, String trace)
	{
		String result = strFromErrMessage(msg, trace);
		notifySDKEvent("logout_onFailed", result);
	}
	
	/*  Switch Account Methods */
	void switch_onSuccess(UserInfo info, int channelType)
	{
		Map<String, String> result = strFromUserInfo(info, channelType);
		result.put("evt", "switch_onSuccess");
		Sdk.callLuaBack("QuickSDK_OnMapCB", result);
	}
	
	void switch_onCancel() { notifySDKEvent("switch_onCancel"); }
	
	void switch_onFailed(String msg, String trace)
	{
		String result = strFromErrMessage(msg, trace);
		notifySDKEvent("switch_onFailed", result);
	}
	
	/*  Pay Methods */
	void pay_onSuccess(String sdkChannelOrderSerial, String cpOrderSerial, String extraParam)
	{
		String result = strFromPaySuccess(sdkChannelOrderSerial, cpOrderSerial, extraParam);
		notifySDKEvent("pay_onSuccess", result);
	}
	
	/**
	 * Sends only the event name; the order serial is not passed on.
	 */
	void pay_onCancel(String cpOrderSerial) { notifySDKEvent("pay_onCancel"); }
	
	void pay_onFailed(String cpOrderSerial, String msg, String trace)
	{
		String result = strFromPayFailed(cpOrderSerial, msg, trace);
		notifySDKEvent("pay_onFailed", result);
	}
	
	/* Exit Methods */
	void exit_onSuccess() { notifySDKEvent("exit_onSuccess"); }
	
	void exit_onFailed(String msg, String trace) 
	{
		String result = strFromErrMessage(msg, trace);
		notifySDKEvent("exit_onFailed", result);
	}
	
}
