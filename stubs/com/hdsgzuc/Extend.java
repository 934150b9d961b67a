/*
 * Stand-in for the mobile SDK's Extend (com.hdsgzuc, a sign-in and billing service that no registry serves):
 * the channel type of this build, a plain number.
 */
package com.hdsgzuc;

public class Extend
{
	private static Extend mInst;
	
	public int channelType = 0;
	
	public static Extend getInstance()
	{
		if ( mInst == null ) { mInst = new Extend(); }
		return mInst;
	}
	
	public int getChannelType() { return channelType; }
}
