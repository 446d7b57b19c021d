/*
 * Passes the given bytes up to its parent constructor and overrides b() to return the array that
 * d.a_2.a produces.
 */
package com.google.android.gms.common;

final class cu extends d.bc {

    cu(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return d.a_2.a("");
    }
}
