/*
 * Callback invoked by HorizontalSpinner with its view and the newly selected index.
 */
package com.zalrivik.v3.widget;

import android.view.View;

public interface IOnHorizontalSpinnerChangeListener {
    void onHorizontalSpinnerChange(View v, int position);
}
