/*
 * Uploads one file to S3 in a chain of asynchronous steps, all started from the constructor. The
 * file is first hashed with SHA-256, and its hash, length and content type are recorded in a
 * ResourceAuthRequest. That request is sent to EcardService for an authorization. The file is then
 * streamed to the returned URI with its host replaced. On HTTP 200 the object is made public. A
 * progress dialog is shown before the auth request and cancelled on most outcomes. The listener
 * gets per-chunk progress and then onSuccess or onError.
 */
package com.hp.marykay.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.hp.marykay.model.dashboard.AcatarAuthResponse;
import com.hp.marykay.model.dashboard.AvatarSetPublicResponse;
import com.hp.marykay.model.upload.CreateS3UploadHeader;
import com.hp.marykay.model.upload.ResourceAuthRequest;
import com.hp.marykay.net.EcardService;
import com.hp.marykay.service.CObserver;
import com.hp.marykay.service.RequestManagerKt;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.jetbrains.annotations.NotNull;

import AppResources.StringIds;

public class UpLoadFileToS3 {
    /**
     * Static, so shared by every instance: each constructor resets it and each writeTo call adds
     * one.
     */
    private static int index = 0;

    private Context mContext;
    /**
     * Receives the total length, the byte count of the chunk just written (not a running total)
     * and whether the last byte has been written.
     */
    interface ProgressListener {
        void onProgress(long totalLength, long currentWriteLength, boolean isFinish);
    }
    private ProgressDialog mProgressDialog;
    private UploadFileListener mUploadFileListener;
    private ResourceAuthRequest mCreateS3AuthRequest;
    private int progress = 0;
    private File mUploadFile;

    /**
     * The upload starts here. An error from a missing file or a failed hash reaches the listener
     * before the constructor returns, and the dialog is not shown.
     */
    public UpLoadFileToS3(Context context, ProgressDialog progressDialog, File uploadFile, UploadFileListener listener){
        index = 0;
        this.mContext = context;
        this.mProgressDialog = progressDialog;
        this.mUploadFileListener = listener;
        this.mUploadFile = uploadFile;

        mCreateS3AuthRequest = new ResourceAuthRequest();

        String fileHash = null;
        try {
            // A missing file is reported and ends the upload before any network call.
            if(!uploadFile.exists()){
                if(mUploadFileListener != null){
                    mUploadFileListener.onError(new RuntimeException("file not exists"));
                }

                return;
            }
            // a failed hash ends the upload and is reported through onError
            try {
                fileHash = SHACheckSum256.hashFile(uploadFile.getAbsolutePath());
            } catch (Exception e) {
                if(mUploadFileListener != null){
                    mUploadFileListener.onError(e);
                }
                return;
            }

            mCreateS3AuthRequest.setContentHash(fileHash);
            // The length is taken now; the request body reads file.length() again when it writes.
            mCreateS3AuthRequest.setContentLength(uploadFile.length());
            mCreateS3AuthRequest.setContentType(Mime.getFileContentType(uploadFile));

            // Shows the dialog, then requests authorization.
            uploadFile();

        } catch (Exception e){
            // Any other failure during setup, such as from the content type lookup, is printed and
            // reported.
            e.printStackTrace();
            if(mUploadFileListener != null){
                mUploadFileListener.onError(e);
            }

        }
    }

    public interface UploadFileListener {
        void onSuccess(String resourceURL,String objectKey);
        void onError(Throwable throwable);
        void onProgress(long progress);
    }
    private void getPresignedUrl(String objectKey){
    }

    private void getS3Auth(){

        RequestManagerKt.request(EcardService.INSTANCE.getAvatarAuthorization(mCreateS3AuthRequest), new CObserver<AcatarAuthResponse>() {
            @Override
            public void onError(@NotNull Throwable throwable) {
                // After the base handling, the dialog is closed and the error is passed on.
                super.onError(throwable);
                if(mProgressDialog != null){
                    mProgressDialog.cancel();
                }

                if(mUploadFileListener != null){
                    mUploadFileListener.onError(throwable);
                }
            }

            @Override
            public void onNext(@NonNull AcatarAuthResponse acatarAuthResponse) {
                // Only a non-null response moves on to the upload; null is reported as an auth
                // error.
                if(acatarAuthResponse != null){
                    uploadFileToS3(acatarAuthResponse);
                }else{
                    if(mUploadFileListener != null){
                        mUploadFileListener.onError(new RuntimeException("auth error"));
                    }
                }
            }

        });
    }

