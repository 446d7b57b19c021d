package protocol.reply;

/**
 * Stand-in for the Redis-protocol client library's error reply ("-ERR ..."), under the package
 * name the bulletin code uses.
 */
public class ErrorReply implements Reply {
    private final String error;

    public ErrorReply(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
