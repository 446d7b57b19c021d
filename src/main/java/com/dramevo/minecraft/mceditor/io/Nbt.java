/*
 * Converts between little-endian NBT bytes and plain Java values. Reading starts with readFile,
 * which loads the whole file into a little-endian buffer. read then checks for the root compound
 * tag, drops its name, and lets readCompound and readPayload recurse by tag type. Writing goes the
 * other way: write emits a root compound with an empty name, writePayload picks each tag's id with
 * typeOf, and le emits numbers low byte first. writeFile puts the caller's head and the NBT's byte
 * length in front of the result.
 */
package com.dramevo.minecraft.mceditor.io;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Little-endian NBT, as the game keeps level.dat and entities.dat. A compound is a LinkedHashMap
 * (tag order kept), a list is a TagList, and the other tags are Byte, Short, Integer, Long, Float,
 * Double, byte[], String and int[].
 */
public final class Nbt {
    /**
     * Strings are UTF-8 both ways, and their length prefix counts bytes, not characters.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Tag ids as they appear in the type byte before each tag and in a list's header; readPayload
     * and typeOf both map values through these.
     */
    public static final int END = 0, BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6,
            BYTE_ARRAY = 7, STRING = 8, LIST = 9, COMPOUND = 10, INT_ARRAY = 11;

    /** A list tag; the element type is kept so that an empty list is written back as it was. */
    public static class TagList extends ArrayList<Object> {
        /**
         * The element tag id from the list's header; writePayload writes this byte as the list's
         * element type without looking at the elements.
         */
        public final int type;

        public TagList(int type) {
            this.type = type;
        }
    }

    private Nbt() {
    }

