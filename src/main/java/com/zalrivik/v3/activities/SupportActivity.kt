/*
 * Lists support entries and opens the screen that matches a tapped entry. The private adapter
 * builds a fixed list once, when it is constructed along with the activity. The list holds a quick
 * guide, the online videos flagged for support, the help centre, contact and feedback. Each entry
 * is a SupportGuide whose type is either a fixed keyword or a video URL. triggerActionForItemClick
 * switches on that type: keywords start their own activities, and anything else is handed to
 * VideoActivity.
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
import android.widget.ListView
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.GumOnlineVideo
import com.zalrivik.v3.model.GumSupportItem
import com.zalrivik.v3.model.SupportGuide
import com.zalrivik.v3.util.Constants
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import java.util.Locale

/**
 * ClassName:SupportActivity
 * Description: support activity
 */
class SupportActivity : ToolBarActivity() {

    private val TAG = "SupportActivity"

    private lateinit var supportList: ListView
    private val mAdapter: MyAdpater = MyAdpater()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support)
        title = resources.getString(R.string.support)
        supportList = findViewById(R.id.support_list) as ListView
        supportList.adapter = mAdapter
        // Click positions from a ListView count header views as well. Adapter lookups by position
        // only match when there are none, so with any header present, clicks do nothing.
        supportList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (supportList.headerViewsCount == 0) {
                triggerActionForItemClick(position)
            }
        }
    }

    private fun triggerActionForItemClick(position: Int) {
        val rawItem = supportList.adapter.getItem(position)
        // Every entry built in the adapter's init is a SupportGuide, so this cast holds for the
        // list as built.
        val guideItem = rawItem as SupportGuide
        var intent: Intent
        // The click is logged before the branch, so it is recorded whatever the type turns out to
        // be.
        NavigationLogUtil.saveLogStartActivityByList(position, guideItem.title)
        when (guideItem.type) {
            "MANUAL_GUIDE" -> {
                intent = Intent()
                intent.setClass(this, WebPageDisplayActivity::class.java)
                intent.putExtra("source_url", "https://help.speaker-vendor.example/hc?mobile_site=true")
                // The script is built as one string of statements, each removing the first element
                // with a given class name. It is passed as the "javascript" extra for
                // WebPageDisplayActivity to use.
                var jsString = ""
                jsString += "document.getElementsByClassName('mobile-header')[0].remove();"
                jsString += "document.getElementsByClassName('footer')[0].remove();"
                jsString += "document.getElementsByClassName('request-nav')[0].remove();"
                jsString += "document.getElementsByClassName('comment-sign-in')[0].remove();"
                jsString += "document.getElementsByClassName('comment-submit-request')[0].remove();"
                jsString += "document.getElementsByClassName('comment-load-more-comments')[0].remove();"
                jsString += "document.getElementsByClassName('comment-list')[0].remove();"
                jsString += "document.getElementsByClassName('sub-header comments-title')[0].remove();"
                intent.putExtra("javascript", jsString)
                intent.putExtra("title_info", resources.getString(R.string.help_center_title))
                intent.putExtra("close_enable", true)
                startActivity(intent)
            }
            "QUICK_GUIDE" -> {
                intent = Intent()
                intent.setClass(this, AddDeviceGuideActivity::class.java)
                // putExtras merges the Bundle's "quickguide" flag into the same extras as
                // "IGNORE_DEVICE_EVENT", so both arrive together.
                intent.putExtra("IGNORE_DEVICE_EVENT", true)
                val b = Bundle()
                b.putBoolean("quickguide", true)
                intent.putExtras(b)
                startActivity(intent)
            }
            "RENT_GUIDE" -> {
                intent = Intent()
                intent.setClass(this, WebPageDisplayActivity::class.java)
                intent.putExtra("source_url", Constants.rentGuide)
                intent.putExtra("title_info",
                        resources.getString(R.string.lease_guide_title))
                startActivity(intent)
            }
            "FEEDBACK" -> {
                intent = Intent(this, FeedbackActivity::class.java)
                startActivity(intent)
            }
            "CONTACT_US" -> {
                intent = Intent(this, ContactUsActivity::class.java)
                startActivity(intent)
            }
            else -> {
                // Video entries use their video URL as the type, so they never match a keyword and
                // always end up here.
                VideoActivity.handleVideoItemClick(guideItem.type, this)
            }
        }
    }

    /**
     * Backs the list with entries built only in init and never changed afterwards; getItemId is
     * simply the position.
     */
    private inner class MyAdpater : BaseAdapter() {
        private val mCombinedItemList: MutableList<Any> = ArrayList()
        /**
         * One holder field is shared by every getView call and reassigned each time, while each
         * row keeps its own holder in its view tag.
         */
        var holder: ViewHolder? = null

        override fun getCount(): Int {
            return mCombinedItemList.size
        }

        override fun getItem(position: Int): Any {
            return mCombinedItemList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
            var view = convertView
            if (view == null) {
                view = LayoutInflater.from(applicationContext).inflate(R.layout.list_view_item_newsupport, null)
                holder = ViewHolder()
                holder!!.categoryName = view.findViewById(R.id.support_category_name) as TextView
                holder!!.subName = view.findViewById(R.id.support_category_sub) as TextView
                view.tag = holder
            } else {
                // A recycled row already carries its holder, so the row's views are not looked up
                // again.
                holder = view.tag as ViewHolder
            }
            val item = mCombinedItemList[position]
            // Both branches reset visibility first, because a recycled row may come from a row of
            // the other kind.
            if (item is GumSupportItem) {
                holder!!.categoryName!!.visibility = View.VISIBLE
                holder!!.subName!!.visibility = View.VISIBLE
                val gumSupportItem = item
                val title = gumSupportItem.title
                // A null or empty title is shown as an empty string rather than null.
                if (TextUtils.isEmpty(title)) {
                    holder!!.categoryName!!.text = ""
                } else {
                    holder!!.categoryName!!.text = title
                }
                val subTitle = gumSupportItem.subtitle
                if (TextUtils.isEmpty(subTitle)) {
                    holder!!.subName!!.text = ""
                    // INVISIBLE rather than GONE keeps the subtitle's space, so rows with and
                    // without subtitles have the same height.
                    holder!!.subName!!.visibility = View.INVISIBLE
                } else {
                    holder!!.subName!!.text = subTitle
                    holder!!.subName!!.visibility = View.VISIBLE
                }
            } else if (item is SupportGuide) {
                holder!!.categoryName!!.visibility = View.VISIBLE
                holder!!.subName!!.visibility = View.VISIBLE
                holder!!.categoryName!!.text = item.title
                // Guide rows never show a subtitle, but the hidden view still takes up its space.
                holder!!.subName!!.visibility = View.INVISIBLE
            }
            return view!!
        }

        /**
         * Runs while the activity's fields are being set up, so it reads strings through the
         * application context, not the activity. The resulting order is: quick guide, flagged
         * videos, help centre, contact us, feedback.
         */
        init {
            val quickguide = ZalrivikApplication.getContext().resources.getString(R.string.support_quickguide)
            val supportGuideItem = SupportGuide(quickguide, "QUICK_GUIDE")
            mCombinedItemList.add(supportGuideItem)

            val allButtons = GumOnlineVideo.getVideoForSupport()
            for (btn in allButtons) {
                // Only videos with display_in_support set are listed. The title is uppercased in
                // the default locale, and videoUrl becomes the type that triggerActionForItemClick
                // passes on to VideoActivity.
                if (btn.display_in_support) {
                    val video = SupportGuide(btn.title.uppercase(Locale.getDefault()),
                            btn.videoUrl)
                    mCombinedItemList.add(video)
                }
            }
            val help = ZalrivikApplication.getContext().resources.getString(R.string.help_center_title)
            val supportGuideItemManual = SupportGuide(help, "MANUAL_GUIDE")
            mCombinedItemList.add(supportGuideItemManual)
            val contactUs = ZalrivikApplication.getContext().resources.getString(R.string.contact_title)
            val supportGuideItemContactUs = SupportGuide(contactUs, "CONTACT_US")
            mCombinedItemList.add(supportGuideItemContactUs)
            /*Feedback*/
            val feedbackIos = ZalrivikApplication.getContext().resources.getString(R.string.bug_report_ios_title)
            val supportGuideItemFeedbackIos = SupportGuide(feedbackIos, "FEEDBACK")
            mCombinedItemList.add(supportGuideItemFeedbackIos)

        }
    }

    /**
     * Holds a row's two text views so getView can reuse them from the view tag.
     */
    class ViewHolder {
        var categoryName: TextView? = null
        var subName: TextView? = null
    }
}
