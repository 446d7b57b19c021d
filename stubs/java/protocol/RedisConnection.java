package protocol;

import protocol.reply.ErrorReply;
import protocol.reply.MultiReply;
import protocol.reply.Reply;
import protocol.reply.StatusReply;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Redis-protocol client library's connection (spullara's redis-protocol, under
 * the package name the bulletin code uses): sends commands and reads RESP replies over a socket.
 * A top-level reply is a status, an error or an array; arrays hold bulk strings, integers and
 * nested arrays.
 */
public class RedisConnection {
    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;

    public RedisConnection(Socket socket) throws IOException {
        this.socket = socket;
        this.in = new BufferedInputStream(socket.getInputStream());
        this.out = socket.getOutputStream();
    }

    public void send(RedisCommand command) throws IOException {
        byte[] data = command.encode();
        synchronized (out) {
            out.write(data);
            out.flush();
        }
    }

    public Reply receive() throws IOException {
        Object value = read();
        if (value instanceof Reply) {
            return (Reply) value;
        }
        // Integer and bulk replies at top level fail here, while the library returns IntegerReply
        // and BulkReply for them.
        throw new IOException("Unexpected top-level reply: " + value);
    }

    public void close() throws IOException {
        socket.close();
    }

    /** One RESP value: a Reply for +, - and *, a byte[] (or null) for $, a Long for :. */
    private Object read() throws IOException {
        int type = in.read();
        if (type == -1) {
            throw new EOFException("Connection closed");
        }
        String line = readLine();
        switch (type) {
            case '+':
                return new StatusReply(line);
            case '-':
                return new ErrorReply(line);
            case ':':
                return Long.valueOf(line);
            case '$': {
                int length = Integer.parseInt(line);
                if (length < 0) {
                    return null;
                }
                byte[] data = new byte[length];
                int off = 0;
                while (off < length) {
                    int n = in.read(data, off, length - off);
                    if (n < 0) {
                        throw new EOFException("Connection closed");
                    }
                    off += n;
                }
                readLine();
                return data;
            }
            case '*': {
                int count = Integer.parseInt(line);
                List<Object> items = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    // Nested items stay Long, byte[] or null rather than the library's reply
                    // objects.
                    items.add(read());
                }
                return new MultiReply(count < 0 ? null : items);
            }
            default:
                throw new IOException("Unknown reply type: " + (char) type);
        }
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b == -1) {
                throw new EOFException("Connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
