/*
 * Uploads the files of a post to storage one at a time, then publishes the post with the stored
 * urls. beginUpload records the fragment, view model and files, shows a dialog and calls
 * authRequst, which hashes each file and builds a StorageAuthItem keyed by a random object key.
 * getS3Auth sends these items and queues each accepted key in uploadAuth. upload takes the first
 * queued key, and uploadFileToS3 records its cdn url in the view model's publish info and streams
 * the file with progress. On a 200, uploadListener.onSuccess uploads the next queued key or, once
 * the queue is empty, calls viewModel.publish; counters, lists and queues are fields shared by
 * every step.
 */
package com.mk.publish.service

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.hp.marykay.BaseApplication
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.model.upload.CreateS3UploadHeader
import com.hp.marykay.model.upload.PublishRequest
import com.hp.marykay.model.upload.PublishResponse
import com.hp.marykay.model.upload.StorageAuthItem
import com.hp.marykay.model.upload.StorageAuthRequest
import com.hp.marykay.net.HttpStorageApi
import com.hp.marykay.service.CObserver
import com.hp.marykay.service.request
import com.hp.marykay.utils.Mime
import com.mk.componentpublish.R
import com.mk.publish.model.CoverItem
import com.mk.publish.ui.dialog.CUploadLoadingDialog
import com.mk.publish.ui.fragment.PublishFragment
import com.mk.publish.viewmodel.PublishFragmentViewModel
import com.shinetech.photoselector.util.ImageUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.source
import org.json.JSONObject
import java.io.IOException
import java.net.URISyntaxException
import java.util.Collections
import java.util.LinkedHashMap
import java.util.UUID

class UploadService {

    /**
     * Storage category names sent as appName in the auth request; authRequst picks one from each
     * file's MIME type.
     */
    val TOPIC_IMAGE = "topicChallenge/JPEG"
    val TOPIC_VIDEO = "topicChallenge/MP4"
    val TOPIC_GIF = "topicChallenge/GIF"
    val TOPIC_AUDIO = "topicChallenge/Audio"

    var context: Context? = null
    /**
     * progressDialog shows a percentage and is created only for uploadType 2, while
     * picProgressDialog is a splash dialog used for the other types; both are dismissed on failure
     * and after publish.
     */
    var progressDialog: CUploadLoadingDialog? = null
    var picProgressDialog: Dialog? = null
    var viewModel: PublishFragmentViewModel? = null
    /**
     * Files to upload; beginUpload appends to it, and for a video it also receives the generated
     * cover image.
     */
    var uploadList: ArrayList<PublishFragmentViewModel.SelectNode> = arrayListOf()
    /**
     * totalSize is the summed size of every file hashed in authRequst, and uploadSize counts the
     * bytes written by all request bodies, so their ratio is the progress of the whole batch
     * rather than of one file.
     */
    var totalSize: Long = 0
    var uploadSize: Long = 0
    var count = 1
    /**
     * 1 scales each image before upload, 2 treats the files as a video with cover and shows
     * percentage progress, 3 is the text post handled in beginUpload.
     */
    var uploadType: Int? = 1
    var fragment: PublishFragment? = null

