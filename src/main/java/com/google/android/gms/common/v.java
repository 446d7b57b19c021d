/*
 * Same shape as s: forwards bytes to d.bc and overrides b() through d.a_2.a.
 */
package com.google.android.gms.common;

final class v extends d.bc {
    v(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return d.a_2.a("");
    }
}
