/*
 * Shows a settings screen with three policy document rows and a button for withdrawing consent.
 * The adapter's list order fixes each row's position. `triggerActionForItemClick` maps that
 * position to a title and a source URL, then opens `WebPageDisplayActivity` with them, so both
 * must keep the same order. Withdrawing consent clears the stored agreement flag, logs the user
 * out, and then exits the application after a short delay.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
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
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.Constants
import com.zalrivik.v3.util.ExitWizard
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager

class PrivateManagerActivity : BaseActivity() {
    val TAG = "PrivateManagerActivity"
    private val mAdapter = MyAdpater()
    lateinit var btn_disagree: TextView
    private lateinit var aboutList: ListView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ExitWizard.getInstance().addActivity(this)
        virtualSetContentView(R.layout.activity_private_manager)
        setTitle(getString(R.string.settings_policy_management))
        btn_disagree = findViewById<TextView>(R.id.btn_disagree)
        // The dialog's "continue agreeing" path only logs. Only `onClickNo` changes any state.
        btn_disagree.setOnClickListener {
            AlertDialogHelper.askBuilder(
                this@PrivateManagerActivity,
                getString(R.string.settings_privacy_disagree),
                getString(R.string.dialog_policy_withdraw),
                getString(R.string.dialog_btn_continue_agree),
                getString(R.string.dialog_btn_withdraw)
            )
                .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    // Clears the agreement flag and logs out first. The exit is posted 100 ms
                    // later, so it runs after this click callback returns. It exits with whatever
                    // activity `currentActivity` holds at that moment, not necessarily this one.
                    override fun onClickNo() {
                        SCManager.getInstance().isAgree = false
                        AccountAndSecurityActivity.logout(this@PrivateManagerActivity)
                        val handler = Handler()
                        handler.postDelayed({
                            ZalrivikApplication.exit(
                                currentActivity
                                    .get()
                            )
                        }, 100)
                    }

                    override fun onClickYes() {
                        super.onClickYes()
                        GTLog.d(TAG, "yes clicked")
                    }
                })
        }
        aboutList = findViewById<View>(R.id.about_list) as ListView
        aboutList.adapter = mAdapter
        // Only the row position is used. The view and the row id are ignored, so rows are told
        // apart purely by their index in `mCombinedItemList`.
        aboutList.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, position: Int, l: Long ->
                triggerActionForItemClick(
                    position
                )
            }
    }

    /**
     * Position 0 opens the terms URL and position 1 the privacy URL, both from `Constants`. Any
     * other position, which in practice is 2, loads the bundled asset page. The title and the
     * source URL travel as the extras `title_info` and `source_url`.
     */
    private fun triggerActionForItemClick(position: Int) {
        val intent = Intent(this, WebPageDisplayActivity::class.java)
        val sourceUrl: String
        when (position) {
            0 -> {
                sourceUrl = Constants.getTermURL()
                intent.putExtra("title_info", getString(R.string.about_terms))
            }
            1 -> {
                sourceUrl = Constants.getPolicyURL()
                intent.putExtra("title_info", getString(R.string.about_privacy))
            }
            else -> {
                sourceUrl = "file:///android_asset/private_collect_list.html"
                intent.putExtra("title_info", getString(R.string.list_personal_info))
            }
        }
        intent.putExtra("source_url", sourceUrl)
        startActivity(intent)
    }

    private inner class MyAdpater : BaseAdapter() {
        private lateinit var holder: ViewHolder
        /**
         * Index 0 is terms, 1 is privacy and 2 is the personal information list, matching the
         * branches in `triggerActionForItemClick`. The strings are resolved once, through the
         * application context, when the adapter is built as an activity field.
         */
        private val mCombinedItemList: List<String> = listOf(
            ZalrivikApplication.getContext().getResources().getString(R.string.about_terms),
            ZalrivikApplication.getContext().getResources().getString(R.string.about_privacy),
            ZalrivikApplication.getContext().getResources()
                .getString(R.string.list_personal_info)
        )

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
         * A recycled `convertView` reuses the holder stored in its tag, so only a new view is
         * inflated. The shared `holder` field is overwritten on every call and only ever refers to
         * the row bound last.
         */
        override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
            var v = convertView
            if (null == v) {
                v = LayoutInflater.from(applicationContext)
                    .inflate(R.layout.list_view_item_about, null)
                holder = ViewHolder()
                holder.category_name = v!!.findViewById(R.id.about_category_name)
                v.setTag(holder)
            } else {
                holder = v.getTag() as ViewHolder
            }

            val textItem: String? = mCombinedItemList[position]
            // The list holds only non-null strings, so this branch runs for every row.
            if (textItem is String) {
                holder.category_name!!.visibility = View.VISIBLE
                if (TextUtils.isEmpty(textItem)) {
                    holder.category_name!!.text = ""
                } else {
                    holder.category_name!!.text = textItem
                }
            }
            return v!!
        }
    }

    class ViewHolder {
        internal var category_name: TextView? = null
    }

    /**
     * Supplies the toolbar layout that this screen uses in place of the default one.
     */
    override fun SetContentView() {
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird)
    }
}
