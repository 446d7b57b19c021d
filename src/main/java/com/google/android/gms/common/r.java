package com.google.android.gms.common;

final class r extends d.bc {
    r(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return d.a_2.a("");
    }
}
