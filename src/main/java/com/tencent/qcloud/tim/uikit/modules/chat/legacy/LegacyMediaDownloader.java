/*
 * Downloads a media URL into a cache file once, even when several callers ask for the same
 * destination at the same time. download returns early for an empty URL or an existing non-empty
 * file. Otherwise the first caller for a destination path registers a waiter list in CALLBACKS and
 * starts an asynchronous OkHttp request, and later callers only join that list. The body is
 * streamed into a .part file and renamed into place, and whichever path finishes removes the list
 * and posts each waiter's callback to the main thread.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.legacy;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LegacyMediaDownloader {

    private static final String TAG = "LegacyMediaDownloader";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Waiter lists keyed by absolute destination path; the first caller adds a key and
     * notifyAllError or notifyAllSuccess removes it, and the explicit synchronized blocks make
     * get-then-put and remove atomic.
     */
    private static final Map<String, List<DownloadCallback>> CALLBACKS =
            Collections.synchronizedMap(new HashMap<String, List<DownloadCallback>>());

    public interface DownloadCallback {
        void onSuccess(File file);

        void onError(String message);
    }

    private LegacyMediaDownloader() {
    }

    public static String cacheFileName(String url, String uuid) {
        String key = TextUtils.isEmpty(url) ? Integer.toHexString(uuid == null ? 0 : uuid.hashCode()) : url;
        return "legacy_" + key.replaceAll("[^a-zA-Z0-9._-]", "_");
    }

    public static void download(final String url, final File destination, final DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            notifyError(callback, "empty media url");
            return;
        }
        // A zero-length file is treated as missing and fetched again.
        if (destination.exists() && destination.length() > 0) {
            notifySuccess(callback, destination);
            return;
        }

        final String key = destination.getAbsolutePath();
        // Holding the map lock across lookup and insert keeps two concurrent callers for one path
        // from both starting a request; a null callback still registers the key, so later callers
        // wait on this download.
        synchronized (CALLBACKS) {
            List<DownloadCallback> callbacks = CALLBACKS.get(key);
            if (callbacks != null) {
                if (callback != null) {
                    callbacks.add(callback);
                }
                return;
            }
            callbacks = new ArrayList<>();
            if (callback != null) {
                callbacks.add(callback);
            }
            CALLBACKS.put(key, callbacks);
        }

        File parent = destination.getParentFile();
        // Failures before the request starts still go through notifyAllError, which removes the
        // key registered above so waiters are not left hanging.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            notifyAllError(key, "cannot create media cache directory");
            return;
        }

        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            notifyAllError(key, e.getMessage());
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TUIKitLog.e(TAG, "download failed: " + e.getMessage());
                reportDownloadFailure(key, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Writing to a sibling .part file means the destination name appears only after
                // the body is fully written.
                File temp = new File(destination.getAbsolutePath() + ".part");
                try (Response httpResponse = response) {
                    ResponseBody body = httpResponse.body();
                    // A failed status or missing body becomes an IOException, so it shares the
                    // cleanup and failure path below.
                    if (!httpResponse.isSuccessful() || body == null) {
                        throw new IOException("http status " + httpResponse.code());
                    }
                    try (InputStream inputStream = body.byteStream()) {
                        try (FileOutputStream outputStream = new FileOutputStream(temp)) {
                            byte[] buffer = new byte[8192];
                            int length;
                            while ((length = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, length);
                            }
                            outputStream.flush();
                        }
                    }
                    // File.renameTo is not guaranteed to replace an existing file, so any leftover
                    // destination is deleted first.
                    if (destination.exists() && !destination.delete()) {
                        throw new IOException("cannot replace media cache file");
                    }
                    if (!temp.renameTo(destination)) {
                        throw new IOException("cannot finish media cache file");
                    }
                    reportDownloadSuccess(key, destination);
                } catch (IOException e) {
                    if (temp.exists()) {
                        temp.delete();
                    }
                    TUIKitLog.e(TAG, "download failed: " + e.getMessage());
                    reportDownloadFailure(key, e.getMessage());
                }
            }
        });
    }

    static void reportDownloadFailure(String key, String message) {
        notifyAllError(key, message);
    }

    static void reportDownloadSuccess(String key, File file) {
        notifyAllSuccess(key, file);
    }

    private static void notifyAllError(String key, final String message) {
        List<DownloadCallback> callbacks;
        synchronized (CALLBACKS) {
            // The list is removed under the lock before any callback runs, so a second finish for
            // the same key finds null and does nothing.
            callbacks = CALLBACKS.remove(key);
        }
        if (callbacks == null) {
            return;
        }
        for (DownloadCallback callback : callbacks) {
            notifyError(callback, message);
        }
    }

    private static void notifyAllSuccess(String key, final File file) {
        List<DownloadCallback> callbacks;
        synchronized (CALLBACKS) {
            callbacks = CALLBACKS.remove(key);
        }
        if (callbacks == null) {
            return;
        }
        for (DownloadCallback callback : callbacks) {
            notifySuccess(callback, file);
        }
    }

    private static void notifyError(final DownloadCallback callback, final String message) {
        if (callback == null) {
            return;
        }
        // Every result is posted to the main looper, including the early returns in download, so
        // callbacks never run inside the download call itself.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message);
            }
        });
    }

    private static void notifySuccess(final DownloadCallback callback, final File file) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(file);
            }
        });
    }
}
