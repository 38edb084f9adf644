// Stand-in for the voice-service SDK's recorder for the web page: 16 kHz mono 16-bit PCM from the microphone.
package com.tencent.ai.tvs.web.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;

public final class AudioRecorder {
    private static final int RATE = 16000;
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private AudioRecord record;
    private Thread reader;
    private ByteArrayOutputStream data;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /** Starts recording; false when the microphone cannot be opened. The caller has checked RECORD_AUDIO. */
    @SuppressLint("MissingPermission")
    public synchronized boolean startRecord() {
        reset();
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (size <= 0) return false;
        final AudioRecord r = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        if (r.getState() != AudioRecord.STATE_INITIALIZED) {
            r.release();
            return false;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[size];
        r.startRecording();
        record = r;
        data = out;
        reader = new Thread(() -> {
            int n;
            while ((n = r.read(buf, 0, buf.length)) > 0) {
                synchronized (out) {
                    out.write(buf, 0, n);
                }
            }
        }, "AudioRecorder");
        reader.start();
        return true;
    }

    /** Stops recording and returns what was recorded, or null when nothing was being recorded. */
    public synchronized byte[] stopRecord() {
        if (record == null) return null;
        ByteArrayOutputStream out = data;
        reset();
        synchronized (out) {
            return out.toByteArray();
        }
    }

    public synchronized void reset() {
        if (record != null) {
            record.stop();
            record.release();
            record = null;
        }
        if (reader != null) {
            try {
                reader.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            reader = null;
        }
        data = null;
    }
}
