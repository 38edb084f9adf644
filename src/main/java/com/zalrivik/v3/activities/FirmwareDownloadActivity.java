/*
 * Shows a firmware-download prompt for one speaker device, looked up by an id extra, with two list
 * choices handed to the base class. Taps come back through onItemOnClick by position: the first
 * asks the device to download a new version, and the second closes the screen. If no device is
 * found, onCreate finishes at once and skips all view setup. A helper builds an alert whose
 * message depends on an error code, and confirming that alert closes the activity.
 */
package com.zalrivik.v3.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.FWUpdateSetEvent;
import com.zalrivik.v3.firmware.ControlResult;
import com.zalrivik.v3.interfaces.IBaseActivityOnClickListener;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ListitemCommon;

public class FirmwareDownloadActivity extends BaseActivity implements IBaseActivityOnClickListener {
    private final static String TAG = "FirmwareDownloadAct";

    /**
     * Resolved in onCreate; it is left null only when the activity has already called finish.
     */
    private AbstractSpeakerDevice mDevice = null;

    private static final String ARG_ID = "id";

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Missing extras give a null id, and whatever the device lookup returns for it decides
        // whether the screen stays open.
        String id = extras != null ? extras.getString(ARG_ID) : null;//id can be null or have actual value
        mDevice = DeviceManager.getInstance().getDevice(id);
        if (mDevice == null) {
            finish();
            // The return matters because the setup below calls mDevice.getName() and would fail on
            // a null device.
            return;
        }
        setTitle(R.string.title_download_firmware);
        Resources res = getResources();
        // The order of entries sets the click positions: 0 is the go button and 1 is the ignore
        // button, matching the cases in onItemOnClick.
        ListitemCommon itemInfoArray[] = {
                new ListitemCommon((String)res.getText(R.string.button_ok_go), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_light)),
                new ListitemCommon((String)res.getText(R.string.button_ignore), 0,  R.drawable.close, getResources().getColor(R.color.list_default_light))
        };
        virtualSetListView(itemInfoArray);
        // Registers this activity so the base class routes list taps to onItemOnClick.
        setBaseActivityListener(this);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_base_notification , null);
        ImageView ic = (ImageView) view.findViewById(R.id.notification_icon);
        TextView content = (TextView) view.findViewById(R.id.notification_text);
        content.setTextColor(Color.BLACK);
        // The resource text is a format template, and the device name fills its placeholder.
        content.setText(String.format(getResources().getText(R.string.content_firmware_download_new).toString(), mDevice.getName()));
        ic.setBackgroundResource(R.drawable.update1);
        virtualSetContentView(view);
    }

    @Override
    public void setContentView( int layoutResID ) {
        super.setContentView(layoutResID);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemOnClick( int position ) {
        switch (position) {
            case 0:
                // Only LSSDPNode devices offer downloadNewVersion; for any other device type the
                // tap does nothing and the screen stays open.
                if (mDevice != null && mDevice instanceof LSSDPNode) {
                    ((LSSDPNode)mDevice).downloadNewVersion();
                }
                break;
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    private void createAndShowResetDialog(int errorCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Code 0 shows the normal download message; any other code is turned into text by
        // ControlResult.getErrorMsg.
        if (errorCode == 0) {
            builder.setMessage(R.string.content_firmware_download_dialog);
        } else {
            builder.setMessage(ControlResult.getErrorMsg(errorCode));
        }
        builder.setTitle(getResources().getString(R.string.Alert));
        builder.setPositiveButton(getResources().getString(R.string.set_name_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int whichButton ) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void onEvent( FWUpdateSetEvent fwUpdateSetEvent ) {
    }
}
