/*
 * Drives the pure-tone generator of a hearing device through the SDK's HAControl, not the phone's
 * speaker. genPuretone builds a setting in which only the chosen side carries a frequency and
 * gain. setVolumeFromDB and setMuteFromDB call it with the gain converted by
 * SpeakerRefData.to_dBFS, and the mute form sends frequency 0. startShortTone runs a worker thread
 * that alternates those two calls with fixed sleeps. Interrupting that thread, from a newer
 * startShortTone or from stopPureTone, ends the cycle early. The listener is told only when a run
 * finishes without being interrupted.
 */
package com.zalrivik.v3.lorvevel.hearbetter.heartest.player;

import android.content.Context;
import android.util.Log;

import com.lorvevel.liblogger.LorvevelLogger;
import com.lorvevel.sdk.LorvevelSDK;
import com.lorvevel.sdk.api.control.LorvevelDeviceListener;
import com.lorvevel.sdk.api.control.HAControl;
import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.message.LorvevelHaPuretoneSetting;
import com.lorvevel.sdk.api.utils.LorvevelStatusCode;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.lorvevel.hearbetter.Utility;
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel;
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SpeakerRefData;

import java.util.ArrayList;
import java.util.List;

public class HATonePlayer {
    private static final String TAG = HATonePlayer.class.getSimpleName();

    /**
     * Milliseconds each tone stays on per cycle in the short-tone loop.
     */
    private static final int TONE_WAITING_TIME = 1000;
    /**
     * Milliseconds of silence before the first tone and after every tone.
     */
    private static final int MUTE_WAITING_TIME = 600;
    LorvevelLogger gLogger = LorvevelLogger.getInstance();
    /**
     * Worker threads started by startShortTone, with the most recent at the end; stopPureTone
     * interrupts and clears all of them.
     */
    private final List<Thread> threadList = new ArrayList<>();
    /**
     * Fetched once from the SDK singleton when the player is built; every generator and switch
     * command goes through it.
     */
    private HAControl mHAControl;
    Context context = ZalrivikApplication.getContext();

    /**
     * Receives onTonePlayCompleted on the worker thread; it may stay null.
     */
    private IHATonePlayer listener;

    public HATonePlayer() {
        mHAControl = LorvevelSDK.getInst().getLorvevelHaControl();
    }

    /**
     * Sets the generator for one ear: isLeft picks the side, and the other side is sent with
     * frequency 0 and gain 0. Both on/off flags are sent as true even when muting, so silence
     * comes from a zero frequency, not from switching the side off.
     */
    public final void genPuretone(boolean isLeft, int freq, float gain, boolean isDBFSFormula, boolean isMute) {
        //realtime adjust real gain to DBFS and control on/off
        int leftFreq = 0;
        int leftGain = 0;
        int rightFreq = 0;
        int rightGain = 0;
        if (isLeft) {
            // Muting keeps the gain computed below but sends frequency 0.
            leftFreq = isMute ? 0 : freq;

            // With the formula, the float gain is truncated to int before conversion, so 42.7
            // becomes 42. Without it, the truncated value is sent unchanged.
            if (isDBFSFormula) {
                leftGain = (int) SpeakerRefData.to_dBFS(isLeft, (short) freq, (int) gain);
            } else {
                leftGain = (int) gain;
            }

        } else {
            rightFreq = isMute ? 0 : freq;
            if (isDBFSFormula) {
                rightGain = (int) SpeakerRefData.to_dBFS(isLeft, (short) freq, (int) gain);
            } else {
                rightGain = (int) gain;
            }
        }

        LorvevelHaPuretoneSetting lorvevelHaPuretoneSetting = new LorvevelHaPuretoneSetting(true, leftFreq, leftGain, true,
                rightFreq, rightGain);

        gLogger.d(TAG, "genPuretone()");
        gLogger.d(TAG, "genPuretone(), leftOnOff=" + true + ", leftFreq=" + leftFreq + ", leftGain=" + leftGain);
        gLogger.d(TAG, "genPuretone(), rightOnOff=" + true + ", rightFreq=" + rightFreq + ", rightGain=" + rightGain);

        gLogger.d(TAG, "setPuretoneGenerator");
        // Both callbacks hand the returned status code and message to Utility.showErrorMsg with
        // the application context.
        mHAControl.setPuretoneGenerator(lorvevelHaPuretoneSetting, new LorvevelDeviceListener() {
            @Override
            public void onRead(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg lorvevelBaseMsg) {
                Utility.showErrorMsg(context, lorvevelStatusCode, lorvevelBaseMsg);
            }

            @Override
            public void onChanged(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg lorvevelBaseMsg) {
                gLogger.d(TAG, "setPuretoneGenerator.onChanged=" + lorvevelStatusCode.getDescription());
                Utility.showErrorMsg(context, lorvevelStatusCode, lorvevelBaseMsg);
            }
        });
    }

    /**
     * Plays the tone: selectedSide 0 means left and any other value means right, and the gain
     * always goes through the dBFS conversion.
     */
    public final void setVolumeFromDB(float init, SoundFrequencyChanel mSoundFreChanel, int selectedSide) {
        int freq = mSoundFreChanel.getValue();

        gLogger.d(TAG, "frequency[real number]---->" + freq);
        //isDBFS formula = true
        genPuretone((selectedSide == 0), freq, init, true, false);
    }

