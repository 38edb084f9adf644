/*
 * Serializable holder for an avatar image as an optional Uri or Bitmap with a required
 * imageDegree.
 */
package com.zalrivik.v3.model

import android.graphics.Bitmap
import android.net.Uri
import java.io.Serializable

data class UserSyncAvatarInfo(
    var imageUri: Uri? = null,
    var imageBitmap: Bitmap? = null,
    var imageDegree: Int
):Serializable
