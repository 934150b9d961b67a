/* Stand-in for the mobile SDK's LogoutNotifier (com.hdsgzuc, served by no registry). */
package com.hdsgzuc.notifier;

public interface LogoutNotifier
{
	void onSuccess();
	void onFailed(String msg, String trace);
}
