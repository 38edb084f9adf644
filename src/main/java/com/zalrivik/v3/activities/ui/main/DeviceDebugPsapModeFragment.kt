/*
 * Shows a device's PSAP settings and lets the user change them: level, volume, one of three modes,
 * and a per-mode table of low-cut switches and noise reduction. onCreate takes the shared
 * PsapDebugViewModel from the activity and keeps its lssdpNode, so it must run before
 * onCreateView, whose observers and listeners all use that node. LiveData observers copy device
 * values into the sliders and labels, and user actions go back through setToDevice on the matching
 * node field. Both the mode observer and the map observer fill the switches from the
 * mapPsapSpecificMode entry for the current mode index.
 */
package com.zalrivik.v3.activities.ui.main

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalrivik.R
import com.zalrivik.databinding.FragmentDeviceDebugPsapModeBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.msgv3.PsapSpecificModeTable
import com.zalrivik.v3.util.GTLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

class DeviceDebugPsapModeFragment : Fragment() {

    companion object {

        /**
         * Returns a new instance; it takes the node and viewModel of its activity.
         */
        fun newInstance(): DeviceDebugPsapModeFragment {
            return DeviceDebugPsapModeFragment()
        }
    }

    /**
     * Assigned in onCreate from the view model; any read before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lssdpNode: LSSDPNode
    private lateinit var viewModel: PsapDebugViewModel

    private val TAG = "DeviceDebugPsapModeFragment"

    /**
     * Assigned in onCreateView, so setCurrentSpecificModeTable, uiButtons and uiModeTable work
     * only once the view has been inflated.
     */
    lateinit var binding: FragmentDeviceDebugPsapModeBinding

    /**
     * Both getters return the lateinit fields, so calling them before onCreate throws.
     */
    fun getLssdpNode() = lssdpNode
    fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of the same activity gets the same view model
        // instance and the same lssdpNode.
        viewModel = ViewModelProvider(requireActivity())[PsapDebugViewModel::class.java]
        lssdpNode = viewModel.lssdpNode
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeviceDebugPsapModeBinding.inflate(inflater)

        // The Triple holds counts, and SeekBar progress starts at 0, so each max is the count
        // minus one; a level count of 5 gives a range of 0 to 4. The noise reduction slider is
        // fixed at 9 whatever the counts are, the same value uiModeTable sets.
        lssdpNode.psapLevelModeVolumeMaxCount.observe(viewLifecycleOwner) {
            binding.sliderLevelIndex.max = it.first - 1
            binding.sliderModeIndex.max = it.second - 1
            binding.sliderVolume.max = it.third - 1
            binding.sliderNrLevel.max = 9
        }
        // Only the first value of the pair is shown. Setting progress from code calls
        // onProgressChanged with fromUser false, so that listener does not send the value back to
        // the device.
        lssdpNode.psapLevelIndex.observe(viewLifecycleOwner) {
            binding.textViewLevelVal.text = it.first.toString()
            binding.sliderLevelIndex.progress = it.first
        }
        lssdpNode.psapVolumeIndex.observe(viewLifecycleOwner) {
            binding.textViewVolumeVal.text = it.first.toString()
            binding.sliderVolume.progress = it.first
        }
        lssdpNode.psapModeIndex.observe(viewLifecycleOwner) {
            uiButtons(it)
            GTLog.d(TAG,"mode ${lssdpNode.psapModeIndex.value} ")
            // Loads the stored table for the new mode; if the map has no entry for it, the
            // switches keep the previous mode's state.
            lssdpNode.mapPsapSpecificMode.value?.get(it)?.let { specificModeTable ->
                uiModeTable(specificModeTable)
            }
        }
        lssdpNode.mapPsapSpecificMode.observe(viewLifecycleOwner) {
            GTLog.d(TAG,"mode ${lssdpNode.psapModeIndex.value} mapPsapSpecificMode $it")
            // A null mode index falls back to 0, the same default setCurrentSpecificModeTable
            // uses.
            it[lssdpNode.psapModeIndex.value ?: 0]?.let { specificModeTable ->
                uiModeTable(specificModeTable)
            }
        }

