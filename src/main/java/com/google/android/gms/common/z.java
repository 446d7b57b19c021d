/*
 * Passes its bytes to d.bc and overrides b() with d.a_2.a's result.
 */
package com.google.android.gms.common;

final class z extends d.bc {

    z(byte[] bytes)
    {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return d.a_2.a("");
    }
}
