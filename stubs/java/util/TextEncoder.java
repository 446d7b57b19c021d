package util;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a Play-services internal: turns a String into bytes for the ByteSource subclasses,
 * one byte per char (ISO-8859-1).
 */
public final class TextEncoder {
    private TextEncoder() {
    }

    public static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
