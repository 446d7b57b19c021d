/*
 * Subclasses ByteSource, giving the constructor's byte array to the parent; getBytes is overridden
 * to return what TextEncoder.encode produces for a constant literal.
 */
package com.google.android.gms.common;

import d.ByteSource;
import d.TextEncoder;

final class fr extends ByteSource {
    fr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return TextEncoder.encode("");
    }
}
