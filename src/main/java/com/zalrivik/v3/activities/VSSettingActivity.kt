/*
 * Presents a fixed menu of four settings rows and turns a tap on a row into that row's action.
 * Each ListItem carries its own ItemClickCallback, so the list's click listener only looks up the
 * item by position and invokes it. The adapter builds all four items once in its init block from
 * app resources and literal text. Three callbacks start another activity with extras carrying
 * deviceId or quick-guide parameters, and the fourth shows a toast.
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
import com.zalrivik.v3.enums.DeviceTypeModel
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.util.ToastHelper

class VSSettingActivity : BaseDeviceActivity() {

    private lateinit var listView: ListView
    private var adapter: MyAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(getString(R.string.ai_title))
        val mDevice = device
        setContentView(R.layout.activity_avs_setting)

        listView = findViewById<ListView>(R.id.vs_setting_list)
        adapter = MyAdapter(this)
        listView.setAdapter(adapter)
        // getItem returns null for positions past the list, and the safe calls then make the tap
        // do nothing.
        listView.setOnItemClickListener(AdapterView.OnItemClickListener { parent, v, position, id ->
            adapter?.getItem(position)?.itemClick?.handleItemClick()
        })
    }

    public interface ItemClickCallback {
        fun handleItemClick()
    }

    /**
     * Caches a row's two text views in the row's tag so that getView can rebind a recycled row
     * without looking them up again.
     */
    public class ViewHolder {
        var tvTitle: TextView? = null
        var tvSubTitle: TextView? = null

    }

    /**
     * An empty subTitle hides the subtitle view in getView. itemClick has no default, so every row
     * must supply an action.
     */
    data class ListItem(val title: String, val subTitle: String = "", val itemClick: ItemClickCallback) {}


    /**
     * Inner, so the callbacks can read the activity's deviceId and call its startActivity, while
     * the constructor parameter serves as the Intent context. The order of the adds sets each
     * row's position, which the click listener maps back to the same item.
     */
    inner class MyAdapter(vsSettingActivity: VSSettingActivity) : BaseAdapter() {
        internal var mItems: MutableList<ListItem> = mutableListOf<ListItem>()

        init {
            val resources = ZalrivikApplication.getContext().resources
            this.mItems.add(
                ListItem(
                    resources.getString(R.string.quick_guide_air_double_tap_title),
                    "左耳和右耳",
                    itemClick = object : ItemClickCallback {
                        override fun handleItemClick() {
                            val intent = Intent(vsSettingActivity, ButtonCustomizationActivity::class.java)
                            // Passes the device id to the next screen under SOUNDSPACE_ITEM, the
                            // same way the second row does.
                            intent.putExtra("SOUNDSPACE_ITEM", deviceId)
                            startActivity(intent)
                        }
                    }
                ))

            this.mItems.add(
                ListItem(
                    resources.getString(R.string.ai_title),
                    "",
                    itemClick = object : ItemClickCallback {
                        override fun handleItemClick() {
                            val intent = Intent(vsSettingActivity, VSSelectActivity::class.java)
                            intent.putExtra("SOUNDSPACE_ITEM", deviceId)
                            startActivity(intent)
                        }
                    }
                ))
            this.mItems.add(
                ListItem(
                    resources.getString(R.string.quick_guide),
                    "",
                    itemClick = object : ItemClickCallback {
                        override fun handleItemClick() {
                            val intent = Intent()
                            intent.putExtra("quickguide", true)
                            // The device name resource may contain line breaks, and each newline
                            // is replaced by a space so the title reads as one line.
                            intent.putExtra("quickguide_title",
                                resources.getString(DeviceTypeModel.DEVICE_TYPE_AIR_PLUS.deviceName).replace(Regex("\\n"), " ")
                            )

                            intent.putExtra(
                                "BT_SPEAKER_MODE",
                                SpeakerModel.AIRPLUS
                            )
                            // Marks the launch as coming from this screen, under the key defined
                            // in the companion object.
                            intent.putExtra(FROM_VSSETTINGACTIVITY, true)
                            intent.setClass(vsSettingActivity, QuickGuideBtActivity::class.java)
                            startActivity(intent)
                        }
                    }
                ))

            this.mItems.add(
                ListItem(
                    "第三方语音助手APP设置指南",
                    "",
                    itemClick = object : ItemClickCallback {
                        override fun handleItemClick() {
                            ToastHelper.showToast(vsSettingActivity, "第三方语音助手APP设置指南，还没做完")
                        }
                    }
                ))
        }

        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): ListItem? {
            // Positions at or beyond the size yield null rather than throwing, which getView and
            // the click listener handle with safe calls.
            if (position < mItems.size) return mItems.get(position)
            return null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
            val holder: ViewHolder
            var convertView = convertView
            if (convertView == null) {
                // Inflated with a null parent, so layout parameters declared on the layout's root
                // are not applied.
                convertView = LayoutInflater.from(applicationContext).inflate(R.layout.listitem_title_subtitle_arrow, null)
                holder = ViewHolder()
                with(holder) {
                    tvTitle = convertView.findViewById(R.id.list_view_item_station_name)
                    tvSubTitle = convertView.findViewById(R.id.list_view_item_station_format_location)

                }
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            val item = getItem(position)
            holder.tvTitle?.setText(item?.title)

            val subtitle = item?.subTitle
            // TextUtils.isEmpty is true for both null and empty text, so a missing item or an
            // empty subtitle hides the view. Visibility is set in both branches because a recycled
            // row may carry the other state.
            if (TextUtils.isEmpty(subtitle)) {
                holder.tvSubTitle?.visibility = View.GONE
            } else {
                holder.tvSubTitle?.visibility = View.VISIBLE
                holder.tvSubTitle?.setText(subtitle)
            }
            return convertView
        }
    }

    companion object {
        /**
         * Intent extra key, set to true when QuickGuideBtActivity is opened from this screen.
         */
        const val FROM_VSSETTINGACTIVITY = "FROM_VSSettingActivity"
    }


}
