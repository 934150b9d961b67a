/*
 * Stand-in for the mobile SDK's User (com.hdsgzuc, a sign-in and billing service that no registry serves).
 * There is no sign-in here: login answers success with a new guest user, logout answers success, and the
 * reported role is kept. Answers are posted to the main looper.
 */
package com.hdsgzuc;

import android.app.Activity;

import com.hdsgzuc.entity.GameRoleInfo;
import com.hdsgzuc.entity.UserInfo;

import java.util.UUID;

public class User
{
	private static User mInst;
	
	private GameRoleInfo gameRoleInfo;
	
	public static User getInstance()
	{
		if ( mInst == null ) { mInst = new User(); }
		return mInst;
	}
	
	public void login(Activity activity)
	{
		final UserInfo guest = new UserInfo();
		guest.setUID(UUID.randomUUID().toString());
		guest.setUserName("guest");
		guest.setToken(UUID.randomUUID().toString());
		Sdk.answer(() -> Platform.getInstance().getLoginNotifier().onSuccess(guest));
	}
	
	public void logout(Activity activity)
	{
		Sdk.answer(() -> Platform.getInstance().getLogoutNotifier().onSuccess());
	}
	
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole)
	{
		gameRoleInfo = roleInfo;
	}
	
	public GameRoleInfo getGameRoleInfo() { return gameRoleInfo; }
}
