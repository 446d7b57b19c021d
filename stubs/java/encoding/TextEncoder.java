package encoding;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a Play-services internal: turns a String into bytes for the ByteSource subclasses,
 * one byte per char (ISO-8859-1). Its subclasses call it under two names.
 */
public final class TextEncoder {
    private TextEncoder() {
    }

    public static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    public static byte[] toBytes(String text) {
        return encode(text);
    }
}
