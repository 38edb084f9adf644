/*
 * Holds the step rules of a hearing test. It covers moving to the next test frequency, raising or
 * lowering the tone volume after a not-heard or heard answer, and deciding from the play count
 * whether a level is done. It also logs the collected left and right results.
 */
package com.zalrivik.v3.lorvevel.hearbetter.heartest;

import android.content.Context;

import com.lorvevel.liblogger.LorvevelLogger;

import java.util.ArrayList;

public class HearingTestOperator {

    LorvevelLogger gLogger = LorvevelLogger.getInstance();
    /**
     * When the play count equals this value, canProceedToNextLevel also checks the peak volume.
     */
    public static final int IN_DEPTH_SOUND_PLAY_TIMES = 4;

    private static final String TAG = "HearingTestOperator";

    private static final String HEARING_TEST_DATA = "hearing_test_data";
    private static final String HEARING_TEST_RESULT_MODE = "hearing_test_result_model";

    public final SoundFrequencyChanel advanceToNextLevel(SoundFrequencyChanel currentLevel) {
        // Each level steps to the next one up, and Level7 maps to itself, so repeated calls stop
        // at Level7. A null level throws in the switch.
        switch (currentLevel) {
        case Level1:
        return SoundFrequencyChanel.Level2;
        case Level2:
        return SoundFrequencyChanel.Level3;
        case Level3:
        return SoundFrequencyChanel.Level4;
        case Level4:
        return SoundFrequencyChanel.Level5;
        case Level5:
        return SoundFrequencyChanel.Level6;
        case Level6:
        return SoundFrequencyChanel.Level7;
        case Level7:
        default:
        return SoundFrequencyChanel.Level7;
    }
    }

    public final float proceedToNotHeard(float vol) {
        // Exact float comparisons, so the volume must hit these values exactly. 50 goes to 70, 70
        // to 80, 25 to 35, and anything else rises by 5, e.g. 35 to 40.
        if (vol == 50f) {
            return 70f;
        }
        if (vol == 70f) {
            return 80f;
        }
        if (vol == 25f) {
            return 35f;
        }
        return vol + 5;
    }

    public final float proceedToHeard(float vol) {
        // 50 goes to 25, 25 to 10 and 70 to 60. The listed values below are logged and returned
        // unchanged. Any other value drops by 5, e.g. 60 to 55 or 10 to 5.
        if (vol == 50f) {
            return 25f;
        }
        if (vol == 25f) {
            return 10f;
        }
        if (vol == 70f) {
            return 60f;
        }

        if (vol == 5f) gLogger.d(TAG, "5");
        else if (vol == 15f) gLogger.d(TAG, "15");
        else if (vol == 20f) gLogger.d(TAG, "20");
        else if (vol == 30f) gLogger.d(TAG, "30");
        else if (vol == 40f) gLogger.d(TAG, "40");
        else if (vol == 45f) gLogger.d(TAG, "45");
        else if (vol == 55f) gLogger.d(TAG, "55");
        else if (vol == 65f) gLogger.d(TAG, "65");
        else if (vol == 75f) gLogger.d(TAG, "75");
        else if (vol == 85f) gLogger.d(TAG, "85");
        else {
            return vol - 5f;
        }
        return vol;
    }

    public final void saveTestResultToRealm(final Context context, ArrayList<Integer> leftData, ArrayList<Integer> rightData) {
        // Each entry is unboxed to int, so a null element throws.
        for (int i : leftData) {
            gLogger.d(TAG, "saveTestResultToRealm_left=" + i);
        }

        for (int i : rightData) {
            gLogger.d(TAG, "saveTestResultToRealm_right=" + i);
        }
        new Thread(() -> Long.valueOf(System.currentTimeMillis())).start();
    }

    public final boolean canProceedToNextLevel(int soundPlayTimes, float soundVolMax) {
        boolean isStatisfiedTimes;
        // With exactly 4 plays, the level is done unless the peak volume was 20 or 45. Otherwise
        // it needs at least 4 plays, which here means more than 4. For example, (4, 20f) gives
        // false, (5, 20f) true and (3, 60f) false.
        if (soundPlayTimes == IN_DEPTH_SOUND_PLAY_TIMES) {
            isStatisfiedTimes = soundVolMax != 20f && soundVolMax != 45f;
        } else {
            isStatisfiedTimes = soundPlayTimes >= 4;
        }

        return isStatisfiedTimes;
    }
}
