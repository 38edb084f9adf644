/*
 * Hosts DeviceSetupSecondFragment as a setup wizard step, passing it the SSID, home AP, AP MAC
 * address and status read from the intent extras. The screen joins ExitWizard, so the close button
 * or closing the title bar exits every registered wizard screen. When status is 3, each way of
 * leaving first posts MSG_OPERATOR_CONTINUE to the BleWifiQuickConfigBusinessWorker handler before
 * the base class handles navigation. Those ways are the title bar back, the title bar home and the
 * hardware back key.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.DeviceSetupSecondFragment;
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.ListitemCommon;

public class DeviceSetupSecondActivity extends BaseActivity {

    private String TAG = getClass().getName();

    private String mSSID;
    private String mApMacAddress;
    /**
     * Taken from the "STATUS" extra and defaulting to 1 when it is absent; only the value 3
     * changes behaviour on this screen.
     */
    private int    status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ListitemCommon[] listItems = new ListitemCommon[] {
                new ListitemCommon(getResources().getString(R.string.NEXT), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_light)),
        };
        super.onCreate(savedInstanceState);
        ExitWizard.getInstance().addActivity(this);
        virtualSetContentView(R.layout.activity_container);
        virtualSetListView(listItems);
        Bundle bundle;
        bundle = getIntent().getExtras();
        mSSID = bundle.getString("SSID");

        String mHomeAP = bundle.getString("HOMEAP");
        mApMacAddress = bundle.getString("APMACADDRESS");

        status = bundle.getInt("STATUS", 1);

        setTitle(getResources().getString(R.string.add_newspeaker));

        // replace, rather than add, leaves a single fragment in the container even when onCreate
        // runs again after recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, DeviceSetupSecondFragment.newInstance(mSSID, mHomeAP, mApMacAddress, status))
                .commit();

        // The close view may be absent from the layout, hence the null check before the exit
        // listener is attached.
        if (getTitlebarClose() != null) {
            getTitlebarClose().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExitWizard.getInstance().exit();
                }
            });
        }
    }

    @Override
    protected void onTitleBarBack() {
        if (status == 3) {
            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
        }
        super.onTitleBarBack();
    }

    @Override
    protected void onTitleBarHome() {
        if (status == 3) {
            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
        }
        super.onTitleBarHome();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers the message; other keys go straight to the base handler. The
        // message is sent before super, so the worker receives it ahead of the navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK && status == 3) {
            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onTitlebarClosed() {
        ExitWizard.getInstance().exit();
    }
}
