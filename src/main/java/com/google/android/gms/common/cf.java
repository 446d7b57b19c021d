/*
 * Passes its byte array to ByteSource and supplies emptyBytes by encoding an empty string with
 * TextEncoder.
 */
package com.google.android.gms.common;

import codec.ByteSource;
import codec.TextEncoder;

final class cf extends ByteSource {

   cf(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] emptyBytes() {
      return TextEncoder.encode("");
   }
}
