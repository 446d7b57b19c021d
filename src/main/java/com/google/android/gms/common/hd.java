/*
 * Subclasses d.bc with the given bytes; b() returns whatever d.a_2.a yields, computed on each
 * call.
 */
package com.google.android.gms.common;

final class hd extends d.bc {
  hd(byte[] bytes) {
    super(bytes);
  }
  
  @Override
  protected byte[] b()
  {
    return d.a_2.a("");
  }
}