        // low cut filter switch
        binding.lowCutFilterLeftSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed)
                    // uiModeTable sets isChecked from code, which also fires this listener; the
                    // isPressed check lets only a user's touch send a new table, so device updates
                    // are not echoed back.
                    setCurrentSpecificModeTable()
            }
        binding.lowCutFilterRightSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed)
                   setCurrentSpecificModeTable()
            }

        // noise reduction switch
        binding.nrSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed)
                    setCurrentSpecificModeTable()
            }

        // noise reduction slider + button
        binding.sliderNrLevel.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    if (fromUser) {
                        // By the time onProgressChanged runs the slider already holds the new
                        // progress, so the table built here carries the new level.
                        setCurrentSpecificModeTable()
                        binding.textViewNrLevelVal.text = progress.toString()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
            })
        binding.btnPlusNrLevel.setOnClickListener {
            // Clamped to the slider max: with progress 9 and max 9 the result is 9, equal to the
            // current value, so nothing is sent.
            val progress = min(binding.sliderNrLevel.progress + 1, binding.sliderNrLevel.max)
            if (progress != binding.sliderNrLevel.progress) {
                // Progress is set before the table is built because setCurrentSpecificModeTable
                // reads the slider; the change fires onProgressChanged with fromUser false, so the
                // table is sent only once.
                binding.sliderNrLevel.progress = progress
                setCurrentSpecificModeTable()
                binding.textViewNrLevelVal.text = progress.toString()
            }
        }
        binding.btnMinusNrLevel.setOnClickListener {
            val progress = max(binding.sliderNrLevel.progress - 1, 0)
            if (progress != binding.sliderNrLevel.progress) {
                binding.sliderNrLevel.progress = progress
                setCurrentSpecificModeTable()
                binding.textViewNrLevelVal.text = progress.toString()
            }
        }

        // slider + button levelIndex
        binding.sliderLevelIndex.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    // The same index goes into both slots of the pair.
                    lssdpNode.psapLevelIndex.setToDevice(
                        Pair(
                            progress,
                            progress
                        )
                    )
                    binding.textViewLevelVal.text = progress.toString()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        binding.btnPlusLevel.setOnClickListener {
            val progress = min(binding.sliderLevelIndex.progress + 1, binding.sliderLevelIndex.max)
            if (progress != binding.sliderLevelIndex.progress) {
                // Only the label changes here; the slider is not moved and takes its position from
                // what psapLevelIndex next emits.
                lssdpNode.psapLevelIndex.setToDevice(Pair(progress, progress))
                binding.textViewLevelVal.text = progress.toString()
            }
        }
        binding.btnMinusLevel.setOnClickListener {
            val progress = max(binding.sliderLevelIndex.progress - 1, 0)
            if (progress != binding.sliderLevelIndex.progress) {
                lssdpNode.psapLevelIndex.setToDevice(Pair(progress, progress))
                binding.textViewLevelVal.text = progress.toString()
            }
        }

        // slider + button volume
        binding.sliderVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    binding.textViewVolumeVal.text = progress.toString()
                    // Unlike the level slider, the label is updated before the value is sent; the
                    // order has no effect on what is sent.
                    lssdpNode.psapVolumeIndex.setToDevice(Pair(progress, progress))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        binding.btnPlusVolume.setOnClickListener {
            val progress = min(binding.sliderVolume.progress + 1, binding.sliderVolume.max)
            if (progress != binding.sliderVolume.progress) {
                lssdpNode.psapVolumeIndex.setToDevice(Pair(progress, progress))
                binding.textViewVolumeVal.text = progress.toString()
            }
        }
        binding.btnMinusVolume.setOnClickListener {
            val progress = max(binding.sliderVolume.progress - 1, 0)
            if (progress != binding.sliderVolume.progress) {
                lssdpNode.psapVolumeIndex.setToDevice(Pair(progress, progress))
                binding.textViewVolumeVal.text = progress.toString()
            }
        }

        // mode buttons
        binding.btnPsapModeNormal.setOnClickListener {
            // The selection is highlighted at once without waiting for the observer; when
            // psapModeIndex changes, its observer redraws the buttons and loads that mode's table.
            lssdpNode.psapModeIndex.setToDevice(0)
            uiButtons(0)
        }
        binding.btnPsapModeTraffic.setOnClickListener {
            lssdpNode.psapModeIndex.setToDevice(1)
            uiButtons(1)
        }
        binding.btnPsapModeDinning.setOnClickListener {
            lssdpNode.psapModeIndex.setToDevice(2)
            uiButtons(2)
        }
        // Lets data binding expressions in the layout observe LiveData for as long as this view
        // exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * The fifth constructor argument is always false from this fragment, and a null mode index is
     * sent as mode 0.
     */
    private fun setCurrentSpecificModeTable() {
        // Sends off the main thread. The table is built from the switch and slider states at the
        // moment of the call.
        val table = PsapSpecificModeTable(lssdpNode.psapModeIndex.value ?: 0,
            binding.lowCutFilterLeftSwitch.isChecked,
            binding.lowCutFilterRightSwitch.isChecked,
            binding.nrSwitch.isChecked,
            false,
            binding.sliderNrLevel.progress)
        // A new scope is created on each call and is not tied to the fragment, so a send already
        // started is not cancelled when the view is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            lssdpNode.psapSpecificModeTable.setToDevice(table)
        }
    }

    private fun uiButtons(mode: Int) {
        // The gray style marks the selected mode; a mode outside 0 to 2 leaves all three
        // backgrounds as they were.
        when (mode) {
            0 -> {
                binding.btnPsapModeNormal.setBackgroundResource(R.drawable.rounded_rectangle_gray_button_style)
                binding.btnPsapModeTraffic.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                binding.btnPsapModeDinning.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
            }
            1 -> {
                binding.btnPsapModeNormal.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                binding.btnPsapModeTraffic.setBackgroundResource(R.drawable.rounded_rectangle_gray_button_style)
                binding.btnPsapModeDinning.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
            }
            2 -> {
                binding.btnPsapModeNormal.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                binding.btnPsapModeTraffic.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                binding.btnPsapModeDinning.setBackgroundResource(R.drawable.rounded_rectangle_gray_button_style)
            }
        }
    }

    private fun uiModeTable(specificModeTable: PsapSpecificModeTable) {
        binding.lowCutFilterLeftSwitch.isChecked = specificModeTable.leftLowCutSwitch
        binding.lowCutFilterRightSwitch.isChecked = specificModeTable.rightLowCutSwitch
        binding.nrSwitch.isChecked = specificModeTable.nrSwitch
        // The level controls follow the switch state just set, not the press of a user.
        if (binding.nrSwitch.isChecked) {
            binding.sliderNrLevel.run {
                // Max is set before progress because SeekBar clamps progress to the current max;
                // an nrLevel above 9 is shown as 9.
                max = 9
                progress = specificModeTable.nrLevel
                invalidate()
            }
            binding.llNrLevel.visibility = View.VISIBLE
            binding.textViewNrLevel.visibility = View.VISIBLE
            binding.textViewNrLevelVal.text = specificModeTable.nrLevel.toString()
        }
        else{
            // INVISIBLE keeps the row's space in the layout; the slider's progress and value label
            // keep their last values.
            binding.llNrLevel.visibility = View.INVISIBLE
            binding.textViewNrLevel.visibility = View.INVISIBLE
        }
    }
}
