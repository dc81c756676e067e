// Stand-in for the appleframework exceptions, not served by Maven Central.
package com.appleframework.exception;

public class AppleException extends Exception {

	private String message;

	public AppleException(String message) {
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
