/*
 * Milestone page of the BLE configuration. It shows the device's icon and a next button that moves
 * the hosting activity to the status page. If the device named in its arguments cannot be found,
 * it ends configuration as soon as the view is built.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrivik.R;
import com.zalrivik.v3.util.GTLog;

public class BleConfigMilestoneFragment extends BleConfigBaseFragment {

    private static final String TAG = "[config--BleConfigMilestoneFragment]";

    private LinearLayout mNextAction;

    /**
     * Only the device id is passed, so mVSModel stays null for this page.
     */
    public static BleConfigMilestoneFragment newInstance(String deviceId) {
        BleConfigMilestoneFragment fragment = new BleConfigMilestoneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GTLog.e(TAG, "\nonCreateView() is called");
        View rootView = inflater.inflate(R.layout.fragment_config_milestone, container, false);
        ImageView deviceRenameIV = (ImageView) rootView.findViewById(R.id.iv_intro);
        // mCurrentDevice was looked up in onCreate, which runs before onCreateView. If it is null,
        // configuration ends, but the inflated view is still returned.
        if (mCurrentDevice == null) {
            finishConfigureProcess();
        } else {
            deviceRenameIV.setImageResource(mCurrentDevice.getIconId());
            mNextAction = (LinearLayout) rootView.findViewById(R.id.next_container);
            mNextAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.switchToStatusUi(); // here switch to status ui
                }
            });
        }
        return rootView;
    }


}
