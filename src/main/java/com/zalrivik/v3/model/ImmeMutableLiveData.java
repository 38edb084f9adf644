/*
 * MutableLiveData whose getValue returns the last value given to setValue or postValue at once,
 * even before a posted value has reached the main thread.
 */
package com.zalrivik.v3.model;

import androidx.lifecycle.MutableLiveData;

public class ImmeMutableLiveData<T> extends MutableLiveData<T> {

    /**
     * volatile so that a value posted from a background thread is visible to the next getValue on
     * any thread.
     */
    volatile T valueAfterSetorPost;

    public ImmeMutableLiveData(T value) {
        super(value);
        this.valueAfterSetorPost = value;
    }

    /**
     * Leaves the field null, so getValue returns null, as an empty LiveData would.
     */
    public ImmeMutableLiveData() {
        super();
    }

    @Override
    public void postValue(T value) {
        // Written before the super call, so a getValue made right after postValue already returns
        // this value.
        valueAfterSetorPost = value;
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        valueAfterSetorPost = value;
        super.setValue(value);
    }

    @Override
    public T getValue() {
        return valueAfterSetorPost;
    }
}
