package com.zalrivik.v3.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zalrivik.v3.luci.UsbUtil;

/**
 * Keeps the USB device connection of UsbUtil while bound.
 */
public class UsbService extends Service {

    public class UsbBinder extends Binder {
        public UsbService getService() {
            return UsbService.this;
        }
    }

    private final IBinder binder = new UsbBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * @param cmd one of UsbUtil's connect flags (0 to 3)
     */
    public boolean connectUsbWithIntent(int cmd) {
        return UsbUtil.getInstance().enumerateUsbDevice(cmd);
    }
}
