/*
 * Subclasses ByteSource, forwarding its byte array to the parent constructor, with getBytes
 * overridden to return TextEncoder.encode output for a constant literal.
 */
package com.google.android.gms.common;

import d.ByteSource;
import d.TextEncoder;

final class fs extends ByteSource {
    fs(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return TextEncoder.encode("");
    }
}
