/*
 * Contract for checking whether any account already uses a given phone number or email.
 */
package com.mycompany.iread.service;

public interface UserSearchService {

	boolean isExistByPhone(String phone);

	boolean isExistByEmail(String email);
}
