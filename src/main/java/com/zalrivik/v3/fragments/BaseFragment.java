package com.zalrivik.v3.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.zalrivik.v3.activities.BaseActivity;
import com.zalrivik.v3.interfaces.IBaseActivityOnClickListener;

/**
 * Base of the app's fragments. When the host is a BaseActivity, the fragment keeps it as
 * parentActivity and receives the taps on the host's list rows through onItemOnClick.
 */
public class BaseFragment extends Fragment implements IBaseActivityOnClickListener {
    protected BaseActivity parentActivity;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            parentActivity = (BaseActivity) context;
            parentActivity.setBaseActivityListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        parentActivity = null;
    }

    /**
     * Row taps of the host's list (BaseActivity.virtualSetListView). Pages that show such a list
     * override it.
     */
    @Override
    public void onItemOnClick(int position) {
    }

    /**
     * Called when a new touch starts while a continuous control gesture is still going on.
     */
    public void onControlContinuouslyTouchCallback() {
    }

    /**
     * Releases what the page holds for its device. Called when the page's view goes away.
     */
    public void unbindDevice() {
    }

    @Override
    public void onDestroyView() {
        unbindDevice();
        super.onDestroyView();
    }
}
