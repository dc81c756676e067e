/*
 * Data holder pairing a username with the moment that user logged in; the tests expect
 * saveLoginLog to store one such row.
 */
package com.mycompany.iread.entity;

import java.util.Date;

public class LoginLog {

	private String user;
	private Date loginTime;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}
}
