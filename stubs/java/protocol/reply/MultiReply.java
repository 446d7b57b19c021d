package protocol.reply;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Redis-protocol client library's array reply, under the package name the
 * bulletin code uses. Elements are byte[] (bulk strings, null for nil), Long (integers) or
 * nested replies.
 */
public class MultiReply implements Reply {
    private final List<Object> items;

    public MultiReply(List<Object> items) {
        this.items = items;
    }

    /** Each element as text: bulk strings decoded with the charset, integers in decimal. */
    public List<String> asStringList(Charset charset) {
        List<String> strings = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                strings.add(item == null ? null : item instanceof byte[] ? new String((byte[]) item, charset) : item.toString());
            }
        }
        return strings;
    }
}
