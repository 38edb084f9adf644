/*
 * Shows a list of voice service models passed in through the intent. Tapping a model opens a
 * detail or intro screen, depending on whether the current device reports its AI service as
 * authorized. onCreate reads the serialized VSModel list, binds it to a ListView through the inner
 * adapter, and closes the screen when the list is missing or empty. The click handler looks the
 * tapped model up again through the list's adapter, so a click position maps onto the passed list
 * only while the ListView has no header views.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.enums.VSModel

class AiServiceListActivity : BaseDeviceActivity() {

    /**
     * Assigned only when the list is non-empty; the click listener and triggerActionForItemClick
     * dereference it with !!, so they depend on that branch having run.
     */
    private var aiSupportedList: ListView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aiservicelist)
        val resources = resources
        title = resources.getString(R.string.my_ai_title)

        val iv_back: ImageView = findViewById<View>(R.id.iv_bar_back) as ImageView
        titlebarBack = iv_back
        // The extra is cast unchecked to ArrayList<VSModel>; when the extra is absent the result
        // is null and the else branch finishes the activity.
        val vsModelList =
            intent.getSerializableExtra("VSModelList") as ArrayList<VSModel>?
        if (vsModelList != null && vsModelList.isNotEmpty()) {
            val adapter = MyAdapter(vsModelList)
            val list: ListView = findViewById<View>(R.id.ai_support_list) as ListView
            aiSupportedList = list
            list.adapter = adapter
            // Clicks are handled only when the ListView has no header views, because a header
            // would shift click positions away from adapter indices.
            list.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    if (aiSupportedList!!.headerViewsCount == 0)
                    {
                        triggerActionForItemClick(position)
                    }
                }
        } else {
            finish()
        }
    }

    private fun triggerActionForItemClick(position: Int) {
        if (device != null) {
            // getItem returns Any, so the cast is needed; only ALEXA and TENCENT lead to a screen,
            // and taps on any other model do nothing.
            val item = aiSupportedList!!.adapter.getItem(position)
            val model = item as VSModel
            val intent = Intent()
            if (model == VSModel.ALEXA || model == VSModel.TENCENT) {
                // Both target screens receive the model and the device id under SOUNDSPACE_ITEM;
                // isAiServiceAuthorized decides which class is started.
                intent.putExtra("VSModel", model)
                //增加验证是否已经授权
                if (device!!.isAiServiceAuthorized()) {
                    intent.setClass(this, AVSDetailActivity::class.java)
                } else {
                    intent.setClass(this, VSIntroActivity::class.java)
                }
                intent.putExtra(
                    "SOUNDSPACE_ITEM", deviceId
                )
                startActivity(intent)
            }
        }
    }

    internal class ViewHolder {
        var categoryName: TextView? = null
        var subName: TextView? = null
        var image: ImageView? = null
    }

    /**
     * One holder field is shared across all rows, and each getView call reassigns it before use,
     * either from a fresh inflate or from the recycled view's tag.
     */
    private inner class MyAdapter(private val mItemList: List<VSModel>) : BaseAdapter() {
        private lateinit var holder: ViewHolder
        override fun getCount(): Int {
            return mItemList.size
        }

        override fun getItem(position: Int): Any {
            return mItemList[position]
        }

        override fun getItemId(position: Int): Long {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0
        }

        override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View {
            val recycle = view
            var view = view
            // A null view means a new row: the three child views are looked up once and stored as
            // the tag, so recycled rows skip findViewById.
            if (recycle == null) {
                view = LayoutInflater.from(applicationContext)
                    .inflate(R.layout.list_aientry_view_item, null)
                holder = ViewHolder()
                holder.categoryName = view.findViewById<View>(R.id.ai_service_name) as TextView?
                holder.subName = view.findViewById<View>(R.id.ai_service_sub_name) as TextView?
                holder.image = view.findViewById<View>(R.id.ai_service_image) as ImageView?
                view.tag = holder
            } else {
                holder = view!!.tag as ViewHolder
            }
            val ss = mItemList[position]
            holder.categoryName!!.text = ss.getVSOfficialName()
            // Rows with no description hide the subtitle with GONE, so a recycled row cannot keep
            // a previous row's text visible.
            if (!TextUtils.isEmpty(ss.description)) {
                holder.subName!!.visibility = View.VISIBLE
                holder.subName!!.text = ss.description
            } else {
                holder.subName!!.visibility = View.GONE
            }
            holder.image!!.setImageResource(ss.vsIcon)
            return view!!
        }
    }
}
