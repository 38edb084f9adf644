/*
 * Builds a full-screen PopupWindow around one of three hint layouts, chosen by popStyle, and shows
 * it centred over a parent view. The init block inflates the layout, looks up the hint views,
 * prepares the scale-in and scale-out animations and starts scale-in on hintsBig before wrapping
 * rootView in the popup. For the centre style, a listener on the GIF dismisses the popup when the
 * GIF's animation loop completes.
 */
package com.zalrivik.v3.util

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.widget.NameIconImageView
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class PopWindow(context: Activity, popStyle: Int) {

    private val popupWindow: PopupWindow
    var rootView: View? = null
    var hintsBig: View? = null
    var textBig: TextView? = null
    var textSmall: TextView? = null

    var relativeHintsLayout: RelativeLayout? = null

    private var scaleIn: ScaleAnimation? = null
    var scaleOut: ScaleAnimation? = null

    init {
        // A popStyle other than the three constants inflates nothing, leaving rootView and all
        // hint views null.
        when (popStyle) {
            POP_CENTER -> {
                // relativeHintsLayout is still null at this point, so the layout is inflated
                // without a parent.
                rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_hints_drawspeaker, relativeHintsLayout)
                relativeHintsLayout = rootView?.findViewById(R.id.relative_hints_layout)
                hintsBig = rootView?.findViewById(R.id.hints_big)
                textBig = rootView?.findViewById(R.id.tv_hints_big)
                textSmall = rootView?.findViewById(R.id.tv_hints_small)
                val gifImageView = rootView?.findViewById<GifImageView>(R.id.iv_hints_down)
                val drawable = gifImageView?.drawable
                if(drawable is GifDrawable) {
                    drawable.addAnimationListener {
                        dismiss()
                    }
                }
            }
            POP_RIGHT -> {
                rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_hints_right, relativeHintsLayout)
                hintsBig = rootView?.findViewById(R.id.hints_big)
                textBig = rootView?.findViewById(R.id.tv_hints_big)
                textSmall = rootView?.findViewById(R.id.tv_hints_small)
            }
            POP_LEFT -> {
                rootView = LayoutInflater.from(context).inflate(R.layout.popwindow_hints_left, relativeHintsLayout)
                hintsBig = rootView?.findViewById(R.id.hints_big)
                textBig = rootView?.findViewById(R.id.tv_hints_big)
                textSmall = rootView?.findViewById(R.id.tv_hints_small)
            }
        }
        // Both animations must exist before hintsBig starts scaleIn; scaleOut is built here but
        // not started.
        animationIn()
        animationOut()
        hintsBig?.startAnimation(scaleIn)
        popupWindow = PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow.setOutsideTouchable(true)
        popupWindow.isFocusable = true
    }

    /**
     * Measures the description layout with unspecified size specs, then gives the icon a 100dp
     * radius converted to pixels and the BLACK device colour.
     */
    fun drawIcon() {
        val desLayout = rootView?.findViewById<LinearLayout>(R.id.text_des)
        desLayout?.measure(0, 0)

        val icon = rootView?.findViewById<NameIconImageView>(R.id.icon)
        icon?.setRadius(UI.dp2px(100f).toFloat())
        icon?.setColor(DeviceColor.BLACK)
    }

    private fun animationIn() {
        // Grows from zero to full size about the view's centre over 300 ms. The overshoot tension
        // of 1.0 lets it pass full size briefly, and fillAfter keeps the final scale.
        scaleIn = ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleIn?.duration = 300
        scaleIn?.fillAfter = true
        scaleIn?.interpolator = OvershootInterpolator(1.0f)
    }

    private fun animationOut() {
        // Mirror of scaleIn: shrinks to zero about the centre, with no overshoot.
        scaleOut = ScaleAnimation(1f, 0f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleOut?.duration = 300
        scaleOut?.fillAfter = true
    }

    /**
     * Despite its name, this shows the popup centred in the parent's window with no offset; a null
     * parent shows nothing.
     */
    fun showAsDropDown(parent: View?) {
        if (parent != null) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0)
        }
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    companion object {
        const val POP_CENTER = 0
        const val POP_RIGHT = 1
        const val POP_LEFT = 2
        const val SHOW_TIME = 6000
    }
}
