/*
 * Holds the given bytes in a ByteSource and overrides getDefaultBytes to return
 * TextEncoder-encoded fixed text.
 */
package com.google.android.gms.common;

final class BytesFourthHolder extends ByteSources.ByteSource {

  BytesFourthHolder(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] getDefaultBytes() {
    return ByteSources.TextEncoder.encode("");
  }
}
