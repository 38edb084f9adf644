/*
 * Shows and edits the device's per-ear user EQ on a debug screen, sharing the activity-scoped
 * PsapDebugViewModel and its node. onResume asks the device for the 102-byte gain block and the
 * on/off pair. Their observers rebuild the band rows for UserEqAdapter and set the switch. The
 * reset button and switch taps by the user write values back to the node.
 */
package com.zalrivik.v3.activities.ui.main

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivik.databinding.FragmentDeviceDebugPsapUserEQBinding
import com.zalrivik.v3.activities.sfitmodelFreqsP
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog

/**
 * newInstance creates a new fragment for the node and view model of its activity.
 */
class DeviceDebugPsapUserEQFragment :
    Fragment() {

    companion object {

        fun newInstance(): DeviceDebugPsapUserEQFragment {
            return DeviceDebugPsapUserEQFragment()
        }
    }

    val viewModel: PsapDebugViewModel by activityViewModels()
    val lssdpNode: LSSDPNode get() = viewModel.lssdpNode

    private var mNode: LSSDPNode? = null
    private lateinit var mUserEqAdapter: UserEqAdapter
    private val TAG = "DeviceDebugPsapUserEQFragment"

    lateinit var binding: FragmentDeviceDebugPsapUserEQBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here because onCreate runs before onCreateView, which attaches this adapter to the
        // recycler view.
        mUserEqAdapter = UserEqAdapter(requireActivity(), lssdpNode, viewModel)
    }

    override fun onResume() {
        super.onResume()
        lssdpNode.psapUserEqGain.fetchFromDevice()
        lssdpNode.psapUserEqSwitch.fetchFromDevice()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeviceDebugPsapUserEQBinding.inflate(inflater)


        binding.recyclerView.adapter = mUserEqAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.reset.setOnClickListener {
            // Writes 102 zero bytes, the only length the gain observer accepts, so every header
            // and band byte becomes 0.
            lssdpNode.psapUserEqGain.setToDevice(ByteArray(102))
        }

        // Gain layout: [0] left header, [1..50] left bands, [51] right header, [52..101] right bands
        lssdpNode.psapUserEqGain.observe(viewLifecycleOwner) {
            GTLog.d(TAG, "psapUserEqGain ${Util.Convert.toHexString(it)}")
            // Data of any other length is ignored, and the list keeps its previous rows.
            if (it.size == 102) {
                mList.clear()
                mList.add(ItemUserEq(true, -1, it[0].toInt()))
                // Band bytes are indexed by frequency in steps of 250. For 1000 Hz the left index
                // is 1000/250+1 = 5 and the right index is 1000/250+52 = 56. Header rows use freq
                // -1.
                sfitmodelFreqsP.forEach { item ->
                    mList.add(ItemUserEq(true, item.freq, it[(item.freq / 250) + 1].toInt()))
                }

                mList.add(ItemUserEq(false, -1, it[51].toInt()))
                sfitmodelFreqsP.forEach { item ->
                    mList.add(ItemUserEq(false, item.freq, it[(item.freq / 250) + 51 + 1].toInt()))
                }
                mUserEqAdapter.updateData(mList)
            }
        }

        lssdpNode.psapUserEqSwitch.observe(viewLifecycleOwner) {
            GTLog.d(TAG, "psapUserEqSwitch ${it.first} ${it.second}")
            // Setting isChecked here also fires the change listener below.
            binding.eqSwSwitch.isChecked = it.first
        }

        binding.eqSwSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            GTLog.d(TAG, "eqSwSwitch isChecked:$isChecked")
            // Only user taps reach the device, so the observer updating the switch does not send
            // its value back.
            if (buttonView!!.isPressed) {
                lssdpNode.psapUserEqSwitch.setToDevice(Pair(isChecked, isChecked))
            }
        }
        return binding.root
    }

    /**
     * Reused for every gain update: it is cleared, then refilled with one header plus one row per
     * sfitmodelFreqsP entry for each ear.
     */
    val mList = mutableListOf<ItemUserEq>()
}
