/* Stand-in for the mobile SDK's InitNotifier (com.hdsgzuc, served by no registry). */
package com.hdsgzuc.notifier;

public interface InitNotifier
{
	void onSuccess();
	void onFailed(String msg, String trace);
}
