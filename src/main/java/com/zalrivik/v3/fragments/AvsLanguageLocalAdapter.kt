/*
 * List adapter that shows AvsLanguage names and marks the row whose code equals the checked
 * language code. Callers load the array with setItems and choose the mark with checkItem. getView
 * rebuilds each row from those two fields, so they are its only state.
 */
package com.zalrivik.v3.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.AvsLanguage

class AvsLanguageLocalAdapter : BaseAdapter() {
    /**
     * The inflater comes from the application context, not from the parent view's context.
     */
    private val mInflater: LayoutInflater = ZalrivikApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mItems: Array<AvsLanguage> = arrayOf()
    private var mCheckedLanguageCode = ""
    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItem(position: Int): Any {
        return mItems[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when a row is
     * first inflated.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val language: AvsLanguage = mItems[position]
        val view: View
        val viewHolder: ViewHolder
        if (convertView == null) {
            view = mInflater.inflate(R.layout.list_view_item_set_language, parent, false)
            viewHolder = ViewHolder()
            viewHolder.mLine1Text = view.findViewById(R.id.tv_language)
            viewHolder.mIvCheck = view.findViewById(R.id.iv_check_language)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }
        viewHolder.mLine1Text?.text = language.name
        // Every row sets its mark both ways, because a recycled view may still show the previous
        // row's state.
        if (language.code == mCheckedLanguageCode) {
            viewHolder.mIvCheck?.visibility = View.VISIBLE
            viewHolder.mIvCheck?.setImageResource(R.drawable.checkbox_check)
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not a
            // row is checked.
            viewHolder.mIvCheck?.visibility = View.INVISIBLE
        }
        return view
    }

    /**
     * Only replaces the array reference; unlike checkItem, it does not call notifyDataSetChanged.
     */
    fun setItems(list: Array<AvsLanguage>) {
        mItems = list
    }

    /**
     * Rows compare against this code on their next bind, which notifyDataSetChanged triggers at
     * once.
     */
    fun checkItem(languageCode: String) {
        mCheckedLanguageCode = languageCode
        notifyDataSetChanged()
    }

    private class ViewHolder {
        var mLine1Text: TextView? = null
        var mIvCheck: ImageView? = null
    }
}
