/*
 * A ByteSource whose getBytes ignores the constructor's data and returns TextEncoder's encoding of
 * an empty string.
 */
package com.google.android.gms.common;

final class EmptyStringBytes extends ByteBlobs.ByteSource {

    EmptyStringBytes(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] getBytes() {
        return ByteBlobs.TextEncoder.encode("");
    }
}
