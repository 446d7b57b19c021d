/*
 * Specializes ByteSource: the constructor passes its byte array straight to the superclass, and
 * b() is overridden below.
 */
package com.google.android.gms.common;

import util.ByteSource;
import util.TextEncoder;

final class k extends ByteSource {

    k(byte[] defaultValue) {
        super(defaultValue);
    }

    @Override
    protected byte[] b() {
        // Encodes a fixed literal through TextEncoder on every call, keeping no cached copy.
        return TextEncoder.encode("");
    }

}
