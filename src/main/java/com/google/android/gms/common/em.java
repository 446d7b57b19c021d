/*
 * Subclass of d.bc that hands its byte array to the superclass and overrides b() to return
 * d.a_2.a("").
 */
package com.google.android.gms.common;

final class em extends d.bc {
    em(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return d.a_2.a("");
    }
}