    /** The whole file, ready for little-endian reads. */
    static ByteBuffer readFile(File file) throws IOException {
        // readFully reads exactly this many bytes and throws EOFException if the stream ends
        // sooner.
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            // Closing in finally releases the file even when the read throws.
            in.close();
        }
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Writes head, then the length of the NBT as a little-endian int, then the NBT. */
    static void writeFile(File file, byte[] head, Map<String, Object> root) throws IOException {
        // The NBT is built first so that its length is known before the header goes out.
        byte[] nbt = write(root);
        ByteBuffer header = ByteBuffer.allocate(head.length + 4).order(ByteOrder.LITTLE_ENDIAN);
        // Example: a 4-byte head and 100 bytes of NBT give an 8-byte header, the head followed by
        // 64 00 00 00.
        header.put(head).putInt(nbt.length);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(header.array());
            out.write(nbt);
        } finally {
            out.close();
        }
    }

    /** The root compound, read from the buffer's position. */
    static Map<String, Object> read(ByteBuffer in) throws IOException {
        // This sets the order on the caller's buffer, so the caller's later reads are
        // little-endian too.
        in.order(ByteOrder.LITTLE_ENDIAN);
        try {
            if (in.get() != COMPOUND) {
                throw new IOException("no NBT compound");
            }
            // The root's name is read only to move past it; write always gives the root an empty
            // name.
            readString(in);
            return readCompound(in);
        } catch (BufferUnderflowException e) {
            throw new IOException("NBT data cut short");
        }
    }

    private static Object readPayload(ByteBuffer in, int type) throws IOException {
        switch (type) {
            case BYTE:
                return in.get();
            case SHORT:
                return in.getShort();
            case INT:
                return in.getInt();
            case LONG:
                return in.getLong();
            case FLOAT:
                return in.getFloat();
            case DOUBLE:
                return in.getDouble();
            case BYTE_ARRAY:
                byte[] bytes = new byte[in.getInt()];
                in.get(bytes);
                return bytes;
            case STRING:
                return readString(in);
            case LIST:
                // The element type is kept even when the count is 0. A list of END elements with a
                // count above 0 reaches the default case and throws.
                TagList list = new TagList(in.get());
                for (int n = in.getInt(); n > 0; n--) {
                    list.add(readPayload(in, list.type));
                }
                return list;
            case COMPOUND:
                return readCompound(in);
            case INT_ARRAY:
                int[] ints = new int[in.getInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.getInt();
                }
                return ints;
            default:
                throw new IOException("unknown NBT tag " + type);
        }
    }

    private static Map<String, Object> readCompound(ByteBuffer in) throws IOException {
        Map<String, Object> compound = new LinkedHashMap<String, Object>();
        // Each tag is a type byte, a name and a payload, until an END byte. A repeated name
        // replaces the earlier value but keeps the earlier key's position.
        for (int type = in.get(); type != END; type = in.get()) {
            String name = readString(in);
            compound.put(name, readPayload(in, type));
        }
        return compound;
    }

    private static String readString(ByteBuffer in) {
        // The mask reads the length as unsigned, so bytes FF FF give 65535 rather than -1.
        byte[] bytes = new byte[in.getShort() & 0xFFFF];
        in.get(bytes);
        return new String(bytes, UTF8);
    }

    /** The root compound, with an empty name, as bytes. */
    private static byte[] write(Map<String, Object> root) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(COMPOUND);
        writeString(out, "");
        writePayload(out, root);
        return out.toByteArray();
    }

    /**
     * Any List maps to LIST and any Map to COMPOUND. Other values throw IllegalArgumentException,
     * which writeFile passes on to its caller.
     */
    private static int typeOf(Object value) {
        if (value instanceof Byte) return BYTE;
        if (value instanceof Short) return SHORT;
        if (value instanceof Integer) return INT;
        if (value instanceof Long) return LONG;
        if (value instanceof Float) return FLOAT;
        if (value instanceof Double) return DOUBLE;
        if (value instanceof byte[]) return BYTE_ARRAY;
        if (value instanceof String) return STRING;
        if (value instanceof List) return LIST;
        if (value instanceof Map) return COMPOUND;
        if (value instanceof int[]) return INT_ARRAY;
        throw new IllegalArgumentException("not an NBT value: " + value);
    }

    @SuppressWarnings("unchecked")
    private static void writePayload(ByteArrayOutputStream out, Object value) {
        switch (typeOf(value)) {
            case BYTE:
                // write(int) keeps only the low 8 bits, so a Byte of -1 goes out as FF.
                out.write((Byte) value);
                break;
            case SHORT:
                le(out, (Short) value, 2);
                break;
            case INT:
                le(out, (Integer) value, 4);
                break;
            case LONG:
                le(out, (Long) value, 8);
                break;
            case FLOAT:
                le(out, Float.floatToIntBits((Float) value), 4);
                break;
            case DOUBLE:
                le(out, Double.doubleToLongBits((Double) value), 8);
                break;
            case BYTE_ARRAY:
                byte[] bytes = (byte[]) value;
                le(out, bytes.length, 4);
                out.write(bytes, 0, bytes.length);
                break;
            case STRING:
                writeString(out, (String) value);
                break;
            case LIST:
                List<Object> list = (List<Object>) value;
                // A TagList keeps its stored type. Any other list uses its first element's type,
                // or END when empty; for example, an ArrayList of two Integers gets 3.
                out.write(list instanceof TagList ? ((TagList) list).type : list.isEmpty() ? END : typeOf(list.get(0)));
                le(out, list.size(), 4);
                for (Object item : list) {
                    writePayload(out, item);
                }
                break;
            case COMPOUND:
                for (Map.Entry<String, Object> tag : ((Map<String, Object>) value).entrySet()) {
                    out.write(typeOf(tag.getValue()));
                    writeString(out, tag.getKey());
                    writePayload(out, tag.getValue());
                }
                // The END byte closes the compound, which is what readCompound stops on.
                out.write(END);
                break;
            // Only INT_ARRAY gets here, because typeOf throws for any value it does not map.
            default:
                int[] ints = (int[]) value;
                le(out, ints.length, 4);
                for (int i : ints) {
                    le(out, i, 4);
                }
        }
    }

    private static void writeString(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(UTF8);
        le(out, bytes.length, 2);
        out.write(bytes, 0, bytes.length);
    }

    /**
     * Writes the lowest size bytes of value, low byte first. For example, 0x01020304 with size 4
     * gives 04 03 02 01, and a short of -1, sign-extended to a long, gives FF FF.
     */
    private static void le(ByteArrayOutputStream out, long value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }
}
