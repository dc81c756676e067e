/*
 * Data holder for a user's channel binding under one partner, holding the channelId and userId
 * pair; getUserBaiduyun looks rows up by partner and username.
 */
package com.mycompany.iread.entity;

public class UserBaiduyun {

	private String user;
	private Long partner;
	private String channelId;
	private String userId;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Long getPartner() {
		return partner;
	}

	public void setPartner(Long partner) {
		this.partner = partner;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
