/*
 * Shows a two-row single-choice list for a device and keeps one row marked as checked. The
 * activity holds the current choice in selectedVS. The inner adapter reads it in every getView
 * call to pick the checked or unchecked drawable, and the list's click listener overwrites it and
 * asks the adapter to redraw. onResume and a main-thread EventBus handler for
 * LeftRightEarSettingEvent also redraw through updateDataAndUI. The handler does so only when the
 * event's key matches deviceId.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.databinding.ActivityVsSelectBinding
import com.zalrivik.v3.LeftRightEarSettingEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.UI
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VSSelectActivity : BaseDeviceActivity() {
    private var settingAdapter: LeftRightEarSettingAdapter? = null

    /**
     * Holds the cmdValue of the checked row. Starting at "1" means the first row is checked when
     * the screen opens, and a value that matches no row leaves every row unchecked.
     */
    private var selectedVS = "1"

    data class ListItem(val cmdValue: String, val disPlayName: String)

    inner class LeftRightEarSettingAdapter : BaseAdapter() {

        private var inflater: LayoutInflater

        /**
         * Built once on first access. Each cmdValue is compared against selectedVS, so the values
         * must stay distinct for a single row to show as checked.
         */
        private val items by lazy {
            arrayListOf(
                ListItem( "1","天猫精灵"),
                ListItem( "2","手机默认")
            )
        }

        init {
            inflater = ZalrivikApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ViewHolder

            var view = convertView
            // With no recycled row, inflate a new one without attaching it to parent, then cache
            // its views in a ViewHolder stored as the tag so later reuse skips findViewById.
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_lr_setting, parent, false)
                holder = ViewHolder()

                with(holder) {
                    textView = view.findViewById(R.id.textView)
                    ivCheck = view.findViewById(R.id.ivCheck)
                }
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            val item = items[position]

            holder.textView?.text = item.disPlayName
            holder.ivCheck?.setImageResource(if (item.cmdValue == selectedVS) R.drawable.drawable_checked else R.drawable.drawable_uncheck)

            return view
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): ListItem {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        private inner class ViewHolder {
            var textView: TextView? = null
            var ivCheck: ImageView? = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityVsSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(getString(R.string.speaker_settings_double_tap))

        val speakerNode = device as LSSDPNode?

        // adapter
        settingAdapter = LeftRightEarSettingAdapter()
        binding.listView?.adapter = settingAdapter
        settingAdapter?.notifyDataSetChanged()

        with(binding) {
            // Tapping the second row sets selectedVS to "2", and notifyDataSetChanged makes
            // getView move the check from the first row to the second.
            listView?.setOnItemClickListener { _, _, position, _ ->
                selectedVS = settingAdapter?.getItem(position)?.cmdValue ?:"0"
                settingAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (device != null) {
            updateDataAndUI()

            UI.updateBgAndStatusBarColor(this as ToolBarActivity, device)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LeftRightEarSettingEvent) {
        // Events for other devices are ignored, and matching ones only redraw the list from the
        // current selectedVS.
        if (deviceId == event.key) {
            updateDataAndUI()
        }
    }

    private fun updateDataAndUI() {
        settingAdapter?.notifyDataSetChanged()
    }
}
