/*
 * Answers whether a phone number or email is already in use by asking UserService for the matching
 * users and checking that the list is non-empty.
 */
package com.mycompany.iread.service.impl;

import com.mycompany.iread.entity.User;
import com.mycompany.iread.service.UserSearchService;
import com.mycompany.iread.service.UserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userSearchService")
public class UserSearchServiceImpl implements UserSearchService {
	
	@Autowired
	private UserService userService;

	@Override
	public boolean isExistByPhone(String phone) {
        List<User> users = userService.getRelatedUsers(phone);
        // Any match counts, including several accounts sharing one number.
        return users.size() > 0;
	}

	@Override
	public boolean isExistByEmail(String email) {
        List<User> users = userService.getRelatedUsersByEmail(email);
        return users.size() > 0;
	}

}
