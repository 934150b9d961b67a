/*
 * Stand-in for the mobile SDK's entry point (com.hdsgzuc, a sign-in and billing service that no registry serves).
 * Like the real SDK it answers later, through the notifiers kept by Platform, posted to the main looper:
 * init and exit always succeed.
 */
package com.hdsgzuc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Sdk
{
	private static Sdk mInst;
	
	public static Sdk getInstance()
	{
		if ( mInst == null ) { mInst = new Sdk(); }
		return mInst;
	}
	
	/** Runs an answer on the main looper after the current call has returned. */
	static void answer(Runnable notify)
	{
		new Handler(Looper.getMainLooper()).post(notify);
	}
	
	public void init(Activity activity, String productCode, String productKey)
	{
		answer(() -> Platform.getInstance().getInitNotifier().onSuccess());
	}
	
	public void onCreate(Activity activity)
	{
	}
	
	public void exit(Activity activity)
	{
		answer(() -> Platform.getInstance().getExitNotifier().onSuccess());
	}
}
