/*
 * Shows a grid of suggested names and returns the one the user taps to the calling activity.
 * onCreate looks up the device under the "id" extra and finishes at once if DeviceManager has
 * none. Otherwise it builds one map per SuggestionNameAndLogo constant, holding a string resource
 * id and a drawable resource id, and hands the list to SuggestionAdapter. A tap reads the cell's
 * displayed text and returns it under "name" with RESULT_OK. Bluetooth calls for this device, and
 * phone Wi-Fi state 2 for devices that are not Bluetooth or Type-C, make the screen quit.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import com.zalrivik.R
import com.zalrivik.v3.BTCallEvent
import com.zalrivik.v3.SystemWifiInfoEvent
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.SuggestionNameAndLogo
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.util.DeviceManager

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetNameSuggestionActivity : BaseActivity(), AdapterView.OnItemClickListener {
    private var gridSuggestion: GridView? = null
    /**
     * Read from the ID extra and compared with event keys in the BTCallEvent handler.
     */
    private var speakerId: String? = null
    private var mDevice: AbstractSpeakerDevice? = null
    private var color: DeviceColor? = null

    companion object {
        val TAG = "SetNameSuggestionActivity"
        /**
         * Public, so callers put the device id under "id" when starting this activity.
         */
        val ID = "id"
        /**
         * Keys into each row map; SUGGESTION_NAME holds a string resource id and SUGGESTION_LOGO a
         * drawable id, both Int.
         */
        private val SUGGESTION_NAME = "name"
        private val SUGGESTION_LOGO = "logo"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        virtualSetContentView(R.layout.activity_set_name_suggestion)
        val bundle: Bundle = intent.extras!!
        speakerId = bundle.getString(ID)
        mDevice = DeviceManager.getInstance().getDevice(speakerId)
        // The early return skips grid setup, so every later use of mDevice still checks for null.
        if (mDevice == null) {
            finish()
            return
        }
        color = mDevice!!.deviceColor
        gridSuggestion = findViewById(R.id.grid_suggestion)
        var dataList = ArrayList<HashMap<String, Any>>()
        // Grid order follows the enum's declaration order, one cell per constant.
        for (values in SuggestionNameAndLogo.values()) {
            var map = HashMap<String, Any>()
            map[SUGGESTION_NAME] = values.getName()
            map[SUGGESTION_LOGO] = values.getLogo()
            dataList.add(map)
        }
        gridSuggestion!!.adapter = SuggestionAdapter(dataList)
        gridSuggestion!!.onItemClickListener = this
        title = resources.getString(R.string.speaker_settings_name)
    }


    override fun onResume() {
        super.onResume()
        if (mDevice != null) {
            setBackgroundColor(mDevice!!.deviceColor)
        }
    }

    /**
     * Backed by the list built in onCreate; getCount and getItem index straight into it.
     */
    private inner class SuggestionAdapter : BaseAdapter {
        private var data: ArrayList<HashMap<String, Any>>? = null

        /**
         * Inflates a new cell on every call and ignores convertView.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val map = getItem(position)
            // Both values are stored as Int resource ids, so these casts match what onCreate put
            // in.
            val suggestionName = map[SUGGESTION_NAME] as Int
            val logo = map[SUGGESTION_LOGO] as Int
            val layoutInflater = layoutInflater
            val view = layoutInflater.inflate(R.layout.gird_name_suggestion_item, null)
            val statusIcon = view.findViewById<ImageView>(R.id.ItemImage)
            val statusText = view.findViewById<TextView>(R.id.ItemText)
            statusIcon.setImageDrawable(resources.getDrawable(logo, null))
            statusText.setText(suggestionName)
            return view
        }

        override fun getItem(position: Int): HashMap<String, Any> {
            return data!![position]
        }

        override fun getCount(): Int {
            return data!!.size
        }

        override fun getItemId(position: Int): Long {
            // The id is the map's hashCode, so two rows with equal name and logo ids would share
            // an id.
            return data!![position].hashCode().toLong()
        }

        constructor(data: ArrayList<HashMap<String, Any>>) {
            this.data = data
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Only clicks from the suggestion grid are handled; other parents fall through with no
        // effect.
        when (parent.id) {
            R.id.grid_suggestion -> {
                val titleTv = view.findViewById<TextView>(R.id.ItemText)
                if (titleTv != null) {
                    // Returns the localized text shown in the cell, not the string resource id.
                    val suggestionName = titleTv.text.toString()
                    val intent = Intent()
                    // The literal "name" key is what the caller reads; it is separate from
                    // SUGGESTION_NAME even though the values match.
                    intent.putExtra("name", suggestionName)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BTCallEvent) {
        // A null speakerId never equals a non-null key, so no quit happens then.
        if (speakerId == event.key && event.info) {
            askAndQuitActivity(R.string.device_calling)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SystemWifiInfoEvent) {
        if (mDevice != null) {
            if (!mDevice!!.isBtOrTypeC) {
                if (event.state == 2) {
                    askAndQuitActivity(R.string.phone_wifi_changed)
                }
            }
        }
    }
}
