/*
 * Lets a tester set a dB level at each frequency for each ear using seek bars, play each tone on
 * the device while adjusting it, and save the resulting audiogram. The fragment holds two ear
 * arrays. They start from HLC.Audiogram and are replaced whenever the shared view model publishes
 * new audiogram data. The inner adapter reads and writes those same arrays in place. isCurrentLeft
 * picks which array is shown, and it resets to the left ear on every resume. Next moves to the
 * right ear, and on the right ear it stores both arrays back to HLC.Audiogram and the view model.
 */
package com.zalrivik.v3.activities.ui.main

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.databinding.FragmentDeviceDebugPsapQuickTestBinding
import com.zalrivik.databinding.ItemTestDeviceDebugUsereqSeekbarBinding
import com.zalrivik.v3.activities.HLC
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper
import java.util.LinkedHashMap

class DeviceDebugPsapQuickTestFragment : Fragment() {
    /**
     * Scoped to the activity, so other fragments of the same activity share it; lssdpNode is read
     * from it on every access.
     */
    val viewModel: PsapDebugViewModel by activityViewModels()
    val lssdpNode: LSSDPNode get() = viewModel.lssdpNode
    lateinit var binding: FragmentDeviceDebugPsapQuickTestBinding
    private var mNode: LSSDPNode? = null

    private lateinit var mQuickTestAdapter: QuickTestAdapter

