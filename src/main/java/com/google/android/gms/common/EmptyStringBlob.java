/*
 * A ByteSource whose getBytes ignores the constructor's data and returns TextEncoder's encoding of
 * an empty string.
 */
package com.google.android.gms.common;

final class EmptyStringBlob extends ByteBlobs.ByteSource {

    EmptyStringBlob(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] getBytes() {
        return ByteBlobs.TextEncoder.encode("");
    }
}
