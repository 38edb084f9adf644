/*
 * Lists developer test screens in a grid and opens the one tapped. The items list pairs each label
 * with an activity class. The adapter reads labels from it by position, and the click listener
 * starts the class at that same position. This screen then finishes, so leaving a test screen does
 * not return here.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.test.TestAVSActivity
import com.zalrivik.v3.test.TestBluetoothCommandActivity
import com.zalrivik.v3.test.TestGaiaOtaActivity
import com.zalrivik.v3.test.TestGaiaV3OtaActivity
import com.zalrivik.v3.test.TestLuciActivity
import com.zalrivik.v3.test.TestUsbActivity

class TestActivity : ToolBarActivity() {

    private val TAG = "SupportActivity"

    private var listView: GridView? = null
    private val mAdapter = MyAdpater()
    /**
     * List order sets the grid positions: position 0 opens TestAncFilterActivity and position 2
     * opens TestAirActivity.
     */
    private val items = listOf(
        "ANC Filter" to TestAncFilterActivity::class.java,
        "算法测试" to TestBtAlgorithmAirActivity::class.java,
        "Air" to TestAirActivity::class.java,
        "旧蓝牙" to TestBluetoothCommandActivity::class.java,
        "蓝牙Led" to TestBtLedActivity::class.java,
        "Alexa" to TestAVSActivity::class.java,
        "Usb" to TestUsbActivity::class.java,
        "Gaia Ota" to TestGaiaOtaActivity::class.java,
        "热点设置" to TestApActivity::class.java,
        "Luci" to TestLuciActivity::class.java,
        "ALG_SmartEQ" to TestAlgChartActivity::class.java,
        "Gaia V3 Ota" to TestGaiaV3OtaActivity::class.java,
        "固件自测指令" to TestFirmwareSelfTestActivity::class.java,
        "Android Test" to TestAndroidActivity::class.java,
        "售后测试" to TestForAfterSaleActivity::class.java,
        "算法数据" to TestNewActivity::class.java,
        "UI" to TestBirdConnectProtocolActivity::class.java,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        resources.also {
            setTitle("测试")
        }

        listView = findViewById<GridView>(R.id.grid).apply {
            adapter = mAdapter
            setOnItemClickListener { parent, view, position, id ->
                startActivity(Intent(this@TestActivity,items[position].second))
                // Closes the menu once the chosen test screen has been started.
                finish()
            }
        }
    }
    private inner class MyAdpater : BaseAdapter() {
        /**
         * Shared across getView calls and reassigned on each one; only the value set during the
         * current call is used.
         */
        var holder: ViewHolder? = null
        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        /**
         * Each item's id is its position in items.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A recycled view brings its ViewHolder as its tag; a new view is inflated without a
         * parent and gets a fresh holder stored as its tag.
         */
        override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
            var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(applicationContext).inflate(R.layout.list_view_item_test, null)
                holder =
                    ViewHolder()
                holder?.tv = convertView.findViewById(R.id.tv)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            val item = items[position]
            // Only the label, the first element of the pair, is shown.
            holder!!.tv!!.text = item.first
            return convertView!!
        }
    }

    internal class ViewHolder {
        var tv: TextView? = null
    }
}