    private void uploadFile(){
        if(mProgressDialog != null){
            // The user cannot dismiss the dialog while the upload runs; only the code cancels it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            if(null != mContext){
                mProgressDialog.setMessage(mContext.getResources().getString(StringIds.upload_progress));
            }
            mProgressDialog.show();
        }
        getS3Auth();
    }

    private void uploadFileToS3(final AcatarAuthResponse acatarAuthResponse) {

        // This URL, from before the host swap, is the one later given to onSuccess.
        final String url = acatarAuthResponse.getUri();
        CreateS3UploadHeader createS3UploadHeader = new CreateS3UploadHeader();
        // Type, length and hash come from the same request sent for authorization, so these
        // headers carry the values that request held.
        createS3UploadHeader.setContentType(mCreateS3AuthRequest.getContentType());
        createS3UploadHeader.setContentLength(mCreateS3AuthRequest.getContentLength());
        createS3UploadHeader.setAuthorization(acatarAuthResponse.getAuthorization());
        createS3UploadHeader.setxAmzContentSHA256(mCreateS3AuthRequest.getContentHash());
        createS3UploadHeader.setxAmzDate(acatarAuthResponse.getXamzDate());

        //上传文件
        RequestBody requestBody = createCustomRequestBody(MediaType.parse(mCreateS3AuthRequest.getContentType()), mUploadFile, new ProgressListener() {
            @Override
            public void onProgress(long totalLength, long currentWriteLength, boolean isFinish) {
                // isFinish is true once the remaining byte count reaches zero.
                if(isFinish) {
                    CLog.e("Test", "upload file is done");
                }
                if(mUploadFileListener != null){
                    // The listener gets each chunk's size, at most 2048 bytes, not the total sent
                    // so far.
                    mUploadFileListener.onProgress(currentWriteLength);
                }

            }
        });

        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            // String.replace swaps every occurrence of the host text, so a path that contains the
            // same text is changed too.
            String httpUrl = url.replace(host, acatarAuthResponse.getHost());

            EcardService.INSTANCE.uploadToS3(httpUrl, requestBody, createS3UploadHeader, new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    if(mProgressDialog != null){
                        mProgressDialog.cancel();
                    }
                    if(mUploadFileListener != null){
                        mUploadFileListener.onError(e);
                    }
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    // The status code was already parsed, so reading it after close still works.
                    response.close();

                    // Only exactly 200 counts as success; any other code, even another 2xx, goes
                    // to the error branch.
                    if (response.code() == 200) {
                        HashMap<String, String> headerMap = new HashMap<String, String>();

                        // The server is told which object to make public by its key alone.
                        headerMap.put("objectKey", acatarAuthResponse.getObjectKey());

                        // onSuccess fires only after the object has been made public. It passes
                        // the URL from before the host swap and the object key. The dialog is
                        // closed once the object has been made public or that call fails.
                        RequestManagerKt.request(EcardService.INSTANCE.setAvatarPublic2(headerMap), new CObserver<AvatarSetPublicResponse>() {
                            @Override
                            public void onNext(@NonNull AvatarSetPublicResponse o) {
                                if(mProgressDialog != null){
                                    mProgressDialog.cancel();
                                }
                                if(mUploadFileListener != null){
                                    mUploadFileListener.onSuccess(url, acatarAuthResponse.getObjectKey());
                                }
                            }

                            @Override
                            public void onError(@NotNull Throwable throwable) {
                                super.onError(throwable);
                                if(mProgressDialog != null){
                                    mProgressDialog.cancel();
                                }
                                if(mUploadFileListener != null){
                                    mUploadFileListener.onError(throwable);
                                }
                            }

                        });

                    }else{

                        if(mUploadFileListener != null){
                            // The status code is included in the error message.
                            mUploadFileListener.onError(new RuntimeException("file update fail " + response.code()));
                        }

                        if(mProgressDialog != null){
                            mProgressDialog.cancel();
                        }
                    }
                }
            });

        } catch (URISyntaxException e) {
            // A malformed URI is only printed; no listener callback follows.
            e.printStackTrace();
        }

    }

    /**
     * 在上传文件里添加进度监听类 使用okio
     * @param contentType 类型
     * @param file 上传的文件
     * @param progressListener 进度监听
     */
    public static RequestBody createCustomRequestBody(final MediaType contentType, final File file, final ProgressListener progressListener) {
        // Streams the file in chunks rather than loading it into memory, reporting progress after
        // each chunk.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Counts calls to writeTo; nothing shown here reads the count.
                index++;
                //创建source
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    //剩余未写入的长度
                    long rem = contentLength();
                    //读取的长度
                    long len = 0;

                    // Reads up to 2048 bytes at a time. For a 5000-byte file the reads are 2048,
                    // 2048 and 904, leaving 2952, 904 and then 0, so isFinish is true only on the
                    // third call.
                    while ((len = source.read(buf, 1024 * 2)) != -1) {
                        //写入输出流
                        sink.write(buf, len);
                        rem -= len;
                        //返回写入进度
                        progressListener.onProgress(contentLength(), len, rem == 0);
                    }
                } catch (Exception e) {
                    // Read or write failures are printed and not rethrown, so writeTo returns
                    // normally after a partial write.
                    e.printStackTrace();
                } finally {
                    if (source != null) {
                        // The file source is closed on every path, including after a failure.
                        source.close();
                    }
                }
            }
        };
    }
}
