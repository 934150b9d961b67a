/* Stand-in for the mobile SDK's SwitchAccountNotifier (com.hdsgzuc, served by no registry). */
package com.hdsgzuc.notifier;

import com.hdsgzuc.entity.UserInfo;

public interface SwitchAccountNotifier
{
	void onSuccess(UserInfo info);
	void onCancel();
	void onFailed(String msg, String trace);
}
