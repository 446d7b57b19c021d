/*
 * Subclass of d.bc that hands its byte array to the superclass and overrides b() to return
 * d.a_2.a("").
 */
package com.google.android.gms.common;

final class eo extends d.bc {
    eo(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return d.a_2.a("");
    }
}
