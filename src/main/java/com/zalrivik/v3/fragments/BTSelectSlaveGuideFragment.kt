/*
 * Shows a guide screen, chosen by speaker model, before the user moves on to
 * BTSelectSlaveActivity. onCreate clears all sticky events on the default EventBus and reads the
 * device key from the "id" argument, finishing the host activity when it is missing. onCreateView
 * looks the device up by that key, sets the illustration, tip and hint text for its model, and
 * wires a Next row. Tapping Next either just finishes the activity or first starts
 * BTSelectSlaveActivity and then finishes it, depending on the device.
 */
package com.zalrivik.v3.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalrivik.R
import com.zalrivik.v3.activities.BTSelectSlaveActivity
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.util.DeviceManager

import org.greenrobot.eventbus.EventBus

class BTSelectSlaveGuideFragment : BaseFragment() {
    private val TAG = javaClass.name
    /**
     * Filled from the "id" argument in onCreate; when it is null the host activity is asked to
     * finish.
     */
    private var mDeviceKey: String? = null

    private var policy: CheckBox? = null

    companion object {
        fun newInstance(id: String) =
                BTSelectSlaveGuideFragment().apply {
                    arguments = Bundle().apply {
                        putString("id", id)
                    }
                }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each creation removes every sticky event on the default bus, not only ones tied to this
        // device.
        EventBus.getDefault().removeAllStickyEvents();
        mDeviceKey = arguments?.getString("id");
        DeviceManager.getInstance().getBtSpeaker()
        // finish() does not stop this method, so the fragment carries on after it is called.
        if (mDeviceKey == null){
            activity?.finish();
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // With a null parent the layout's own root params are not applied, so the next lines set
        // them by hand: wrap-content width and match-parent height.
        val view = inflater.inflate(R.layout.fragment_bt_select_slave_guid, null)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = params
        val speaker: ImageView = view.findViewById(R.id.plus1_bt_type_icon)
        val textSpace = view.findViewById<TextView>(R.id.tvGroupOther)
        val textTip = view.findViewById<TextView>(R.id.tvTip)

        // The device may be null, in which case the when below takes its else branch.
        val device = DeviceManager.getInstance().getDevice(mDeviceKey)

        // Each model branch sets the image and the tip, and most put a model label into the shared
        // hint format; the else branch only sets a default icon and leaves both texts as inflated.
        when(device?.model){
            SpeakerModel.ONEAR -> {
                // Only the ONEAR branch also hides the tvSpace view.
                view.findViewById<TextView>(R.id.tvSpace).visibility = View.GONE
                speaker.setImageResource(R.drawable.add_device_guide_onear3)
                textTip.text = getString(R.string.add_device_guide_onear_title3)
                textSpace.text = String.format(resources.getString(R.string.android_new_plus1_hint_01),"Q ADAPT ON EAR")
            }
            SpeakerModel.GO1, SpeakerModel.GO2 ->  {
                speaker.setImageResource(R.drawable.add_device_guide_zipp_2)
                textTip.text = getString(R.string.add_device_guide_one_title3)
                textSpace.text = String.format(resources.getString(R.string.android_new_plus1_hint_01),"ONE/TOO")
            }
            SpeakerModel.TRACK ->{
                speaker.setImageResource(R.drawable.track_quick_guide_2)
                textTip.text = getString(R.string.add_device_by_bt_tips2_for_track2)
                textSpace.text = String.format(resources.getString(R.string.android_new_plus1_hint_01),"TRACK")
            }
            SpeakerModel.TRACKPLUS ->{
                speaker.setImageResource(R.drawable.add_new_product_trackplus01)
                textTip.text = getString(R.string.add_device_by_bt_tips2_for_track2)
                textSpace.text = String.format(resources.getString(R.string.android_new_plus1_hint_01),"TRACK+")
            }
            // All four CUTE variants share one branch: the tip format takes the same label twice
            // and the space text is cleared.
            SpeakerModel.CUTE,
            SpeakerModel.CUTEROCK,
            SpeakerModel.CUTENIGHTLIGHT,
            SpeakerModel.CUTESTANDARD ->{
                device.getModel();
                speaker.setImageResource(R.drawable.plus1_bird_night_light_guide)
                textTip.text =
                    String.format(resources.getString(R.string.ios_new_plus1_hint_new), "BIRD", "BIRD")
                textSpace.text = ""

            }
            SpeakerModel.BAND -> {
                speaker.setImageResource(R.drawable.add_new_2)
                textTip.text = getString(R.string.add_device_guide_bird_des02)
                textSpace.text = String.format(resources.getString(R.string.android_new_plus1_hint_01),"BAND")
            }
            else -> speaker.setImageResource(R.drawable.plus1_q)
        }

        val action = view.findViewById<LinearLayout>(R.id.listitem_common_bt)
        // activity!! throws if the fragment is not attached when the view is built.
        action.setBackgroundColor(activity!!.resources.getColor(R.color.speaker_approach))
        val action_img = view.findViewById<ImageView>(R.id.list_item_right_img)

        val action_text = view.findViewById<TextView>(R.id.list_item_text)
        action_text.setText(R.string.contact_next_key)
        action_img.setImageResource(R.drawable.forwardblack)

        action.setOnClickListener {
            // Only a non-null device whose isCute() is true just finishes; every other case, a
            // null device included, first starts BTSelectSlaveActivity and then finishes.
            if (device != null && device.isCute()){
                activity?.finish()

            }else {
                val btSelectSlaveActivity = Intent(activity, BTSelectSlaveActivity::class.java)
                activity?.startActivity(btSelectSlaveActivity)
                activity?.finish()
            }
        }
        return view
    }
}