    private val TAG = "DeviceDebugPsapQuickTestFragment"
    /**
     * Nullable dB levels for each ear, indexed like HLC.Audiogram.freqs; the adapter edits them in
     * place, and they are only persisted when Next is pressed on the right ear.
     */
    var leftAudiogramArray = HLC.Audiogram.leftAudiogramInputFromMMKV
    var rightAudiogramArray = HLC.Audiogram.rightAudiogramInputFromMMKV
    /**
     * True while the left ear is being edited; observing it rebuilds the rows and relabels the
     * screen.
     */
    private val isCurrentLeft = MutableLiveData(true)



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built before any view exists, so viewModel.lssdpNode must already be
        // available when the fragment is created.
        mQuickTestAdapter = QuickTestAdapter(requireActivity(), node = lssdpNode, viewModel)
    }


    override fun onResume() {
        super.onResume()
        // The observer reacts by reloading the rows from leftAudiogramArray.
        isCurrentLeft.postValue(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeviceDebugPsapQuickTestBinding.inflate(inflater)
        binding.recyclerView.adapter = mQuickTestAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        viewModel.isPlaying.observe(viewLifecycleOwner) { isP ->
            if (isP) {
                binding.btnStop.visibility = View.VISIBLE
            } else {
                binding.btnStop.visibility = View.INVISIBLE
            }
        }
        // Silences the tone on the ear being shown: the channel argument is 0 for left and 1 for
        // right.
        binding.btnStop.setOnClickListener {
            viewModel.isPlaying.value = false
            viewModel.setMuteFromDB(
                0f,
                SoundFrequencyChanel.Level1,
                if (isCurrentLeft.value != true) 1 else 0
            )
        }
        // Replacing both arrays drops any slider changes that were not yet saved, then redraws the
        // current ear.
        viewModel.mldAudiogramDataArray.observe(viewLifecycleOwner) { it ->
            leftAudiogramArray = it.left
            rightAudiogramArray = it.right
            mQuickTestAdapter.updateData(isCurrentLeft.value == true)
        }

        // Sets labels for the current ear; this runs after the click handler's own label changes
        // and overwrites them.
        isCurrentLeft.observe(viewLifecycleOwner) {
            mQuickTestAdapter.updateData(it)
            if (it) {
                binding.btnNext.text = "切换到右耳"
                binding.tvTitle.text = "左耳"
            } else {
                binding.btnNext.text = "完成"
                binding.tvTitle.text = "右耳"
            }
        }
        binding.btnNext.setOnClickListener {
            if (isCurrentLeft.value == true) {
                binding.tvTitle.text = "Right"
                // postValue applies later on the main thread, so isCurrentLeft.value is still true
                // in the mute call below and its channel argument evaluates to 0.
                isCurrentLeft.postValue(false)
                binding.btnNext.text = "完成"
                mQuickTestAdapter.updateData(false)
                viewModel.isPlaying.value = false
                viewModel.setMuteFromDB(
                    0f,
                    SoundFrequencyChanel.Level1,
                    if (isCurrentLeft.value != true) 1 else 0
                )
            } else {
                // Saving happens only from the right-ear step: both arrays go to HLC.Audiogram
                // first, then to the view model.
                HLC.Audiogram.leftAudiogramInputFromMMKV = leftAudiogramArray
                HLC.Audiogram.rightAudiogramInputFromMMKV = rightAudiogramArray
                viewModel.setAudiogramData(leftAudiogramArray, rightAudiogramArray)
                ToastHelper.showToast(requireActivity(), "Done")
            }
        }
        return binding.root
    }

    companion object {
        fun newInstance(): DeviceDebugPsapQuickTestFragment {
            return DeviceDebugPsapQuickTestFragment()
        }
    }


    /**
     * Shows one seek bar row per frequency for the chosen ear; rows come only from mMap, which
     * updateData fills.
     */
    inner class QuickTestAdapter(val activity: Activity,val node: LSSDPNode,val viewModel: PsapDebugViewModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val TAG = "QuickTestAdapter"
        /**
         * Maps row position to (frequency in Hz, level in dB); insertion order follows
         * HLC.Audiogram.freqs, so a position also indexes the ear arrays.
         */
        private val mMap = LinkedHashMap<Int, Pair<Int, Int>>()
        private var isLeft = true


        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return ItemHolder(
                ItemTestDeviceDebugUsereqSeekbarBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            mMap[position]?.let { frePair ->
                val freString = "${frePair.first}Hz"
                GTLog.d(TAG, "onBindViewHolder $frePair $position")
                // Rows whose frequency matches no SoundFrequencyChanel value are left unbound.
                val currentFrequencyChanel =
                    SoundFrequencyChanel.values().find { it.value == frePair.first }
                currentFrequencyChanel?.let {
                    if (holder is ItemHolder) {
                        val itemHolder: ItemHolder = holder
                        itemHolder.mBinding.mid.text = frePair.second.toString()
                        itemHolder.mBinding.title.text = freString
                        // The maximum comes from the view model for each channel and ear; progress
                        // uses integer division, so 35 dB gives 7 and 37 dB also gives 7.
                        itemHolder.mBinding.progressBar.max =
                            viewModel.getMaxProgress(it, isLeft)
                        // the seek bar moves in steps of 5 dB
                        itemHolder.mBinding.progressBar.progress =
                            frePair.second / 5
                        // The listener is set after progress, so that programmatic change reaches
                        // only the previous listener, whose fromUser is false; replacing the
                        // listener on every bind stops a recycled holder from writing to its old
                        // position.
                        itemHolder.mBinding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                            override fun onProgressChanged(
                                seekBar: SeekBar?,
                                progress: Int,
                                fromUser: Boolean
                            ) {
                                // While dragging, only the label and mMap change; for example,
                                // progress 8 shows and stores 40 dB.
                                if (fromUser) {
                                    GTLog.d(TAG, "onProgressChanged ${mMap[position]} position:$position ")
                                    ( holder).mBinding.mid.text =
                                        "${progress * 5}"
                                    mMap[position] = Pair(frePair.first,progress * 5)
                                }

                            }

                            override fun onStartTrackingTouch(seekBar: SeekBar?) {

                            }

                            // On release, the level goes to the device for this row's channel and
                            // ear (0 left, 1 right), isPlaying shows the stop button, and the ear
                            // array is written at the row position.
                            override fun onStopTrackingTouch(p0: SeekBar?) {
                                p0?.let { seekBar ->
                                    this@QuickTestAdapter.viewModel.setVolumeFromDB(
                                        seekBar.progress * 5.0f,
                                        it,
                                        if (!isLeft) 1 else 0
                                    )
                                    this@QuickTestAdapter.viewModel.isPlaying.value = true
                                    if (isLeft) {
                                        leftAudiogramArray?.set(position, seekBar.progress*5)
                                    } else {
                                        rightAudiogramArray?.set(position,seekBar.progress*5)
                                    }

                                }
                            }

                        })

                    }
                }

            }
        }


        override fun getItemCount(): Int {
            // Stays zero until updateData receives a non-null array.
            return mMap.size
        }


        /**
         * If the chosen array is null, isLeft still changes but the old rows stay. Otherwise the
         * array must hold at least as many entries as freqs.
         */
        fun updateData(isLeft: Boolean) {
            this.isLeft = isLeft
            // The arrays are this adapter's owner's, so they follow its node.
            val audiogramArray: IntArray? = if (isLeft) leftAudiogramArray else rightAudiogramArray
            audiogramArray?.let { list ->
                mMap.clear()
                for (i in HLC.Audiogram.freqs.indices) {
                    mMap[i] = Pair(HLC.Audiogram.freqs[i], list[i])
                }
                GTLog.d(TAG, "isLeft:$isLeft ${mMap.size} $mMap ")
                notifyDataSetChanged()

            }
        }

        inner class ItemHolder(var mBinding: ItemTestDeviceDebugUsereqSeekbarBinding) :
            RecyclerView.ViewHolder(mBinding.root)
    }


}
