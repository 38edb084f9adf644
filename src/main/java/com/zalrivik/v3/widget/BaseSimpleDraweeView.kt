/*
 * Open base class for the app's Fresco drawee views. It passes the three standard view
 * constructors to SimpleDraweeView and adds no behaviour of its own.
 */
package com.zalrivik.v3.widget

import android.content.Context
import android.util.AttributeSet

import com.facebook.drawee.view.SimpleDraweeView

open class BaseSimpleDraweeView : SimpleDraweeView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle)
}
