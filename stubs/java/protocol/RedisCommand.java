package protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Redis-protocol client library's command (spullara's redis-protocol, under the
 * package name the bulletin code uses): a command name and its arguments, written as a RESP array
 * of bulk strings.
 */
public class RedisCommand {
    private final byte[] name;
    private final Object[] args;

    public RedisCommand(byte[] name, Object... args) {
        this.name = name;
        this.args = args == null ? new Object[0] : args;
    }

    byte[] encode() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(("*" + (args.length + 1) + "\r\n").getBytes(StandardCharsets.US_ASCII));
        bulk(out, name);
        for (Object arg : args) {
            bulk(out, arg instanceof byte[] ? (byte[]) arg : String.valueOf(arg).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static void bulk(ByteArrayOutputStream out, byte[] data) throws IOException {
        out.write(("$" + data.length + "\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write('\r');
        out.write('\n');
    }
}
