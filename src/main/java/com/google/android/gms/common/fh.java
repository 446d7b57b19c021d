/*
 * Extends ByteSource; getBytes returns TextEncoder's encoding of a fixed literal, and the
 * constructor passes its bytes up.
 */
package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.TextEncoder;

final class fh extends ByteSource {
    @Override
    protected byte[] getBytes() {
        return TextEncoder.toBytes("");
    }

    fh(byte[] bytes) {
        super(bytes);
    }
}
