/*
 * A ByteSource subclass that passes its array upward and derives defaultBytes from TextEncoder.
 */
package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.TextEncoder;

final class gd extends ByteSource {

    gd(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] defaultBytes() {
        // Encodes anew on each call; no result is cached here.
        return TextEncoder.encode("");
    }
}
