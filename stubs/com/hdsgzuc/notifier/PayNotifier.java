/* Stand-in for the mobile SDK's PayNotifier (com.hdsgzuc, served by no registry). */
package com.hdsgzuc.notifier;

public interface PayNotifier
{
	void onSuccess(String sdkChannelOrderSerial, String cpOrderSerial, String extraParam);
	void onCancel(String cpOrderSerial);
	void onFailed(String cpOrderSerial, String msg, String trace);
}
