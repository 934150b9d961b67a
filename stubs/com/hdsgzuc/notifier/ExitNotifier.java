/* Stand-in for the mobile SDK's ExitNotifier (com.hdsgzuc, served by no registry). */
package com.hdsgzuc.notifier;

public interface ExitNotifier
{
	void onSuccess();
	void onFailed(String msg, String trace);
}
