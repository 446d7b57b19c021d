/*
 * Hands its byte array to the parent constructor; b always returns d.a_2.a called with an empty
 * string.
 */
package com.google.android.gms.common;

final class ec extends d.bc {
    ec(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return d.a_2.a("");
    }
}
