package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Play-services internals: the base of the EmptyStringBlob/Bytes/Chunk
 * certificate-data classes and the String-to-bytes conversion they call (ISO-8859-1).
 */
final class ByteBlobs {
    private ByteBlobs() {
    }

    abstract static class ByteSource {
        protected final byte[] bytes;

        protected ByteSource(byte[] bytes) {
            this.bytes = bytes;
        }

        protected abstract byte[] getBytes();
    }

    static final class TextEncoder {
        private TextEncoder() {
        }

        static byte[] encode(String text) {
            return text.getBytes(StandardCharsets.ISO_8859_1);
        }
    }
}
