/*
 * Holds the given bytes in a ByteSource and supplies TextEncoder-encoded fixed text as its default
 * bytes.
 */
package com.google.android.gms.common;

final class BytesFirstHolder extends ByteSources.ByteSource {

  BytesFirstHolder(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] getDefaultBytes() {
    return ByteSources.TextEncoder.encode("");
  }
}
