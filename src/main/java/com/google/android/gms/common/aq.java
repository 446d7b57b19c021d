/*
 * ByteSource subclass whose constructor hands the given bytes to the superclass.
 */
package com.google.android.gms.common;

import data.ByteSource;
import data.TextEncoder;

final class aq extends ByteSource {
    aq(byte[] bytes) {
      super( bytes);
    }
  
    /**
     * Returns an encoded fixed literal, not the bytes passed to the constructor.
     */
    @Override
    protected byte[] getBytes() {
      return TextEncoder.encode("");
    }
  }
