/*
 * Unchecked exception thrown by the bulletin connection code when an address is malformed or a
 * connect, authentication or I/O step fails, optionally wrapping the cause.
 */
package com.dramevo.multiplayer.bulletin;

public class BulletinException extends RuntimeException {
	public BulletinException() {
	}

	public BulletinException(final String detailMessage, final Throwable throwable) {
		super(detailMessage, throwable);
	}

	public BulletinException(final String detailMessage) {
		super(detailMessage);
	}

	public BulletinException(final Throwable throwable) {
		super(throwable);
	}
}
