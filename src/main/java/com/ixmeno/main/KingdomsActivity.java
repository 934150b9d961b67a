/*
 * Entry activity: onCreate stores the instance in MainActivity before it starts QuickSDKAccess's
 * init, so the field is set before any SDK call begins. log writes debug lines under the tag
 * Kingdoms.
 */
package com.ixmeno.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ixmeno.sdk.QuickSDKAccess;

public class KingdomsActivity extends Activity
{
	/**
	 * The running activity; the SDK calls and their answers reach it through this field.
	 */
	public static KingdomsActivity MainActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MainActivity = this;
		QuickSDKAccess.instance().init();
	}
	
	public static void log(String msg)
	{
		Log.d("Kingdoms", msg);
	}
}
