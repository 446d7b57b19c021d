/*
 * Passes its byte array up to d.bc and overrides b() with the bytes from d.a_2.a.
 */
package com.google.android.gms.common;

final class fb extends d.bc {
	fb(byte[] allowEmpty) {
		super(allowEmpty);
	}

	@Override
	protected byte[] b() {
		return d.a_2.a("");
	}
}
