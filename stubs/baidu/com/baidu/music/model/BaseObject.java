// Stand-in for the music SDK: base of every answer of the music service, with its error code (0 = none).
package com.baidu.music.model;

public class BaseObject {
    /** The service could not be reached. */
    public static final int ERROR_CONNECT_FAILED = -900;

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
