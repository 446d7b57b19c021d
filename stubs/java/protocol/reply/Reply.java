package protocol.reply;

/**
 * Stand-in for the Redis-protocol client library's reply type (spullara's redis-protocol, under
 * the package name the bulletin code uses): one reply read from the server.
 */
public interface Reply {
}
