/*
 * Shows a dialog as a view laid over the hosting Activity's content view instead of in a separate
 * window. The constructor copies the holder, listeners, cancel flag and layout params from the
 * builder and inflates the container. show attaches the container and fades it in. dismiss fades
 * it out, removes it and notifies OnDismissListener. A press on the outmost container or the back
 * key, which arrives through the key listener set on the holder, cancels the dialog by notifying
 * OnCancelListener and then dismissing.
 */
package com.zalrivik.v3.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout

import com.zalrivik.R

class SmartDialog(builder: SmartDialogBuilder) {
    companion object {
        @JvmStatic
        fun newDialog(context: Context): SmartDialogBuilder {
            return SmartDialogBuilder(context)
        }
    }

    // region params
    private var decorView: ViewGroup?
    private var rootView: ViewGroup?
    private var contentContainer: ViewGroup?

    private var inAnim: Animation?
    private var outAnim: Animation?

    private var smartDialogHolder: SmartDialogHolder?
    private var onClickListener: OnClickListener? = null
    private var onDismissListener: OnDismissListener? = null
    private var onCancelListener: OnCancelListener? = null
    private var onBackPressListener: OnBackPressListener? = null
    private var isCancelable = false

    /**
     * Returns false, so the press is not consumed after cancel and dismiss run.
     */
    private val onCancelableTouchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            onCancelListener?.onCancel(this)
            dismiss()
        }
        false
    }

    // endregion
    // region main
    init {
        val layoutInflater = LayoutInflater.from(builder.context)
        // The context must be an Activity and the builder's holder must be non-null, or these
        // casts throw.
        val activity = builder.context as Activity

        smartDialogHolder = builder.smartDialogHolder as SmartDialogHolder
        onClickListener = builder.onClickListener
        onDismissListener = builder.onDismissListener
        onCancelListener = builder.onCancelListener
        onBackPressListener = builder.onBackPressListener
        isCancelable = builder.isCancelable

        decorView = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        rootView = layoutInflater.inflate(R.layout.smart_dialog_base_container, decorView!!, false) as ViewGroup
        rootView?.layoutParams = builder.outLayoutParams
        contentContainer = rootView?.findViewById<View>(R.id.content_container) as ViewGroup
        contentContainer?.layoutParams = builder.contentParams
        inAnim = builder.inAnimation
        outAnim = builder.outAnimation

        initContentView(layoutInflater)
        initCancelable()
        // These fixed 300 ms fades replace the builder's animations. fillAfter keeps the final
        // alpha, so faded-out content stays transparent until it is removed.
        inAnim = AlphaAnimation(0f, 1f).apply { duration = 300 }.apply { fillAfter = true }
        outAnim = AlphaAnimation(1f, 0f).apply { duration = 300 }.apply { fillAfter = true }
    }

    val isShowing: Boolean
        get() = decorView?.findViewById<View>(R.id.outmost_container) != null

    /**
     * Calling show again while the root view is still attached makes addView throw, because a view
     * can have only one parent.
     */
    fun show() {
        onAttached(rootView)
    }

    private var isDismissing = false
    fun dismiss() {
        // Repeated calls during the fade-out are ignored until the posted removal clears the flag.
        if (isDismissing) return
        outAnim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Removal is posted rather than done in the callback, so the view tree does not
                // change while the animation end is being delivered during drawing.
                decorView?.post {
                    decorView?.removeView(rootView)
                    isDismissing = false
                    onDismissListener?.onDismiss(this@SmartDialog)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        outAnim?.let { contentContainer?.startAnimation(it) }
        isDismissing = true
    }

    /**
     * Removes the view at once without the fade, then notifies the dismiss listener.
     */
    fun dismissNow() {
        decorView?.removeView(rootView)
        isDismissing = false
        onDismissListener?.onDismiss(this)
    }

    // endregion
    // region private
    private fun initContentView(layoutInflater: LayoutInflater) {
        val contentView = createView(layoutInflater)
        // The holder's view fills the content container, whatever params it was inflated with.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentView?.layoutParams = layoutParams
        contentContainer?.addView(contentView)
    }

    private fun initCancelable() {
        // A non-cancelable dialog gets no touch listener, so presses on the outmost container do
        // nothing.
        if (!isCancelable) return
        val outmostContainer = rootView?.findViewById<View>(R.id.outmost_container)
        outmostContainer?.setOnTouchListener(onCancelableTouchListener)
    }

    private fun createView(layoutInflater: LayoutInflater): View? {
        val contentView = smartDialogHolder?.getView(layoutInflater, rootView)
        if (smartDialogHolder is ViewHolder) assignClickListenerRecursively(contentView)
        return contentView
    }

    private fun assignClickListenerRecursively(root: View?) {
        if (root == null) return
        if (root is ViewGroup) {
            for (i in root.childCount - 1 downTo 0) {
                assignClickListenerRecursively(root.getChildAt(i))
            }
        }
    }

    private fun onAttached(view: View?) {
        if (view == null) return
        decorView?.addView(view)
        inAnim?.let { contentContainer?.startAnimation(it) }
        contentContainer?.requestFocus()
        smartDialogHolder?.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressListener?.onBackPressed(this@SmartDialog)
                if (isCancelable) {
                    onBackPressed()
                }
                return@OnKeyListener true
            }
            false
        })
    }

    private fun onBackPressed() {
        // Cancel is reported before dismiss starts, so OnCancelListener always runs before
        // OnDismissListener.
        onCancelListener?.onCancel(this)
        dismiss()
    }

    // endregion
}
