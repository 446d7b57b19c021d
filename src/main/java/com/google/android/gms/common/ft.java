/*
 * Subclasses ByteSource, overriding computeBytes to encode a fixed literal through TextEncoder
 * without reading the constructor's bytes.
 */
package com.google.android.gms.common;

import encoding.ByteSource;
import encoding.TextEncoder;

final class ft extends ByteSource {

    ft(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] computeBytes() {
        return TextEncoder.encode("");
    }
}
