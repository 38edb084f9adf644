/*
 * Error event for file and download work. Callers go through the static sendErro, which builds an
 * instance from the given code and key and posts it on the default EventBus; the constructor is
 * private, so that is the only way to create one. Codes are plain int constants, not an enum, so
 * any int is accepted unchecked.
 */
package com.zalrivik.v3.ota.event;

import org.greenrobot.eventbus.EventBus;

public class FileErrorEvent {
    public String key;
    public int erroCode;

    public static final int FILE_ERROR_LASTEVERSION = 1;//设备已经是最新版本
    public static final int FILE_ERROR_WRONGTYPE = 2;//设备型号错误
    public static final int FILE_ERROR_WRONGVERSION = 3;
    public static final int FILE_ERROR_NO_NEW_FILE = 4;
    public static final int FILE_ERROR_SERVER_ERRO = 5;//服务器返回失败
    public static final int FILE_ERROR_PARAMS_ERRO = 6;//请求参数错误
    public static final int FILE_ERROR_CREATE_TASK = 7;//创建下载任务失败
    public static final int FILE_ERROR_FILE_SIZE = 8;// 固件大小为0
    public static final int FILE_ERROR_GET_FAIL = 9;//网络错误获取文件失败
    public static final int FILE_ERROR_NETWORK_DICONNECT = 10;//网络不给力,无法连接服务器
    /**
     * This constant is 20 although it is listed before 11 to 19, so values do not follow source
     * order; check all existing codes before adding one.
     */
    public static final int FILE_ERROR_File_SIZE = 20;//手机存储空间没有足够的位置来保存这个文件
    public static final int FILE_ERROR_SQLITE_CONNECT = 11;//数据库链接失败
    public static final int FILE_ERROR_SQLITE_SEARCH = 12;//数据库查询失败
    public static final int FILE_ERROR_SQLITE_CREATE = 13;//数据库创建失败
    public static final int FILE_ERROR_SQLITE_GET = 14;//数据库查询失败
    public static final int FILE_ERROR_SQLITE_UPDATE = 15;//数据库修改失败
    public static final int FILE_ERROR_SQLITE_DELETE = 16;//数据库删除
    public static final int FILE_ERROR_FILE_CREATE = 17;//文件创建建失败
    public static final int FILE_ERROR_FILETASK = 18;
    public static final int FILE_ERROR_PAUSE = 19;

    public int getErroCode() {
        return erroCode;
    }

    private FileErrorEvent(int erroCode, String key) {
        this.erroCode = erroCode;
        this.key = key;
    }

    /**
     * The default EventBus hands the event to each registered subscriber of this type according to
     * its thread mode. Nothing is returned to the caller.
     */
    public static void sendErro(int code, String key) {
        FileErrorEvent fileErrorEvent = new FileErrorEvent(code, key);
        EventBus.getDefault().post(fileErrorEvent);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
