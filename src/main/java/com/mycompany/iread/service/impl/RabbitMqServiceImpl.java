/*
 * Publishes a join event as one string, the username and realm id joined by a colon, through the
 * injected RabbitTemplate.
 */
package com.mycompany.iread.service.impl;

import com.mycompany.iread.service.RabbitMqService;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("rabbitMqService")
public class RabbitMqServiceImpl implements RabbitMqService {

	@Autowired
	private RabbitTemplate rabbitTemplate;

	@Override
	public void triggerJoinRealmEvent(String username, long realmId) {
		// With no exchange or routing key given, the template's configured defaults decide where
		// the message goes; user abc joining realm 0 sends abc:0.
		rabbitTemplate.convertAndSend(username + ":" + realmId);
	}
}
