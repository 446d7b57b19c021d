/*
 * Hands its constructor bytes to d.bc and overrides b() with the result of d.a_2.a.
 */
package com.google.android.gms.common;

final class s extends d.bc {
    s(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return d.a_2.a("");
    }
}
