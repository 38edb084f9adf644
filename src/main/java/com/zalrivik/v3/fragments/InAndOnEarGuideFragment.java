/*
 * Shows a guide screen for one speaker device whose key arrives as the "deviceKey" extra on the
 * host activity's intent. onCreate looks the device up in DeviceManager, and the view shows the
 * model's product name and icon, plus links to the product detail page and the Bluetooth quick
 * guide. The screen's colors follow the device's color, applied on resume and whenever a matching
 * HWColorEvent arrives. If the device cannot be found, onResume sends the user home.
 */
package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.activities.HeadsetDetailActivity;
import com.zalrivik.v3.activities.InAndOnEarGuideActivity;
import com.zalrivik.v3.activities.QuickGuideBtActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.MarqueeTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InAndOnEarGuideFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvMsg;

    private ImageView icon;

    private ImageView ivClose;

    private SpeakerModel currentSpeakerMode;

    private AbstractSpeakerDevice device;

    /**
     * Stays null when the host intent has no "deviceKey" extra; it is only passed through to the
     * navigation log.
     */
    private String deviceKey = "";

    public InAndOnEarGuideFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceKey = getActivity().getIntent().getStringExtra("deviceKey");
        device = DeviceManager.getInstance().getDevice(deviceKey);
        if (device != null) {
            // The model is known only when the device lookup succeeds.
            currentSpeakerMode = device.getModel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_on_ear_guide, container, false);
        tvMsg = view.findViewById(R.id.info);
        icon = view.findViewById(R.id.icon);
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        RelativeLayout quickGuide = view.findViewById(R.id.quick_guide);
        quickGuide.setOnClickListener(this);

        RelativeLayout cityButln = view.findViewById(R.id.city);
        cityButln.setOnClickListener(this);

        if (currentSpeakerMode != null) {
            // The format string receives the product name as its single argument.
            tvMsg.setText(String.format(getResources().getString(R.string.quick_guide_dialog), currentSpeakerMode.getProductName()));
            if ( device == null) {
                icon.setImageResource(currentSpeakerMode.getBirdSpeakerImage());
            } else {
                icon.setImageResource(device.getIconId());
            }
        }
        MarqueeTextView detailEntry = view.findViewById(R.id.detail_entry);
        // The label is upper-cased before trademark styling; when Common.updateTradeMarkStyle
        // returns null, the plain upper-case text is used.
        String text = detailEntry.getText().toString().toUpperCase();
        Spannable spannable = Common.updateTradeMarkStyle(text, (int) detailEntry.getTextSize());
        if (spannable != null) {
            detailEntry.setText(spannable);
        } else {
            detailEntry.setText(text);
        }
        return view;
    }

    @Override
    public void onClick(View v) {

        // The city and quick-guide branches read device without a null check, so they assume
        // onResume has not already sent the user home.
        switch (v.getId()) {
            case R.id.city:
                Intent intent = new Intent(getActivity(), HeadsetDetailActivity.class);
                intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                startActivity(intent);

                NavigationLogUtil.saveLogByButtonWithSpeakerId("toproductapge", deviceKey);
                break;
            case R.id.quick_guide:

                Intent intent2 = new Intent(getActivity(), QuickGuideBtActivity.class);
                intent2.putExtra("BT_SPEAKER_MODE", device.getModel());
                intent2.putExtra("deviceKey", device.getKey());
                startActivity(intent2);
                // The guide activity is finished so that back from the quick guide does not return
                // here, unlike the detail page.
                getActivity().finish();
                break;
            case R.id.iv_close:
                ((InAndOnEarGuideActivity)getActivity()).finishActivity();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (device == null) {
            // Without a device the screen cannot render colors or navigate, so it leaves for the
            // home screen.
            ToolBarActivity.Companion.goHome(getActivity());
        } else {
            updateColor();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent event) {
        // Runs on the main thread so it can update views; only events for this device's key
        // trigger a repaint.
        if (event.getKey().equals(device.getKey())) {
            updateColor();
        }
    }

    public void updateColor() {
        ((ToolBarActivity) getActivity()).setBackgroundColor(device.getDeviceColor());
        if (icon != null) {
            icon.setImageResource(device.getIconId());
        }
        if(tvMsg != null) {
            tvMsg.setTextColor(device.getDeviceColor().getTextColor());
        }
        if (ivClose != null) {
            // The close icon switches to a white version when the device color asks for white
            // icons.
            ivClose.setImageResource(device.getDeviceColor().useWhiteIcon() ? R.drawable.closemedium_white : R.drawable.closemedium);
        }
    }
}
