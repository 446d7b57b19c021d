/*
 * Hands its byte array to ByteSource and answers emptyBytes by passing an empty string through
 * TextEncoder.
 */
package com.google.android.gms.common;

import codec.ByteSource;
import codec.TextEncoder;

final class cc extends ByteSource {

   cc(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] emptyBytes() {
      return TextEncoder.encode("");
   }
}
