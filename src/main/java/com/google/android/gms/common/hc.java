/*
 * Subclasses d.bc, passing the constructor's byte array to it, and overrides b() to return
 * d.a_2.a's result.
 */
package com.google.android.gms.common;

final class hc extends d.bc {
  hc(byte[] bytes) {
    super(bytes);
  }
  
  @Override
  protected byte[] b()
  {
    return d.a_2.a("");
  }
}
