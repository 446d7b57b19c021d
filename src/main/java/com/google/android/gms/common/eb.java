/*
 * Hands its byte array to the superclass constructor and overrides b() to return whatever
 * d.a_2.a("") yields.
 */
package com.google.android.gms.common;

final class eb extends d.bc {

    eb(byte[] value) {
        super(value);
    }

    @Override
    protected byte[] b() {
        return d.a_2.a("");
    }
}
