/*
 * Wraps a byte array as a ByteSource whose fallbackBytes override encodes a fixed string through
 * TextEncoder.
 */
package com.google.android.gms.common;

import encoding.ByteSource;
import encoding.TextEncoder;

final class ge extends ByteSource {
    ge(byte[] bytes) {
        // The array goes straight to ByteSource; this class keeps no fields.
        super(bytes);
    }

    /**
     * Converts an empty string to bytes.
     */
    @Override
    protected byte[] fallbackBytes() {
        return TextEncoder.toBytes("");
    }
}
