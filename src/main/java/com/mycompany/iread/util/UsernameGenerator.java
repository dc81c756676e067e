package com.mycompany.iread.util;

import java.util.UUID;

import org.springframework.stereotype.Component;

@Component
public class UsernameGenerator {

	/**
	 * A random UUID without its dashes: a new username on every call.
	 */
	public String generateUsername() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
