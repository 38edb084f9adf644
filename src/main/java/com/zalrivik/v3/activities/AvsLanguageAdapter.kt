/*
 * Feeds a language list: each row shows a language name, and only the row whose code matches the
 * checked code shows a check mark. setItems swaps the array without a refresh, so callers must
 * call notifyDataSetChanged or checkItem afterwards. checkItem stores the code and refreshes. Rows
 * are recycled through a holder kept in each view's tag.
 */
package com.zalrivik.v3.activities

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

class AvsLanguageAdapter : BaseAdapter() {
    private val mInflater: LayoutInflater
    private var mItems: Array<AvsLanguage> = emptyArray()
    /**
     * getView compares this with each item's code; only checkItem changes it.
     */
    private var mCheckedLanguageCode = ""

    // constructors
    init {
        // The inflater comes from the application context, not from a parent view.
        mInflater = ZalrivikApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * 设置列表数据项，并不会刷新 Adapter 视图
     *
     * @param list
     */
    fun setItems(list: Array<AvsLanguage>) {
        mItems = list
    }

    /**
     * 列表总数
     */
    override fun getCount(): Int {
        return mItems.size
    }

    /**
     * 根据数据索引获取对应的数据项
     */
    override fun getItem(position: Int): Any {
        // An index outside the array throws, as with any Kotlin array access.
        return mItems[position]
    }

    /**
     * 根据列表索引返回对应的数据项ID
     */
    override fun getItemId(position: Int): Long {
        // The position serves as the id, so ids follow order and can change after setItems.
        return position.toLong()
    }

    /**
     * 根据数据索引，生成每个列表数据项的子视图
     */
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val item = mItems[position]
        val holder: ViewHolder
        var view: View
        if (convertView == null) {
            view =
                mInflater.inflate(R.layout.list_view_item_set_language, parent, false)
            holder = ViewHolder()
            holder.mLine1Text = view.findViewById(R.id.tv_language) as TextView?
            holder.mIvCheck =
                view.findViewById(R.id.iv_check_language) as ImageView?
            view.tag = holder
        } else {
            view = convertView
            // A recycled view always has a holder, because every view inflated above gets one in
            // its tag.
            holder = view.tag as ViewHolder
        }
        holder.mLine1Text?.let {
            it.text = item.name
        }
        // Both branches set visibility because a recycled row keeps the previous row's state.
        // INVISIBLE keeps the icon's space, so names stay aligned.
        if (item.code == mCheckedLanguageCode) {
            holder.mIvCheck?.let {
                it.visibility = View.VISIBLE;
            }
            holder.mIvCheck?.let {
                it.setImageResource(R.drawable.checkbox_check);
            }
        } else {
            holder.mIvCheck?.let {
                it.visibility = View.INVISIBLE;
            }
        }
        return view
    }

    /**
     * The fields are nullable, and every use goes through ?.let.
     */
    private class ViewHolder() {
        var mLine1Text: TextView? = null
        var mIvCheck: ImageView? = null
    }

    fun checkItem(languageCode: String) {
        mCheckedLanguageCode = languageCode
        notifyDataSetChanged()
    }
}
