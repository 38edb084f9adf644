/*
 * Loads a drawable resource through Fresco's image pipeline with an iterative box blur applied as
 * a postprocessor, then installs the resulting controller on a drawee view. Each method builds an
 * ImageRequest for the resource id and attaches the blur. It then builds a new controller from the
 * view's current one through setOldController, so Fresco can reuse it. setImageResource always
 * blurs with one pass of radius one. setBlur and showUrlBlur take the pass count and radius from
 * the caller, and showUrlBlur can target any SimpleDraweeView.
 */
package com.zalrivik.v3.widget

import android.content.Context
import android.util.AttributeSet

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

class BlurImageView : BaseSimpleDraweeView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :
            super(context, attrs, defStyle)

    @Deprecated("Deprecated in Java")
    override fun setImageResource(resId: Int) {
        val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithResourceId(resId)
            .setPostprocessor(IterativeBoxBlurPostProcessor(1, 1)) // cycles, radius
            .build()
        controller = Fresco.newDraweeControllerBuilder()
            .setOldController(controller)
            .setImageRequest(imageRequest)
            .build()
        // The scale type is set only here, so setBlur leaves the hierarchy's existing scale type
        // unchanged.
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
    }

    fun setBlur(resId: Int, iterations: Int, blurRadius: Int) {
        val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithResourceId(resId)
            .setPostprocessor(IterativeBoxBlurPostProcessor(iterations, blurRadius)) // cycles, radius
            .build()
        controller = Fresco.newDraweeControllerBuilder()
            .setOldController(controller)
            .setImageRequest(imageRequest)
            .build()
    }

    fun showUrlBlur(draweeView: SimpleDraweeView, resId: Int, iterations: Int, blurRadius: Int) {
        // Any exception while building the request or controller is printed and swallowed, and the
        // target keeps its previous controller.
        try {
            val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithResourceId(resId)
                .setPostprocessor(IterativeBoxBlurPostProcessor(iterations, blurRadius)) // cycles, radius
                .build()
            draweeView.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.controller)
                .setImageRequest(imageRequest)
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
