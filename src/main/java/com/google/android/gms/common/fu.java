/*
 * Subclasses ByteSource; computeBytes returns a fixed literal encoded by TextEncoder, ignoring the
 * bytes passed to the constructor.
 */
package com.google.android.gms.common;

import encoding.ByteSource;
import encoding.TextEncoder;

final class fu extends ByteSource {

    fu(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] computeBytes() {
        return TextEncoder.encode("");
    }
}
