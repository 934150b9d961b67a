/*
 * Connects script-side requests to the platform SDK and sends SDK results back to scripts. The
 * static call* methods hand work to the main activity's UI thread. There the singleton parses JSON
 * from scripts into role and order entities and calls the SDK's user, payment and exit APIs. init
 * must run first: it registers notifiers, whose callbacks forward results to QuickSDKToLua, and
 * then starts the SDK. The init notifier's success sets the flag that login waits for. The product
 * code and key are read once, at construction, from index 6 of the Constant arrays.
 */
package com.ixmeno.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.hdsgzuc.Extend;
import com.hdsgzuc.Payment;
import com.hdsgzuc.Platform;
import com.hdsgzuc.User;
import com.hdsgzuc.entity.GameRoleInfo;
import com.hdsgzuc.entity.OrderInfo;
import com.hdsgzuc.entity.UserInfo;
import com.hdsgzuc.notifier.ExitNotifier;
import com.hdsgzuc.notifier.InitNotifier;
import com.hdsgzuc.notifier.LoginNotifier;
import com.hdsgzuc.notifier.LogoutNotifier;
import com.hdsgzuc.notifier.PayNotifier;
import com.hdsgzuc.notifier.SwitchAccountNotifier;
import com.ixmeno.main.Constant;
import com.ixmeno.main.KingdomsActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickSDKAccess
{
	/**
	 * Created on first use by instance(), which does no locking.
	 */
	private static QuickSDKAccess mInst;
	
	// 产品参数在 Constant 数组中的下标
	private static final int consts_product = 6;
	public Map<String, String[]> productParams = new HashMap<String, String[]>();
	
	/**
	 * Sent back to scripts under the key "product" with every login and account-switch result.
	 */
	public String productCode = "";
	public String productKey = "";
	
	/**
	 * Set only by the init notifier's onSuccess and never reset; tryLogin polls it.
	 */
	private boolean mHasInit = false;
	
	private QuickSDKAccess() 
	{
		// Both Constant arrays need at least seven entries, or construction throws
		// ArrayIndexOutOfBoundsException.
		productCode = Constant.QUICKSDK_PRODUCT_CODE[consts_product];
		productKey = Constant.QUICKSDK_PRODUCT_KEY[consts_product];
	}
	
	public static QuickSDKAccess instance()
	{
		if ( mInst == null ) { mInst = new QuickSDKAccess(); }
		return mInst;
	}
	
	@SuppressLint("Assert")
	public void init()
	{
		//设置是否是横屏（必须设置）
		Platform.getInstance().setIsLandScape(true);
		
		// Notifiers are registered before the SDK init call, so the init result and later
		// callbacks already have handlers.
		registerNotify();
		
		// KingdomsActivity.MainActivity must already be set when init runs.
		com.hdsgzuc.Sdk.getInstance().init(KingdomsActivity.MainActivity, productCode, productKey);
		
		com.hdsgzuc.Sdk.getInstance().onCreate(KingdomsActivity.MainActivity);
	}
	
	public void registerNotify()
	{
		//设置初始化回调（必须设置）
		//初始化失败时重新初始化
		Platform.getInstance().setInitNotifier(new InitNotifier()
		{
			@Override
			public void onSuccess()
			{
				mHasInit = true;
			}
			@Override
			public void onFailed(String msg, String trace)
			{
				// A failed init is retried at once with the same code and key, with no limit and
				// no delay; mHasInit stays false until a success arrives.
				com.hdsgzuc.Sdk.getInstance().init(KingdomsActivity.MainActivity, productCode, productKey);
			}
		});
		
		//设置登录回调（必须设置）
		//返回的用户信息，将由成功返回到游戏服务器中，进行验证账户信息与生成订单号
		Platform.getInstance().setLoginNotifier(new LoginNotifier()
		{
			@Override
			public void onSuccess(UserInfo info)
			{
				// 当前渠道类型
				int channelType = doGetChannelType();
				// The channel type is read when the callback fires and sent along with the UID,
				// user name and token.
				QuickSDKToLua.instance().login_onSuccess(info, channelType);
			}
			@Override
			public void onCancel()
			{
				QuickSDKToLua.instance().login_onCancel();
			}
			@Override
			public void onFailed(String msg, String trace)
			{
				QuickSDKToLua.instance().login_onFailed(msg, trace);
			}
		});
		
		//设置登出回调（必须设置）
		//在登出成功后，切换帐号，重新回到登陆界面
		Platform.getInstance().setLogoutNotifier(new LogoutNotifier()
		{
			@Override
			public void onSuccess()
			{
				QuickSDKToLua.instance().logout_onSuccess();
			}
			@Override
			public void onFailed(String msg, String trace)
			{
				QuickSDKToLua.instance().logout_onFailed(msg, trace);
			}
		});
		
		//设置切换用户回调（可选设置）
		//在切换用户成功后，切换帐号，重新回到登陆界面
		Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier()
		{
			@Override
			public void onSuccess(UserInfo info)
			{
				int channelType = doGetChannelType();
				QuickSDKToLua.instance().switch_onSuccess(info, channelType);
			}
			@Override
			public void onCancel()
			{
				QuickSDKToLua.instance().switch_onCancel();
			}
			@Override
			public void onFailed(String msg, String trace)
			{
				QuickSDKToLua.instance().switch_onFailed(msg, trace);
			}
		});
		
		//设置支付回调（必须设置）
		//支付成功后，交由游戏服务器进行游戏货币的真实性验证。以免被欺骗
		Platform.getInstance().setPayNotifier(new PayNotifier()
		{
			//由下面的接口返回CP订单号
			@Override
			public void onSuccess(String sdkChannelOrderSerial, String cpOrderSerial, String extraParam)
			{
				QuickSDKToLua.instance().pay_onSuccess(sdkChannelOrderSerial, cpOrderSerial, extraParam);
			}
			@Override
			public void onCancel(String cpOrderSerial)
			{
				QuickSDKToLua.instance().pay_onCancel(cpOrderSerial);
			}
			@Override
			public void onFailed(String cpOrderSerial, String msg, String trace)
			{
				QuickSDKToLua.instance().pay_onFailed(cpOrderSerial, msg, trace);
			}
		});
		
		//设置退出回调（可选设置）
		//如果该渠道有退出接口的话则必须设置，这样该渠道中心才会调用此回调
		Platform.getInstance().setExitNotifier(new ExitNotifier()
		{
			//在该回调函数中，执行退出动作
			@Override
			public void onSuccess() 
			{
				// On exit success the main activity is finished directly and scripts get no event.
				KingdomsActivity.MainActivity.finish();
			}
			@Override
			public void onFailed(String msg, String trace)
			{
				QuickSDKToLua.instance().exit_onFailed(msg, trace);
			}
		});
	}
	
	
	/**
	 * optString turns each absent key into "" and non-string values into their text, so only
	 * malformed JSON throws. For example, {"ServerID":3} gives server ID "3" and leaves every
	 * other field empty.
	 */
	public GameRoleInfo takeRoleInfo(String jsonData) throws JSONException
	{
		GameRoleInfo roleInfo = new GameRoleInfo();
		JSONObject js = new JSONObject(jsonData);
		
		//角色所在的服ID
		roleInfo.setServerID(js.optString("ServerID"));
		//角色所在的服务器名称
		roleInfo.setServerName(js.optString("ServerName"));
		//角色名
		roleInfo.setGameRoleName(js.optString("GameRoleName"));
		//角色id
		roleInfo.setGameRoleID(js.optString("GameRoleID"));
		//玩家角色等级
		roleInfo.setGameUserLevel(js.optString("GameUserLevel"));
		//VIP等级
		roleInfo.setVipLevel(js.optString("VipLevel"));
		//玩家的游戏余额
		roleInfo.setGameBalance(js.optString("GameBalance"));
		//公会名
		roleInfo.setPartyName(js.optString("PartyName"));
		//用户角色创建时间
		roleInfo.setRoleCreateTime(js.optString("RoleCreateTime"));
		//公会id
		roleInfo.setPartyId(js.optString("PartyId"));
		//性别
		roleInfo.setGameRoleGender(js.optString("GameRoleGender"));
		//角色战斗力
		roleInfo.setGameRolePower(js.optString("GameRolePower"));
		//公会角色id
		roleInfo.setPartyRoleId(js.optString("PartyRoleId"));
		//公会角色名
		roleInfo.setPartyRoleName(js.optString("PartyRoleName"));
		//角色职业id
		roleInfo.setProfessionId(js.optString("ProfessionId"));
		//职业名
		roleInfo.setProfession(js.optString("Profession"));
		//朋友列表
		roleInfo.setFriendlist(js.optString("Friendlist"));
		
		return roleInfo;
	}
	
	/**
	 * Absent keys give "" for strings, 0 for Count and NaN for Amount; optInt also converts
	 * numeric strings, so {"Count":"2"} sets a count of 2.
	 */
	public OrderInfo takeOrderInfo(String jsonData) throws JSONException
	{
		JSONObject js = new JSONObject(jsonData);
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCpOrderID(js.optString("CpOrderID"));
		orderInfo.setGoodsName(js.optString("GoodsName"));
		orderInfo.setCallbackUrl(js.optString("CallbackUrl"));
		orderInfo.setCount(js.optInt("Count"));
		orderInfo.setAmount(js.optDouble("Amount"));
		orderInfo.setGoodsID(js.optString("GoodsID"));
		orderInfo.setExtrasParams(js.optString("ExtrasParams"));
		return orderInfo;
	}
	
	
	/**
	 * Starting from callLogin's times = 1, it checks mHasInit once per second up to eight times,
	 * about seven seconds in all. If init has not succeeded by the eighth check, it stops without
	 * logging in or notifying scripts. new Handler() binds to the calling thread's Looper, so this
	 * must run on a Looper thread such as the UI thread.
	 */
	void tryLogin(final int times)
	{
		if ( mHasInit )
		{
			doLogin();
		}
		else if ( times < 8 )
		{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					tryLogin(times + 1);
				}}, 1000);
		}
	}
	
	protected void doLogin()
	{
		User.getInstance().login(KingdomsActivity.MainActivity);
	}
	
	protected void doSendRoleInfo(String jsonData, boolean isCreateRole) throws JSONException
	{
		GameRoleInfo roleInfo = takeRoleInfo(jsonData);
		User.getInstance().setGameRoleInfo(KingdomsActivity.MainActivity, roleInfo, isCreateRole);
	}
	
	/**
	 * Both JSON strings are parsed before pay is called, so if either is malformed the exception
	 * stops the payment from starting.
	 */
	protected void doPay(String jsonRoleData, String jsonOrderData) throws JSONException
	{
		GameRoleInfo roleInfo = takeRoleInfo(jsonRoleData);
		OrderInfo orderInfo = takeOrderInfo(jsonOrderData);
		Payment.getInstance().pay(KingdomsActivity.MainActivity, orderInfo, roleInfo);
	}
	
	protected void doLogout()
	{
		User.getInstance().logout(KingdomsActivity.MainActivity);
	}
	
	/**
	 * If the platform shows its own exit dialog, exit is called at once. Otherwise a local confirm
	 * dialog asks first, and Cancel only closes it. The result comes back through the
	 * ExitNotifier.
	 */
	public void doExit()
	{
		if ( Platform.getInstance().isShowExitDialog() )
		{
			com.hdsgzuc.Sdk.getInstance().exit(KingdomsActivity.MainActivity);
		}
		else
		{
			new AlertDialog.Builder(KingdomsActivity.MainActivity)
				.setTitle("退出")
				.setMessage("是否退出游戏?")
				.setPositiveButton("确定",new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								com.hdsgzuc.Sdk.getInstance().exit(KingdomsActivity.MainActivity);
							}
						})
				.setNegativeButton("取消", null).show();
		}
	}
	
	protected int doGetChannelType()
	{
		return Extend.getInstance().getChannelType();
	}
	
	/**
	 * Every call* entry runs its work on the UI thread, where tryLogin's Handler and the SDK calls
	 * run.
	 */
	public static void callLogin()
	{
		KingdomsActivity.MainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					instance().tryLogin(1);
				}});
	}
	
	public static void callSendRoleInfo(final String jsonData, final boolean isCreateRole)
	{
		KingdomsActivity.MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A JSON parse error is only printed, and scripts get no callback for it.
				try {
					instance().doSendRoleInfo(jsonData, isCreateRole);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}});
	}
	
	public static void callPay(final String jsonRoleData, final String jsonOrderData)
	{
		KingdomsActivity.MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					instance().doPay(jsonRoleData, jsonOrderData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}});
	}
	
	public static void callLogout()
	{
		KingdomsActivity.MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance().doLogout();	
			}});
	}
	
	public static void callExit()
	{
		KingdomsActivity.MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance().doExit();
			}});
	}
	
	public static void callGetChannelType()
	{
		KingdomsActivity.MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The value goes back to scripts asynchronously through QuickSDKToLua rather than
				// as a return value.
				int nChannelType = instance().doGetChannelType();
				QuickSDKToLua.instance().notifyChannelType(nChannelType);
			}});
	}
	
}
