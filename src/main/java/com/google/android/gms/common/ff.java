/*
 * Extends ByteSource: the constructor hands its byte array to the parent, and getBytes encodes a
 * fixed literal with TextEncoder.
 */
package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.TextEncoder;

final class ff extends ByteSource {
    @Override
    protected byte[] getBytes() {
        return TextEncoder.toBytes("");
    }

    ff(byte[] bytes) {
        super(bytes);
    }
}
