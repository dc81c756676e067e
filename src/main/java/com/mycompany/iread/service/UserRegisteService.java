/*
 * Contract for creating an account from a phone number or email, with optional channel, partner
 * and user id; duplicates fail with AppleException.
 */
package com.mycompany.iread.service;

import com.appleframework.exception.AppleException;
import com.mycompany.iread.entity.User;

public interface UserRegisteService {

	User registeByPhone(String phone, String password, String nickname, Long channelId, Long partnerId, String userId) throws AppleException;

	User registeByEmail(String email, String password, String nickname, Long channelId, Long partnerId, String userId) throws AppleException;
}
