/*
 * Builds an authentication event from the given strings and queues its JSON to LogbackSave, unless
 * only crash logs are collected. One static EventAuth is created lazily and overwritten on every
 * call.
 */
package com.zalrivik.v3.util.loghutils;

import com.zalrivik.v3.model.gumevent.EventAuth;

import org.slf4j.Logger;

/**
 * 生成登录的日志
 */
public class AuthLogUtil {

    private static final String TAG = "LogUploadManager";
    private static EventAuth mEvent;
    private static Logger mLogger;


	public AuthLogUtil(){

	}

	public static void saveLog(String action,String type,String server, String ret){
		if (LogUploadManager.getInstance().onlyCollectCrashLog()){
			return;
		}
		generateAuthEvent(action ,type,server,ret);
		// Serializes right after generateAuthEvent refills the shared event, so this order
		// matters.
		String mesg = mEvent.toJsonString();
		LogbackSave.INSTANCE.put2queue(AuthLogUtil.class.getName(),mesg);
	}

	private static void generateAuthEvent(String action,String type,String server,String ret) {
		if (mEvent == null) {
			mEvent = new EventAuth();
		}
		mEvent.setType("authevent");
		mEvent.setAction(action);
		mEvent.setService(type);
		mEvent.setResult(server);
		mEvent.setResponsemsg(ret);
	}

}
