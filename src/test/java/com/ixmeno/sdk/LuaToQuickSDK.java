/*
 * Replays a script of Lua-side calls under Robolectric. The launcher activity is built and
 * resumed, then each line is either invoked reflectively on QuickSDKAccess or clicks a dialog
 * button. The main looper is advanced after every line, so answers the SDK posted run before the
 * next line is read. The echoed "> line" ties each Lua output to the line that caused it.
 */
package com.ixmeno.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start: plays the game's Lua side. Android's host is Robolectric; the app is launched
 * from its launcher intent, then each line of the file named by -Dcalls is one call into QuickSDKAccess,
 * its static method's name and arguments split by tabs, or "tap <text>" to click that button on the
 * dialog on screen. What reaches Lua is printed.
 *
 *   mvn -q test -Dtest=LuaToQuickSDK -Dcalls=calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class LuaToQuickSDK
{
	@Test
	public void play() throws Exception
	{
		// Sends all Log output to stdout, including the "Lua" lines the bridge writes; this is how
		// calls that reach Lua get printed.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launcher intent, so whatever the manifest launches is the one
		// played.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		
		for ( String line : Files.readAllLines(Paths.get(System.getProperty("calls"))) )
		{
			if ( line.isBlank() ) { continue; }
			System.out.println("> " + line);
			if ( line.startsWith("tap ") ) { tap(line.substring(4)); }
			else { call(line.split("\t")); }
			// Ten virtual seconds: anything a call posts for later than that runs under a
			// following line instead.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		}
		System.out.println("activity finishing: " + activity.isFinishing());
	}
	
	/** As the engine's Lua-Java bridge does: the static method by name, strings turned into its parameter types. */
	void call(String[] words) throws Exception
	{
		for ( Method m : QuickSDKAccess.class.getMethods() )
		{
			// The first public method with this name and arity wins; overloads with the same arity
			// are not told apart.
			if ( m.getName().equals(words[0]) && m.getParameterCount() == words.length - 1 )
			{
				Object[] args = Arrays.copyOfRange(words, 1, words.length, Object[].class);
				Class<?>[] types = m.getParameterTypes();
				for ( int i = 0; i < types.length; i++ )
				{
					// Only booleans are converted, and anything but "true" reads as false; other
					// parameters get their String as is. For example, callSendRoleInfo with a JSON
					// text and "true" is called with (String, Boolean.TRUE).
					if ( types[i] == boolean.class ) { args[i] = Boolean.parseBoolean(words[i + 1]); }
				}
				m.invoke(null, args);
				return;
			}
		}
		System.out.println("no QuickSDKAccess method " + words[0] + " with " + (words.length - 1) + " arguments");
	}
	
	void tap(String text)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for ( int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL } )
		{
			// Only the latest dialog is searched, and only while it is showing; labels must match
			// exactly.
			Button button = dialog == null || !dialog.isShowing() ? null : dialog.getButton(which);
			if ( button != null && text.contentEquals(button.getText()) )
			{
				button.performClick();
				return;
			}
		}
		System.out.println("no button " + text + " on screen");
	}
}
