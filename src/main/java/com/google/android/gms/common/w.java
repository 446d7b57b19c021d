/*
 * Passes its bytes to d.bc and overrides b() with d.a_2.a's result.
 */
package com.google.android.gms.common;

final class w extends d.bc {

    w(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return d.a_2.a("");
    }
}