    /**
     * Drives the sequence: every finished file calls onSuccess, which either starts the next
     * queued upload or publishes.
     */
    var uploadListener: UploadFileListener = object : UploadFileListener {
        override fun onError(e: Throwable?) {
            progressDialog?.dismiss()
            picProgressDialog?.dismiss()

            val failMsg = context?.resources?.getString(R.string.publish_fail_tips)

            failMsg?.run {
                viewModel?.showCenterToast(this)
            }
        }

        // Scales the batch percentage to 90 so the bar stops short of full until the publish call
        // returns; for example, 50 becomes 45.
        override fun onProgress(progress: Long) {
            progressDialog?.setProgress((progress * 0.9).toInt())
        }

        override fun onSuccess(url: String?, message: String?) {
            // A non-empty uploadAuth means accepted files are still waiting; upload removes the
            // key it takes, so the queue drains by one file per success.
            if (!uploadAuth.isEmpty()){
                upload(uploadAuth.keys.first())
                return
            }

           // Reached once the queue is empty, when the view model's publish info already holds
           // every cdn url recorded in uploadFileToS3.
           viewModel?.publish()?.subscribe(object : CObserver<retrofit2.Response<PublishResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    progressDialog?.dismiss()
                    picProgressDialog?.dismiss()

                    val failMsg = context?.resources?.getString(R.string.publish_fail_tips)

                    failMsg?.run {
                        viewModel?.showCenterToast(this)
                    }
                }

                override fun onNext(response: retrofit2.Response<PublishResponse>) {
                    progressDialog?.setProgress(100)
                    progressDialog?.dismiss()
                    picProgressDialog?.dismiss()

                    // Only a 200 counts as published; any other code shows the failure toast, with
                    // the dialogs already dismissed above.
                    if (response.code() == 200) {
                        println("response ++ 1[$response]");

                        if (context != null) {

                            println("response ++ 2[$response]");
                            // The result is handed to other screens through
                            // BaseApplication.sharedLock: result true and, when the response
                            // carries data, its point value.
                            val jsonObject = JSONObject()
                            jsonObject.put("result", true)
                            response.body()?.run {
                                data?.run {
                                    println("response ++ [3$response]");
                                    jsonObject.put("point", data.point)
                                }
                            }
                            println("response ++ 4[$response]");
                            BaseApplication.sharedLock = jsonObject
                            println("response ++ 5[$response]");

                            // Closes the publishing screen only after the shared result is set and
                            // only when a context was recorded; the context-only beginUpload
                            // leaves fragment null, so no screen closes.
                            fragment?.successcloseFragment()
                        }
                    } else {
                        println("response ++ 7[$response]");
                        val failMsg = context?.resources?.getString(R.string.publish_fail_tips)

                        failMsg?.run {
                            viewModel?.showCenterToast(this)
                        }
                    }
                }
            })
        }

    }

    fun beginUpload(fragment: PublishFragment?, viewModel: PublishFragmentViewModel?, uploadType: Int?, fileList: ArrayList<PublishFragmentViewModel.SelectNode>, coverItem: CoverItem?) {
        this.context = fragment?.context
        this.fragment = fragment
        this.uploadList.addAll(fileList)
        this.viewModel = viewModel

        // Types other than 2 start a fresh images list, which uploadFileToS3 fills with one entry
        // per uploaded file, and use the splash dialog.
        if (uploadType != 2) {
            viewModel?.pushlishInfo?.images = ArrayList<PublishRequest.ImagesBean>()

            picProgressDialog = BaseApplication.getInstance().createSplashDialog(context)
            picProgressDialog?.show()
        } else {
            progressDialog = CUploadLoadingDialog(context)
            progressDialog?.show()

            // The video cover is scaled, written as a JPEG at quality 90 under a timestamped name,
            // and uploaded as one more file after the chosen ones.
            if (coverItem != null) {
                val node = PublishFragmentViewModel.SelectNode()
                val name = System.currentTimeMillis().toString() + "_cover.jpg"

                var coverBitmap = coverItem.bitmap
                coverBitmap = ImageUtil.scaleSize(coverBitmap, 0, 0)
                val imagePath = ImageUtil.bitmap2File(context, coverBitmap, name, 90)
                node.imagesPath = imagePath
                node.name = name
                // scaleSize may return the same bitmap; only a new copy is recycled, so the
                // caller's coverItem bitmap stays usable.
                if (coverBitmap != coverItem.bitmap){
                    coverBitmap.recycle()
                }

                uploadList.add(node)
            }
        }

        // count is the number of chosen files and excludes the added cover.
        this.count = fileList.size
        this.uploadType = uploadType
        // A text post (type 3) has no files and is published at once.
        if (uploadType == 3) uploadListener.onSuccess(null, "") else authRequst()
    }

    /**
     * 调用 CDN 服务器获取上传信息
     */
    fun authRequst() {
        var hash: ImageUtil.HashInfo?
        val request = StorageAuthRequest()
        request.device_id = MKCSettings.deviceId
        // Builds one StorageAuthItem per file; a file that throws reports onError, but the loop
        // goes on and the remaining files are still requested.
        uploadList.forEach {

            val item = StorageAuthItem()
            try {
                hash = ImageUtil.hashUri(it.imagesPath)
                item.uri = it.imagesPath
                // For images, the file named by uri is decoded, scaled and rewritten at quality
                // 90, and that new file's hash and path replace the original ones, so the server
                // signs the compressed file.
                if (uploadType == 1) {
                    val bitmap = BitmapFactory.decodeFile(it.uri)
                    val newb: Bitmap = ImageUtil.scaleSize(bitmap, 0, 0)
                    val imagePath = ImageUtil.bitmap2File(context, newb, it.name, 90)

                    hash = ImageUtil.hashUri(imagePath)
                    item.uri = imagePath
                }
                item.contentHash = hash?.hash
                // The hash result also supplies the byte size, which becomes the node size, the
                // item's contentLength and part of totalSize.
                it.size = hash!!.size
                totalSize += it.size
                // A random UUID plus the name's extension makes the object key, for example a UUID
                // followed by .mp4 for clip.mp4; this key links the item in uploadInfo to the
                // server's answer.
                item.objectKey = UUID.randomUUID().toString() + getEnd(it.name)
                item.contentLength = it.size
                item.contentType = Mime.getFileContentType(it.name)
                val mediatype = item.contentType.toMediaTypeOrNull()

                // Category from the MIME type: video, image (GIF when the name ends in gif),
                // audio; anything else, including a type that fails to parse, falls back to
                // TOPIC_IMAGE.
                item.appName = if ("video" == mediatype?.type) {
                    TOPIC_VIDEO
                } else if ("image" == item.contentType.toMediaTypeOrNull()?.type) {
                    if (it.name.endsWith("gif")) {
                        TOPIC_GIF
                    } else {
                        TOPIC_IMAGE
                    }
                } else if ("audio" == item.contentType.toMediaTypeOrNull()?.type) {
                    TOPIC_AUDIO
                } else {
                    TOPIC_IMAGE
                }
                list.add(item)
                // uploadInfo keeps the item by object key so upload can later find its local uri,
                // size, hash and type.
                uploadInfo[item.objectKey] = item
            } catch (e: Exception) {
                e.printStackTrace()
                uploadListener.onError(e)
            }

        }
        request.s3Auths = list

        getS3Auth(request)
    }


    /**
     * 调用 CDN 服务器获取上传信息
     */
    private fun getS3Auth(request: StorageAuthRequest) {
        HttpStorageApi.s3_auth(request).request(object : CObserver<retrofit2.Response<Map<String, Any>>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                uploadListener.onError(e)
            }

            override fun onNext(response: retrofit2.Response<Map<String, Any>>) {
                if (response.code() == 200) {
                    val values = response.body()
                    values?.run {
                        // The response body maps object keys to auth maps; only keys that were
                        // requested and whose value is a map are kept, in request order.
                        val temp: MutableMap<String, Any> = LinkedHashMap()
                        if (request.s3Auths != null && request.s3Auths.size > 0) {
                            request.s3Auths.forEach {
                                val value = values[it.objectKey]
                                if (value != null && value is Map<*, *>) {
                                    temp[it.objectKey] = value

                                }
                            }

                            // Each kept key whose code reads as 0 joins the uploadAuth queue; the
                            // first key whose code is missing or non-zero ends the handling at
                            // once, showing its message if there is one and a context is set, and
                            // no upload starts.
                            temp.keys.forEach {
                                if (values[it] is Map<*, *>) {
                                    val authMap = values[it] as Map<*, *>
                                    val code = authMap["code"]
                                    code?.run {
                                        if ((code as Double).toInt() == 0) {
                                            uploadAuth[it] = values[it]
                                            return@forEach
                                        } else {
                                            val message = values[it] as Map<*, *>
                                            val msg = message["message"]
                                            msg?.run {
                                                if (context != null) {
                                                    progressDialog?.dismiss()
                                                    picProgressDialog?.dismiss()
                                                    viewModel?.showCenterToast(msg.toString())
                                                }
                                            }
                                        }
                                    }
                                    return@run
                                }
                            }

                            // Starts the chain with the first accepted key; later files are
                            // started from uploadListener.onSuccess.
                            upload(uploadAuth.keys.first())

                        } else {
                            uploadListener.onError(RuntimeException("auth error"))
                        }
                    }
                      ?: uploadListener.onError(RuntimeException("auth error"))
                } else {
                    uploadListener.onError(RuntimeException("auth error " + response.code()))
                }
            }
        })
    }


    /**
     * Returns the name from its first dot onwards, so photo.jpg gives .jpg and a.b.jpg gives
     * .b.jpg; a name with no dot gets .jpeg.
     */
    fun getEnd(fileName: String): String {
        return if (fileName.contains(".")) {
            val end_index = fileName.indexOf(".")
            fileName.substring(end_index, fileName.length)
        } else {
            ".jpeg"
        }
    }

    /**
     * Holds the item built in authRequst for each object key; entries are written only there and
     * read by upload.
     */
    var uploadInfo = Collections.synchronizedMap(HashMap<String, StorageAuthItem>())

    /**
     * Removes the key from the queue before uploading, so each key is uploaded at most once; an
     * unknown key or a missing item does nothing, and no listener callback follows.
     */
    fun upload(`object`: String?) {
        `object`?.run {
            val map = uploadAuth.remove(`object`)
            if (map != null && map is Map<*, *> && uploadInfo[`object`] != null) {
                uploadFileToS3(`object`, map as Map<String, Any?>, uploadInfo[`object`]!!)
            }
        }
    }

    /**
     * list collects every item built in authRequst and becomes request.s3Auths, while uploadAuth
     * is the insertion-ordered queue of accepted keys with their auth maps.
     */
    val list: ArrayList<StorageAuthItem> = ArrayList()
    var uploadAuth = Collections.synchronizedMap(LinkedHashMap<String, Any>())

    private var index = 0

    /**
     * The auth map supplies the upload target uri, the authorization and x-amz-date values, and
     * the cdnuri under which the file will be reachable; without a string uri the method returns
     * silently.
     */
    private fun uploadFileToS3(`object`: String, fileInfo: Map<String, Any?>, storageInfo: StorageAuthItem) {
        val uriString = fileInfo["uri"]
        val uriString2 = if (uriString is String) uriString else null
         uriString2?:return

        val headers = CreateS3UploadHeader()

        headers.contentType = storageInfo.contentType
        headers.contentLength = storageInfo.contentLength
        headers.authorization = fileInfo["authorization"]?.toString()
        headers.xAmzContentSHA256 = storageInfo.contentHash
        headers.xAmzDate = fileInfo["xamzDate"]?.toString()
        var newurl = fileInfo["cdnuri"]?.toString()

        // The cdn url is recorded before the transfer: for a video, the TOPIC_IMAGE item is the
        // cover and any other item is the video; for other types, one ImagesBean with the local
        // image's width and height is added per file, in upload order.
        if (uploadType == 2 ){
            if (storageInfo.appName == TOPIC_IMAGE){
                viewModel?.pushlishInfo?.video?.cover_url = newurl
            }else if(storageInfo.appName == TOPIC_VIDEO){
                viewModel?.pushlishInfo?.video?.url = newurl
            }else{
                println("newurl== $newurl");
                viewModel?.pushlishInfo?.video?.url = newurl
            }
        } else {
            val info = PublishRequest.ImagesBean()
            val size = ImageUtil.getImageWH(storageInfo.uri)
            info.url = newurl
            info.height = size.height
            info.width = size.width

            viewModel?.pushlishInfo?.images?.add(info)
        }

            headers.acl = "public-read"

        val contentType = storageInfo.contentType

        // Progress is forwarded only for type 2, and the percentage uses batch totals; for
        // example, 1000 of 4000 bytes gives 25.
        val fileBody = createCustomRequestBody(contentType.toMediaTypeOrNull(), storageInfo.contentLength, storageInfo.uri, object : ProgressListener {
            override fun onProgress(totalBytes: Long, uploadedBytes: Long, done: Boolean) {
                if (uploadType == 2 ){
                    val progress = (uploadedBytes.toFloat() * 100 / totalBytes).toLong()
                    uploadListener.onProgress(progress)
                }
            }
        })


        HttpStorageApi.upload_s3(uriString2, fileBody, headers, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                uploadListener.onError(e)

            }

            override fun onResponse(call: Call, res: Response) {
                System.out.println("call == [$call], res = [$res]")
                // The response is closed before its code is checked; the status code stays
                // readable after close.
                res.close()
                if (res.code == 200) {
                    if (uploadType == 1 ){
                        uploadListener.onProgress(0)
                    }
                    try {
                        // Continues the chain with the next queued file, or publishes when none is
                        // left.
                        uploadListener.onSuccess(newurl, "");
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                } else {
                    uploadListener.onError(RuntimeException("file update fail " + res.code))
                }

            }
        })
    }

    /**
     * Streams the file at uri in chunks of up to 2048 bytes, adds each chunk to the shared
     * uploadSize and reports batch totals to the listener; done is true once uploadSize equals
     * totalSize.
     */
    fun createCustomRequestBody(contentType: MediaType?, size: Long,
                                uri: String?, listener: ProgressListener): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return contentType
            }

            override fun contentLength(): Long {
                return size
            }

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                index++
                val buffer = Buffer()
                try {
                    val stream = ImageUtil.getStream(BaseApplication.getInstance(), uri)
                    val source = stream.source()
                    try {
                        var len: Long = source.read(buffer, 2048)
                        while (len != -1L) {
                            sink.write(buffer, len)
                            uploadSize += len
                            listener.onProgress(totalSize, uploadSize, totalSize == uploadSize)
                            len = source.read(buffer, 2048)
                        }
                    } finally {
                        source.close()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // Non-I/O exceptions are wrapped so writeTo throws only IOException, as it
                    // declares.
                    throw if (ex is IOException) ex else IOException(ex)
                }
            }
        }
    }

    /**
     * Callbacks that drive the upload chain; uploadListener is the implementation used here.
     */
    interface UploadFileListener {
        fun onError(e: Throwable?)
        fun onProgress(progress: Long)
        fun onSuccess(url: String?, message: String?)
    }

    /**
     * 文件上传时进度回调接口
     */
    interface ProgressListener {
        fun onProgress(totalBytes: Long, uploadedBytes: Long, done: Boolean)
    }

    /**
     * Context-only entry for a video without a cover or fragment: it uses the percentage dialog
     * and goes straight to authRequst.
     */
    fun beginUpload(context: Context, fileList: ArrayList<PublishFragmentViewModel.SelectNode>) {
        this.context = context
        this.uploadList.addAll(fileList)
        // A service given no view model records the urls in a new one, which then publishes them.
        this.viewModel = viewModel ?: PublishFragmentViewModel()
        println("context == [$context], fileList = [$fileList]")

        progressDialog = CUploadLoadingDialog(context)
        progressDialog?.show()
        count = fileList.size
        uploadType = 2
        authRequst()
    }
}
