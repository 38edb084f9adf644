/*
 * Records app-function events as JSON queued to LogbackSave, grouped into sessions. A static
 * session id and sequence counter are shared by all calls: a "start" stage opens a new session and
 * resets the counter, and each saved event takes the next number. Nothing is recorded while
 * LogUploadManager collects only crash logs.
 */
package com.zalrivik.v3.util.loghutils;

import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.gumevent.AppFunctionEvent;
import com.zalrivik.v3.model.gumevent.AppFunctionEventCustom;

import java.util.UUID;

/**
 * 行为日志
 */
public class AppFunctionLogUtil
{

	private static String sessionId = UUID.randomUUID().toString().replace("-","");

	private static int sequenceNumber = 0;

	public static void saveLog(String router, String stage, String msg, AbstractSpeakerDevice device) {
		if (LogUploadManager.getInstance().onlyCollectCrashLog()){
			return;
		}

        // stage must be non-null, since equals would throw otherwise.
        if(stage.equals("start")) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
            sequenceNumber = 0;
        }
        AppFunctionEventCustom appFunctionEventCustom = new AppFunctionEventCustom();
        appFunctionEventCustom.stage = stage;
        appFunctionEventCustom.msg = msg;
        if(device!=null) {
            appFunctionEventCustom.devicetype = device.getModel().toString();
            appFunctionEventCustom.firmware = device.getFirmware();
            appFunctionEventCustom.macid = device.getDeviceMacAddress();
            appFunctionEventCustom.serialnum = device.getSerialNum();
        }
		// Post-increment numbers events from zero, e.g. "start" then two more calls give 0, 1, 2
		// under one session id.
		AppFunctionEvent event = new AppFunctionEvent(sessionId, sequenceNumber++, router, appFunctionEventCustom);
		String saveMessage = event.toJsonString();
		LogbackSave.INSTANCE.put2queue(AppFunctionLogUtil.class.getName(),saveMessage);
	}

}
