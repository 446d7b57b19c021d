/*
 * Hands its byte array straight to ByteSource and overrides emptyBytes with an encoded empty
 * string.
 */
package com.google.android.gms.common;

import util.ByteSource;
import util.TextEncoder;

final class di extends ByteSource {
    di(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] emptyBytes() {
        return TextEncoder.encode("");
    }
}
