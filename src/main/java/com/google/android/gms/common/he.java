/*
 * Hands its byte array to d.bc and answers b() with the array returned by d.a_2.a.
 */
package com.google.android.gms.common;

final class he extends d.bc {
  he(byte[] bytes) {
    super(bytes);
  }
  
  @Override
  protected byte[] b()
  {
    return d.a_2.a("");
  }
}