    /**
     * Uses the same side, frequency and gain conversion as setVolumeFromDB but sets isMute, so the
     * chosen side gets frequency 0 while its converted gain is still sent.
     */
    public final void setMuteFromDB(float init, SoundFrequencyChanel mSoundFreChanel, int selectedSide) {
        int freq = mSoundFreChanel.getValue();

        gLogger.d(TAG, "use frequency: " + freq + " for getting max sound and retspl to calculate dBFS.");

        //isDBFS formula = true
        genPuretone((selectedSide == 0), freq, init, true, true);
    }

    /**
     * Interrupts and drops only the last tracked thread before starting a new one, so a new level
     * or frequency cuts off the run in progress. The thread name joins the level and the frequency
     * value; for example, 40.0 dB at value 1000 gives "40.0-1000".
     */
    public final void startShortTone(SoundFrequencyChanel currentFrequency, int selectedSide, float currentDB, int repeatTime) {
        if (threadList.size() > 0) {
            Thread currentThread = threadList.get(threadList.size() - 1);
            currentThread.interrupt();
            threadList.remove(currentThread);
        }
        Runnable toneRunnable = getToneRunnable(currentFrequency, selectedSide, currentDB, repeatTime);
        Thread newThread = new Thread(toneRunnable);
        newThread.setName(currentDB + "-" + currentFrequency.getValue());
        newThread.start();
        threadList.add(newThread);
    }

    public final void stopPureTone() {
        // Interrupts and forgets tracked threads, then turns both generator sides off.
        for (Thread thread : threadList) thread.interrupt();
        threadList.clear();
        // Sets all flags to false and all frequencies and gains to zero.
        LorvevelHaPuretoneSetting lorvevelHaPuretoneSetting = new LorvevelHaPuretoneSetting(false, 0, 0, false, 0, 0);

        gLogger.d(TAG, "setPuretoneGenerator()_OFF");
        mHAControl.setPuretoneGenerator(lorvevelHaPuretoneSetting, new LorvevelDeviceListener() {
            @Override
            public void onRead(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg lorvevelBaseMsg) {
                Utility.showErrorMsg(context, lorvevelStatusCode, lorvevelBaseMsg);
            }

            @Override
            public void onChanged(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg lorvevelBaseMsg) {
                gLogger.d(TAG, "setPuretoneGenerator.onChanged=" + lorvevelStatusCode.getDescription());
                Utility.showErrorMsg(context, lorvevelStatusCode, lorvevelBaseMsg);
            }
        });

        // Requested right after the generator-off request, in the same call. Its onRead only logs
        // the status and the message content's class, and catches any exception from reading that
        // content.
        mHAControl.setHearThroughSwitchOnOff(0x01, new LorvevelDeviceListener() {
            @Override
            public void onRead(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg lorvevelBaseMsg) {
                try {
                    gLogger.d(TAG, "[onRead]" + lorvevelStatusCode.toString() + "," + lorvevelBaseMsg.getMsgContent().getClass().getName());
                } catch (Exception e) {
                    gLogger.e(e);
                }
            }

            @Override
            public void onChanged(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg lorvevelBaseMsg) {
                Utility.showErrorMsg(context, lorvevelStatusCode, lorvevelBaseMsg);
            }
        });
    }

    /**
     * The sequence is: mute, a 600 ms wait, then repeatTime + 1 cycles of a 1000 ms tone followed
     * by a 600 ms mute. With repeatTime 2 the loop runs for 2, 1 and 0, giving three tones and
     * about 600 + 3 × 1600 = 5400 ms of sleep in all.
     */
    private Runnable getToneRunnable(SoundFrequencyChanel currentFrequency, int selectedSide, float currentDB, int repeatTime) {
        return () -> {
            int myRepeatTime = repeatTime;
            gLogger.d(TAG, "myRepeatTime[init]-------->" + myRepeatTime);
            setMuteFromDB(currentDB, currentFrequency, selectedSide);
            threadSleep(MUTE_WAITING_TIME);
            // Each check after a sleep ends the run at once. An interrupt that lands during a
            // device call still stops the run, because the next Thread.sleep throws straight away
            // when the flag is already set.
            if (Thread.currentThread().isInterrupted()) return;
            while (myRepeatTime >= 0) {
                myRepeatTime--;
                setVolumeFromDB(currentDB, currentFrequency, selectedSide);
                gLogger.d(TAG, "play: currentDB --" + currentDB + " frequency: " + currentFrequency.getValue() + " selectedSide " + selectedSide);
                threadSleep(TONE_WAITING_TIME);
                if (Thread.currentThread().isInterrupted()) return;
                setMuteFromDB(currentDB, currentFrequency, selectedSide);
                gLogger.d(TAG, "mute: currentDB --" + currentDB + " frequency: " + currentFrequency.getValue() + " selectedSide " + selectedSide);
                gLogger.d(TAG, "------ mute ---------");
                threadSleep(MUTE_WAITING_TIME);
                if (Thread.currentThread().isInterrupted()) return;
                gLogger.d(TAG, "myRepeatTime-------->" + myRepeatTime);
            }
            // Reached only after all cycles finish uninterrupted; an interrupted run returns
            // earlier and never notifies.
            if (listener != null) listener.onTonePlayCompleted();
        };
    }

    /**
     * The interrupt is logged and the flag is restored, so the caller can see it and stop.
     */
    private void threadSleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Log.e(TAG, "--- Tone Player in interrupted ---");
            Thread.currentThread().interrupt();
        }
    }

    public final void setListener(IHATonePlayer listener) {
        this.listener = listener;
    }

    public interface IHATonePlayer {
        void onTonePlayCompleted();
    }
}
