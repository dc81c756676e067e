/*
 * Spring service that carries user operations to UserDao, mostly one-to-one, adding logic only in
 * a few places. insertUser stamps the join time and the next contribution number and then
 * announces a main-city join through RabbitMqService. The circle-aware count and leader queries
 * treat a circleId of zero or below as the main city. bindPhone and unbindPhone build a fresh User
 * with just the fields to change instead of loading the stored row.
 */
package com.mycompany.iread.service.impl;

import com.mycompany.iread.Constants;
import com.mycompany.iread.dao.UserDao;
import com.mycompany.iread.entity.Circle;
import com.mycompany.iread.entity.LoginLog;
import com.mycompany.iread.entity.User;
import com.mycompany.iread.entity.UserBaiduyun;
import com.mycompany.iread.service.RabbitMqService;
import com.mycompany.iread.service.UserService;
import com.mycompany.iread.util.UsernameGenerator;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("userService")
public class UserServiceImpl implements UserService {
	
	@Autowired
	private UserDao userDao;

	@Autowired
	private RabbitMqService rabbitMqService;
	
	@Autowired
	UsernameGenerator usernameGenerator;

	@Override
	@Transactional
	public int insertUser(User user) {
		user.setJoinTime(new Date());
		// The last number stays locked until commit. Example: if the last
		// number is 41, the new user gets 42.
		user.setContributionNo(userDao.getLastContributionNo() + 1);
		int result = userDao.insertSelective(user);
		// Sent only after the insert returns; if the insert throws, no join event goes out.
		rabbitMqService.triggerJoinRealmEvent(user.getUsername(), Constants.MAIN_CITY);
		
		return result;
	}
	
	@Override
	public void insertUserBaiduyun(UserBaiduyun ub) {
		userDao.insertUserBaiduyun(ub);
	}

	public void updateUserBaiduyun(UserBaiduyun ub) {
		userDao.updateUserBaiduyun(ub);
	}
	
	public int updateUser(User user) {
		return userDao.updateByPrimaryKeySelective(user);
	}

	public User queryUser(String username) {
		return userDao.queryUser(username);
	}
	
	public User queryUserByThree(String username) {
		return userDao.queryUserByThree(username);
	}

	public User queryUser(Long id) {
		return userDao.selectByPrimaryKey(id);
	}

	public long queryUserCount() {
		return userDao.queryUserCount();
	}

	public long queryUserCount(long circleId) {
		// Example: circleId 3 counts members of that circle, while 0 (the main city) or a negative
		// id counts every user.
		long count = 0;
		if (circleId > 0) {
			count = userDao.queryUserCountByCircle(circleId);
		} else {
			count = userDao.queryUserCount();
		}
		
		return count;
	}

	public List<User> queryLeaders(long circleId, int sort, long offset, int count, String username) {
		// Same switch as queryUserCount: a positive circleId ranks within that circle, and
		// anything else ranks across all users.
		List<User> users = null;
		if (circleId > 0) {
			users = userDao.queryLeadersByCircle(circleId, sort, offset, count, username);
		} else {
			users = userDao.queryLeaders(sort, offset, count, username);
		}
		
		return users;
	}

	public long queryUsersCountByExample(User.Example example) {
		return userDao.queryUsersCountByExample(example);
	}

	public List<User> queryUsersByExample(User.Example example) {
		return userDao.queryUsersByExample(example);
	}
	
	public int changePassword(String username, String password) {
		return userDao.changePassword(username, password);
	}
	
	@Override
	public List<User> getRelatedUsers(String phone) {
		return userDao.queryUsersByPhone(phone);
	}
	
	@Override
	public List<User> getRelatedUsersByEmail(String email) {
		return userDao.queryUsersByEmail(email);
	}
	
	public int saveMobileContacts(String username, String contacts) {
		return userDao.saveMobileContacts(username, contacts);
	}
	
	/**
	 * Sets the binding flag to true together with the new number, so both change in one update.
	 */
	public int bindPhone(Long id, String phone) {
		User user = new User();
		user.setId(id);
		user.setPhone(phone);
		user.setPhoneBinding(true);
		return userDao.updateByPrimaryKeySelective(user);
	}
	
	/**
	 * Only the flag is cleared; no phone is set on the object passed to the update.
	 */
	public int unbindPhone(Long id) {
		User user = new User();
		user.setId(id);
		user.setPhoneBinding(false);
		return userDao.updateByPrimaryKeySelective(user);
	}
	
	public Integer getRankInRealm(String username, long circleId) {
		return userDao.getRankInRealm(username, circleId);
	}

	public List<Circle> queryUserPrestige(String username) {
		return userDao.queryUserPrestige(username);
	}
	
	public int refreshUserRank(long realmId, int realmRank) {
		return userDao.refreshUserRank(realmId, realmRank);
	}
	
	public int refreshMainRealmUserRank(int rank) {
		return userDao.refreshMainRealmUserRank(rank);
	}

	@Override
	public void updateChannelIdAndUserId(String channelId, String userId, String username) {
		userDao.updateChannelIdAndUserId(channelId,userId,username);
		
	}

	public Long getUserContributionNo(Long circleId, String userName) {
		return userDao.getUserContributionNo(circleId,userName);
	}

	public int getTodaySignCount(String username, String today) {
		return userDao.getTodaySignCount(username, today);
	}

	@Override
	public String createUsername() {
		return usernameGenerator.generateUsername();
	}
	/**
	 * Runs in its own transaction when called from outside one, and joins the caller's transaction
	 * otherwise.
	 */
	@Transactional
	public void addMainContribution(String userName, Long addContribution) {
		userDao.addMainContribution(userName, addContribution);
	}

	public List<User> getUserListOrderByContribution(){
		return userDao.getUserListOrderByContribution();
	}
	
	@Transactional
	public void updateUserContributionNo(String user, Long contributionNo) {
		userDao.updateUserContributionNo(user, contributionNo);
	}
	@Transactional
	public void addMainContributionNo(Long contribution, Long addContributionNo) {
		userDao.addMainContributionNo(contribution, addContributionNo);
	}
	
	public Long getMainContribution(String userName) {
		return userDao.getMainContribution(userName);
	}

	public void updateUserFlagCount(String userName, int keyCount) {
		userDao.updateUserFlagCount(userName, keyCount);
	}

	public void updateUserMainCitryRankByUsername(String userName, int rank) {
		userDao.updateUserMainCitryRankByUsername(userName,rank);
	}

	@Override
	public int updateById(String password,String username) {
		return userDao.updateById(password,username);
	}
	
	public User queryUserByemail(String username,String email) {
		return userDao.queryUserByemail(username,email);
		
	}
	
	@Override
	public List<User> queryUsers() {
		return userDao.queryUsers();
	}
	
	@Override
	public void saveLoginLog(String username) {
		LoginLog loginLog = new LoginLog();
		loginLog.setUser(username);
		loginLog.setLoginTime(new Date());
		userDao.saveLoginLog(loginLog);
	}

	public UserBaiduyun getUserBaiduyun(Long partner, String username) {
		return userDao.getUserBaiduyun(partner, username);
	}
	
}
