/*
 * Builds a sine tone in a 16-bit stereo buffer with sound on one channel only, loads it into a
 * static-mode AudioTrack and sets the track volume from a dB level. Each start method runs on a
 * new thread that holds the player's lock, stops and flushes the current track and regenerates the
 * buffer. It then calls setDefaultSoundVolume, which sets the volume, plays and notifies the
 * listener. The volume step turns dB into a linear gain using a per-frequency correction and a DAC
 * gain that setCorrectionAndDacGain can change.
 */
package com.zalrivik.v3.lorvevel.hearbetter.heartest.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.lorvevel.liblogger.LorvevelLogger;
import com.zalrivik.v3.lorvevel.hearbetter.heartest.SoundFrequencyChanel;

/**
 * Plays test tones on the phone through one AudioTrack that is reused while the tone length stays the same.
 */
public class TonePlayer {
    private static final String TAG = TonePlayer.class.getSimpleName();
    private static final int SAMPLE_RATE = 44100; // 采样率
    LorvevelLogger gLogger = LorvevelLogger.getInstance();
    /**
     * At 44100 Hz stereo this is 120 × 44100 × 2 = 10,584,000 shorts in one buffer.
     */
    private static final int SOUND_DURATION = 120000; // 播放时长（毫秒）
    private static final int SHORT_SOUND_DURATION = 400; // 0.4 sec for short sound
    private AudioTrack audioTrack;
    private int audioTrackLength;
    private TonePlayerListener listener;
    /**
     * Used only when selectedSide is neither 0 nor 1, since sides 0 and 1 read the tables below.
     */
    private int audioCorrection = 108; // default
    /**
     * Subtracted in the dB-to-gain formula for every side.
     */
    private double dacGain = -20.0; // default

    /**
     * Seven values indexed by the frequency's index, so that index must lie in 0 to 6. The right
     * table holds the same values as the left.
     */
    private static final double[] AUDIO_CORRECTION_LEFT = new double[] {104.0, 110.2, 111.8, 114.3, 112.1, 109.8, 105.6};
    private static final double[] AUDIO_CORRECTION_RIGHT = new double[] {104.0, 110.2, 111.8, 114.3, 112.1, 109.8, 105.6};


    public final void startTone(int frequency, int selectedSide, float db) {
        new Thread(() -> {
            // Locking on the player makes overlapping start calls run one after another, so two
            // threads never rebuild the buffer at once.
            synchronized (TonePlayer.this) {
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.flush();
            }

            boolean isLeft = selectedSide == 0;

            generateTone(frequency, SOUND_DURATION, isLeft);
            setDefaultSoundVolume(db, selectedSide, frequency);
            }
        }).start();
    }

    public final void startShortTone(int frequency, int selectedSide, float db) {
        new Thread(() -> {
            synchronized (TonePlayer.this) {
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.flush();
            }
            playShortTone(frequency, selectedSide, db);
            }
        }).start();
    }

    private void playShortTone(int frequency, int selectedSide, float db) {
        boolean isLeft = selectedSide == 0;
        generateTone(frequency, SHORT_SOUND_DURATION, isLeft);
        setDefaultSoundVolume(db, selectedSide, frequency);
    }

    public final void setVolumeFromDB(float db, SoundFrequencyChanel frequency, int selectedSide) {
        gLogger.d(TAG,"db---->" + db);
        int correctionIndex = frequency.getIndex(frequency);
        double _correction = audioCorrection;
        if (selectedSide == 0) {
            _correction = AUDIO_CORRECTION_LEFT[correctionIndex];
        } else if (selectedSide == 1) {
            _correction = AUDIO_CORRECTION_RIGHT[correctionIndex];
        }
        gLogger.d(TAG, "correction---->" + _correction);
        gLogger.d(TAG,"dacGain---->" + dacGain);
        // Linear gain is 10^((db − correction − dacGain)/20); for example, db 60, correction 104
        // and dacGain −20 give 10^(−1.2) ≈ 0.063.
        float volume = (float) Math.pow(10.0, (db - _correction - dacGain) / 20.0);
        System.out.printf("volume---->: %f\n", volume);
        if(audioTrack != null)
        audioTrack.setVolume(volume);
    }

    public final int getPlayerStatus() {
        return audioTrack.getPlayState();
    }

    public final void stop() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.flush();
        }
    }

    public final void play() {
        if (audioTrack != null) {
            audioTrack.play();
        }
    }
    public final void shutdownTonePlayer() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.flush();
            audioTrack.release();
        }
    }

    /**
     * The int frequency is mapped back to a channel through
     * SoundFrequencyChanel.Level1.getFrequencyChannel to pick the correction. If play throws, the
     * error is logged and onSoundReady is not called.
     */
    private void setDefaultSoundVolume(float defaultDB, int selectedSide, int frequency) {
        setVolumeFromDB(defaultDB, SoundFrequencyChanel.Level1.getFrequencyChannel(frequency), selectedSide);
        try {
            audioTrack.play();
            if (listener != null) listener.onSoundReady();
        } catch (Exception e) {
            Log.e(TAG, "Fail to play test sound:" + e.getMessage());
        }
    }

    private void generateTone(double frequency, int sound_duration, boolean isLeft) {
        // cap the tone frequency at 6500 Hz
        if (frequency >= 8000) {
            frequency = 6500;
        }
        // interleaved stereo samples, kept at an even count
        int sampleCount = (int) (sound_duration / 1000.0 * SAMPLE_RATE * 2);
        sampleCount = sampleCount & ~1;
        short[] tone = new short[sampleCount];
        if (isLeft) {
            for (int i = 0; i < tone.length; i += 2) {
                // The phase uses the frame index i/2 over SAMPLE_RATE/frequency frames per cycle,
                // so at 1000 Hz one cycle spans 44.1 frames. The amplitude is full scale, and
                // loudness is set later through setVolume.
                tone[i] = (short) (Math.sin(2 * Math.PI * (i / 2) / (SAMPLE_RATE / frequency)) * Short.MAX_VALUE);
                tone[i + 1] = 0;
            }
        } else {
            for (int i = 0; i < tone.length; i += 2) {
                short sample = (short) (Math.sin(2 * Math.PI * (i / 2) / (SAMPLE_RATE / frequency)) * Short.MAX_VALUE);
                tone[i] = 0;
                tone[i + 1] = sample;
            }
        }
        // A new track is built only when the buffer length changes, for example when switching
        // between short and long tones, and the old one is released first. The buffer size is
        // given in bytes, two per short.
        if (audioTrack == null || audioTrackLength != tone.length) {
            if (audioTrack != null) {
                audioTrack.release();
            }
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_DEFAULT, tone.length * 2, AudioTrack.MODE_STATIC);
            audioTrackLength = tone.length;
        }
        // In static mode the whole tone is written here, before play is called.
        audioTrack.write(tone, 0, tone.length);
    }

    public final void setCorrectionAndDacGain(int correction, int gain) {
        audioCorrection = correction;
        dacGain = gain;
    }

    public final void setListener(TonePlayerListener listener) {
        this.listener = listener;
    }

    public interface TonePlayerListener {
        void onSoundReady();
    }
}
