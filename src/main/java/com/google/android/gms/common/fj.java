/*
 * Hands the constructor's byte array to ByteSource and overrides b() to return a constant string
 * encoded by TextEncoder.
 */
package com.google.android.gms.common;

import util.ByteSource;
import util.TextEncoder;

final class fj extends ByteSource {
    fj(byte[] d) {
        super(d);
    }

    @Override
    protected final byte[] b() {
        return TextEncoder.encode("");
    }
}
