/*
 * Public-field holder for a message-history result: status, error info, paging keys and a raw Gson
 * JsonArray of messages.
 */
package com.hp.marykay.model.tuikit;

import com.google.gson.JsonArray;

public class TUiKitHistoryData {
    public String ActionStatus;
    public int Complete;
    public int ErrorCode;
    public String ErrorInfo;
    public String LastMsgKey;
    public String LastMsgTime;
    public JsonArray MsgList;
    public int MsgCnt;
}
