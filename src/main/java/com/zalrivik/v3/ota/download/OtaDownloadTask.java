/*
 * Downloads one file in five byte ranges in parallel and writes each range at its offset in a
 * shared .tmp file. Each range keeps a per-thread .cache file holding the next offset to write, so
 * a later start() resumes from there. Worker callbacks post messages to this Handler, which sums
 * progress and counts finished, paused and cancelled ranges until five have reported. At that
 * point it renames the temp file or reports a pause. Events go to the OTA device path when the
 * FilePoint has a device key, and to the app-download path when the key is empty.
 */
package com.zalrivik.v3.ota.download;

import android.os.Handler;
import android.os.Message;

import com.zalrivik.v3.AppDownloadStatusEvent;
import com.zalrivik.v3.FileErrorEvent;
import com.zalrivik.v3.OtaDownloadProgressEvent;
import com.zalrivik.v3.OtaDownloadProgressTestEvent;
import com.zalrivik.v3.OtaFileUpgradeEvent;
import com.zalrivik.v3.util.GTLog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OtaDownloadTask extends Handler {
    private static final String TAG = "OtaDownloadTask";
    /**
     * The number of ranges, and also the count the message counters wait for before treating a
     * download as finished, paused or cancelled.
     */
    private final int THREAD_COUNT = 5;
    private long mFileLength;
    private FilePoint mPoint;
    private File mTmpFile;
    private HttpUtil mHttpUtil;
    /**
     * Per range, the number of bytes received counted from the range's original start, so resumed
     * bytes are included.
     */
    private long[] mProgress;
    private boolean isDownloading = false;
    private File[] mCacheFiles;
    private boolean pause;
    private boolean cancel;
    /**
     * Raised by each start(). Workers compare it with the value they captured, so callbacks from
     * an earlier session stop at their next read without posting messages.
     */
    private volatile int mSession;
    private final int MSG_PROGRESS = 0x01;
    private final int MSG_FINISH = 0x02;
    private final int MSG_PAUSE = 0x03;
    private final int MSG_CANCEL = 0x04;

    /**
     * The implicit Handler() constructor binds to the looper of the constructing thread, so
     * handleMessage and its counters run on that thread.
     */
    OtaDownloadTask(FilePoint point) {
        mPoint = point;
        mProgress = new long[THREAD_COUNT];
        mCacheFiles = new File[THREAD_COUNT];
        mHttpUtil = HttpUtil.getInstance();
    }

    private int childFinshCount;
    private int childPauseCount;
    private int childCanleCount;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Percent of the file received, as a truncated int. With mFileLength 1000 and ranges
            // totalling 250, progress is 25, while the test event carries the unrounded 25.0.
            case MSG_PROGRESS: {
                long sum = 0;
                for (long aProgress : mProgress) {
                    sum += aProgress;
                }
                int progress = (int) (sum * 1.0f / mFileLength * 100);
                OtaDownloadProgressTestEvent otaDownloadProgressTestEvent = new OtaDownloadProgressTestEvent(sum * 1.0f / mFileLength * 100, mPoint.getDeviceKey(), sum, mFileLength);
                EventBus.getDefault().post(otaDownloadProgressTestEvent);
                if (!mPoint.getDeviceKey().equals("")) {
                    OtaDownloadProgressEvent otaDownloadProgressEvent = new OtaDownloadProgressEvent(progress, mPoint.getDeviceKey());
                    EventBus.getDefault().post(otaDownloadProgressEvent);
                } else {
                    AppDownloadStatusEvent appDownloadStatusEvent = new AppDownloadStatusEvent(2, progress);
                    EventBus.getDefault().post(appDownloadStatusEvent);
                }
                GTLog.d(TAG, "loading : " + progress + " %");
                break;
            }
            case MSG_FINISH:
                childFinshCount++;
                // Completion waits until every range reports. If some ranges paused instead, the
                // pause is re-posted once the finished and paused counts together reach five.
                if (childFinshCount % THREAD_COUNT != 0) {
                    // Example: 2 pauses arrive, then the third finish makes 3+2=5. childPauseCount
                    // drops to 1 and MSG_PAUSE raises it back to 2, so the pause branch sees 5 and
                    // reports the pause.
                    if (childPauseCount > 0 && (childFinshCount + childPauseCount) % THREAD_COUNT == 0) {
                        childPauseCount--;
                        sendEmptyMessage(MSG_PAUSE);
                    }
                    return;
                }
                // All five ranges are in the temp file, so it takes the final name; the per-range
                // cache files were already deleted by their workers.
                mTmpFile.renameTo(new File(mPoint.getFilePath(), mPoint.getFileName()));
                resetStatus();
                if (!mPoint.getDeviceKey().equals("")) {
                    OtaFileUpgradeEvent otaFileUpgradeEvent = new OtaFileUpgradeEvent(0, 0, mPoint.getDeviceKey());
                    EventBus.getDefault().post(otaFileUpgradeEvent);
                } else {
                    AppDownloadStatusEvent appDownloadStatusEvent = new AppDownloadStatusEvent(4, 0);
                    EventBus.getDefault().post(appDownloadStatusEvent);
                }
                break;
            case MSG_PAUSE:
                childPauseCount++;
                if ((childFinshCount + childPauseCount) % THREAD_COUNT != 0) {
                    return;
                }
                resetStatus();
                if (!mPoint.getDeviceKey().equals("")) {
                    FileErrorEvent.Companion.sendEro(19, mPoint.getDeviceKey());
                } else {
                    AppDownloadStatusEvent appDownloadStatusEvent = new AppDownloadStatusEvent(5, 0);
                    EventBus.getDefault().post(appDownloadStatusEvent);
                }
                break;
            case MSG_CANCEL:
                childCanleCount++;
                // After five cancels the progress array is replaced, so a new start() begins from
                // zero progress.
                if (childCanleCount % THREAD_COUNT != 0) {
                    return;
                }
                resetStatus();
                mProgress = new long[THREAD_COUNT];
                break;
        }
    }

    public synchronized void start() {
        try {
            GTLog.d(TAG, "start: " + isDownloading + "\t" + mPoint.getUrl());
            // A second start() while a download runs is ignored. pause() clears this flag, which
            // lets start() run again and resume from the cache files.
            if (isDownloading) {
                return;
            }
            isDownloading = true;
            pause = false;
            // Counters are reset here, so the modulo checks in handleMessage count only this
            // session's messages.
            childFinshCount = 0;
            childPauseCount = 0;
            childCanleCount = 0;
            mSession++;
            mHttpUtil.getContentLength(mPoint.getUrl(), new okhttp3.Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200) {
                        close(response.body());
                        resetStatus();
                        return;
                    }
                    // The content length fixes the temp file size and range bounds. A non-200
                    // response resets the flags and posts no event.
                    mFileLength = response.body().contentLength();
                    close(response.body());
                    mTmpFile = new File(mPoint.getFilePath(), mPoint.getFileName() + ".tmp");
                    if (!mTmpFile.getParentFile().exists()) {
                        mTmpFile.getParentFile().mkdirs();
                    }
                    RandomAccessFile accessFile = new RandomAccessFile(mTmpFile, "rw");
                    try {
                        // Pre-sizing the temp file lets each range seek straight to its offset and
                        // write without waiting for the earlier ranges.
                        accessFile.setLength(mFileLength);
                        for (int i = 0; i < THREAD_COUNT; i++) {
                            // Ranges are equal integer slices and the last takes the remainder.
                            // For 1003 bytes the slice is 200, giving 0-199, 200-399, 400-599,
                            // 600-799 and 800-1002.
                            long startIndex = i * (mFileLength / THREAD_COUNT);
                            long endIndex = (i + 1) * (mFileLength / THREAD_COUNT) - 1;
                            if (i == THREAD_COUNT - 1) {
                                endIndex = mFileLength - 1;
                            }

                            download(startIndex, endIndex, i);
                        }
                    } catch (IOException | RuntimeException e) {
                        resetStatus();
                        // The flags are reset before rethrowing, so a failed setup does not leave
                        // isDownloading stuck at true.
                        throw e;
                    } finally {
                        accessFile.close();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    resetStatus();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            resetStatus();
        }
    }

    public void download(long startIndex, long endIndex, final int index) throws IOException {
        final File cacheFile = new File(mPoint.getFilePath(), "thread" + index + "_" + mPoint.getFileName() + ".cache");
        mCacheFiles[index] = cacheFile;
        // The cache file is opened in "rwd" mode, so each offset write reaches storage before the
        // next chunk and survives an interrupted download.
        final RandomAccessFile cacheAccessFile = new RandomAccessFile(cacheFile, "rwd");
        final int session = mSession;
        long cur = startIndex;
        // A cache left by a paused run holds the next offset to fetch. Text that does not parse
        // keeps the original range start.
        if (cacheAccessFile.length() > 0) {
            String start = cacheAccessFile.readLine();
            try {
                cur = Long.parseLong(start);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // finalStartIndex is where this request resumes. finalStartIndex1 is the range's original
        // start and is used only to compute progress.
        final long finalStartIndex = cur;
        final long finalStartIndex1 = startIndex;

        mHttpUtil.downloadFileByRange(mPoint.getUrl(), cur, endIndex, new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 206 Partial Content is accepted, because a full 200 body would be written
                // at this range's offset.
                if (response.code() != 206) {
                    close(cacheAccessFile, response.body());
                    resetStatus();
                    return;
                }
                byte[] bytes = new byte[1024 * 4];
                int len;
                int total = 0;
                InputStream inStream = response.body().byteStream();
                RandomAccessFile outAccessFile = new RandomAccessFile(mTmpFile, "rw");
                try {
                    outAccessFile.seek(finalStartIndex);
                    while ((len = inStream.read(bytes)) > 0) {
                        // The session check comes first, so a stale worker exits without touching
                        // the cancel or pause counters.
                        if (session != mSession) {
                            close(cacheAccessFile, inStream, response.body());
                            return;
                        }
                        if (cancel) {
                            close(cacheAccessFile, inStream, response.body());
                            // Cancel deletes this range's cache file so nothing resumes. Pause
                            // keeps it, so the next start() continues from the saved offset.
                            cleanFile(cacheFile);
                            sendEmptyMessage(MSG_CANCEL);
                            return;
                        }
                        if (pause) {
                            close(cacheAccessFile, inStream, response.body());
                            sendEmptyMessage(MSG_PAUSE);
                            return;
                        }
                        outAccessFile.write(bytes, 0, len);
                        total += len;
                        long current = finalStartIndex + total;
                        // The offset only grows, so its decimal text never gets shorter.
                        // Overwriting from position 0 therefore leaves no stale trailing digits.
                        cacheAccessFile.seek(0);
                        String info = current + "";
                        cacheAccessFile.write(info.getBytes("UTF-8"));
                        // Resuming at 150 in a range starting at 0 and reading 50 bytes records
                        // 200, not 50.
                        mProgress[index] = current - finalStartIndex1;
                        sendEmptyMessage(MSG_PROGRESS);
                    }
                } finally {
                    close(outAccessFile);
                }
                close(cacheAccessFile, inStream, response.body());
                // The cache file is deleted only after the whole range is written, and only then
                // does MSG_FINISH count this range.
                cleanFile(cacheFile);
                sendEmptyMessage(MSG_FINISH);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Failure clears isDownloading but posts no message, so the handler's counters for
                // this session do not reach five.
                close(cacheAccessFile);
                isDownloading = false;
            }
        });
    }

    private void close(Closeable... closeables) {
        try {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < closeables.length; i++) {
                closeables[i] = null;
            }
        }
    }

    private void cleanFile(File... files) {
        for (File file : files) {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Deletes the temp file at once. Cache files are deleted here only when no download runs;
     * otherwise each running worker deletes its own on seeing the flag.
     */
    public void cancel() {
        cancel = true;
        cleanFile(mTmpFile);
        if (!isDownloading) {
            cleanFile(mCacheFiles);
            resetStatus();
        }
    }

    private void resetStatus() {
        pause = false;
        cancel = false;
        isDownloading = false;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Running workers stop at their next chunk and keep their cache offsets. Clearing
     * isDownloading here lets a later start() resume.
     */
    public void pause() {
        pause = true;
        isDownloading = false;
    }
}
