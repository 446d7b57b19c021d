/*
 * A package-private ByteSource subclass whose defaultBytes override encodes a constant string
 * literal through TextEncoder.
 */
package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.TextEncoder;

final class fx extends ByteSource {

    /**
     * Hands the caller's array straight to the ByteSource constructor.
     */
    fx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] defaultBytes() {
        return TextEncoder.encode("");
    }
}
