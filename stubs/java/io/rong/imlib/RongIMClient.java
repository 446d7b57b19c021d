/*
 * Works as a small chat client over HTTP, where calls run one at a time on a single background
 * thread and a second thread long-polls the user's inbox. Unlike the RongCloud SDK, which keeps
 * messages in a local database across restarts, this stub keeps each user's messages only in
 * memory for the life of the process.
 */
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Stand-in for the RongCloud chat client (IMLib 2.x), a small working replacement that delivers
 * messages between users through the chat service of the stand-in server (reached through the
 * app's one server setting): connect signs in with the user's chat token; a sent message goes to
 * the service, which passes it to the other user or to the chat room's other members; a
 * background thread takes what reaches the connected user and hands it to the chat kit's listener
 * and to the client's receive listener on that thread. A joined room's last messages arrive the
 * same way. As on the device, each user's messages and conversations are kept on the client (here
 * in memory).
 * Calls to the service run off the calling thread; their callbacks run on the main thread.
 */
public class RongIMClient {

    /**
     * The SDK's ErrorCode has many more codes, each with a numeric value. This stub has only these
     * four, each with a message text.
     */
    public enum ErrorCode {
        NOT_CONNECTED("not connected"),
        NOT_IN_CHATROOM("not in the chat room"),
        PARAMETER_ERROR("parameter error"),
        NETWORK_ERROR("network error");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    private static final String SERVICE = "http://im.chat.example/chat/";
    private static final String TEXT = "RC:TxtMsg";
    private static final String VOICE = "RC:VcMsg";
    private static final int POLL_WAIT = 5000;

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static volatile OnReceiveMessageListener receiveListener;
    // The chat kit's listener (RongIM's), apart from the client's one above.
    private static volatile OnReceiveMessageListener kitListener;

    private final Gson gson = new Gson();
    private final ExecutorService calls = Executors.newSingleThreadExecutor(r -> daemon(r, "rong-calls"));
    // Each user's copies of his messages, oldest first.
    private final Map<String, List<Message>> messages = new HashMap<>();
    private String userId;
    private volatile String token;
    private volatile Thread receiver;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** For the chat kit: its listener gets each message too, whatever is set above. */
    public static void setKitReceiveMessageListener(OnReceiveMessageListener listener) {
        // The public client has no such setter. Here it lets the kit's listener and the app's
        // listener both get every message, where the SDK holds one receive listener.
        kitListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        INSTANCE.calls.execute(() -> {
            try {
                String user = INSTANCE.gson.fromJson(call("POST", "connect", token, null), JsonObject.class).get("userId").getAsString();
                synchronized (INSTANCE) {
                    INSTANCE.userId = user;
                    INSTANCE.token = token;
                    INSTANCE.receiver = daemon(() -> INSTANCE.poll(token, user), "rong-receive");
                    INSTANCE.receiver.start();
                }
                onMain(() -> callback.onSuccess(user));
            } catch (Failure f) {
                onMain(f.code == ErrorCode.NOT_CONNECTED ? callback::onTokenIncorrect : () -> callback.onError(f.code));
            }
        });
        return INSTANCE;
    }

    public void logout() {
        final String was;
        synchronized (this) {
            was = token;
            userId = null;
            token = null;
            receiver = null;
        }
        if (was != null) {
            calls.execute(() -> {
                try {
                    call("POST", "logout", was, null);
                } catch (Failure ignored) {
                }
            });
        }
    }

    public void joinChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        operation("rooms/" + encode(roomId) + "/join?count=" + defMessageCount, callback);
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        operation("rooms/" + encode(roomId) + "/quit", callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            if (userId == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            List<Message> own = list(userId);
            for (int i = own.size() - 1; i >= 0; i--) {
                if (isOf(own.get(i), type, targetId)) {
                    own.remove(i);
                }
            }
        }
        callback.onSuccess(true);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback) {
        Message message = new Message();
        message.setConversationType(type);
        message.setTargetId(targetId);
        message.setContent(content);
        sendMessage(message, pushContent, pushData, callback);
    }

