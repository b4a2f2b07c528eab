// Stand-in: the UI kit's message model, with the members the legacy-history classes add (legacy*,
// readOnly): messages converted from the old history service carry their media address and keys.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_AUDIO = 48;
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_REVOKE = 275;

    private String id;
    private V2TIMMessage timMessage;
    private String fromUser;
    private String groupNameCard;
    private int msgType;
    private int status;
    private boolean self;
    private boolean group;
    private boolean read;
    private boolean peerRead;
    private long msgTime;
    private Object extra;
    private int imgWidth;
    private int imgHeight;
    private boolean legacy;
    private boolean readOnly;
    private String legacyMessageKey;
    private String legacyMediaUrl;
    private String legacyMediaUuid;
    private int legacyMediaDuration;
    private String legacyCloudCustomData;
    private String legacyImageThumbnailUrl;
    private String legacyImageOriginalUrl;
    private int legacyImageFormat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    public void setGroupNameCard(String groupNameCard) {
        this.groupNameCard = groupNameCard;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    /** Seconds since the epoch. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /** What the conversation list shows for the message (text, or a placeholder). */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    /** Set on messages converted from the old history service (LegacyMessageConverter); they are shown but not sent or changed. */
    public boolean isLegacy() {
        return legacy;
    }

    public void setLegacy(boolean legacy) {
        this.legacy = legacy;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getLegacyMessageKey() {
        return legacyMessageKey;
    }

    public void setLegacyMessageKey(String legacyMessageKey) {
        this.legacyMessageKey = legacyMessageKey;
    }

    public String getLegacyMediaUrl() {
        return legacyMediaUrl;
    }

    public void setLegacyMediaUrl(String legacyMediaUrl) {
        this.legacyMediaUrl = legacyMediaUrl;
    }

    public String getLegacyMediaUuid() {
        return legacyMediaUuid;
    }

    public void setLegacyMediaUuid(String legacyMediaUuid) {
        this.legacyMediaUuid = legacyMediaUuid;
    }

    public int getLegacyMediaDuration() {
        return legacyMediaDuration;
    }

    public void setLegacyMediaDuration(int legacyMediaDuration) {
        this.legacyMediaDuration = legacyMediaDuration;
    }

    public String getLegacyCloudCustomData() {
        return legacyCloudCustomData;
    }

    public void setLegacyCloudCustomData(String legacyCloudCustomData) {
        this.legacyCloudCustomData = legacyCloudCustomData;
    }

    public String getLegacyImageThumbnailUrl() {
        return legacyImageThumbnailUrl;
    }

    public void setLegacyImageThumbnailUrl(String legacyImageThumbnailUrl) {
        this.legacyImageThumbnailUrl = legacyImageThumbnailUrl;
    }

    public String getLegacyImageOriginalUrl() {
        return legacyImageOriginalUrl;
    }

    public void setLegacyImageOriginalUrl(String legacyImageOriginalUrl) {
        this.legacyImageOriginalUrl = legacyImageOriginalUrl;
    }

    public int getLegacyImageFormat() {
        return legacyImageFormat;
    }

    public void setLegacyImageFormat(int legacyImageFormat) {
        this.legacyImageFormat = legacyImageFormat;
    }
}
