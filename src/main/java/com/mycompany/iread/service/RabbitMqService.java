/*
 * Contract for announcing that a user has joined a realm.
 */
package com.mycompany.iread.service;

public interface RabbitMqService {

	void triggerJoinRealmEvent(String username, long realmId);
}
