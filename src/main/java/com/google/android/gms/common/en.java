/*
 * Subclass of d.bc that hands its byte array to the superclass and overrides b() to return
 * d.a_2.a("").
 */
package com.google.android.gms.common;

final class en extends d.bc {
    en(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return d.a_2.a("");
    }
}
