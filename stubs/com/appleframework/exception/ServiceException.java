// Stand-in for the appleframework exceptions, not served by Maven Central.
package com.appleframework.exception;

public class ServiceException extends AppleException {

	private final String code;

	public ServiceException(Class<?> source, String code, Object[] params) {
		super(source.getName() + ": " + code);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
