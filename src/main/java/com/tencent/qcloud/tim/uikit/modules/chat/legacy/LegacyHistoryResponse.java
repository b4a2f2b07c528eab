/*
 * Plain holder for one history page: an outer code and message, plus a Data block that keeps the
 * messages as an unparsed JsonArray.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.legacy;

import com.google.gson.JsonArray;

public class LegacyHistoryResponse {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public String ActionStatus;
        public int ErrorCode;
        public String ErrorInfo;
        public int Complete;
        public int MsgCnt;
        public String LastMsgKey;
        public String LastMsgTime;
        public JsonArray MsgList;
    }
}
