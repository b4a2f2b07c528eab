// Stand-in: builds the UI kit's messages from text, custom JSON or IM SDK messages.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = convertTIMMessage(V2TIMManager.getMessageManager().createTextMessage(text));
        info.setSelf(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        return info;
    }

    public static MessageInfo buildCustomMessage(String data) {
        MessageInfo info = convertTIMMessage(V2TIMManager.getMessageManager()
                .createCustomMessage(data.getBytes(StandardCharsets.UTF_8)));
        info.setSelf(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        return info;
    }

    public static MessageInfo convertTIMMessage(V2TIMMessage message) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(message);
        info.setId(message.getMsgID());
        info.setFromUser(message.getSender());
        info.setSelf(message.isSelf());
        info.setRead(message.isRead());
        info.setMsgTime(message.getTimestamp());
        info.setStatus(message.getStatus());
        // This stub tells apart only custom and text elements, and every other element becomes a
        // text row; the UI kit gives images, sounds, videos and files their own message types.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra("[自定义消息]");
        } else {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(message.getTextElem() == null ? "" : message.getTextElem().getText());
        }
        return info;
    }
}
