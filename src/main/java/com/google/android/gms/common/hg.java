/*
 * Hands its byte array to d.bc and overrides b with a fixed d.a_2.a call.
 */
package com.google.android.gms.common;

final class hg extends d.bc {

    hg(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        // Nothing is cached here, so each call to b makes a new d.a_2.a call.
        return d.a_2.a("");
    }
}
