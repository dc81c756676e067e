/*
 * Registers a new account by phone or by email. Each path first asks UserSearchService whether the
 * contact is already taken and throws a coded ServiceException if so. Otherwise it gets a
 * generated username, builds a User with default rank, key count and app source, inserts it
 * through UserService, and then stores a UserBaiduyun record for the same username and partner.
 * The class-level transaction rolls back on any Exception, so a failure in the second insert also
 * undoes the user row.
 */
package com.mycompany.iread.service.impl;

import com.appleframework.exception.AppleException;
import com.appleframework.exception.ServiceException;
import com.appleframework.exception.ServiceUnavailableException;
import com.mycompany.iread.Constants;
import com.mycompany.iread.entity.User;
import com.mycompany.iread.entity.UserBaiduyun;
import com.mycompany.iread.service.UserRegisteService;
import com.mycompany.iread.service.UserSearchService;
import com.mycompany.iread.service.UserService;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("userRegisteService")
@Transactional(rollbackFor = Exception.class)
public class UserRegisteServiceImpl implements UserRegisteService {
	
	private static Logger logger = Logger.getLogger(UserRegisteServiceImpl.class.getName());
	
	/**
	 * Error codes handed to ServiceException along with the offending value as its argument.
	 */
	public static String CLIENT_ID_NO_EXIST = "CLIENT_ID_NO_EXIST";
	public static String MEMBER_NOBIND_QQ = "MEMBER_NOBIND_QQ";
	public static String MEMBER_NOBIND_WX = "MEMBER_NOBIND_WX";
	public static String MEMBER_NOBIND_WB = "MEMBER_NOBIND_WB";
	public static String MEMBER_MOBILE_IS_EXIST = "MEMBER_MOBILE_IS_EXIST";
	public static String MEMBER_EMAIL_IS_EXIST = "MEMBER_EMAIL_IS_EXIST";
	public static String MEMBER_USERNAME_IS_EXIST = "MEMBER_USERNAME_IS_EXIST";
	
	@Resource
	private UserService userService;
	
	@Resource
	private UserSearchService userSearchService;

	
	@Override
	public User registeByPhone(String phone, String password, String nickname, Long channelId, Long partnerId, String userId) throws AppleException {
		// Runs outside the try block, so the duplicate error reaches the caller as it is instead
		// of being wrapped as unavailable.
		if(userSearchService.isExistByPhone(phone)){
    		logger.error("phone="+phone+":手机号已经存在");
    		ServiceException e = new ServiceException(this.getClass(), MEMBER_MOBILE_IS_EXIST, new Object[]{phone});
            e.setMessage(phone+":手机号已经存在");
            throw e;
		}
		
		try {
			String username = userService.createUsername();
			User user = new User();
			user.setPhone(phone);
			user.setUsername(username);
			user.setPassword(password);
			user.setNickname(nickname);
			user.setLastModified(new Date());
			user.setEnabled(true);
			user.setKeyCount(Constants.KEY_COUNT);
			// Both ids are copied only as a pair; for example, channelId 7 with a null userId
			// leaves both unset.
			if(channelId != null && userId != null) {
				user.setChannelId(String.valueOf(channelId));
				user.setUserId(userId);
			}
			// insertUser then adds the join time and contribution number before the row is
			// written.
			user.setRank(Constants.DEFAULT_USER_RANK);
			user.setSource(User.SOURCE_APP);
			userService.insertUser(user);
			
			UserBaiduyun ub = new UserBaiduyun();
			ub.setUser(username);
			ub.setPartner(partnerId);
			if(channelId != null && userId != null) {
				ub.setChannelId(String.valueOf(channelId));
				ub.setUserId(userId);
			}
			// Needs the username created above so the record links to the user just inserted.
			userService.insertUserBaiduyun(ub);
			
			return user;
		} catch (Exception e) {
			logger.error(e);
			throw new ServiceUnavailableException(e.getClass());
		}
	}
	
	@Override
	public User registeByEmail(String email, String password, String nickname, Long channelId, Long partnerId, String userId) throws AppleException {
		// Same duplicate check as the phone path, keyed on email instead.
		if(userSearchService.isExistByEmail(email)){
    		logger.error("email="+email+":邮箱已经存在");
    		ServiceException e = new ServiceException(this.getClass(), MEMBER_EMAIL_IS_EXIST, new Object[]{email});
            e.setMessage(email+":邮箱已经存在");
            throw e;
		}
		
		try {
			String username = userService.createUsername();
			User user = new User();
			// The phone is stored as an empty string and no nickname is set on this path.
			user.setPhone("");
			user.setEmail(email);
			user.setUsername(username);
			user.setPassword(password);
			user.setLastModified(new Date());
			user.setEnabled(true);
			user.setKeyCount(Constants.KEY_COUNT);
			if(channelId != null && userId != null) {
				user.setChannelId(String.valueOf(channelId));
				user.setUserId(userId);
			}
			user.setRank(Constants.DEFAULT_USER_RANK);
			user.setSource(User.SOURCE_APP);
			userService.insertUser(user);
			
			UserBaiduyun ub = new UserBaiduyun();
			ub.setUser(username);
			ub.setPartner(partnerId);
			// Same paired-id rule as the user row above, so both records agree on channel and user
			// id.
			if(channelId != null && userId != null) {
				ub.setChannelId(String.valueOf(channelId));
				ub.setUserId(userId);
			}
			userService.insertUserBaiduyun(ub);
			
			return user;
		} catch (Exception e) {
			logger.error(e);
			throw new ServiceUnavailableException(e.getClass());
		}
	}

}
