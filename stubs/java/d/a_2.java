package d;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a Play-services internal (obfuscated name a, the second of that name): turns a
 * String into bytes for the bc subclasses, one byte per char (ISO-8859-1).
 */
public final class a_2 {
    private a_2() {
    }

    public static byte[] a(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
