/*
 * Shared settings: date format, main city id and name, and the default rank and key count given to
 * new users.
 */
package com.mycompany.iread;

public class Constants {

	
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * Zero, so the circleId > 0 checks in UserServiceImpl send the main city to the all-user
	 * queries.
	 */
	public static long MAIN_CITY = 0L;
	public static String MAIN_CITY_NAME = "主城";
	
	public static int DEFAULT_USER_RANK = 1;
	public static final long MAX_CONTRIBUTION = 5000;

	public static final int FLAG_COUNT = 6;
	
	// 当前登录用户
	public static final String CURRENT_USER = "0000";
	
	public static final int LEN_ARTICLE_BRIEF = 200;
	
	public static final int KEY_COUNT = 6;
	
}
