/*
 * Makes a fresh random username: a UUID with its hyphens removed, leaving 32 hex characters.
 */
package com.mycompany.iread.util;

import java.util.UUID;

import org.springframework.stereotype.Component;

@Component
public class UsernameGenerator {

	public String generateUsername() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
