// Stand-in for the appleframework exceptions, not served by Maven Central.
package com.appleframework.exception;

public class ServiceUnavailableException extends AppleException {

	public ServiceUnavailableException(Class<?> cause) {
		super("service unavailable: " + cause.getName());
	}
}
