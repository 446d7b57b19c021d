package protocol.reply;

/**
 * Stand-in for the Redis-protocol client library's status reply ("+OK"), under the package name
 * the bulletin code uses.
 */
public class StatusReply implements Reply {
    private final String status;

    public StatusReply(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return status;
    }
}
