/*
 * Data binding adapters: android:srcBind sets a drawable resource id on any ImageView, and
 * android:imageUrl passes a URL string to a BaseSimpleDraweeView's setImageURI.
 */
package com.zalrivik.v3.util

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.zalrivik.v3.widget.BaseSimpleDraweeView
import kotlin.jvm.JvmStatic

object ImageViewAdapter {

    @BindingAdapter(value = ["android:srcBind"], requireAll = true)
    @JvmStatic
    fun setSrc(view: ImageView, resId: Int) {
        view.setImageResource(resId)
    }

    @BindingAdapter(value = ["android:imageUrl"], requireAll = true)
    @JvmStatic
    fun loadImage(imageView: BaseSimpleDraweeView, url: String) {
        imageView.setImageURI(url)
    }
}
