/*
 * Static helpers that fetch network images through Glide, convert between Base64, Bitmap and JPEG
 * bytes, rescale bitmaps to a target width, and place images or videos in the shared DCIM/Camera
 * collection. The Glide loaders block on get() and return a Bitmap, bytes or null, catching every
 * exception themselves. The loaders that take a size call resizeImage when the width Glide
 * delivered differs from the one asked for. On Android 10 (API 29) and above files go through
 * MediaStore inserts and output streams; below that the file is written or moved directly to a
 * path. resizeImage and the three-argument saveBitmap recycle the bitmap they are given, so
 * callers must not use it afterwards.
 */
package com.hp.marykay.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.cus.download.DownLoadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;

public class DownloadUtils {
	/**
	 * @param info
	 * base64换成图片
	 */
	public static Bitmap base64ToPicture(String info) {
		// Spaces are mapped back to '+' before decoding, so Base64 text in which '+' signs were
		// turned into spaces still decodes; other malformed input makes Base64.decode throw
		// IllegalArgumentException.
		String body = info.replace(" ", "+");
		byte[] bytes = Base64.decode(body, Base64.DEFAULT);
		// decodeByteArray returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}


	public static Bitmap loadHttpBitmap(final String url) {
		Bitmap result;
		try {
			if (!TextUtils.isEmpty(url)) {
				// get() waits for the load to finish, so this must run off the main thread; Glide
				// rejects a main-thread call with an exception, which lands in the catch and
				// yields null.
				result = Glide.with(BaseApplication.getInstance())
						.asBitmap()
						.load(url)
						.into(1000, 1000)
						.get();
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for a null or empty url as well as for any failed load.
		return null;
	}

	public static byte[] loadHttpImage(final String url) {
		byte[] result;
		try {
			if (!TextUtils.isEmpty(url)) {
				Bitmap bmp = Glide.with(BaseApplication.getInstance())
						.asBitmap()
						.load(url)
						.into(1000, 1000)
						.get();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// JPEG at quality 100 keeps detail but drops any transparency.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				result = baos.toByteArray();
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 文件位置转移，在沙盒私有目录到外部可共享目录
	 * @param srcFile 沙盒目录中的源文件
	 * @param desFile 相册目录
	 */
	public static void moveFile(File srcFile, File desFile) {
		String fileName = desFile.getName();
		// android 10 及以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentResolver contentResolver = BaseApplication.getInstance().getContentResolver();
			ContentValues contentValues = new ContentValues();
			// Keeps only the text after the last '/', which for a name taken from File.getName()
			// is the whole name.
			String fileNameSub = fileName.substring(fileName.lastIndexOf("/") + 1);
			//获取文件的 MIME 类型
			String fileSubffix = DownLoadTask.guessMimeType(fileNameSub);
			// type() is the part before the slash, e.g. "image/jpeg" gives "image", which picks
			// the MediaStore collection below.
			String typeS = MediaType.parse(fileSubffix).type();
			Uri uri = null;
			if ("image".equals(typeS)) {
				contentValues.put(MediaStore.Images.Media.DESCRIPTION, "create by marykay");
				contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
				contentValues.put(MediaStore.Images.Media.MIME_TYPE, fileSubffix);
				contentValues.put(MediaStore.Images.Media.TITLE, fileName);
				// Both branches put the new row under DCIM/Camera, using the destination file's
				// name as display name and title.
				String DCIM = Environment.DIRECTORY_DCIM + "/Camera";
				contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, DCIM);
				uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			} else if ("video".equals(typeS)) {
				contentValues.put(MediaStore.Images.Media.DESCRIPTION, "create by marykay");
				contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
				contentValues.put(MediaStore.Images.Media.MIME_TYPE, fileSubffix);
				contentValues.put(MediaStore.Images.Media.TITLE, fileName);
				String DCIM = Environment.DIRECTORY_DCIM + "/Camera";
				contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, DCIM);
				uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
			}

			// For any other top-level type uri stays null and nothing is written.
			FileInputStream fis = null;
			OutputStream os = null;
			// Copies the bytes into the new MediaStore entry; on this path srcFile is left in
			// place rather than removed.
			if (uri != null) {
				try {
					fis = new FileInputStream(srcFile);
					// Streams in 1 KB chunks until read() returns -1 at end of file.
					byte[] buffer = new byte[1024];
					int len = 0;
					os = contentResolver.openOutputStream(uri);
					while ((len = fis.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
					os.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (os != null) {
							os.close();
						}
						if (fis != null) {
							fis.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
			// android 10 以下
		} else {
			try {
				// Below Android 10 the file itself is moved to desFile; returning false from
				// onReplace declines to overwrite a desFile that already exists.
				FileUtils.moveFile(srcFile, desFile, new FileUtils.OnReplaceListener() {
					@Override
					public boolean onReplace(File srcFile, File dstFile) {
						return false;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 放大缩小图片
	 * @param bitmap
	 * @param w
	 * @return
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w) {
		// Scales so the width becomes w and keeps the aspect ratio. For example, 500x300 with
		// w=1000 gives a scale of 2.0 and a 1000x600 result.
		//创建一个新的位图对象，表示调整大小
		Bitmap resizedBitmap = null;
		//获取宽和高
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		//按目标宽度计算等比缩放比例
		float scaleWidth = ((float) w / width);
		float scaleHeight = scaleWidth;
		//创建将用于变换的矩阵
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		//重新创建位图
		resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		// createBitmap may return the same instance when no scaling is needed (w equals the
		// width), so the source is recycled only when a new bitmap was made; either way the caller
		// should use only the returned bitmap.
		if (resizedBitmap != bitmap) {
			bitmap.recycle();
		}
		return resizedBitmap;
	}

	/**
	 * 保存bitmap
	 *
	 * @param bitmap
	 * @param file
	 * @param fileName
	 */
	public static void saveBitmap(Bitmap bitmap, File file, String fileName) {
		// android 10 及以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			try {
				// The File is used only for the toast; the image itself goes into MediaStore under
				// fileName, and the toast still runs when that method returns early without
				// writing.
				saveBitmap(BaseApplication.getInstance(), bitmap, fileName);
				DownLoadTask.toast(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			FileOutputStream fos = null;
			try {
				// Below Android 10 the PNG is written straight to the given path.
				fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				DownLoadTask.toast(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The bitmap is recycled after either branch, so the caller cannot draw or reuse it.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}


	/**
	 * 加载网络图片
	 *
	 * @param url    资源路径
	 * @param radius px
	 * @return
	 */
	public static Bitmap loadHttpBitmap(final String url, final int radius, final int w,
										final int h) {
		Bitmap result;
		try {
			if (!TextUtils.isEmpty(url)) {
				// A positive radius rounds the corners by that many pixels; 0 or less loads the
				// image untransformed.
				if (radius > 0) {
					result = Glide.with(BaseApplication.getInstance())
							.asBitmap()
							.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
							.load(url)
							.into(w, h)
							.get();
				} else {
					result = Glide.with(BaseApplication.getInstance())
							.asBitmap()
							.load(url)
							.into(w, h)
							.get();
				}
				// When Glide's result is exactly w wide it is returned as is; otherwise it is
				// rescaled to width w.
				if (result.getWidth() == w) {
					return result;
				}
				// resizeImage recycles its argument, so it is given an immutable copy and the
				// bitmap Glide returned is not recycled here.
				result = resizeImage(result.copy(result.getConfig(), false), w);
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 加载网络图片
	 *
	 * @param url
	 * @return
	 */
	public static Bitmap loadHttpBitmap(Context context, final String url,
										final boolean isRound, final int w, final int h) {
		Bitmap result;
		try {
			if (!TextUtils.isEmpty(url)) {
				if (isRound) {
					// CircleCrop cuts the image to a circle; the else branch asks Glide for no
					// transformation.
					result = Glide.with(context)
							.setDefaultRequestOptions(RequestOptions.bitmapTransform(new CircleCrop()))
							.asBitmap()
							.load(url)
							.into(w, h)
							.get();
				} else {
					result = Glide.with(context)
							.setDefaultRequestOptions(RequestOptions.noTransformation())
							.asBitmap()
							.load(url)
							.into(w, h)
							.get();
				}
				if (result.getWidth() == w) {
					return result;
				}
				// Here Glide's own bitmap goes to resizeImage, which recycles it when a rescaled
				// bitmap is created.
				result = resizeImage(result, w);
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//29版本之后保存
	public static void saveBitmap(Context context, Bitmap bitmap, String fileName) {
		// Writes a PNG into MediaStore's shared images under DCIM/Camera; RELATIVE_PATH is a
		// column that exists from Android 10 (API 29) on.
		ContentValues photoDetails = new ContentValues();
		photoDetails.put(MediaStore.Images.Media.DESCRIPTION, "createPoster");
		photoDetails.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
		photoDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		photoDetails.put(MediaStore.Images.Media.TITLE, fileName);
		String DCIM = Environment.DIRECTORY_DCIM + "/Camera";
		photoDetails.put(MediaStore.Images.Media.RELATIVE_PATH, DCIM);

		Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver resolver = context.getContentResolver();
		Uri insertUri = resolver.insert(externalUri, photoDetails);

		// insert returns null when the row cannot be created, and the method then returns without
		// writing anything.
		if (insertUri == null) {
			return;
		}

		OutputStream os = null;
		try {
			os = resolver.openOutputStream(insertUri);
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