    public void sendMessage(final Message message, String pushContent, String pushData, final SendMessageCallback callback) {
        // pushContent and pushData are ignored in this stub, while the SDK uses them for the push
        // notification a user gets when not connected.
        if (message.getObjectName() == null) {
            message.setObjectName(message.getContent() instanceof VoiceMessage ? VOICE : TEXT);
        }
        calls.execute(() -> {
            // Read here, so that a connect asked for before this call is done first.
            String sender = token;
            try {
                if (message.getConversationType() == null || message.getTargetId() == null) {
                    throw new Failure(ErrorCode.PARAMETER_ERROR);
                }
                if (sender == null) {
                    throw new Failure(ErrorCode.NOT_CONNECTED);
                }
                JsonObject sent = gson.fromJson(call("POST", "send", sender, encode(message)), JsonObject.class);
                // The service, not the caller, says who sent it and when.
                message.setSenderUserId(sent.get("senderUserId").getAsString());
                message.setMessageId(sent.get("messageId").getAsInt());
                message.setSentTime(sent.get("sentTime").getAsLong());
                synchronized (this) {
                    list(message.getSenderUserId()).add(message);
                }
                onMain(() -> callback.onSuccess(message.getMessageId()));
            } catch (Failure f) {
                onMain(() -> callback.onError(message.getMessageId(), f.code));
            }
        });
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> conversations = new ArrayList<>();
        synchronized (this) {
            if (userId == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            // Latest message of each conversation, newest conversation first.
            Map<String, Message> latest = new LinkedHashMap<>();
            List<Message> own = list(userId);
            for (int i = own.size() - 1; i >= 0; i--) {
                Message m = own.get(i);
                String key = m.getConversationType() + "/" + m.getTargetId();
                if (Arrays.asList(types).contains(m.getConversationType()) && !latest.containsKey(key)) {
                    latest.put(key, m);
                }
            }
            for (Message m : latest.values()) {
                conversations.add(new Conversation(m.getConversationType(), m.getTargetId(), m));
            }
        }
        callback.onSuccess(conversations);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        List<Message> latest = new ArrayList<>();
        synchronized (this) {
            if (userId == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            // Newest first.
            List<Message> own = list(userId);
            for (int i = own.size() - 1; i >= 0 && latest.size() < count; i--) {
                if (isOf(own.get(i), type, targetId)) {
                    latest.add(own.get(i));
                }
            }
        }
        callback.onSuccess(latest);
    }

    private void operation(final String path, final OperationCallback callback) {
        calls.execute(() -> {
            String user = token;
            try {
                if (user == null) {
                    throw new Failure(ErrorCode.NOT_CONNECTED);
                }
                call("POST", path, user, null);
                onMain(callback::onSuccess);
            } catch (Failure f) {
                onMain(() -> callback.onError(f.code));
            }
        });
    }

    /** Takes what reaches the user until another user connects or the user logs out. */
    private void poll(String userToken, String user) {
        while (receiver == Thread.currentThread()) {
            JsonArray arrived;
            try {
                arrived = gson.fromJson(call("GET", "inbox?wait=" + POLL_WAIT, userToken, null), JsonArray.class);
            } catch (Failure f) {
                if (f.code == ErrorCode.NOT_CONNECTED) {
                    return;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            for (int i = 0; i < arrived.size(); i++) {
                Message message = decode(arrived.get(i).getAsJsonObject(), user);
                synchronized (this) {
                    list(user).add(message);
                }
                for (OnReceiveMessageListener listener : Arrays.asList(kitListener, receiveListener)) {
                    if (listener != null) {
                        listener.onReceived(message, arrived.size() - 1 - i);
                    }
                }
            }
        }
    }

    /** The message as the service takes it; a voice clip carries its file. */
    private String encode(Message message) throws Failure {
        JsonObject json = new JsonObject();
        json.addProperty("type", message.getConversationType().name());
        json.addProperty("targetId", message.getTargetId());
        json.addProperty("objectName", message.getObjectName());
        JsonObject content = new JsonObject();
        if (message.getContent() instanceof TextMessage) {
            content.addProperty("content", ((TextMessage) message.getContent()).getContent());
        } else if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voice = (VoiceMessage) message.getContent();
            try {
                content.addProperty("data", Base64.encodeToString(read(new FileInputStream(voice.getUri().getPath())), Base64.NO_WRAP));
            } catch (IOException e) {
                throw new Failure(ErrorCode.PARAMETER_ERROR);
            }
            content.addProperty("duration", voice.getDuration());
            content.addProperty("extra", voice.getExtra());
        } else {
            // Any other content, such as an image, fails with PARAMETER_ERROR in this stub, while
            // the SDK sends its other message types.
            throw new Failure(ErrorCode.PARAMETER_ERROR);
        }
        json.add("content", content);
        return json.toString();
    }

    /** The receiver's copy: its content is read as its object name says, a private one names the sender as the other side. */
    private static Message decode(JsonObject json, String receiver) {
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.valueOf(json.get("type").getAsString()));
        String sender = json.get("senderUserId").getAsString();
        message.setSenderUserId(sender);
        message.setTargetId(message.getConversationType() == Conversation.ConversationType.PRIVATE ? sender : json.get("targetId").getAsString());
        message.setObjectName(json.get("objectName").getAsString());
        message.setMessageId(json.get("messageId").getAsInt());
        message.setSentTime(json.get("sentTime").getAsLong());
        JsonObject content = json.getAsJsonObject("content");
        if (VOICE.equals(message.getObjectName())) {
            VoiceMessage voice = VoiceMessage.obtain(Uri.fromFile(save(content)), content.get("duration").getAsInt());
            voice.setExtra(string(content.get("extra")));
            message.setContent(voice);
        } else {
            // Every object name but the voice one is read as text here, where the SDK builds the
            // content class registered for that name.
            message.setContent(TextMessage.obtain(string(content.get("content"))));
        }
        return message;
    }

    private static File save(JsonObject content) {
        try {
            File file = File.createTempFile("rong-voice", ".amr");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(string(content.get("data")), Base64.NO_WRAP));
            }
            return file;
        } catch (IOException e) {
            return new File("");
        }
    }

