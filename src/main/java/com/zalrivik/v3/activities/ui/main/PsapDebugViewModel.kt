/*
 * Keeps the shared state of the PSAP debug screens and sends pure-tone commands to the device.
 * Each ear's hearing-loss parameters and an audiogram are held in LiveData, which the setters and
 * getArgItem read or edit in place. The volume and mute entry points turn a dB level for one side
 * into a PsapPuretoneGenerator and write it to the node. The other side stays at frequency 0 and
 * gain 0.
 */
package com.zalrivik.v3.activities.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalrivik.v3.activities.ArgItem
import com.zalrivik.v3.activities.HLC
import com.zalrivik.v3.activities.HlcBand
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SpeakerRefData
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.msgv3.PsapPuretoneGenerator
import com.zalrivik.v3.util.GTLog

class PsapDebugViewModel(val lssdpNode: LSSDPNode) : ViewModel() {

    private val TAG = "PsapDebugViewModel"

    /**
     * Starts from copy() of the stored left HLC; setLbtHlcData and getArgItem work on the held
     * values.
     */
    val mldLeftHLC: MutableLiveData<HLC> = MutableLiveData(HLC.leftHLCFromMMKV.copy())
    val mldRightHLC: MutableLiveData<HLC> = MutableLiveData(HLC.rightHLCFromMMKV.copy())
    val mldAudiogramDataArray: MutableLiveData<HLC.Audiogram> =
        MutableLiveData(HLC.Audiogram())
    val isPlaying: MutableLiveData<Boolean> = MutableLiveData(false)

    val mapUserEqLeft = mutableMapOf<Int, Int>()
    val mapUserEqRight = mutableMapOf<Int, Int>()

    fun setAudiogramData(col: Int, row: Int, value: Int) {
        GTLog.d(TAG, "setAudiogramData $col $row $value")
        // Edits the held Audiogram in place without assigning value, so observers are not
        // triggered. col 1 selects left, and any other col selects right.
        val audiogram = mldAudiogramDataArray.value
        audiogram?.let {
            if (col == 1) it.left[row] = value
            else it.right[row] = value
        }
        GTLog.d(TAG, "setAudiogramData ${mldAudiogramDataArray.value.toString()}")
    }

    fun setAudiogramData(left: IntArray, righ: IntArray) {
        // Assigning value notifies observers, which LiveData requires to happen on the main
        // thread.
        mldAudiogramDataArray.value = HLC.Audiogram(left, righ)
    }

    /**
     * @param col 从1开始
     * @param row 从0开始
     */
    fun setLbtHlcData(isLeft: Boolean, col: Int, row: Int, value: Int) {
        // If the HLC, its bands, the band at row or its args are null, nothing changes. col is
        // shifted to a 0-based args index.
        val hlc = if (isLeft) mldLeftHLC.value else mldRightHLC.value; hlc?.apply {
            bands?.apply {
                get(row)?.apply {
                    args?.apply {
                        get(col - 1)?.run {
                            this.value = value
                        }
                    }
                }
            }
        }
    }

    fun getArgItem(isLeft: Boolean, col: Int, row: Int): ArgItem? {
        val hlc = if (isLeft) mldLeftHLC.value else mldRightHLC.value; hlc?.apply {
            bands?.apply {
                get(row)?.apply {
                    args?.apply {
                        // Returns out of the inline apply blocks; reaching the end means some link
                        // was null.
                        return this.get(col - 1)
                    }
                }
            }
        }
        return null
    }

    fun getMaxProgress(
        currentSoundFrequency: SoundFrequencyChanel,
        isLeft: Boolean
    ): Int {
        val max = (SpeakerRefData.getMaxSound(currentSoundFrequency.value.toShort(), isLeft)
                - SpeakerRefData.getRETSPLLevel(currentSoundFrequency.value.toShort()))
        // Headroom is capped at 90 (1800/20), then integer-divided by 5. For example, 100 becomes
        // 90 and then 18, and 47 becomes 9.
        return (if (max > 1800 / 20) 1800 / 20 else max) / 5
    }

    /**
     * frequency [real number]
     */
    fun setVolumeFromDB(
        db: Float,
        frequencyChanel: SoundFrequencyChanel,
        selectedSide: Int
    ) {
        val frequency = frequencyChanel.value
        GTLog.d(TAG, "frequency[real number]---->$frequency")
        // selectedSide 0 means left; any other value means right.
        genPuretone(selectedSide == 0, frequency, db, true, false)
    }

    fun setMuteFromDB(db: Float, frequencyChanel: SoundFrequencyChanel, selectedSide: Int) {
        val frequency = frequencyChanel.value
        GTLog.d(TAG, "use frequency: $frequency for getting max sound and retspl to calculate dBFS.")
        // Same as setVolumeFromDB, except isMute keeps the frequency at 0 while the gain still
        // uses the real frequency.
        genPuretone(selectedSide == 0, frequency, db, true, true)
    }

    /**
     * @param left [true] left channel; [false] right channel.
     * @param frequency [real number]
     */
    private fun genPuretone(
        left: Boolean,
        frequency: Int,
        db: Float,
        isdBFS: Boolean,
        isMute: Boolean
    ) {
        // Both on flags stay true, so only the selected side gets a nonzero frequency and gain.
        var leftOn = true
        var leftFreq = 0
        var leftGain = 0
        var rightOn = true
        var rightFreq = 0
        var rightGain = 0
        if (left) {
            if (!isMute) {
                leftFreq = frequency
            }
            if (isdBFS) {
                // db is truncated toward zero before conversion; for example, 42.7 becomes 42.
                leftGain = SpeakerRefData.to_dBFS(left, frequency.toShort(), db.toInt()).toInt()
            } else {
                leftGain = db.toInt()
            }
        } else {
            if (!isMute) {
                rightFreq = frequency
            }
            if (isdBFS) {
                rightGain = SpeakerRefData.to_dBFS(left, frequency.toShort(), db.toInt()).toInt()
            } else {
                rightGain = db.toInt()
            }
        }
        val puretone = PsapPuretoneGenerator(leftOn, rightOn, leftFreq, leftGain, rightFreq, rightGain)

        GTLog.d(TAG, "genPuretone()")
        GTLog.d(TAG, "genPuretone(), leftOnOff=$leftOn, leftFreq=$leftFreq, leftGain=$leftGain")
        GTLog.d(TAG, "genPuretone(), rightOnOff=$rightOn, rightFreq=$rightFreq, rightGain=$rightGain")

            GTLog.d(TAG, "setPuretoneGenerator")
            lssdpNode.psapPuretoneGenerator.setToDevice(puretone)
    }
}
