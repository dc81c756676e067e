/*
 * Contract for reading and changing accounts, their channel bindings, main-board and per-circle
 * contribution and rank, and side records such as contacts, login logs and sign-ins. Per the
 * tests, circle id 0 means all users rather than one circle, insertUser gives each new user a
 * distinct contribution number and raises a join event for realm 0, and updateUser leaves unset
 * fields alone.
 */
package com.mycompany.iread.service;

import com.mycompany.iread.entity.Circle;
import com.mycompany.iread.entity.User;
import com.mycompany.iread.entity.UserBaiduyun;

import java.util.List;

public interface UserService {

	int insertUser(User user);

	void insertUserBaiduyun(UserBaiduyun ub);

	void updateUserBaiduyun(UserBaiduyun ub);

	int updateUser(User user);

	User queryUser(String username);

	/**
	 * Finds one account by username, phone or email, whichever the argument matches, per the
	 * tests.
	 */
	User queryUserByThree(String username);

	User queryUser(Long id);

	long queryUserCount();

	long queryUserCount(long circleId);

	List<User> queryLeaders(long circleId, int sort, long offset, int count, String username);

	long queryUsersCountByExample(User.Example example);

	List<User> queryUsersByExample(User.Example example);

	int changePassword(String username, String password);

	List<User> getRelatedUsers(String phone);

	List<User> getRelatedUsersByEmail(String email);

	int saveMobileContacts(String username, String contacts);

	int bindPhone(Long id, String phone);

	int unbindPhone(Long id);

	Integer getRankInRealm(String username, long circleId);

	List<Circle> queryUserPrestige(String username);

	int refreshUserRank(long realmId, int realmRank);

	int refreshMainRealmUserRank(int rank);

	void updateChannelIdAndUserId(String channelId, String userId, String username);

	Long getUserContributionNo(Long circleId, String userName);

	int getTodaySignCount(String username, String today);

	String createUsername();

	void addMainContribution(String userName, Long addContribution);

	List<User> getUserListOrderByContribution();

	void updateUserContributionNo(String user, Long contributionNo);

	void addMainContributionNo(Long contribution, Long addContributionNo);

	Long getMainContribution(String userName);

	void updateUserFlagCount(String userName, int keyCount);

	void updateUserMainCitryRankByUsername(String userName, int rank);

	/**
	 * Arguments run password first, then username; sets that user's password.
	 */
	int updateById(String password,String username);

	/**
	 * Username and email must belong to the same account; a mismatch yields null.
	 */
	User queryUserByemail(String username,String email);

	List<User> queryUsers();

	void saveLoginLog(String username);

	UserBaiduyun getUserBaiduyun(Long partner, String username);
}
