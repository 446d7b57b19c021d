/*
 * Holds the given bytes in a ByteSource, whose default bytes come from TextEncoder encoding fixed
 * text.
 */
package com.google.android.gms.common;

final class BytesThirdHolder extends ByteSources.ByteSource {

  BytesThirdHolder(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] getDefaultBytes() {
    return ByteSources.TextEncoder.encode("");
  }
}
