/*
 * Extends ByteSource, forwarding the caller's array and overriding defaultBytes with a TextEncoder
 * encoding.
 */
package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.TextEncoder;

final class fy extends ByteSource {

    fy(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] defaultBytes() {
        // The literal is fixed, so every call encodes the same string.
        return TextEncoder.encode("");
    }
}
