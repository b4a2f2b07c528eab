// Stand-in: the version-update download library (not served). Downloads the url to the file path on a background thread, reports to the listener on the main thread, and for an apk opens the system installer. It shows no dialog of its own.
package mk.download.versionupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionDownloadHelper {
    private final Context context;
    private final String downloadUrl;
    private final String filePath;
    private final boolean isApk;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private VersionDownloadHelper(Builder builder) {
        this.context = builder.context;
        this.downloadUrl = builder.downloadUrl;
        this.filePath = builder.filePath;
        this.isApk = builder.isApk;
    }

    public void startVersionDownload(final VersionDownLoadListener listener) {
        handler.post(listener::downloadStart);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                if (connection.getResponseCode() != 200) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                final long total = connection.getContentLengthLong();
                File file = new File(filePath);
                file.getParentFile().mkdirs();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        final long progress = done;
                        handler.post(() -> listener.downloadProgress(progress, total));
                    }
                }
                handler.post(() -> {
                    listener.downloadSuccess(filePath);
                    if (isApk) {
                        install(file);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(listener::downloadFailed);
            }
        }).start();
    }

    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        private final Context context;
        private String downloadUrl;
        private String filePath;
        private boolean isApk;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder downloadFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder isApk(boolean isApk) {
            this.isApk = isApk;
            return this;
        }

        public Builder showDialog(boolean showDialog) {
            return this;
        }

        public VersionDownloadHelper build() {
            return new VersionDownloadHelper(this);
        }
    }
}
