/*
 * Subclasses ByteSource, passing the constructor's byte array to the parent and overriding
 * getBytes to return TextEncoder output for a constant string.
 */
package com.google.android.gms.common;

import d.ByteSource;
import d.TextEncoder;

final class fm extends ByteSource {
    fm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return TextEncoder.encode("");
    }
}
