/*
 * Routes legacy history page requests through one replaceable static Provider, and load forwards
 * each call unchanged to whichever provider is installed. Until setProvider installs one, or after
 * resetProvider, the built-in empty provider answers with a code-200 response that has an empty
 * message list, Complete set to 1 and blank paging keys, so callers get an empty, finished history
 * rather than an error.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.legacy;

import com.google.gson.JsonArray;

public final class LegacyHistoryRepository {

    public interface Callback {
        void onSuccess(LegacyHistoryResponse response);

        void onError(int errorCode, String errorMessage);
    }

    public interface Provider {
        void load(
                String conversationId,
                String lastMsgKey,
                String lastMsgTime,
                String count,
                Callback callback);
    }

    /**
     * Answers on the caller's thread before load returns, and throws NullPointerException if the
     * callback is null.
     */
    private static final Provider EMPTY_PROVIDER = new Provider() {
        @Override
        public void load(String conversationId, String lastMsgKey, String lastMsgTime, String count, Callback callback) {
            LegacyHistoryResponse response = new LegacyHistoryResponse();
            response.code = 200;
            LegacyHistoryResponse.Data data = new LegacyHistoryResponse.Data();
            data.ActionStatus = "OK";
            data.MsgList = new JsonArray();
            data.Complete = 1;
            data.LastMsgKey = "";
            data.LastMsgTime = "";
            response.data = data;
            callback.onSuccess(response);
        }
    };

    private static Provider provider = EMPTY_PROVIDER;

    private LegacyHistoryRepository() {
    }

    public static void load(
            String conversationId,
            String lastMsgKey,
            String lastMsgTime,
            String count,
            Callback callback) {
        provider.load(conversationId, lastMsgKey, lastMsgTime, count, callback);
    }

    public static void resetProvider() {
        provider = EMPTY_PROVIDER;
    }

    public static void setProvider(Provider provider) {
        // A null argument falls back to the empty provider, so provider is never null.
        LegacyHistoryRepository.provider = provider == null ? EMPTY_PROVIDER : provider;
    }
}
