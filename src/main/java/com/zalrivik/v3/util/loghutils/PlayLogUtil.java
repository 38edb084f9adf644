/*
 * Holds play-behavior logging, but saveLog returns without saving anything, whether or not
 * crash-only collection is on.
 */
package com.zalrivik.v3.util.loghutils;

import java.util.UUID;

/**
 * 行为日志
 */
public class PlayLogUtil {

    private static final String TAG = "LogUploadManager";

	private static String sessionId = UUID.randomUUID().toString().replace("-","");

	private static int sequenceNumber = 0;

	// 目前不保存播放日志
	public static void saveLog(String type) {
		if (LogUploadManager.getInstance().onlyCollectCrashLog()){
			return;
		}
	}

}
