// Stand-in for the appleframework exception classes, which Maven Central does not serve.
package com.appleframework.exception;

public class ServiceUnavailableException extends AppleException {

	public ServiceUnavailableException(Class<?> cause) {
		super("service unavailable: " + cause.getName());
	}
}
