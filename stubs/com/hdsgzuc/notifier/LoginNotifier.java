/* Stand-in for the mobile SDK's LoginNotifier (com.hdsgzuc, served by no registry). */
package com.hdsgzuc.notifier;

import com.hdsgzuc.entity.UserInfo;

public interface LoginNotifier
{
	void onSuccess(UserInfo info);
	void onCancel();
	void onFailed(String msg, String trace);
}