    private static String string(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** One call to the chat service; a refusal comes back as the error code the service names. */
    private static String call(String method, String path, String token, String body) throws Failure {
        try {
            String url = UrlConstant.resolve(SERVICE + path) + (path.contains("?") ? "&" : "?") + "token=" + encode(token);
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(10000);
            c.setReadTimeout(POLL_WAIT + 10000);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int status = c.getResponseCode();
            String answer = new String(read(status < 400 ? c.getInputStream() : c.getErrorStream()), "UTF-8");
            if (status == 401) {
                throw new Failure(ErrorCode.NOT_CONNECTED);
            }
            if (status >= 400) {
                throw new Failure(status == 403 ? ErrorCode.NOT_IN_CHATROOM : ErrorCode.PARAMETER_ERROR);
            }
            return answer;
        } catch (IOException e) {
            throw new Failure(ErrorCode.NETWORK_ERROR);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream i = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = i.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
        }
        return bytes.toByteArray();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private List<Message> list(String user) {
        List<Message> list = messages.get(user);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(user, list);
        }
        return list;
    }

    private static boolean isOf(Message message, Conversation.ConversationType type, String targetId) {
        return message.getConversationType() == type && message.getTargetId().equals(targetId);
    }

    private static final class Failure extends Exception {
        final ErrorCode code;

        Failure(ErrorCode code) {
            super(code.name());
            this.code = code;
        }
    }
}
