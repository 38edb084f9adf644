/*
 * Shows a grid menu of device debug screens and opens the chosen one for the current device. The
 * adapter and the click handler both read the same `items` list, so a grid position is also an
 * index into it. A tap forwards `deviceId` under the "SOUNDSPACE_ITEM" extra and then closes this
 * menu.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView

import com.zalrivik.R

class DeviceDebugActivity : BaseDeviceActivity() {
    private val simpleName = this::class.java.simpleName
    companion object {
        const val TAG = "TestBladesAncActivity"
        /**
         * Puts `key` under the same "SOUNDSPACE_ITEM" extra name that the click handler uses to
         * pass `deviceId` on to each debug screen.
         */
        fun start(context: Context, key: String) {
            val intent = Intent(context,DeviceDebugActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }
    }
    private val mAdapter = MyAdpater()
    /**
     * Each pair is a grid label and the activity it launches. The list order is the display order,
     * so reordering it moves both the label and its target together.
     */
    private val items = listOf(
        "ANC 曲线调试" to DeviceDebugAncActivity::class.java,
        "EQ 调试" to DeviceDebugEqActivity::class.java,
        "自定义 EQ 调试" to DeviceDebugCustomEqActivity::class.java,
        "ALG 开关" to DeviceDebugAlgSwitchesActivity::class.java,
        "助听耳机" to DeviceDebugPsapActivity::class.java,
    )


    private lateinit var listView: GridView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        title = "Device Debug"
        listView = findViewById(R.id.grid)
        listView.adapter = mAdapter
        // `position` indexes `items` directly. Calling `finish()` after `startActivity` removes
        // this menu from the back stack, so going back from a debug screen skips it.
        listView.setOnItemClickListener { _, _, position, _ ->
            val intent = Intent(this,items[position].second)
            intent.putExtra("SOUNDSPACE_ITEM",deviceId)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Held in the row view's tag so that recycled rows reuse the found TextView without another
     * `findViewById`.
     */
    class ViewHolder {
        var tv: TextView? = null
    }

    private inner class MyAdpater : BaseAdapter() {
            /**
             * A single field reassigned on every `getView` call; it only holds the holder for the
             * row currently being bound.
             */
            var holder: ViewHolder? = null
            override fun getCount() = items.size
            override fun getItem(position: Int) =  items[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var mConvertView = convertView
                // A row is inflated only when there is no recycled view to reuse. A recycled view
                // already carries its ViewHolder in its tag from its first inflation.
                if (mConvertView == null) {
                    mConvertView = LayoutInflater.from(applicationContext)
                        .inflate(R.layout.list_view_item_test, null)
                    holder = ViewHolder()
                    holder?.tv = mConvertView.findViewById(R.id.tv)

                    mConvertView.tag = holder
                } else {
                    holder = mConvertView.tag as ViewHolder
                }
                val item = items[position]
                holder!!.tv!!.text = item.first
                return mConvertView
            }

    }
}
