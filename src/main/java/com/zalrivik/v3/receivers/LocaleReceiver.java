/*
 * Calls the registered listener on a locale-change broadcast; other actions, and broadcasts that
 * arrive before a listener is set, are ignored.
 */
package com.zalrivik.v3.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener when the system language changes (Intent.ACTION_LOCALE_CHANGED).
 */
public class LocaleReceiver extends BroadcastReceiver {

    public interface LocaleChangeListener {
        void onLocaleChange();
    }

    /**
     * Each setLocaleChangeListener call replaces it, and passing null switches the notifications
     * off.
     */
    private LocaleChangeListener listener;

    public void setLocaleChangeListener(LocaleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction()) && listener != null) {
            listener.onLocaleChange();
        }
    }
}
