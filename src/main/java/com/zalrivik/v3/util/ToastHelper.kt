/*
 * Shows Android toasts through one Toast kept in the object, so a new message cancels or retargets
 * the previous one. showToast gates on the activity, picks the duration from message length and
 * can report dismissal; the other entry points delegate to it or reuse the shared toast.
 */
package com.zalrivik.v3.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.Toast
import com.zalrivik.v3.ZalrivikApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ToastHelper {
    private var toast: Toast? = null
    @JvmStatic
    fun showToast(ctx: Activity?, msg: String, onDismissListener: OnDismissListener? = null) {
        // Built with the application context; the activity only decides whether anything is shown.
        val context: Context = ZalrivikApplication.getContext()
        // A null or destroyed activity returns early, and the dismiss listener is then never
        // called.
        if (ctx == null || ctx.isDestroyed) {
            return
        }
        if (toast != null) {
            toast!!.cancel()
        }
        // Over 150 characters means LENGTH_LONG: 151 is long, 150 is short.
        val isLongDuration = msg.length > 150
        toast = Toast.makeText(
            context,
            msg,
            if (isLongDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        )
        if (onDismissListener != null) {
            if (Build.VERSION.SDK_INT >= 30) {
                toast?.addCallback(object : Toast.Callback() {
                    override fun onToastHidden() {
                        onDismissListener.onDismiss()
                    }
                })
            } else {
                // Before API 30 there is no hide callback, so approximate it with the toast duration
                CoroutineScope(Dispatchers.Main).launch {
                    // The listener fires after the delay even if a newer toast cancelled this one.
                    delay(if (isLongDuration) 3800L else 2300L)
                    onDismissListener.onDismiss()
                }
            }
        }
        toast?.show()
    }

    @JvmStatic
    fun showToastWithDebug(
        ctx: Activity?,
        msg: String,
        msgDebug: String?,
        onDismissListener: OnDismissListener? = null
    ) {
        showToast(ctx, msg, onDismissListener)
    }

    @JvmStatic
    fun showToastOnce(context: Context, text: String) {
        // Reuses the existing toast by changing its text instead of cancelling it, with no
        // activity check.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        } else {
            toast?.setText(text)
            toast?.setDuration(Toast.LENGTH_SHORT)
        }
        toast?.show()
    }

    @JvmStatic
    fun showMsg(msg: String) {
        if (toast != null) {
            toast!!.cancel()
        }
        // No activity check and no dismiss callback; the duration rule matches showToast.
        toast = Toast.makeText(
            ZalrivikApplication.getContext(),
            msg,
            if (msg.length > 150) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        )
        toast?.show()
    }

    @JvmStatic
    fun showToast(activity: Activity?, msg: String) {
        // The cast selects the listener overload rather than recursing into this one.
        showToast(activity, msg, null as OnDismissListener?)
    }

    @JvmStatic
    fun showToastDebugInfo(ctx: Context, msg: String) {
    }

    @JvmStatic
    fun showToastWithDebug(activity: Activity?, msg: String, s: String?) {
        showToastWithDebug(activity, msg, s, null as OnDismissListener?)
    }
}
