// Stand-in: the live chat-room library's message (id, sender, time and a body with the text and
// the room's counters).
package mk.mkimlibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MKIMNewMessage implements Parcelable {
    private String id;
    private String sender_id;
    private long timestamp;
    private BodyBean body;

    public MKIMNewMessage() {
    }

    protected MKIMNewMessage(Parcel in) {
        id = in.readString();
        sender_id = in.readString();
        timestamp = in.readLong();
        if (in.readInt() == 1) {
            body = new BodyBean();
            body.message = in.readString();
            body.user_name = in.readString();
            body.status = in.readString();
            body.view_count = in.readInt();
            body.message_count = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sender_id);
        dest.writeLong(timestamp);
        dest.writeInt(body == null ? 0 : 1);
        if (body != null) {
            dest.writeString(body.message);
            dest.writeString(body.user_name);
            dest.writeString(body.status);
            dest.writeInt(body.view_count);
            dest.writeInt(body.message_count);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MKIMNewMessage> CREATOR = new Creator<MKIMNewMessage>() {
        @Override
        public MKIMNewMessage createFromParcel(Parcel in) {
            return new MKIMNewMessage(in);
        }

        @Override
        public MKIMNewMessage[] newArray(int size) {
            return new MKIMNewMessage[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String message;
        private String user_name;
        /** The room's live status as text (4: the stream went off line). */
        private String status;
        private int view_count;
        private int message_count;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public int getMessage_count() {
            return message_count;
        }

        public void setMessage_count(int message_count) {
            this.message_count = message_count;
        }
    }
}
