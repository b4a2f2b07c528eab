package com.mk.publish.model

import android.graphics.Bitmap

/**
 * The cover picked for a video post; UploadService uploads it as the post's cover image.
 */
class CoverItem(var bitmap: Bitmap)
