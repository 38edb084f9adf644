package com.zalrivik.v3.ota.download;

import com.zalrivik.v3.util.GTLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The firmware and app downloads, one OtaDownloadTask per URL. A finished download lies in the
 * folder given to add, under the given file name.
 */
public class OtaDownloadManager {
    private static final String TAG = "OtaDownloadManager";
    private static OtaDownloadManager instance;
    private final Map<String, OtaDownloadTask> tasks = new HashMap<>();

    private OtaDownloadManager() {
    }

    public static synchronized OtaDownloadManager getInstance() {
        if (instance == null) {
            instance = new OtaDownloadManager();
        }
        return instance;
    }

    /**
     * Registers a download; a URL already registered keeps its task, and so its progress. The MD5
     * is checked by the reader of the file.
     */
    public void add(String md5, String fileName, String url, String filePath, String deviceKey) {
        GTLog.d(TAG, "add " + fileName + " md5 " + md5 + " from " + url);
        if (url == null || tasks.containsKey(url)) {
            return;
        }
        tasks.put(url, new OtaDownloadTask(new FilePoint(fileName, url, filePath, deviceKey == null ? "" : deviceKey)));
    }

    public void download(String url) {
        OtaDownloadTask task = url == null ? null : tasks.get(url);
        if (task != null) {
            task.start();
        }
    }

    public void pause(String url) {
        OtaDownloadTask task = url == null ? null : tasks.get(url);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * Stops the download, removes its files and forgets it, so the next add starts afresh.
     */
    public void cancel(String url) {
        OtaDownloadTask task = url == null ? null : tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }
}
