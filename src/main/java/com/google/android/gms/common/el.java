/*
 * Wraps a byte array as a ByteSource, overriding getBytes with the encoded form of a fixed
 * literal.
 */
package com.google.android.gms.common;

import encoding.ByteSource;
import encoding.TextEncoder;

final class el extends ByteSource {

    el(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return TextEncoder.encode("");
    }

}
