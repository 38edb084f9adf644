/*
 * Holds one shared manager for a circular dot seek bar, with a stored value for each range mode
 * and an animator for the bar's progress. Only the first getInstance call stores the listener. The
 * lazy animator needs cycleBar set before its first use, and it reports each finished animation to
 * that listener, starting one queued target first if there is one.
 */
package com.zalrivik.v3.widget

import android.view.View
import android.widget.TextView
import com.zalrivik.v3.util.ProgressAnimatorHelper
import com.zalrivik.v3.widget.CycleSeekBarManager.Companion.Mode

class CycleSeekBarManager {
    private lateinit var cycleBar: CircularContinuousDotSeekBar
    private var cycleValue: TextView? = null
    var cycleSeekBar_Karaoke=CycleSeekBar(Mode.Karaoke)
    
    var cycleSeekBar_AncManual=CycleSeekBar(Mode.AncManual30)

    lateinit var currentMode:Mode

    /**
     * Pairs a mode with a value for that mode, which starts at 0.
     */
    class CycleSeekBar(pMode:Mode){
        val mode:Mode=pMode
        var currentValue:Int=0
    }

    interface InterfaceCycleSeekBar {
        fun onCycleSeekBarAnimationEnd(toProgress: Int, nextProgress: Int)
        fun onProgressChange(
            view: View,
            progress: Int
        )

        fun onProgressControlStart(view: View)

        fun onProgressControlEnd(
            view: View,
            progress: Int
        )
    }

    companion object {
         var cycleSeekBarManager: CycleSeekBarManager? = null
        var mListener: InterfaceCycleSeekBar? = null
        /**
         * Later calls return the existing instance and ignore the listener passed in.
         */
        fun getInstance(listener: InterfaceCycleSeekBar): CycleSeekBarManager {
            if (cycleSeekBarManager == null) {
                cycleSeekBarManager = CycleSeekBarManager()
                mListener = listener
            }
            return cycleSeekBarManager!!
        }

        /**
         * min and max bound the progress range; for example, Karaoke spans 0 to 49.
         */
        enum class Mode(val min: Int,val max:Int,val angle:Int){
            Karaoke(0,49,22),
            AncManual30(0,30,22);
        }
    }

    private val progressAnimatorHelper: ProgressAnimatorHelper by lazy {
            ProgressAnimatorHelper(cycleBar, object : ProgressAnimatorHelper.ProgressAnimatorListener {
                override fun onAnimationEnd(toProgress: Int, nextProgress: Int) {
                    // -1 means no target is queued. A queued target is started and then cleared,
                    // so it runs only once.
                    if(nextProgress!=-1){
                        progressAnimatorHelper.executeProgressAnimator(nextProgress)
                        progressAnimatorHelper.nextProgress=-1
                    }
                    mListener?.onCycleSeekBarAnimationEnd(toProgress, nextProgress)
                }
            })
    }

    fun switchToMode(mode: Mode,force:Boolean) {
        // Assigns the mode when none is set yet, when it differs, or when force is true.
        if(!::currentMode.isInitialized||currentMode!=mode||force){
            currentMode=mode
        }
    }


}
