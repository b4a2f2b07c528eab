/*
 * Runs downloads on a two-thread pool owned by a lazily created singleton. The url's last path
 * segment, minus any query, names the target in cacheDir/download. An existing file is reported at
 * once unless overwrite is set. Otherwise the response body streams into a ".part" file that is
 * renamed onto the target only after the whole body is read. onProgress and complete are called on
 * the pool thread, so a caller that updates views must switch threads itself.
 */
package com.hp.marykay.cus.download;

import com.hp.marykay.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a page's file into the app's cache ("download" folder, under the url's file name),
 * reporting progress on the way when asked, then the file's path.
 */
public class DownLoadService {

    public interface DownloadCallBack {
        void complete(boolean result, String path, String url, String errorInfo);

        void onProgress(long total, long current, String url);
    }

    private static DownLoadService instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * At most two downloads run at once; further calls wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Synchronized so that concurrent first callers all get the same instance.
     */
    public static synchronized DownLoadService getInstance() {
        if (instance == null) {
            instance = new DownLoadService();
        }
        return instance;
    }

    /**
     * @param progress  report progress (at most every 1%) while downloading
     * @param type      the file's top-level MIME type (kept for the later save)
     * @param overwrite download again over a file of the same name; otherwise that file is the result
     */
    public void startDownLoad(final String url, final boolean progress, final String type, final boolean overwrite,
                              final DownloadCallBack callBack) {
        executor.execute(() -> {
            File dir = new File(BaseApplication.getInstance().getCacheDir(), "download");
            String name = url.substring(url.lastIndexOf('/') + 1);
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            if (name.isEmpty()) {
                name = String.valueOf(System.currentTimeMillis());
            }
            File file = new File(dir, name);
            // Downloads are written to ".part" and renamed only after completion, so a target file
            // written by this method is a finished one. It is reported without any request and
            // without onProgress.
            if (file.exists() && !overwrite) {
                callBack.complete(true, file.getAbsolutePath(), url, null);
                return;
            }
            dir.mkdirs();
            File part = new File(dir, name + ".part");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx reply reports its status, for example "http 404", and no ".part" file
                // has been opened at this point.
                if (!response.isSuccessful() || body == null) {
                    callBack.complete(false, null, url, "http " + response.code());
                    return;
                }
                // contentLength is -1 when the server sends no length, which sends the progress
                // check below into its every-read branch.
                long total = body.contentLength();
                long current = 0;
                long lastReported = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        current += n;
                        // Progress is reported only when the whole percent changes. With total
                        // 200000, reads of 8192 bytes give 4% and then 8%, two reports. With an
                        // unknown total every read is reported, and lastReported holds a byte
                        // count rather than a percent.
                        if (progress && (total <= 0 || current * 100 / total != lastReported)) {
                            lastReported = total <= 0 ? current : current * 100 / total;
                            callBack.onProgress(total, current, url);
                        }
                    }
                }
                // The old target is removed first so the rename lands on a free name; overwrite
                // downloads reach this point with the file still present.
                if (file.exists()) {
                    file.delete();
                }
                if (!part.renameTo(file)) {
                    callBack.complete(false, null, url, "cannot save file");
                    return;
                }
                callBack.complete(true, file.getAbsolutePath(), url, null);
            } catch (Exception e) {
                // Removes the partial file after a failed request, read or write. A null exception
                // message is reported as the text "null".
                part.delete();
                callBack.complete(false, null, url, String.valueOf(e.getMessage()));
            }
        });
    }
}
