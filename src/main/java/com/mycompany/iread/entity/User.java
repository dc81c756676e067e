/*
 * Mutable bean for one account: identity, credentials, contact details, status flags, main-board
 * rank and contribution, a channel pair and timestamps, all set through unchecked setters. The
 * nested Example reuses every field as a filter and adds paging, so one object is both the query
 * and the page request.
 */
package com.mycompany.iread.entity;

import java.util.Date;

public class User {

	/**
	 * Source value the phone registration test expects to find on every newly registered account.
	 */
	public static final int SOURCE_APP = 1;

	private Long id;
	private String username;
	private String password;
	private String nickname;
	private String phone;
	private String email;
	/**
	 * Set true by bindPhone and false by unbindPhone, which per the tests leaves phone itself
	 * unchanged.
	 */
	private Boolean phoneBinding;
	private Boolean enabled;
	private Integer source;
	/**
	 * Main-board rank: new phone registrations start at 1, and refreshMainRealmUserRank and
	 * updateUserMainCitryRankByUsername overwrite it.
	 */
	private Integer rank;
	/**
	 * Starts at 6 for new phone registrations per the tests; updateUserFlagCount replaces it
	 * rather than adding.
	 */
	private Integer keyCount;
	/**
	 * Kept together with userId: the tests expect both to stay null when registration supplies
	 * only one of them.
	 */
	private String channelId;
	private String userId;
	private Long contribution;
	/**
	 * Place number on the main contribution board; each inserted user gets a distinct value, the
	 * first after emptied tables getting 1.
	 */
	private Long contributionNo;
	private Date joinTime;
	private Date lastModified;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Boolean getPhoneBinding() {
		return phoneBinding;
	}

	public void setPhoneBinding(Boolean phoneBinding) {
		this.phoneBinding = phoneBinding;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Integer getSource() {
		return source;
	}

	public void setSource(Integer source) {
		this.source = source;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public Integer getKeyCount() {
		return keyCount;
	}

	public void setKeyCount(Integer keyCount) {
		this.keyCount = keyCount;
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

	public Long getContribution() {
		return contribution;
	}

	public void setContribution(Long contribution) {
		this.contribution = contribution;
	}

	public Long getContributionNo() {
		return contributionNo;
	}

	public void setContributionNo(Long contributionNo) {
		this.contributionNo = contributionNo;
	}

	public Date getJoinTime() {
		return joinTime;
	}

	public void setJoinTime(Date joinTime) {
		this.joinTime = joinTime;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * Filter for queryUsersByExample and queryUsersCountByExample: set fields such as nickname
	 * narrow the match, offset skips rows and count caps the page.
	 */
	public static class Example extends User {

		private long offset;
		private Integer count;

		public long getOffset() {
			return offset;
		}

		public void setOffset(long offset) {
			this.offset = offset;
		}

		public Integer getCount() {
			return count;
		}

		public void setCount(Integer count) {
			this.count = count;
		}
	}
}
