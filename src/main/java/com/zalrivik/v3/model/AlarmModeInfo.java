/*
 * Models alarm requests and results: an outer record holds a result code, an error text and a list
 * of Alarm entries. Each Alarm carries an operation code, type, id, name, spoken text, original
 * time text, timing details and a list of intents. operationToInfo stamps one of the request
 * operations onto an Alarm and wraps it in a new record. parseToRepeat turns a repeat type number
 * into a localized label through the application's resources. AlarmIntent and AlarmTimeInfo are
 * inner, non-static classes, so each needs an enclosing AlarmModeInfo instance to be created.
 */
package com.zalrivik.v3.model;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlarmModeInfo implements Serializable {
    /**
     * The codes are declared out of numeric order and cover 0 to 6, but operationToInfo accepts
     * only 0 to 3 (add, remove, modify, check).
     */
    public static final int OPERATION_ALARM_ADD = 0;
    public static final int OPERATION_ALARM_CANCEL = 4;
    public static final int OPERATION_ALARM_CHECK = 3;
    public static final int OPERATION_ALARM_MODIFY = 2;
    public static final int OPERATION_ALARM_REMOVE = 1;
    public static final int OPERATION_ALARM_TURNOFF = 6;
    public static final int OPERATION_ALARM_TURNON = 5;
    /**
     * The Alarm-based constructor sets iRet to 0 and sError to an empty string; the no-arg
     * constructor leaves them 0 and null.
     */
    private int iRet;
    private String sError;
    private List<Alarm> vecCalendarInfo;

    /**
     * Static, unlike the other two nested types, so an Alarm can be created without an
     * AlarmModeInfo.
     */
    public static class Alarm implements Serializable {
        private boolean bAlarmOff;
        private int eAlarmOperation;
        private int iAlarmType;
        private long lAlarmID;
        private String sAlarmName;
        private String sAlarmTTS;
        private String sAlarmTimeOri;
        private AlarmTimeInfo stTimeInfo;
        private List<AlarmIntent> vecAlarmIntent;

        public Alarm() {
        }

        /**
         * Only the operation is set; every other field keeps its default (null, 0 or false).
         */
        public Alarm(int alarmOperation) {
            this.eAlarmOperation = alarmOperation;
        }

        public AlarmTimeInfo getStTimeInfo() {
            return this.stTimeInfo;
        }

        public List<AlarmIntent> getVecAlarmIntent() {
            return this.vecAlarmIntent;
        }

        public int geteAlarmOperation() {
            return this.eAlarmOperation;
        }

        public int getiAlarmType() {
            return this.iAlarmType;
        }

        public long getlAlarmID() {
            return this.lAlarmID;
        }

        public String getsAlarmName() {
            return this.sAlarmName;
        }

        public String getsAlarmTTS() {
            return this.sAlarmTTS;
        }

        public String getsAlarmTimeOri() {
            return this.sAlarmTimeOri;
        }

        public boolean isbAlarmOff() {
            return this.bAlarmOff;
        }

        public void setStTimeInfo(AlarmTimeInfo alarmTimeInfo) {
            this.stTimeInfo = alarmTimeInfo;
        }

        public void setVecAlarmIntent(List<AlarmIntent> alarmIntents) {
            this.vecAlarmIntent = alarmIntents;
        }

        public void setbAlarmOff(boolean alarmOff) {
            this.bAlarmOff = alarmOff;
        }

        public void seteAlarmOperation(int alarmOperation) {
            this.eAlarmOperation = alarmOperation;
        }

        public void setiAlarmType(int alarmType) {
            this.iAlarmType = alarmType;
        }

        public void setlAlarmID(long alarmId) {
            this.lAlarmID = alarmId;
        }

        public void setsAlarmName(String alarmName) {
            this.sAlarmName = alarmName;
        }

        public void setsAlarmTTS(String alarmTts) {
            this.sAlarmTTS = alarmTts;
        }

        public void setsAlarmTimeOri(String alarmTimeOri) {
            this.sAlarmTimeOri = alarmTimeOri;
        }
    }

    public class AlarmIntent implements Serializable {
        private int eIntentCode;
        private int eIntentSubCode;
        private String sIntentContent;
        private String sIntentName;

        public AlarmIntent() {
        }

        public String getSintentName() {
            return this.sIntentName;
        }

        public int geteIntentCode() {
            return this.eIntentCode;
        }

        public int geteIntentSubCode() {
            return this.eIntentSubCode;
        }

        public String getsIntentContent() {
            return this.sIntentContent;
        }

        public void setSintentName(String intentName) {
            this.sIntentName = intentName;
        }

        public void seteIntentCode(int intentCode) {
            this.eIntentCode = intentCode;
        }

        public void seteIntentSubCode(int intentSubCode) {
            this.eIntentSubCode = intentSubCode;
        }

        public void setsIntentContent(String intentContent) {
            this.sIntentContent = intentContent;
        }
    }

    public class AlarmTimeInfo implements Serializable {
        private int eRepeatInfo;
        private long lFirstTime;
        private int lInterval;
        private int lRepeatCnt;
        /**
         * Each element is another AlarmTimeInfo, so repeat times can nest to any depth.
         */
        private List<AlarmTimeInfo> vecRepeatTimes;

        public AlarmTimeInfo() {
        }

        public List<AlarmTimeInfo> getVecRepeatTimes() {
            return this.vecRepeatTimes;
        }

        public int geteRepeatInfo() {
            return this.eRepeatInfo;
        }

        public long getlFirstTime() {
            return this.lFirstTime;
        }

        public int getlInterval() {
            return this.lInterval;
        }

        public int getlRepeatCnt() {
            return this.lRepeatCnt;
        }

        public void setVecRepeatTimes(List<AlarmTimeInfo> repeatTimes) {
            this.vecRepeatTimes = repeatTimes;
        }

        public void seteRepeatInfo(int repeatInfo) {
            this.eRepeatInfo = repeatInfo;
        }

        public void setlFirstTime(long firstTime) {
            this.lFirstTime = firstTime;
        }

        public void setlInterval(int interval) {
            this.lInterval = interval;
        }

        public void setlRepeatCnt(int repeatCount) {
            this.lRepeatCnt = repeatCount;
        }
    }

    /**
     * The given Alarm is changed in place and then held by reference in a one-element list, so
     * later edits to it show through the result. For example, operation 2 sets eAlarmOperation to
     * 2 and returns a record with iRet 0, empty sError and that alarm. A null alarm, or operation
     * 4, 5, 6 or any other value, returns null; for an unknown operation the alarm is left
     * unchanged.
     */
    public static AlarmModeInfo operationToInfo(int operation, Alarm alarm) {
        if (alarm == null) {
            return null;
        }
        switch (operation) {
            case OPERATION_ALARM_ADD:
                alarm.seteAlarmOperation(OPERATION_ALARM_ADD);
                break;
            case OPERATION_ALARM_REMOVE:
                alarm.seteAlarmOperation(OPERATION_ALARM_REMOVE);
                break;
            case OPERATION_ALARM_MODIFY:
                alarm.seteAlarmOperation(OPERATION_ALARM_MODIFY);
                break;
            case OPERATION_ALARM_CHECK:
                alarm.seteAlarmOperation(OPERATION_ALARM_CHECK);
                break;
            default:
                return null;
        }
        return new AlarmModeInfo(alarm);
    }

    /**
     * Each call asks ZalrivikApplication.Instance() for its resources, so it needs that instance
     * to be available. For example, 3 returns the text of alarm_repeat_type_3, while -1 or 7
     * return an empty string rather than null.
     */
    public static String parseToRepeat(int repeatType) {
        switch (repeatType) {
            case 0:
                return ZalrivikApplication.Instance().getResources().getString(R.string.alarm_repeat_type_0);
            case 1:
                return ZalrivikApplication.Instance().getResources().getString(R.string.alarm_repeat_type_1);
            case 2:
                return ZalrivikApplication.Instance().getResources().getString(R.string.alarm_repeat_type_2);
            case 3:
                return ZalrivikApplication.Instance().getResources().getString(R.string.alarm_repeat_type_3);
            case 4:
                return ZalrivikApplication.Instance().getResources().getString(R.string.alarm_repeat_type_4);
            case 5:
                return ZalrivikApplication.Instance().getResources().getString(R.string.alarm_repeat_type_5);
            case 6:
                return ZalrivikApplication.Instance().getResources().getString(R.string.alarm_repeat_type_6);
            default:
                return "";
        }
    }

    public List<Alarm> getVecCalendarInfo() {
        return this.vecCalendarInfo;
    }

    public int getiRet() {
        return this.iRet;
    }

    public String getsError() {
        return this.sError;
    }

    public void setVecCalendarInfo(List<Alarm> calendarInfo) {
        this.vecCalendarInfo = calendarInfo;
    }

    public void setiRet(int ret) {
        this.iRet = ret;
    }

    public void setsError(String error) {
        this.sError = error;
    }

    /**
     * Leaves vecCalendarInfo null, so callers must set a list before reading or adding entries.
     */
    public AlarmModeInfo() {
    }

    /**
     * The list is a new mutable ArrayList, so more alarms can be added later through
     * getVecCalendarInfo.
     */
    public AlarmModeInfo(Alarm alarm) {
        this.iRet = 0;
        this.sError = "";
        List<Alarm> calendarInfo = new ArrayList<>();
        this.vecCalendarInfo = calendarInfo;
        calendarInfo.add(alarm);
    }

}
