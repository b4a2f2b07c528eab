// Stand-in: the live chat-room client (obfuscated names kept). It keeps each room's messages in
// this process: connecting succeeds when a token is given, sent messages are stored and
// acknowledged, history is read back newest first, 10 or so at a time. Nothing leaves the device.
// Callbacks arrive on the main thread, after the call returns, as a network client's would.
package d.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hp.marykay.model.live.BrokerTokenResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mk.mkimlibrary.entity.MKIMNewMessage;

public class b_2 {
    /** Live status changes of the room. */
    public interface o {
        void sessionEvents(MKIMNewMessage messageBean);
    }

    /** Result of sending a message; also the listener of the room's counters. */
    public interface n {
        default void success(String messageId) {
        }

        default void fail(BrokerTokenResponse response) {
        }

        default void statsEvents(MKIMNewMessage messageBean) {
        }
    }

    /** New messages of others in the room. */
    public interface k {
        void message(List<MKIMNewMessage> messages);
    }

    /** The connection's state. */
    public interface h {
        void success();

        void fail(Throwable th);

        void reConnect();
    }

    /** A page of history, newest first, and the cursor for the next older page. */
    public interface i {
        void result(List<MKIMNewMessage> messages, long cursor);
    }

    private static final b_2 INSTANCE = new b_2();
    private static final Map<String, List<MKIMNewMessage>> ROOMS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String socketUrl;
    private String room;
    private k messageListener;
    private h connectCallback;
    private o sessionListener;
    private n statsListener;
    private final List<Integer> registrations = new ArrayList<>();

    public static b_2 r() {
        return INSTANCE;
    }

    /** The room server's address; a connection needs it. */
    public void s(Context context, String url) {
        socketUrl = url;
    }

    public void y(k listener) {
        messageListener = listener;
    }

    public void x(h callback) {
        connectCallback = callback;
    }

    public void B(o listener) {
        sessionListener = listener;
    }

    public void A(n listener) {
        statsListener = listener;
    }

    /** Joins a room. */
    public void o(String token, String deviceId, String roomId, int reconnectTimes, String userName) {
        final h callback = connectCallback;
        if (socketUrl == null || token == null || token.isEmpty()) {
            room = null;
            if (callback != null) {
                handler.post(() -> callback.fail(new IOException("not connected")));
            }
            return;
        }
        room = roomId;
        if (callback != null) {
            handler.post(callback::success);
        }
    }

    /** Sends a message to the room; it is kept and acknowledged with its id. */
    public void w(String userName, int type, String avatar, String deviceId, String roomId, String text, final n callback) {
        if (room == null || !room.equals(roomId)) {
            final BrokerTokenResponse response = new BrokerTokenResponse();
            response.setCode(401);
            response.setMessage("not connected");
            handler.post(() -> callback.fail(response));
            return;
        }
        List<MKIMNewMessage> messages = messagesOf(roomId);
        MKIMNewMessage message = new MKIMNewMessage();
        message.setId(roomId + "-" + (messages.size() + 1));
        message.setSender_id(deviceId);
        message.setTimestamp(System.currentTimeMillis());
        MKIMNewMessage.BodyBean body = new MKIMNewMessage.BodyBean();
        body.setMessage(text);
        body.setUser_name(userName);
        body.setMessage_count(messages.size() + 1);
        message.setBody(body);
        messages.add(message);
        final String id = message.getId();
        handler.post(() -> callback.success(id));
    }

    /**
     * Up to size messages older than the cursor (0: from the newest), newest first. The cursor
     * returned is that of the oldest message given, to be passed for the next older page.
     */
    public void q(String roomId, long cursor, int size, final i callback) {
        List<MKIMNewMessage> messages = messagesOf(roomId);
        int upper = cursor <= 0 ? messages.size() : (int) Math.min(cursor - 1, messages.size());
        int from = Math.max(0, upper - size);
        final List<MKIMNewMessage> page = new ArrayList<>();
        for (int index = upper - 1; index >= from; index--) {
            page.add(messages.get(index));
        }
        final long next = page.isEmpty() ? cursor : from + 1;
        handler.post(() -> callback.result(page, next));
    }

    /** Signs the user up for the room's event. */
    public void u(int roomId) {
        registrations.add(roomId);
    }

    /** Leaves the room. */
    public void n() {
        room = null;
        sessionListener = null;
        statsListener = null;
    }

    /** Closes the connection. */
    public void t() {
        room = null;
        messageListener = null;
        connectCallback = null;
    }

    private static List<MKIMNewMessage> messagesOf(String roomId) {
        List<MKIMNewMessage> messages = ROOMS.get(roomId);
        if (messages == null) {
            messages = new ArrayList<>();
            ROOMS.put(roomId, messages);
        }
        return messages;
    }
}
