/*
 * Tests that drive QuickSDKAccess against the SDK classes under stubs and read the results back
 * from the log. Lua calls arrive under the tag "Lua" as name(value), and traces arrive under
 * "Kingdoms". Each test starts from a freshly launched KingdomsActivity. It then either calls the
 * call* entry points and advances the main looper so posted answers run, or invokes a registered
 * notifier directly. The SDK singletons keep their state, so tests that change their public fields
 * restore them in finally.
 */
package com.ixmeno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hdsgzuc.Extend;
import com.hdsgzuc.Platform;
import com.hdsgzuc.User;
import com.hdsgzuc.entity.GameRoleInfo;
import com.hdsgzuc.entity.OrderInfo;
import com.hdsgzuc.entity.UserInfo;
import com.hdsgzuc.notifier.InitNotifier;
import com.ixmeno.main.Constant;
import com.ixmeno.main.KingdomsActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The calls as the game makes them: call* as Lua calls them, the notifiers as the SDK calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSDKAccessTest
{
	/**
	 * Role JSON with three GameRoleInfo fields; the role test reads all three back, and the pay
	 * test passes it as the role.
	 */
	static final String ROLE = "{\"ServerID\":\"s1\",\"GameRoleName\":\"Hero\",\"Friendlist\":\"a,b\"}";
	
	Activity activity;
	
	@Before
	public void launch()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Built from the launcher intent, so the activity starts as it would on a device; setup()
		// runs onCreate, which calls QuickSDKAccess's init.
		activity = Robolectric.buildActivity(KingdomsActivity.class, intent).setup().get();
	}
	
	static void idle(int seconds)
	{
		// Advances the paused main looper by that many virtual seconds and runs every task due by
		// then; idle(0) runs only the tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
	
	/** What was logged under the tag in this test; under "Lua", each call that reached Lua, as name(value). */
	static List<String> logs(String tag)
	{
		List<String> msgs = new ArrayList<String>();
		for ( ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag) ) { msgs.add(item.msg); }
		return msgs;
	}
	
	static String lastLua()
	{
		List<String> calls = logs("Lua");
		// Null when nothing reached Lua in this test.
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}
	
	static JSONObject mapFromLua(String call) throws Exception
	{
		// The call itself is the assertion message, so a failure shows what arrived. For example,
		// QuickSDK_OnMapCB({"evt":"x"}) leaves {"evt":"x"} once the prefix and the final
		// parenthesis are cut.
		assertTrue(call, call.startsWith("QuickSDK_OnMapCB({"));
		return new JSONObject(call.substring("QuickSDK_OnMapCB(".length(), call.length() - 1));
	}
	
	/** As before the SDK's init answer: login has to wait. */
	static void forgetInit() throws Exception
	{
		// Looks up the private field by name, so renaming mHasInit in QuickSDKAccess makes this
		// throw NoSuchFieldException.
		Field hasInit = QuickSDKAccess.class.getDeclaredField("mHasInit");
		hasInit.setAccessible(true);
		hasInit.set(QuickSDKAccess.instance(), false);
	}
	
	@Test
	public void startInitsTheSdkAndInitsAgainAfterFailure() throws Exception
	{
		forgetInit();
		// Launching again after the flag is cleared shows that onCreate's init alone sets it: the
		// next login reaches Lua after only idle(0).
		launch();
		assertSame(activity, KingdomsActivity.MainActivity);
		QuickSDKAccess.callLogin();
		idle(0);
		assertEquals("login at once after the start's init", "login_onSuccess", mapFromLua(lastLua()).getString("evt"));
		assertTrue(Platform.getInstance().isLandScape());
		final InitNotifier registered = Platform.getInstance().getInitNotifier();
		final List<String> answers = new ArrayList<String>();
		// The wrapper records init successes. It is reached because init here looks up Platform's
		// notifier only when its posted answer runs.
		Platform.getInstance().setInitNotifier(new InitNotifier()
		{
			@Override
			public void onSuccess() { answers.add("success"); registered.onSuccess(); }
			@Override
			public void onFailed(String msg, String trace) { registered.onFailed(msg, trace); }
		});
		// A direct init failure must lead to exactly one further init, whose success arrives
		// within a second.
		registered.onFailed("timeout", "trace");
		idle(1);
		assertEquals("[success]", answers.toString());
	}
	
	@Test
	public void loginSendsTheUserMapWithProductAndChannelType() throws Exception
	{
		QuickSDKAccess.callLogin();
		idle(1);
		JSONObject map = mapFromLua(lastLua());
		assertEquals("login_onSuccess", map.getString("evt"));
		assertEquals(Constant.QUICKSDK_PRODUCT_CODE[6], map.getString("product"));
		assertEquals(String.valueOf(Extend.getInstance().getChannelType()), map.getString("ChannelType"));
		// Any extra key sent to Lua breaks this count.
		assertEquals("UID, UserName, Token, ChannelType, product, evt", 6, map.length());
		// Login here issues a random UUID token, so this only checks that the token was carried
		// over.
		assertFalse(map.getString("Token").isEmpty());
	}
	
	@Test
	public void loginWaitsForInitEightPolls() throws Exception
	{
		forgetInit();
		QuickSDKAccess.callLogin();
		// With init unset, login keeps polling. A success reported after 7 seconds comes too late
		// and no login follows, while below, one reported after 6 seconds is caught within the
		// next second.
		idle(7);
		Platform.getInstance().getInitNotifier().onSuccess();
		idle(10);
		assertEquals("the eighth poll is the last", 0, logs("Lua").size());
		
		forgetInit();
		QuickSDKAccess.callLogin();
		idle(6);
		Platform.getInstance().getInitNotifier().onSuccess();
		idle(1);
		assertEquals("login_onSuccess", mapFromLua(lastLua()).getString("evt"));
	}
	
	@Test
	public void roleInfoReachesTheSdkAndMalformedJsonReachesNothing()
	{
		QuickSDKAccess.callSendRoleInfo(ROLE, true);
		GameRoleInfo role = User.getInstance().getGameRoleInfo();
		assertEquals("s1", role.getServerID());
		assertEquals("Hero", role.getGameRoleName());
		assertEquals("a,b", role.getFriendlist());
		
		// Truncated JSON: the earlier role must stay in place and nothing may reach Lua, not even
		// an error.
		QuickSDKAccess.callSendRoleInfo("{\"ServerID\":", false);
		idle(1);
		assertSame(role, User.getInstance().getGameRoleInfo());
		assertEquals(0, logs("Lua").size());
	}
	
	@Test
	public void payAnswersUnpaidAndPaidOrdersCarryTheirSerials() throws Exception
	{
		QuickSDKAccess.callPay(ROLE, "{\"CpOrderID\":\"cp1\",\"Count\":1,\"Amount\":6}");
		idle(1);
		// Payment here always answers unpaid; only the failure message reaches Lua, not the order
		// serial.
		assertEquals("QSDK_notifySDKEvent(pay_onFailed=unpaid: no billing service)", lastLua());
		
		Platform.getInstance().getPayNotifier().onSuccess("sdk1", "cp1", "x");
		assertEquals("QSDK_notifySDKEvent(pay_onSuccess={\"sdkOrderID\":\"sdk1\",\"cpOrderID\":\"cp1\",\"extrasParams\":\"x\"})", lastLua());
		// A null extras parameter drops the extrasParams key rather than sending null.
		Platform.getInstance().getPayNotifier().onSuccess("sdk1", "cp1", null);
		assertEquals("QSDK_notifySDKEvent(pay_onSuccess={\"sdkOrderID\":\"sdk1\",\"cpOrderID\":\"cp1\"})", lastLua());
		
		// A Count given as the string "3" still yields 3, and a missing Amount yields NaN rather
		// than 0.
		OrderInfo order = QuickSDKAccess.instance().takeOrderInfo("{\"CpOrderID\":\"cp1\",\"Count\":\"3\"}");
		assertEquals(3, order.getCount());
		assertTrue(Double.isNaN(order.getAmount()));
	}
	
	@Test
	public void logoutSucceeds()
	{
		QuickSDKAccess.callLogout();
		idle(1);
		assertEquals("QSDK_notifySDKEvent(logout_onSuccess)", lastLua());
	}
	
	@Test
	public void switchAccountSendsTheUserMap() throws Exception
	{
		UserInfo user = new UserInfo();
		user.setUID("u2");
		// No idle here: the notifier is invoked directly, and its Lua call is checked as soon as
		// it returns.
		Platform.getInstance().getSwitchAccountNotifier().onSuccess(user);
		JSONObject map = mapFromLua(lastLua());
		assertEquals("switch_onSuccess", map.getString("evt"));
		assertEquals("u2", map.getString("UID"));
		assertEquals(Constant.QUICKSDK_PRODUCT_CODE[6], map.getString("product"));
	}
	
	@Test
	public void failuresSendOnlyTheMessageAndCancelsTheirEvent()
	{
		Platform p = Platform.getInstance();
		p.getLoginNotifier().onFailed("m1", "login trace");
		p.getLogoutNotifier().onFailed("m2", "logout trace");
		p.getSwitchAccountNotifier().onFailed("m3", "switch trace");
		p.getExitNotifier().onFailed("m4", "exit trace");
		p.getLoginNotifier().onCancel();
		p.getSwitchAccountNotifier().onCancel();
		p.getPayNotifier().onCancel("cp1");
		// Lua gets only each message, and pay cancel arrives without its order serial; the traces
		// go, in the same order, to the Kingdoms log.
		assertEquals("[QSDK_notifySDKEvent(login_onFailed=m1), QSDK_notifySDKEvent(logout_onFailed=m2), "
			+ "QSDK_notifySDKEvent(switch_onFailed=m3), QSDK_notifySDKEvent(exit_onFailed=m4), "
			+ "QSDK_notifySDKEvent(login_onCancel), QSDK_notifySDKEvent(switch_onCancel), "
			+ "QSDK_notifySDKEvent(pay_onCancel)]", logs("Lua").toString());
		assertEquals("[login trace, logout trace, switch trace, exit trace]", logs("Kingdoms").toString());
	}
	
	@Test
	public void exitAsksFirstAndOnlyConfirmFinishes()
	{
		// Without the platform's exit dialog, callExit first shows a game dialog, and only its
		// positive button leads to finishing.
		QuickSDKAccess.callExit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(1);
		assertFalse(activity.isFinishing());
		
		QuickSDKAccess.callExit();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(1);
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void exitWithThePlatformDialogShowsNoGameDialog()
	{
		// A public field forces the platform-dialog path; finally restores it because the Platform
		// singleton is shared with later calls.
		Platform.getInstance().showExitDialog = true;
		try
		{
			QuickSDKAccess.callExit();
			idle(1);
			// No latest dialog means no game dialog was opened; finishing comes from exit's posted
			// success.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertTrue(activity.isFinishing());
		}
		finally
		{
			Platform.getInstance().showExitDialog = false;
		}
	}
	
	@Test
	public void channelTypeReachesLua()
	{
		Extend.getInstance().channelType = 12;
		try
		{
			QuickSDKAccess.callGetChannelType();
			// The channel type reaches Lua as a bare number, not wrapped in JSON.
			assertEquals("QSDK_notifyChannelType(12)", lastLua());
		}
		finally
		{
			Extend.getInstance().channelType = 0;
		}
	}
}
