CREATE TABLE IF NOT EXISTS user (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	username VARCHAR(64) NOT NULL UNIQUE,
	password VARCHAR(128),
	nickname VARCHAR(64),
	phone VARCHAR(32),
	email VARCHAR(128),
	phone_binding BOOLEAN DEFAULT FALSE,
	enabled BOOLEAN DEFAULT TRUE,
	source INT,
	rank INT DEFAULT 1,
	key_count INT DEFAULT 0,
	channel_id VARCHAR(64),
	user_id VARCHAR(64),
	contribution BIGINT DEFAULT 0,
	contribution_no BIGINT,
	coins DECIMAL(12,2) DEFAULT 0,
	mobile_contacts TEXT,
	join_time DATETIME,
	last_modified DATETIME
);
CREATE TABLE IF NOT EXISTS user_baiduyun (
	user VARCHAR(64),
	partner BIGINT,
	channel_id VARCHAR(64),
	user_id VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS circle (
	id BIGINT PRIMARY KEY,
	name VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS user_circle (
	user VARCHAR(64),
	circle_id BIGINT,
	contribution BIGINT DEFAULT 0,
	contribution_no BIGINT,
	rank INT DEFAULT 1,
	PRIMARY KEY (user, circle_id)
);
CREATE TABLE IF NOT EXISTS login_log (
	user VARCHAR(64),
	login_time DATETIME
);
CREATE TABLE IF NOT EXISTS user_sign (
	user VARCHAR(64),
	sign_time DATETIME
);
