/*
 * Turns raw legacy history JSON into read-only MessageInfo objects. The array overload skips
 * non-object entries, converts each one through the object overload and sorts the results by
 * timestamp. The object overload picks one body element, builds a message from its MsgType, then
 * sets id, sender, time, read flags and legacy fields. Lenient helpers read keys so that missing,
 * null or mistyped fields become an empty string, zero or null instead of throwing.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.legacy;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LegacyMessageConverter {

    private LegacyMessageConverter() {
    }

    public static List<MessageInfo> convert(JsonArray messages, String selfAccount) {
        List<MessageInfo> result = new ArrayList<>();
        if (messages == null) {
            return result;
        }
        for (JsonElement element : messages) {
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            MessageInfo info = convert(element.getAsJsonObject(), selfAccount);
            if (info != null) {
                result.add(info);
            }
        }
        // Collections.sort is stable, so messages with equal timestamps keep their input order; a
        // missing timestamp parses as 0 and sorts first.
        Collections.sort(result, new Comparator<MessageInfo>() {
            @Override
            public int compare(MessageInfo o1, MessageInfo o2) {
                return Long.compare(o1.getMsgTime(), o2.getMsgTime());
            }
        });
        return result;
    }

    public static MessageInfo convert(JsonObject raw, String selfAccount) {
        if (raw == null) {
            return null;
        }

        String fromAccount = string(raw, "From_Account");
        String msgKey = string(raw, "MsgKey");
        // The key falls back to MsgRandom, then to "unknown_" plus the timestamp; for example, no
        // MsgKey or MsgRandom with MsgTimeStamp 1700 gives the id "legacy_unknown_1700".
        if (TextUtils.isEmpty(msgKey)) {
            msgKey = string(raw, "MsgRandom");
        }
        if (TextUtils.isEmpty(msgKey)) {
            msgKey = "unknown_" + string(raw, "MsgTimeStamp");
        }

        MessageInfo info;
        JsonArray bodyList = array(raw, "MsgBody");
        // Only the chosen element is converted; any other elements in MsgBody are ignored.
        JsonObject primaryBody = firstSupportedBody(bodyList);
        String msgType = primaryBody == null ? "" : string(primaryBody, "MsgType");
        if ("TIMTextElem".equals(msgType)) {
            JsonObject content = object(primaryBody, "MsgContent");
            String text = content == null ? "" : string(content, "Text");
            info = MessageInfoUtil.buildTextMessage(text);
            info.setExtra(text);
        } else if ("TIMCustomElem".equals(msgType)) {
            JsonObject content = object(primaryBody, "MsgContent");
            String data = content == null ? "" : string(content, "Data");
            info = MessageInfoUtil.buildCustomMessage(data);
            info.setExtra("[平台消息]");
        } else if ("TIMImageElem".equals(msgType)) {
            info = MessageInfoUtil.buildTextMessage("[图片]");
            // The message type set by the text builder is replaced here, and the media fields are
            // filled separately.
            info.setMsgType(32);
            info.setExtra("[图片]");
            applyImageContent(info, object(primaryBody, "MsgContent"));
        } else if ("TIMSoundElem".equals(msgType)) {
            info = MessageInfoUtil.buildTextMessage("[语音]");
            info.setMsgType(48);
            info.setExtra("[语音]");
            JsonObject content = object(primaryBody, "MsgContent");
            if (content != null) {
                info.setLegacyMediaUrl(string(content, "Url"));
                info.setLegacyMediaUuid(string(content, "UUID"));
                info.setLegacyMediaDuration(intValue(content, "Second"));
            }
        } else if ("TIMVideoFileElem".equals(msgType)) {
            // These branches run only when MsgBody has no text, custom, image or sound element,
            // because firstSupportedBody prefers those; they copy no media fields.
            info = MessageInfoUtil.buildTextMessage("[视频]");
            info.setExtra("[视频]");
        } else if ("TIMFileElem".equals(msgType)) {
            info = MessageInfoUtil.buildTextMessage("[文件]");
            info.setExtra("[文件]");
        } else {
            info = MessageInfoUtil.buildTextMessage("[消息]");
            info.setExtra("[消息]");
        }

        info.setId("legacy_" + msgKey);
        info.setFromUser(fromAccount);
        info.setMsgTime(longValue(raw, "MsgTimeStamp"));
        // string never returns null, so fromAccount is at least empty; a null selfAccount
        // therefore matches no sender and nothing is marked self.
        info.setSelf(TextUtils.equals(fromAccount, selfAccount));
        info.setRead(true);
        info.setPeerRead(isPeerRead(raw));
        info.setStatus(2);
        info.setLegacy(true);
        info.setReadOnly(true);
        info.setLegacyMessageKey(msgKey);
        JsonElement customData = raw.get("CloudCustomData");
        if (customData != null && !customData.isJsonNull()) {
            // The raw JSON text of CloudCustomData is kept, so a string value keeps its quotes.
            info.setLegacyCloudCustomData(customData.toString());
        }
        return info;
    }

    /**
     * A missing, null or non-primitive IsPeerRead counts as read. A boolean is used as it is, a
     * number counts as read only when it equals 1, and a non-numeric string falls back to true.
     */
    private static boolean isPeerRead(JsonObject raw) {
        JsonElement element = raw.get("IsPeerRead");
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return true;
        }
        if (element.getAsJsonPrimitive().isBoolean()) {
            return element.getAsBoolean();
        }
        try {
            return element.getAsInt() == 1;
        } catch (Exception ignored) {
            return true;
        }
    }

    private static void applyImageContent(MessageInfo info, JsonObject content) {
        // Entries are sorted by Type into original (1), large (2) and thumbnail (3); a later entry
        // with the same Type replaces an earlier one, and other Types are ignored.
        JsonArray imageInfos = array(content, "ImageInfoArray");
        JsonObject original = null;
        JsonObject large = null;
        JsonObject thumbnail = null;
        if (imageInfos != null) {
            for (JsonElement element : imageInfos) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject imageInfo = element.getAsJsonObject();
                int type = intValue(imageInfo, "Type");
                if (type == 1) {
                    original = imageInfo;
                } else if (type == 2) {
                    large = imageInfo;
                } else if (type == 3) {
                    thumbnail = imageInfo;
                }
            }
        }

        // The thumbnail prefers smaller sizes and the original prefers larger ones, each with
        // fallbacks; for example, with only a large entry, both come from it.
        JsonObject thumbnailSource = firstNonNull(thumbnail, large, original);
        JsonObject originalSource = firstNonNull(original, large, thumbnail);
        if (thumbnailSource != null) {
            String thumbnailUrl = string(thumbnailSource, "URL");
            // The thumbnail URL also becomes the general media URL, and the thumbnail's
            // dimensions, not the original's, become the image size.
            info.setLegacyMediaUrl(thumbnailUrl);
            info.setLegacyImageThumbnailUrl(thumbnailUrl);
            info.setImgWidth(intValue(thumbnailSource, "Width"));
            info.setImgHeight(intValue(thumbnailSource, "Height"));
        }
        if (originalSource != null) {
            info.setLegacyImageOriginalUrl(string(originalSource, "URL"));
        }
        if (content != null) {
            info.setLegacyMediaUuid(string(content, "UUID"));
            info.setLegacyImageFormat(intValue(content, "ImageFormat"));
        }
    }

    /**
     * The first two entries win only if they have a non-empty URL; the third is returned as it is
     * and may be null or have no URL.
     */
    private static JsonObject firstNonNull(JsonObject one, JsonObject two, JsonObject three) {
        if (one != null && !TextUtils.isEmpty(string(one, "URL"))) {
            return one;
        }
        if (two != null && !TextUtils.isEmpty(string(two, "URL"))) {
            return two;
        }
        return three;
    }

    /**
     * Returns the first text, custom, image or sound element, else the first object element, else
     * null; for example, [video, text] yields the text element.
     */
    private static JsonObject firstSupportedBody(JsonArray bodyList) {
        if (bodyList == null) {
            return null;
        }
        JsonObject first = null;
        for (JsonElement element : bodyList) {
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            JsonObject body = element.getAsJsonObject();
            if (first == null) {
                first = body;
            }
            String msgType = string(body, "MsgType");
            if ("TIMTextElem".equals(msgType)
                    || "TIMCustomElem".equals(msgType)
                    || "TIMImageElem".equals(msgType)
                    || "TIMSoundElem".equals(msgType)) {
                return body;
            }
        }
        return first;
    }

    private static JsonObject object(JsonObject raw, String key) {
        if (raw == null) {
            return null;
        }
        JsonElement element = raw.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    private static JsonArray array(JsonObject raw, String key) {
        if (raw == null) {
            return null;
        }
        JsonElement element = raw.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    private static String string(JsonObject raw, String key) {
        if (raw == null) {
            return "";
        }
        JsonElement element = raw.get(key);
        // Primitives come back as strings, so a number arrives as text such as "1700" for intValue
        // or longValue to parse; objects, arrays and JSON null give an empty string.
        return element != null && !element.isJsonNull() && element.isJsonPrimitive()
                ? element.getAsString()
                : "";
    }

    private static int intValue(JsonObject raw, String key) {
        try {
            // Any parse failure, including empty, decimal or out-of-range text, yields 0.
            return Integer.parseInt(string(raw, key));
        } catch (Exception ignored) {
            return 0;
        }
    }

    private static long longValue(JsonObject raw, String key) {
        try {
            return Long.parseLong(string(raw, key));
        } catch (Exception ignored) {
            return 0;
        }
    }
}
