/*
 * Stand-in for the mobile SDK's UserInfo (com.hdsgzuc, a sign-in and billing service that no registry serves):
 * the signed-in user that the login and switch answers carry.
 */
package com.hdsgzuc.entity;

public class UserInfo
{
	private String uid;
	private String userName;
	private String token;
	
	public String getUID() { return uid; }
	public void setUID(String uid) { this.uid = uid; }
	
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
}
