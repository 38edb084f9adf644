/*
 * LiveData base for device-held values: subclasses define fetching and pushing, while
 * _setFromDevice posts incoming values with postValue, which may be called off the main thread.
 */
package com.zalrivik.v3.model;

import androidx.lifecycle.MutableLiveData;

public abstract class DeviceMutableLiveData<T> extends MutableLiveData<T> {
    public abstract void fetchFromDevice();

    public abstract void setToDevice(T t);

    public DeviceMutableLiveData(T val) {
        super(val);
    }

    public DeviceMutableLiveData() {
    }

    public void _setFromDevice(T val) {
        postValue(val);
    }

    public void fetchFromDevice(byte[] cmd) {
    }
}
