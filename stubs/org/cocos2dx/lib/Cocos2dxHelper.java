/*
 * Stand-in for Cocos2d-x's Java helper (org.cocos2dx.lib, a game engine): there is no GL thread here,
 * so work meant for it runs at once on the caller's thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper
{
	public static void runOnGLThread(Runnable runnable)
	{
		// Cocos2d-x instead queues it for the GL thread and returns first.
		runnable.run();
	}
}
