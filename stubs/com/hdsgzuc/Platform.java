/*
 * Stand-in for the mobile SDK's Platform (com.hdsgzuc, a sign-in and billing service that no registry serves):
 * keeps the game's six notifiers, the landscape flag and whether the platform shows its own exit dialog.
 */
package com.hdsgzuc;

import com.hdsgzuc.notifier.ExitNotifier;
import com.hdsgzuc.notifier.InitNotifier;
import com.hdsgzuc.notifier.LoginNotifier;
import com.hdsgzuc.notifier.LogoutNotifier;
import com.hdsgzuc.notifier.PayNotifier;
import com.hdsgzuc.notifier.SwitchAccountNotifier;

public class Platform
{
	private static Platform mInst;
	
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;
	private boolean landScape;
	
	/** Whether this channel shows its own exit dialog; none does here. */
	public boolean showExitDialog = false;
	
	public static Platform getInstance()
	{
		if ( mInst == null ) { mInst = new Platform(); }
		return mInst;
	}
	
	public void setIsLandScape(boolean landScape) { this.landScape = landScape; }
	public boolean isLandScape() { return landScape; }
	
	public boolean isShowExitDialog() { return showExitDialog; }
	
	public InitNotifier getInitNotifier() { return initNotifier; }
	public void setInitNotifier(InitNotifier notifier) { initNotifier = notifier; }
	
	public LoginNotifier getLoginNotifier() { return loginNotifier; }
	public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }
	
	public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
	public void setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; }
	
	public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
	public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) { switchAccountNotifier = notifier; }
	
	public PayNotifier getPayNotifier() { return payNotifier; }
	public void setPayNotifier(PayNotifier notifier) { payNotifier = notifier; }
	
	public ExitNotifier getExitNotifier() { return exitNotifier; }
	public void setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; }
}
