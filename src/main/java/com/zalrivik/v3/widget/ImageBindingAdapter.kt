/*
 * Data binding adapters for ImageView attributes.
 */
package com.zalrivik.v3.widget

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import kotlin.jvm.JvmStatic

object ImageBindingAdapter {
    @JvmStatic
    @BindingAdapter("android:imageUrl", "android:defaultResId",requireAll = false)
    fun setSrc(view: ImageView, resId: Int, defaultResId:Drawable?) {
        // A nonzero resId wins; with 0, the value used when the attribute is missing, the default
        // drawable is shown.
        if (resId != 0) {
            view.setImageResource(resId)
        } else {
            view.setImageDrawable(defaultResId)
        }
    }


    @BindingAdapter("android:imageNetUri")
    @JvmStatic
    fun imageUri(view: ImageView, uri: String) {
    }

}
