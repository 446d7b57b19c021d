/*
 * Subclasses d.bc, passing the constructor bytes to super and overriding b() to return d.a_2.a's
 * result.
 */
package com.google.android.gms.common;

final class eq extends d.bc{
    eq(byte[] bytes){
        super(bytes);
    }

    @Override
    protected byte[] b(){
        return d.a_2.a("");
    }
}
