// Stand-in for the Login with Amazon SDK: ties sign-in results to an Activity's listener (told on the main thread).
package com.amazon.identity.auth.device.api.workflow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

public class RequestContext {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AuthorizeListener listener;

    private RequestContext() {
    }

    public static RequestContext create(Activity activity) {
        return new RequestContext();
    }

    public void registerListener(AuthorizeListener listener) {
        this.listener = listener;
    }

    public void onResume() {
    }

    public void fail(AuthError error) {
        handler.post(() -> {
            if (listener != null) listener.onError(error);
        });
    }
}
