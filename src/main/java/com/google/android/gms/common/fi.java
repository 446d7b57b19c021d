/*
 * ByteSource subclass: it forwards constructor bytes to the parent, and getBytes encodes a fixed
 * string literal with TextEncoder.
 */
package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.TextEncoder;

final class fi extends ByteSource {
    @Override
    protected byte[] getBytes() {
        return TextEncoder.toBytes("");
    }

    fi(byte[] bytes) {
        super(bytes);
    }
}
