/*
 * Collects the paths to send, then uploads them strictly one at a time. next starts the upload at
 * an index only from the previous upload's success or error callback, carrying one shared urls
 * list along. When the index passes the end, the list is posted to the main thread.
 */
package com.hp.marykay.cus.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hp.marykay.utils.UpLoadFileToS3;
import com.shinetech.photoselector.core.PSManager;
import com.shinetech.photoselector.entity.PSPhotoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads picked images to S3 one after another and answers with their urls (in order; a failed
 * file is left out). An empty path means every photo PSManager holds.
 */
public class UploadHelper {

    public interface UploadCallBack {
        void onResult(List<String> urls);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void upload(String path, Context context, UploadCallBack callBack) {
        List<String> paths = new ArrayList<>();
        if (TextUtils.isEmpty(path)) {
            for (PSPhotoEntity photo : PSManager.getInstance().getPhotos()) {
                paths.add(photo.getPath());
            }
        } else {
            paths.add(path);
        }
        // Starts at index 0 with an empty list. With no path and no photos held, the callback gets
        // an empty list at once, still through the main-thread post.
        next(context, paths, 0, new ArrayList<>(), callBack);
    }

    private void next(Context context, List<String> paths, int index, List<String> urls, UploadCallBack callBack) {
        if (index >= paths.size()) {
            handler.post(() -> callBack.onResult(urls));
            return;
        }
        new UpLoadFileToS3(context, null, new File(paths.get(index)), new UpLoadFileToS3.UploadFileListener() {
            @Override
            public void onSuccess(String resourceURL, String objectKey) {
                urls.add(resourceURL);
                next(context, paths, index + 1, urls, callBack);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failure only moves on, so urls can be shorter than paths, and its positions
                // then no longer match them.
                next(context, paths, index + 1, urls, callBack);
            }

            @Override
            public void onProgress(long progress) {
            }
        });
    }
}
