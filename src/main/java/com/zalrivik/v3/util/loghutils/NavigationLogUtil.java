/*
 * Records page-navigation events (list clicks, button presses, searches) as JSON queued to
 * LogbackSave, with some also written to GTLog. Each public save method returns early when only
 * crash logs are collected, then fills one shared static EventNavigation through
 * generateNavigationEvent and serializes it. Source and target page are not set by
 * generateNavigationEvent, so they keep whatever setSourPage and setTargetPage last stored; the
 * same-page variants set both to the current activity's simple class name.
 */
package com.zalrivik.v3.util.loghutils;

import android.app.Activity;

import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.gumevent.EventNavigation;
import com.zalrivik.v3.util.GTLog;

/**
 * 页面跳转日志记录
 */
public class NavigationLogUtil {

    private static final String TAG = "LogUploadManager";
    /**
     * Single event reused by every call; each fill-then-serialize sequence assumes no other call
     * changes it in between.
     */
    private static final EventNavigation mEvent = new EventNavigation();

    public static void saveLogStartActivityByList(int index, String listName){
        if (LogUploadManager.getInstance().onlyCollectCrashLog()){
            return;
        }
        // The position goes to sourceindex and the list name to item content, e.g. index 3 gives
        // sourceindex 3 with sourcetag "listclick".
        generateNavigationEvent("list", index, "listclick", null, null, listName, null);
        String message = mEvent.toJsonString();
        LogbackSave.INSTANCE.put2queue(NavigationLogUtil.class.getName(), message);
    }

    public static void saveLogByButton(String content){
        if (LogUploadManager.getInstance().onlyCollectCrashLog()){
            return;
        }
        generateNavigationEvent("button", null, content, null, null, null, null);
        String message = mEvent.toJsonString();
        LogbackSave.INSTANCE.put2queue(NavigationLogUtil.class.getName(), message);
    }

    public static void saveLogByButtonWithContent(String savebuttonvalue, Channel channel){
        if (LogUploadManager.getInstance().onlyCollectCrashLog()){
            return;
        }
        // The channel travels as savecontent, and the message is also echoed to GTLog.
        generateNavigationEvent("button", null, savebuttonvalue, null, null, null, channel);
        String message = mEvent.toJsonString();
        LogbackSave.INSTANCE.put2queue(NavigationLogUtil.class.getName(), message);
        GTLog.d(TAG, message);
    }

    public static void saveLogByButtonInSamePage(Activity activity, String content){
        if (LogUploadManager.getInstance().onlyCollectCrashLog()){
            return;
        }
        generateNavigationEvent("button", null, content, null, null, null, null);
        // With a null activity the page fields keep their earlier values rather than being
        // cleared.
        if(activity!=null){
            String classname = activity.getClass().getSimpleName();
            setSourPage(classname);
            setTargetPage(classname);
        }

        String message = mEvent.toJsonString();
        LogbackSave.INSTANCE.put2queue(NavigationLogUtil.class.getName(), message);
    }


    /**
     * 生成带音箱ID的按钮日志
     */
    public static void saveLogByButtonWithSpeakerId(String savebuttonvalue, String speakerId){
        if (LogUploadManager.getInstance().onlyCollectCrashLog()){
            return;
        }
        generateNavigationEvent("button", null, savebuttonvalue, null, speakerId, null, null);
        String message = mEvent.toJsonString();
        LogbackSave.INSTANCE.put2queue(NavigationLogUtil.class.getName(), message);
        GTLog.d(TAG, message);
    }

    public static void saveLogByButtonWithSpeakerIdInSamePage(String savebuttonvalue, Class activityClass, String speakerId){
        if (LogUploadManager.getInstance().onlyCollectCrashLog()){
            return;
        }
        generateNavigationEvent("button", null, savebuttonvalue, null, speakerId, null, null);
        // Same rule as the activity variant, but the page name comes from a class object, so no
        // activity instance is needed.
        if(activityClass!=null){
            String classname = activityClass.getSimpleName();
            setSourPage(classname);
            setTargetPage(classname);
        }
        String message = mEvent.toJsonString();
        LogbackSave.INSTANCE.put2queue(NavigationLogUtil.class.getName(), message);
        GTLog.d(TAG, message);
    }

    public static void saveSearchLog(String searchContent){
        if (LogUploadManager.getInstance().onlyCollectCrashLog()){
            return;
        }
        // The search text goes to searchcontent while the tag is fixed to "searchmusic".
        generateNavigationEvent("button", null, "searchmusic", searchContent, null, null, null);
        String message = mEvent.toJsonString();
        LogbackSave.INSTANCE.put2queue(NavigationLogUtil.class.getName(), message);
        GTLog.d(TAG, message);
    }
    /**
     * 生成 跳转日志
     *
     * @param sourceindex   列表中的位置
     * @param sourcetag     按钮的tag 用于标识按钮
     */
    private static void generateNavigationEvent(String sourcecontrol, Integer sourceindex, String sourcetag, String searchcontent, String speakerId, String itemcontent, Channel savecontent) {
        // Every field except the pages is overwritten, with null for those the caller omits, so
        // values from one event do not carry into the next.
        mEvent.setType("navigationevent");
        mEvent.setSourcecontrol(sourcecontrol);
        mEvent.setSourceindex(sourceindex);
        mEvent.setSourcetag(sourcetag);
        mEvent.setSearchcontent(searchcontent);
        mEvent.setSpeakerId(speakerId);
        mEvent.setItemcontent(itemcontent);
        mEvent.setSavecontent(savecontent);
    }

    /**
     * Public so callers can set the page before a save; the value persists across later events
     * until set again.
     */
    public static void setSourPage(String page) {
        mEvent.setSourcepage(page);
    }

    public static void setTargetPage(String page) {
        mEvent.setTargetpage(page);
    }
}
