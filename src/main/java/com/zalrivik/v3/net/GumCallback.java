package com.zalrivik.v3.net;

import okhttp3.ResponseBody;

/**
 * Answer of one cloud request: the parsed body on success, the HTTP status and error body on
 * failure, and the transport error message when no response arrived.
 */
public interface GumCallback<T> {
    void onSuccess(T responseObj);

    void onFailure(int code, ResponseBody body);

    void onTimeout(String message);
}
