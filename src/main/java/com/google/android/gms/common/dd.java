/*
 * Hands its byte array to ByteSource unchanged and overrides one method.
 */
package com.google.android.gms.common;

import d.ByteSource;
import d.TextEncoder;

final class dd extends ByteSource {
    dd(byte[] data) {
        super(data);
    }

    @Override // d.ByteSource
    protected final byte[] getBytes() {
        // Encodes a constant string, so the constructor's data plays no part here.
        return TextEncoder.encode("");
    }
}
