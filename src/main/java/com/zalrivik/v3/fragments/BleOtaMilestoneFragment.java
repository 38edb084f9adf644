/*
 * Shows the outcome of a firmware update check for the current device and then moves the
 * configuration flow on. onCreate reads the check result from the arguments and the saved history
 * device from the inherited context. onCreateView picks a title and message from that result; on
 * success it builds a message from the firmware version and the first line of the release notes.
 * The next button runs stepBeforeAiServiceCheck, which opens the AI service authorization page or
 * ends the configure process.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.GTLog;

public class BleOtaMilestoneFragment extends BleConfigBaseFragment {

    private static final String TAG = "[config--" + BleOtaMilestoneFragment.class.getSimpleName() + "]";

    /**
     * Check result code: -1 means the check failed, 1 means no package was available, and any
     * other value, including the default 0, takes the success branch with release notes.
     */
    private int mCurrResult;
    /**
     * Read once in onCreate and reused by stepBeforeAiServiceCheck, so a later change to the saved
     * history device is not seen here.
     */
    private LSSDPNode mSavedHistory;

    public static BleOtaMilestoneFragment newInstance(String deviceID, int result){
        BleOtaMilestoneFragment fragment = new BleOtaMilestoneFragment();
        Bundle args = new Bundle();
        args.putString("device_id", deviceID);
        // This key must match the one onCreate reads back.
        args.putInt("OTA_check_result", result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // With no such key getInt returns 0, which onCreateView treats as the success case.
            mCurrResult = getArguments().getInt("OTA_check_result");
        }
        mSavedHistory = mContext.getSavedHistoryDevice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GTLog.e(TAG, "\nonCreateView() is called: " + mCurrResult);
        View rootView = inflater.inflate(R.layout.fragment_ota_milestone, container, false);
        // Without a current device the view stays unfilled and has no click listener; onResume
        // then ends the process.
        if(mCurrentDevice != null){
            TextView mTv_bar_title = (TextView)rootView.findViewById(R.id.tv_bar_title);
            TextView mMsgInfo = (TextView)rootView.findViewById(R.id.message_info);
            mMsgInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
            // -1: check failed, 1: no package available
            if(mCurrResult == -1){
                mTv_bar_title.setText(getResources().getText(R.string.upgrade_status_check_fail));
                mMsgInfo.setGravity(Gravity.CENTER);
                mMsgInfo.setText(R.string.upgrade_status_fail_des);
            }else if(mCurrResult == 1){
                mMsgInfo.setGravity(Gravity.CENTER);
                mTv_bar_title.setText(getResources().getText(R.string.upgrade_status_success));
                mMsgInfo.setText(R.string.firmware_update_no_package);
            }else{
                mTv_bar_title.setText(getResources().getText(R.string.upgrade_status_success));
                String firmwareVersion = mCurrentDevice.getFirmware();
                //Get release notes
                String releaseNotes = null;
                // Release notes come from the current firmware config when present, otherwise from
                // the saved history device's upgrade info; both may leave them null.
                GumDeviceConfigV2 configV2 = mContext.getCurrentFirware();
                if(configV2 == null){
                    LSSDPNode node = mContext.getSavedHistoryDevice();
                    if(node != null){
                        FileUpgradeInfo upgradeInfo = node.getOTAUpgradeInfo();
                        if(upgradeInfo != null){
                            releaseNotes = upgradeInfo.getReleasenotes();
                        }
                    }
                }else{
                    releaseNotes = configV2.getReleasenotes();
                }
                GTLog.i(TAG, "\nonCreateView()1 release note "+releaseNotes+" ;version: " + firmwareVersion);
                // A missing version or missing notes shows the no-package text even on the success
                // path.
                if(TextUtils.isEmpty(firmwareVersion) || TextUtils.isEmpty(releaseNotes)) {
                    mMsgInfo.setText(getResources().getText(R.string.firmware_update_no_package));
                } else{
                    String showReleaseNotes = String.format(getString(R.string.upgrade_status_version_des), firmwareVersion);
                    // Only the first line is shown with one leading bullet removed, e.g. "•
                    // Fixes\n• Speed" appends "Fixes" to the formatted version text.
                    if(releaseNotes.contains("\n")) {
                        String[] notes = releaseNotes.split("\n");
                        if(notes != null && notes.length > 0) {
                            String firstLine = notes[0];
                            if(firstLine.contains("• ")) {
                                firstLine = firstLine.replaceFirst("• ", "");
                            }
                            showReleaseNotes = showReleaseNotes + firstLine;
                        } else {
                            if(releaseNotes.contains("• ")) {
                                releaseNotes = releaseNotes.replaceFirst("• ", "");
                            }
                            showReleaseNotes = showReleaseNotes + releaseNotes;
                        }
                    } else {
                        if(releaseNotes.contains("• ")) {
                            releaseNotes = releaseNotes.replaceFirst("• ", "");
                        }
                        showReleaseNotes = showReleaseNotes + releaseNotes;
                    }
                    mMsgInfo.setText(showReleaseNotes);
                }
            }
            ImageView mImgIconView = (ImageView)rootView.findViewById(R.id.iv_intro);
            mImgIconView.setImageResource(mCurrentDevice.getIconId());
            LinearLayout mBtn_next = (LinearLayout)rootView.findViewById(R.id.next_container);
            mBtn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stepBeforeAiServiceCheck();
                }
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends the flow as soon as the fragment is visible with no device, matching the unfilled
        // view from onCreateView.
        if(mCurrentDevice == null){
            finishConfigureProcess();
        }
    }

    private void stepBeforeAiServiceCheck() {
        GTLog.i(TAG, "\nstepBeforeAiServiceCheck() enter");
        //1.Check user info state of the device and the saved history device
        if(!mCurrentDevice.isDeviceUserInfoResponded() && mSavedHistory != null && mSavedHistory.isDeviceUserInfoResponded()){
            GTLog.i(TAG, "\nstepBeforeAiServiceCheck() user info not ready");
            finishConfigureProcess();
            return;
        }

        //2.Display AI service authorization workflow
        boolean currentDeviceAiService = mCurrentDevice.isDeviceMainOwner() && mCurrentDevice.getSupportedAiServiceStatus() == 1 && mCurrentDevice.isAiServiceUnAuthorized();
        // The history device counts only when its key matches the current device's key ignoring
        // case, so another device's saved state cannot trigger authorization.
        boolean historyDeviceAiService = mSavedHistory != null && mSavedHistory.getKey().equalsIgnoreCase(
                mCurrentDevice.getKey()) && mSavedHistory.isDeviceMainOwner() && mSavedHistory.getSupportedAiServiceStatus() == 1
                && mSavedHistory.isAiServiceUnAuthorized();
        boolean bCondition = currentDeviceAiService || historyDeviceAiService;
        GTLog.d(TAG, "\nstepBeforeAiServiceCheck() bCondition: " + bCondition);

        if(bCondition) {
            // Authorization needs a voice service the device supports; with none, the process ends
            // just as it does when neither device qualifies.
            VSModel vsModel = VSModel.getFirstAvailableVoiceServiceByDevice(mCurrentDevice);
            GTLog.i(TAG, "\nstepBeforeAiServiceCheck(): " + vsModel);
            if(vsModel != null){
                switchToAiAuthorizePage(vsModel);
            } else {
                finishConfigureProcess();
            }
        } else {
            finishConfigureProcess();
        }
    }
}
