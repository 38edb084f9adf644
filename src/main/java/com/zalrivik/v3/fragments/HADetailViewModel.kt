/*
 * Runs a per-ear pure-tone hearing test on a connected node. Each round plays a tone one to three
 * times, and the user answers how many tones they heard; a correct count is scored as heard and
 * anything else as not heard, and HearingTestOperator adjusts the level from that. proceed then
 * either records the level and moves to the next frequency, or replays at the new level. Seven
 * frequencies are tested on the left (side 0), clickContinue switches to the right (side 1), and
 * when both sides hold seven results they go to SCManager and the node. Each answer snapshots the
 * prior state so playPrevious can undo it, and a separate recorder feeds ambient noise readings.
 */
package com.zalrivik.v3.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.zalrivik.R
import com.zalrivik.v3.lorvevel.hearbetter.heartest.HearingTestOperator
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SpeakerRefData
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.msgv3.PsapPuretoneGenerator
import com.zalrivik.v3.util.AudioRecorderUtil
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class HADetailViewModel(var node: LSSDPNode) : ViewModel() {

    private val TAG: String = "HADetailViewModel"

    private val DEFAULT_DB = 50f
    private val TONE_WAITING_TIME = 1000L
    private val MUTE_WAITING_TIME = 400L
    /**
     * 4600 ms: room for three tone-plus-mute pairs and one leading mute. getToneRunnable pads
     * every round to this plus one pair, so each round lasts 6000 ms.
     */
    private val TONE_TOTAL_TIME = (TONE_WAITING_TIME + MUTE_WAITING_TIME) * 3 + MUTE_WAITING_TIME
    private val TEST_FINISH_COUNT = 7
    /**
     * Hidden index of the current round; the correct answer is this plus one. Repeat playback and
     * playPrevious reuse it so the expected answer stays the same.
     */
    private var currentRepeatTime = 0
    val currentSoundFreqency = MutableLiveData(SoundFrequencyChanel.Level1)
    val selectedSide = MutableLiveData(0)
    var currentDB = MutableLiveData(DEFAULT_DB)
    /**
     * Float text keeps the decimal, so 50f shows as "50.0dB".
     */
    val currentDBStr: LiveData<String> = currentDB.map { "${it}dB" }
    /**
     * Null until the first round posts true; the playback coroutine posts false when a round runs
     * to its end with canTest still set.
     */
    val isPlaying = MutableLiveData<Boolean>(null)
    val showContinue = MutableLiveData(false)
    private var leftDBResult = ArrayList<Int>()
    private var rightDBResult = ArrayList<Int>()
    /**
     * 1-based position among the seven frequency levels on the current side. advanceToNextLevel
     * increments it after every recorded result, so it reaches 8 after the seventh.
     */
    private var levelCounter = 1
    /**
     * Presentations at the current level, passed to operator.canProceedToNextLevel; reset to 1 for
     * each new level.
     */
    private var soundPlayCounter = 1
    private var randomNumber = 0
    private val operator = HearingTestOperator()
    var firstInit = true
    var ambientNoiseDb = MutableLiveData(0.0)
    var ambientNoiseStateRes = MutableLiveData(R.drawable.wearing_test_not_place)
    var canTestReal = MutableLiveData(false)
    var mInDepthTestDes = false
    /**
     * First flag: the left side has seven results. Second flag: both sides are complete and saved.
     */
    val leftAndRightDbResult = MutableLiveData(Pair(false, false))
    /**
     * Checked on each tone of a round; while it is false, a running round stops and posts
     * reOpenPsap true.
     */
    var canTest = true
    var canBack =MutableLiveData<Boolean>(null)

    /**
     * Snapshot taken by checkIfItIsOkayToProceed before each answer is scored, so playPrevious can
     * restore the round that was answered.
     */
    private var tempSelectSide  = 0
    private var tempCurrentSoundFreqency = SoundFrequencyChanel.Level1
    private var tempCurrentDB = DEFAULT_DB
    private var tempSoundPlayCounter = soundPlayCounter
    private var tempRandomNumber = randomNumber
    private var allEarTestComplete =false

    fun clickPlay() {
        if (isPlaying.value == true) {
            //Do not play sound while currently playing
            return
        } else {
            firstInit = false
            canTest = true
            // Playback runs off the main thread, so it uses postValue and delay. A non-repeat call
            // draws a new hidden count.
            CoroutineScope(Dispatchers.IO).launch { playSound(false) }
        }
    }

    fun clickPlayRepeat() {
        if (isPlaying.value == true) {
            //Do not play sound while currently playing
            return
        } else {
            canTest = true
            // Replays with the same hidden count as the last round, so the correct answer does not
            // change.
            CoroutineScope(Dispatchers.IO).launch { playSound(true) }
        }
    }

    fun clickOne() = checkIfItIsOkayToProceed(1)
    fun clickTwo() = checkIfItIsOkayToProceed(2)
    fun clickThree() = checkIfItIsOkayToProceed(3)
    /**
     * Unknown passes 0, which is scored as not heard whenever the hidden index is 0 to 2.
     */
    fun clickUnknown() = checkIfItIsOkayToProceed(0)
    /**
     * Switches to the right side once the left side finishes. The left results are kept, and no
     * tone plays until clickPlay.
     */
    fun clickContinue() {
        currentDB.value = DEFAULT_DB
        currentSoundFreqency.value = SoundFrequencyChanel.Level1
        selectedSide.value = 1
        levelCounter = 1
        soundPlayCounter = 1
        randomNumber = 0
        currentRepeatTime = 0
        showContinue.value = false
    }

    /**
     * Undoes the last answer by restoring the snapshot and replaying the same hidden count.
     * loadingPage forces the left side and always rolls back a recorded result.
     */
    suspend fun playPrevious(loadingPage: Boolean = false){

        GTLog.d("playPrevious","playPrevious before=$ currentSoundFreqency="+currentSoundFreqency.value+
                " levelCounter="+levelCounter+" currentDB="+ currentDB.value + "  soundPlayCounter: "+soundPlayCounter+"  tempRandomNumber: "+tempRandomNumber)
        // If the frequency still matches the snapshot, the answer only led to a replay at this
        // level. Only the presentation count is stepped back, because proceed bumped
        // tempSoundPlayCounter for that replay.
        if( currentSoundFreqency.value==tempCurrentSoundFreqency &&
            !loadingPage){
            soundPlayCounter = tempSoundPlayCounter -1
            selectedSide.value =tempSelectSide }
        else  {
            if(loadingPage) {selectedSide.value =0}
                else { selectedSide.value =tempSelectSide }
            soundPlayCounter = tempSoundPlayCounter
            if(selectedSide.value==0){
                // After the seventh left result, levelCounter is 8, or 1 after clickContinue. Both
                // cases are set back to 7.
                if (leftDBResult.size==7){
                    levelCounter = 7
                }
                else{
                    levelCounter--
                }

                if(leftDBResult.isNotEmpty()){
                    leftDBResult.removeLast()
                }
            }
            else  if(selectedSide.value==1){
                levelCounter--
                if(rightDBResult.isNotEmpty()){
                    rightDBResult.removeLast()
                }
            }
        }
        currentSoundFreqency.value =tempCurrentSoundFreqency
        currentDB.value =tempCurrentDB
        GTLog.d("playPrevious","playPrevious after=$ currentSoundFreqency="+currentSoundFreqency.value+
                " levelCounter="+levelCounter+" currentDB="+ currentDB.value + "  soundPlayCounter: "+soundPlayCounter+" tempRandomNumber: "+tempRandomNumber )
        isPlaying.postValue(true)
        canTest = true
        // Keeps the expected answer equal to the count about to be replayed.
        currentRepeatTime = tempRandomNumber
        getToneRunnable(
            currentSoundFreqency.value ?: SoundFrequencyChanel.Level1,
            selectedSide.value ?: 0,
            currentDB.value ?: DEFAULT_DB,
            tempRandomNumber
        )
    }

    private suspend fun playSound(isForRepeatButton: Boolean) {
        isPlaying.postValue(true)
        if (!isForRepeatButton) {
            // The remainder by 3 becomes the hidden index, and the round plays index + 1 tones.
            randomNumber = (System.nanoTime() % 3).toInt()
            currentRepeatTime = randomNumber
        } else {
            randomNumber = currentRepeatTime
        }
        GTLog.d(
            "HADetailViewModel",
            "isForRepeatButton=${isForRepeatButton}" +
                    " currentSoundFreqency=${currentSoundFreqency.value}" +
                    " selectSide=${selectedSide.value}" +
                    " currentDB=${currentDB.value}" +
                    " randomNumber=${randomNumber}"+
                    " soundPlayCounte=${soundPlayCounter}"
        )
        getToneRunnable(
            currentSoundFreqency.value ?: SoundFrequencyChanel.Level1,
            selectedSide.value ?: 0,
            currentDB.value ?: DEFAULT_DB,
            randomNumber
        )
    }

    private fun checkIfItIsOkayToProceed(heardRepeatedTime: Int) {
        // The snapshot is taken before scoring, because proceed may change the level, the
        // frequency and the counters.
        tempCurrentSoundFreqency =currentSoundFreqency.value ?: SoundFrequencyChanel.Level1
        tempSelectSide = selectedSide.value ?: 0
        tempCurrentDB =currentDB.value ?: DEFAULT_DB
        tempRandomNumber=currentRepeatTime
        canBack.postValue(true)
        canTestReal.value = false

        GTLog.d("playPrevious","heardRepeatedTime: ${heardRepeatedTime} currentRepeatTime: ${currentRepeatTime} tempLevelCounter"+levelCounter)

        // Example: with hidden index 1, two tones played. clickTwo gives 2 == 1 + 1 and counts as
        // heard; any other button counts as not heard.
        if (heardRepeatedTime == (currentRepeatTime + 1)) {
            proceedToHeard()
        } else {
            proceedToNotHeard()
        }
    }

    private fun proceedToNotHeard() {

        currentDB.value = operator.proceedToNotHeard(currentDB.value ?: DEFAULT_DB)
        proceed()
    }

    private fun proceedToHeard() {
        currentDB.value = operator.proceedToHeard(currentDB.value ?: DEFAULT_DB)
        proceed()
    }

    private fun proceed() {
        // In the intro pass, the second presentation ends it: canTestReal is raised, the flag is
        // cleared, and nothing is recorded or replayed.
        if(mInDepthTestDes){
            if (soundPlayCounter == 2){
                canTestReal.value = true
                mInDepthTestDes = false
                return
            }
        }
        if (operator.canProceedToNextLevel(soundPlayCounter, currentDB.value ?: DEFAULT_DB)) {
            GTLog.d(TAG, "canProceedToNextLevel: $soundPlayCounter")
            advanceToNextLevel()
        } else {
            GTLog.d(TAG, "! canProceedToNextLevel: $soundPlayCounter")
            val isLeftSide = selectedSide.value == 0
            val maxSound = SpeakerRefData.getMaxSound(
                currentSoundFreqency.value!!.value.toShort(),
                isLeftSide
            )
            val retspl =
                SpeakerRefData.getRETSPLLevel(currentSoundFreqency.value!!.value.toShort())
            GTLog.d(TAG, "currentDB=${currentDB.value} maxSound=$maxSound retspl=$retspl")
            // Example: maxSound 100 and retspl 10 cap the level at 90. A level of 95 gives 95 -
            // 100 + 10 = 5 > 0, so 90 is recorded and the test moves on instead of replaying above
            // the cap.
            if ((currentDB.value ?: DEFAULT_DB).toInt() - maxSound + retspl > 0) {
                currentDB.value = (maxSound - retspl).toFloat()
                advanceToNextLevel()
            } else {
                // The level is not settled and still within the cap. Count another presentation,
                // copy it into the snapshot so playPrevious can step it back, and play a new
                // random count.
                soundPlayCounter++
                tempSoundPlayCounter = soundPlayCounter
                CoroutineScope(Dispatchers.IO).launch { playSound(false) }
            }
        }
    }

    private fun advanceToNextLevel() {
        GTLog.d(TAG, "---- advanceToNextLevel -----selectedSide=${selectedSide.value}" +
                " soundPlayCounter: ${soundPlayCounter}")
        GTLog.d(TAG, "currentDB---->" + currentDB.value)
        // The level is truncated to Int before it is stored; for example, 47.5 becomes 47.
        currentDB.value?.let {
            if (selectedSide.value == 0) {
                leftDBResult.add(it.toInt())
                GTLog.d(TAG, "leftDBResult---->" + leftDBResult)
            } else {
                rightDBResult.add(it.toInt())
                GTLog.d(TAG, "rightDBResult---->" + rightDBResult)
            }
        }

        // Levels 1 to 6 move to the next frequency at the default level and start a new round at
        // once.
        if (levelCounter < 7) {
            val currentSoundFrequency = currentSoundFreqency.value
            if (currentSoundFrequency != null) {
                currentSoundFreqency.value = operator.advanceToNextLevel(currentSoundFrequency)
                currentDB.value = DEFAULT_DB
                soundPlayCounter = 1
                CoroutineScope(Dispatchers.IO).launch { playSound(false) }
            }
        } else if (levelCounter == TEST_FINISH_COUNT) {
            showContinue.value = true
            // Both lists are full only after the right side finishes. The list objects themselves
            // are handed to SCManager and the node.
            if (leftDBResult.size == TEST_FINISH_COUNT && rightDBResult.size == TEST_FINISH_COUNT) {
                SCManager.getInstance().leftDbResultMMkv =leftDBResult
                SCManager.getInstance().rightDbResultMMkv =rightDBResult
                node.leftDbLiveData = leftDBResult
                node.rightDbLiveData = rightDBResult
                leftAndRightDbResult.value = Pair(true, true)
            } else if (leftDBResult.size == TEST_FINISH_COUNT && rightDBResult.size == 0) {
                leftAndRightDbResult.value = Pair(true, false)
            }
            GTLog.d(TAG, "DBResult=" + leftDBResult)
        }
        // Runs on every call, so the counter goes from 7 to 8 at the end of a side.
        levelCounter++
    }

    /**
     * Plays repeatTime + 1 tones of 1000 ms, each followed by 400 ms of mute, after a random
     * lead-in, then waits out the rest. Example with repeatTime 2: prepareDelay is 2800, the
     * lead-in is 400 to 1800 ms, the three pairs take 4200 ms, and lastTime fills the round to
     * 6000 ms.
     */
    private suspend fun getToneRunnable(
        currentSoundFreqency: SoundFrequencyChanel,
        selectSide: Int,
        currentDB: Float,
        repeatTime:Int
    ) {
        node.reOpenPsap.postValue(false)
        GTLog.d(TAG, "myRepeatTime[init] 播放次数：-------->" + (repeatTime + 1))
        // Sends the side's settings with the frequency zeroed but the gain already at the target,
        // before the lead-in starts.
        setMuteFromDB(currentDB, currentSoundFreqency,selectSide)
        val prepareDelay =  (TONE_WAITING_TIME + MUTE_WAITING_TIME) * repeatTime
        val randomTime = Math.random() * (TONE_TOTAL_TIME - prepareDelay - MUTE_WAITING_TIME)
        val preParePlayTime = (MUTE_WAITING_TIME + randomTime).toLong()
        val lastTime = TONE_TOTAL_TIME - preParePlayTime - prepareDelay //剩余时间
        GTLog.d(TAG,"play time repeat=$repeatTime pretime=$preParePlayTime lasttime=$lastTime")
        delay(preParePlayTime)
        GTLog.d(TAG,"genPuretone() canTest: $canTest")

        for (i in repeatTime downTo 0){
            isPlaying.postValue(true)
            if(!canTest){
                node.reOpenPsap.postValue(true)
                return
            }

            // Each loop step is one tone: the frequency is on for 1000 ms, then muted for 400 ms.
            setVolumeFromDB(currentDB,currentSoundFreqency,selectSide)
            delay(TONE_WAITING_TIME)  //1000
            setMuteFromDB(currentDB,currentSoundFreqency,selectSide)
            delay(MUTE_WAITING_TIME)
        }

        delay(lastTime)
        if(!canTest)return
        isPlaying.postValue(false)
    }

    fun setVolumeFromDB(db: Float, frequencyChanel: SoundFrequencyChanel, selectedSide: Int) {
        val frequency = frequencyChanel.value
        GTLog.d(TAG, "frequency[real number]---->$frequency")
        genPuretone(selectedSide == 0, frequency, db, true, false)
    }

    fun setMuteFromDB(db: Float, frequencyChanel: SoundFrequencyChanel, selectedSide: Int) {
        val frequency = frequencyChanel.value
        GTLog.d(
            TAG,
            "use frequency: $frequency for getting max sound and retspl to calculate dBFS."
        )
        genPuretone(selectedSide == 0 , frequency, db, true, true)
    }

    /**
     * Builds one message for both channels. The chosen side gets the frequency (0 when muted) and
     * its gain, converted to dBFS when dB2dBFS is set; the other side gets frequency and gain 0.
     * Both callers pass dB2dBFS as true.
     */
    private fun genPuretone(
        isForLeft: Boolean,
        frequency: Int,
        db: Float,
        dB2dBFS: Boolean,
        isMute: Boolean
    ) {
        val leftFreqVal: Int
        val leftGainVal: Int
        val rightFreqVal: Int
        val rightGainVal: Int
        if (isForLeft) {
            leftFreqVal = if (isMute) 0 else frequency
            leftGainVal =
                if (dB2dBFS) SpeakerRefData.to_dBFS(isForLeft, frequency.toShort(), db.toInt()).toInt() else db.toInt()
            rightFreqVal = 0
            rightGainVal = 0
        } else {
            leftFreqVal = 0
            leftGainVal = 0
            rightFreqVal = if (isMute) 0 else frequency
            rightGainVal =
                if (dB2dBFS) SpeakerRefData.to_dBFS(isForLeft, frequency.toShort(), db.toInt()).toInt() else db.toInt()
        }
        val puretone = PsapPuretoneGenerator(true, true, leftFreqVal, leftGainVal,rightFreqVal, rightGainVal)
        GTLog.d(TAG, "genPuretone()" + Util.Convert.toHexString(puretone.toByteArray()))
        GTLog.d(TAG, "genPuretone(), leftOnOff=true, leftFreq=$leftFreqVal, leftGain=$leftGainVal")
        GTLog.d(TAG, "genPuretone(), rightOnOff=true, rightFreq=$rightFreqVal, rightGain=$rightGainVal")
        GTLog.d(TAG, "setPuretoneGenerator")
        node.psapPuretoneGenerator.setToDevice(puretone)
    }

    fun stopPureTone() {
        GTLog.d(TAG,"setPuretoneGenerator()_OFF")

        // Sends 0 to the node's noise-detect SPL setting and turns the PSAP switch back on.
        node.mldNoiceDetect_SPL.setToDevice(0)
        node.setPsapSwitch(true)
    }

    fun setAmbientNoiseDb(db: Double) {
        var dbText = String.format(Locale.US, "%.2f", db)
        // Readings below 60 other than exactly 0 show green; 60 and above, or 0, show red.
        // Example: 45.678 formats to "45.68" and shows green.
        if (!(db >= 60.0) && db != 0.0) {
            ambientNoiseStateRes.value = R.drawable.bg_noise_detect_green
        } else {
            ambientNoiseStateRes.value = R.drawable.bg_noise_detect_red
        }
        if (dbText.contains(",")) {
            dbText = dbText.replace(",", ".")
        }
        ambientNoiseDb.value = dbText.toDouble()
        GTLog.d(TAG, "DB: $dbText")
    }

    fun initRecorder() {
        GTLog.d(TAG, "stopRecorder")
        // Each recorder reading is passed to setAmbientNoiseDb.
        AudioRecorderUtil.initAndStartAudioRecorder { setAmbientNoiseDb(it) }
    }
    fun stopRecorder() {
        GTLog.d(TAG, "stopRecorder")
        AudioRecorderUtil.stopRecord()
    }

    fun pauseRecorder(){
        GTLog.d(TAG, "pauseRecorder")
        AudioRecorderUtil.pauseRecord()
    }

    fun listHasContent():Boolean{
       // True once any level has been recorded on either side in the current run.
       return (leftDBResult.isNotEmpty() || rightDBResult.isNotEmpty())
    }

    /**
     * Restarts on the left side. The new run records into new result lists; the finished ones
     * stay with SCManager and the node.
     */
    fun resetLeftAndRightLiveData(){
        leftDBResult = ArrayList()
        rightDBResult = ArrayList()
        currentDB.value = DEFAULT_DB
        currentSoundFreqency.value = SoundFrequencyChanel.Level1
        selectedSide.value = 0
        levelCounter = 1
        soundPlayCounter = 1
        randomNumber = 0
        currentRepeatTime = 0
        showContinue.value = false
        // Clears both completion flags, so observers see the test as not finished.
        leftAndRightDbResult.value = Pair(false, false)
    }

}
