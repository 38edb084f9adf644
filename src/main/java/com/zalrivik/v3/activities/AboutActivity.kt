package com.zalrivik.v3.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.util.Constants
import com.zalrivik.v3.util.Manifest
import java.util.Calendar

class AboutActivity : ToolBarActivity() {
    private lateinit var mVersion: TextView
    private val mAdapter = MyAdpater()
    private lateinit var aboutList: ListView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        title = getString(R.string.menu_about)
        mVersion = findViewById(R.id.about_version)
        // Prefixes the manifest version with "v", so a version of "2.4.1" is shown as "v2.4.1".
        mVersion.text = String.format("v%s", Manifest.getVersion())
        titlebarBack = findViewById(R.id.iv_bar_back)
        titlebarBack?.setOnClickListener {
            goHome(this)
        }
        aboutList = findViewById(R.id.about_list)
        aboutList.adapter = mAdapter
        aboutList.setOnItemClickListener { _, _, position, _ ->
            triggerActionForItemClick(position)
        }
        // The callback is created enabled, so system back is always handled here and routed to
        // goHome, the same as the toolbar back button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goHome(this@AboutActivity)
            }
        })
        val aboutIcp = findViewById<TextView>(R.id.aboutIcp)
        // The aboutIcp text is hidden when Util.isNcn() is true and shown otherwise, so the
        // layout's default visibility never decides it.
        if (Util.isNcn()) {
            aboutIcp.visibility = View.GONE
        } else {
            aboutIcp.visibility = View.VISIBLE
        }

        val copyRights = findViewById<TextView>(R.id.copyright)
        // The year is read once in onCreate and passed as a string into the about_copyrights
        // format.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        copyRights.text = String.format(getString(R.string.about_copyrights), year.toString())
    }

    private fun openTestActivity(activity: Activity, v: View) {
        val intent = Intent(activity, TestActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Positions map to the adapter's label order: 0 is terms, 1 is privacy, 2 is the personal-info
     * list. Any other position returns before an activity is started.
     */
    private fun triggerActionForItemClick(position: Int) {
        val intent: Intent = Intent(this, WebPageDisplayActivity::class.java)
        val url: String?
        when(position){
            0 -> {
                url = Constants.getTermURL()
                intent.putExtra("title_info", getString(R.string.about_terms))
            }
            1 -> {
                url = Constants.getPolicyURL()
                intent.putExtra("title_info", getString(R.string.about_privacy))
            }
            2 -> {
                intent.putExtra("title_info", getString(R.string.list_personal_info))
                // The personal-info page is a bundled asset, while the other two URLs come from
                // Constants.
                url = "file:///android_asset/private_collect_list.html"
            }
            else -> {
                return
            }
        }
        // Every case that reaches here has set both "title_info" and "source_url" before the
        // activity starts.
        intent.putExtra("source_url", url)
        startActivity(intent)
    }

    /**
     * Binds the fixed label list to the about list, and it must stay in step with
     * triggerActionForItemClick.
     */
    private inner class MyAdpater internal constructor() : BaseAdapter() {
        /**
         * The field is shared across getView calls, but each call reassigns it before using it.
         */
        private var holder: ViewHolder? = null

        /**
         * Labels are resolved once, when the adapter is built during activity construction. The !!
         * throws if the application context is null at that point.
         */
        private val mCombinedItemList: List<String> = listOf(
            ZalrivikApplication.getContext()?.getResources()!!.getString(R.string.about_terms),
            ZalrivikApplication.getContext()?.getResources()!!.getString(R.string.about_privacy),
            ZalrivikApplication.getContext()?.getResources()!!.getString(R.string.list_personal_info))

        override fun getCount(): Int {
            return mCombinedItemList.size
        }

        override fun getItem(position: Int): Any {
            return mCombinedItemList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A new row is inflated only when no recycled view is given. A recycled row gets its
         * holder back from the view tag set at inflation.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            if (convertView == null) {
                view = LayoutInflater.from(this@AboutActivity).inflate(R.layout.list_view_item_about, null)
                holder = ViewHolder()
                holder!!.category_name = view.findViewById(R.id.about_category_name)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            val itemText: String = mCombinedItemList[position]
            // Visibility is set on every bind because a recycled row is reused as it is.
            holder!!.category_name?.visibility = View.VISIBLE
            holder!!.category_name?.text = itemText
            return view
        }
    }

    /**
     * Caches the label view on each row's tag so a recycled row skips the findViewById lookup.
     */
    class ViewHolder {
        internal var category_name: TextView? = null
    }
}
