/*
 * Shows an image in a Fresco drawee view, from an app resource id or from a URL, and plays
 * animations as soon as they load; start and stop then control the loaded animation.
 */
package com.zalrivik.v3.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.facebook.drawee.backends.pipeline.Fresco

class GifView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BaseSimpleDraweeView(context, attrs, defStyle) {

    private var resId: Int = 0

    fun setImageResourceId(resId: Int) {
        // The last resource id is kept so that repeating it does not rebuild the controller; 0
        // means no id is cached.
        if (resId == this.resId) {
            return
        }
        this.resId = resId
        // Builds a res URI whose path is the id in decimal digits.
        val uri = Uri.Builder()
            .scheme("res")
            .path(resId.toString())
            .build()
        controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setAutoPlayAnimations(true) //自动播放
            .build()
    }

    fun setImageByUrl(url: String) {
        // resId is cleared here, so a later setImageResourceId with the last id loads it again.
        this.resId = 0
        controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(url))
            .setAutoPlayAnimations(true)
            .setOldController(controller)
            .build()
    }

    fun start() {
        // Does nothing until a controller exists and has an animatable.
        controller?.let {
            it.animatable?.start()
        }
    }

    fun stop() {
        controller?.let {
            it.animatable?.stop()
        }
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("setImageResourceId(resId)")
    )
    override fun setImageResource(resId: Int) {
        setImageResourceId(resId)
    }
}
