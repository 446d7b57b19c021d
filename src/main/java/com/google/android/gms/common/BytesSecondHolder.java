/*
 * Passes the given bytes up to ByteSource and supplies default bytes by encoding fixed text with
 * TextEncoder.
 */
package com.google.android.gms.common;

final class BytesSecondHolder extends ByteSources.ByteSource {
  BytesSecondHolder(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] getDefaultBytes() {
    return ByteSources.TextEncoder.encode("");
  }
}
