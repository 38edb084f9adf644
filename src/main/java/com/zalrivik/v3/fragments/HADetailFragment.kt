/*
 * Shows a device detail screen. onCreate takes the device's property model, or sends the user back
 * to HomeActivity if there is no device. onCreateView binds a HADetailViewModel built from the
 * device and observes device values, passing each speaker reference to SpeakerRefData. Each
 * onResume asks the device for those values again on an IO coroutine, and the observers receive
 * the results.
 */
package com.zalrivik.v3.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalrivik.databinding.FragmentHADetailBinding
import com.zalrivik.v3.activities.DeviceDebugActivity
import com.zalrivik.v3.activities.HomeActivity
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SpeakerRefData
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.DevicePropertyModel
import com.zalrivik.v3.util.GTLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class HADetailFragment : BaseDetailFragment() {
    private val TAG = "HADetailFragment"
    private var viewModel: HADetailViewModel? = null
    /**
     * Stays NONE until onCreate finds a device.
     */
    private var devicePropertyModel: DevicePropertyModel = DevicePropertyModel.NONE;

    lateinit var binding: FragmentHADetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        device?.let {
                // The !! throws if the device has no property model.
                devicePropertyModel = it.mDevicePropertyModel!!;
                GTLog.d(TAG, it.mDevicePropertyModel.toString())
          } ?: run {
            // CLEAR_TOP finishes the activities above an existing HomeActivity, and SINGLE_TOP
            // hands this intent to that instance rather than creating a new one.
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            requireActivity().startActivity(intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without a parent container, so the root is only attached by the fragment host.
        binding =  FragmentHADetailBinding.inflate(layoutInflater)

        if(device!=null){
            viewModel =
                HADetailViewModel(device)

            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, even if the fragment lives on.
            device.psapLevelModeVolumeMaxCount.observe(viewLifecycleOwner) {
                GTLog.d(TAG, "psapLevelModeVolumeMaxCount $it")
            }

            device.psapSpeakerReference.observe(viewLifecycleOwner) {
                GTLog.d(TAG, "psapSpeakerReference ${Util.Convert.toHexString(it)}")

                // Every new reference value reaches SpeakerRefData, so its max sound level follows
                // the latest fetch.
                SpeakerRefData.setMaxSoundLevel(it)
            }

            binding.viewModel = viewModel

            viewModel?.isPlaying?.observe(viewLifecycleOwner){

            }
        }

        // Needed so LiveData used in the layout's binding expressions refreshes the views.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.testPlay.setOnClickListener {
        }

        return binding.root
    }


    private fun openDebug(view: View) {
        DeviceDebugActivity.start(requireActivity(), device.key)
    }

    companion object {
        fun newInstance(id: String): HADetailFragment {
            val fragment = HADetailFragment()
            val args = Bundle()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()

        GTLog.d(TAG, "onResume")

        if(device!=null){
            GTLog.d(TAG, "fetch onResume")

            // The requests run one after another with 100 ms pauses. The sync switch is set before
            // the speaker reference is fetched.
            CoroutineScope(Dispatchers.IO).launch {
                device.psapLevelModeVolumeMaxCount.fetchFromDevice()
                delay(100)

                device.psapLevelIndex.fetchFromDevice()
                delay(100)

                device.psapLevelSyncSwitch.setToDevice(true)

                delay(100)

                device.psapSpeakerReference.fetchFromDevice()
            }
        }

    }
}
