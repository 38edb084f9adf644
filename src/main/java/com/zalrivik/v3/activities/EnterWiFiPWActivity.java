package com.zalrivik.v3.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.enums.NetworkSecurity;
import com.zalrivik.v3.model.Network;
import com.zalrivik.v3.model.WifiConfigInfo;
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker;
import com.zalrivik.v3.model.ble.BleWorkerManager;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.model.ble.model.DeviceForOperator;
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ListitemCommon;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.widget.EdittextLayout;
import com.zalrivik.v3.widget.LineEditText;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterWiFiPWActivity extends BaseDeviceActivity {
    private static String[] spinnerItem;
    private final String TAG = getClass().getName();
    private String mSSID, mApMacAddress;
    private Network mNetwork;
    private int status;
    private LineEditText mEditPW;
    private ImageView mHideCpassword;
    private EditText mNetworkName;
    private TextView mEnterPassword;
    private Spinner spinner;
    private LinearLayout llSsid;
    private RelativeLayout rlEditPassword;
    private ArrayAdapter<String> spinnerAdapter;
    private ListitemCommon[] data;
    private boolean mManual = false;
    private EdittextLayout current;
    private EditText mFocusEdit = null;
    private Boolean mCDisplayDot = false;
    private static final String HOMEAP = "HOMEAP";

    private static final String SSID = "SSID";

    public static void start(Context context, String ssid, Integer status, Network network, String MacAddress) {
        Intent intent = new Intent(context, EnterWiFiPWActivity.class);
        boolean igNoreDeviceEvent = true;
        String soundspace = "";
        if (context instanceof Activity) {
            if (context instanceof NetworkActivity) {
                Intent ctxIntent = ((Activity) context).getIntent();
                soundspace = ctxIntent.getStringExtra("SOUNDSPACE_ITEM");
                igNoreDeviceEvent = ctxIntent.getBooleanExtra("IGNORE_DEVICE_EVENT", false);
            }
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("IGNORE_DEVICE_EVENT", igNoreDeviceEvent);
        intent.putExtra("SOUNDSPACE_ITEM", soundspace);
        intent.putExtra(SSID, ssid);
        intent.putExtra("NETWORK", network);
        intent.putExtra("APMACADDRESS", MacAddress);
        if (status != null) {
            intent.putExtra("STATUS", status.intValue());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitWizard.getInstance().addActivity(this);
        virtualSetContentView(R.layout.activity_enter_wifi_pw);

        setTitle(R.string.enter_wifi_pw_title);

        rlEditPassword = (RelativeLayout) findViewById(R.id.rlEditPassword);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinnerItem = new String[3];
        spinnerItem[0] = getResources().getString(R.string.no_secret);
        spinnerItem[1] = getResources().getString(R.string.setup_new_speaker_manully_security_wep);
        spinnerItem[2] = getResources().getString(R.string.setup_new_speaker_manully_security_wpa);
        spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerItem);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String value = spinnerItem[position];
                if (value.equals(getResources().getString(R.string.setup_new_speaker_manully_security_wep)) || value.equals(getResources().getString(R.string.setup_new_speaker_manully_security_wpa))) {
                    rlEditPassword.setVisibility(View.VISIBLE);
                    rlEditPassword.setFocusable(true);
                } else {
                    rlEditPassword.setVisibility(View.INVISIBLE);
                    rlEditPassword.setFocusable(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        llSsid = (LinearLayout) findViewById(R.id.llSsid);
        current = (EdittextLayout) findViewById(R.id.edit_enter_password);
        current.setContent(getResources().getString(R.string.enter_pwd), false);

        mEditPW = (LineEditText) current.findViewById(R.id.contents);
        mEditPW.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mHideCpassword = (ImageView) findViewById(R.id.iv_hideoldpassword);
        mHideCpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCDisplayDot) {
                    mEditPW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mHideCpassword.setImageResource(R.drawable.passwordshow);
                } else {
                    mEditPW.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mHideCpassword.setImageResource(R.drawable.passwordhide);
                }
                mCDisplayDot = !mCDisplayDot;
                mEditPW.postInvalidate();
                mEditPW.setSelection(mEditPW.getText() != null ? mEditPW.getText().toString().length() : 0);
            }
        });

        mNetworkName = (EditText) findViewById(R.id.edit_enter_ssid);

        mEnterPassword = (TextView) findViewById(R.id.text_enter_password);

        Bundle bundle = getIntent().getExtras();
        Resources res = getResources();

        status = bundle.getInt("STATUS", 1);
        if (status == 0 || status == 3) {
            data = new ListitemCommon[]{new ListitemCommon(res.getString(R.string.NEXT), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_dark))};
        } else {
            data = new ListitemCommon[]{new ListitemCommon(res.getString(R.string.NEXT), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_light))};
        }

        virtualSetListView(data);

        mSSID = bundle.getString(SSID);
        mApMacAddress = bundle.getString("APMACADDRESS");
        mNetwork = (Network) bundle.getSerializable("NETWORK");
        if (mNetwork == null || TextUtils.isEmpty(mNetwork.toString())) {
            mManual = true;
        }
        if (TextUtils.isEmpty(mSSID)) {
            finish();
        }

        if (mManual) {
            llSsid.setVisibility(View.VISIBLE);
            mFocusEdit = mNetworkName;
        } else {
            mEnterPassword.setVisibility(View.VISIBLE);
            String strEnterPw = getResources().getString(R.string.enter_wifi_pw_text);
            mEnterPassword.setText(String.format(strEnterPw, mNetwork.getName()));
            mFocusEdit = mEditPW;
            mEditPW.setText(Common.getWifiPass(mNetwork.getName()));
            mEditPW.setSelection(mEditPW.getText() != null ? mEditPW.getText().toString().length() : 0);
        }

        if (TextUtils.isEmpty(mEditPW.getText().toString())) {
            // show the soft keyboard
            showIme();
        }


        if (getTitlebarClose() != null) {
            getTitlebarClose().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExitWizard.getInstance().exit();
                }
            });
        }
        if (TestApActivity.Companion.isHotspotMode()) {
            TextView tvHotspot = this.findViewById(R.id.tvHotspot);
            Button btHotspot = this.findViewById(R.id.btHotspot);

            tvHotspot.setVisibility(View.VISIBLE);
            btHotspot.setVisibility(View.VISIBLE);
            btHotspot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
                    intent.setComponent(cn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (device != null) {
            setBackgroundColor(device.getDeviceColor());
        }
    }

    @Override
    public void OnItemClick(int position) {
        if (llSsid.getVisibility() == View.VISIBLE && rlEditPassword.getVisibility() == View.VISIBLE && mEditPW.getText().length() == 0) {
            ToastHelper.showToast(this, getResources().getString(R.string.pwd_not_empty), null);
            return;
        }
        if (status == 0) {
            connect2Wifi(true);
        } else if (status == 3) {
            getTargetWifiInfo("");
        } else {
            DeviceForOperator deviceForOperator = OperatorDeviceManager.getDeviceFromHisStoreForApMode(mSSID, mApMacAddress);
            if (deviceForOperator == null || deviceForOperator.getDeviceSnFromAttribute() == null ||
                    !OperatorDeviceManager.isDeviceInBleHeartbeatMap(deviceForOperator.getDeviceSnFromAttribute()) ||
                    !BleWorkerManager.blsScanReadyAndStarted()) {
                if (position == 0) {
                    connect2Wifi(true);
                } else if (position == 1) {
                    connect2Wifi(false);
                }
            } else {
                getTargetWifiInfo(deviceForOperator.getDeviceSnFromAttribute());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void savePassword() {
        String pwd = mEditPW.getText().toString();
        if (mNetwork != null)
            Common.saveWifiPass(mNetwork.getName(), pwd);
    }

    /** Returns false, after a toast, when no network name was entered. */
    private boolean createNetWorkInfoForManual() {
        String networkName = mNetworkName.getText().toString();
        if (TextUtils.isEmpty(networkName)) {
            hideIme();
            ToastHelper.showToast(this, getResources().getString(R.string.please_input_network_name), null);
            return false;
        }
        mNetwork = new Network("", networkName, "", "");
        String spinnerValue = (String) spinner.getSelectedItem();
        switch (spinnerValue) {
            case "WEP":
                mNetwork.setWepkeyindex(1);
                mNetwork.setWeppasswdtype(1);
                mNetwork.setWeppasswdlength(64);
                break;
            case "WPA":
                mNetwork.setWpaMode(3);
                mNetwork.setSecurity(mNetwork.getWpaMode(), "CCMP");
                break;
        }

        mNetwork.setConfigureMode(Network.WifiConfigMethod.WIFI_OPEN_AP_METHOD.ordinal());
        mNetwork.setDHCP(Network.DhcpMode.AUTO.ordinal());
        mNetwork.setorgSSID();
        return true;
    }

    private void connect2Wifi(boolean setUpNewSpeaker) {
        savePassword();
        String newDeviceName = mEditPW.getText().toString();
        if (mManual && !createNetWorkInfoForManual()) {
            return;
        }

        if (mNetwork != null) {
            if (setUpNewSpeaker) {
                Intent intent = new Intent(this, SetupNewDeviceActivity.class);
                intent.putExtra("SSID", mSSID);
                intent.putExtra("STATUS", status);
                intent.putExtra("PASSWORD", newDeviceName);
                intent.putExtra("NETWORK", mNetwork);
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(this, DeviceSetupManullyActivity.class);
                intent.putExtra("SSID", mSSID);
                intent.putExtra("PASSWORD", newDeviceName);
                intent.putExtra("NETWORK", mNetwork);
                startActivity(intent);
            }
        } else {
            ToastHelper.showToast(this, getResources().getString(R.string.no_network_error), null);
            hideIme();
            finish();
        }
    }

    // escapes commas so they don't split the comma-separated config string
    private String fakeComma(String input) {
        char ch_extra = 0x07;
        String str_extra = Character.toString(ch_extra);

        input = input.replace(",", str_extra + "\u0007\u0007\u0007");
        return input;

    }

    private void getTargetWifiInfo(String deviceSn) {
        savePassword();
        String password = mEditPW.getText().toString().trim();
        if (mManual) {
            if (mNetwork == null) {
                createNetWorkInfoForManual();
            }
        }

        if (mNetwork != null) {
            String wifi = fakeComma(mNetwork.getName()) + "," + fakeComma(password) + "," + mNetwork.getWpaMode() + ",";
            if (mNetwork.getSecurityType() == NetworkSecurity.WEP) {
                wifi += mNetwork.getWepkeyindex() + "," + mNetwork.getWeppasswdlength() + "," +
                        mNetwork.getWeppasswdtype() + "," + mNetwork.getConfigureMode() + "," +
                        mNetwork.getDHCP();

            } else {
                wifi += mNetwork.getConfigureMode() + "," + mNetwork.getDHCP();
            }

            WifiConfigInfo info = (TextUtils.isEmpty(deviceSn)) ? new WifiConfigInfo(wifi, mSSID, mNetwork.getName()) :
                    new WifiConfigInfo(wifi, deviceSn, mNetwork.getName());
            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_BLE_GET_TARGET_WIFI_INFO_RESULT, info);
            gotoSoundspace();
        }
    }


    private void showIme() {
        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mFocusEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mFocusEdit, 0);
                timer.cancel();
            }

        }, 500);

    }

    private void hideIme() {
    }

    @Override
    protected void onTitlebarClosed() {
        ExitWizard.getInstance().exit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String exeString = "";
        if (data != null) {
            exeString = data.getStringExtra("result");
        }

        if (resultCode == RESULT_OK) {
            if (exeString.equals("2")) {
                OnItemClick(1);
            } else {
                ToastHelper.showToast(this, getResources().getString(R.string.wifi_password_wrong), null);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceRemovedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (TestApActivity.Companion.isHotspotMode()) {
            return;
        }
        if (mSSID.equals(event.getKey())) {
            if (status == 3) {
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTCallEvent event) {
        if (mSSID.equals(event.getKey())) {
            if (event.getInfo()) {
                if (status == 3) {
                    BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
                }

                askAndQuitActivity(R.string.device_calling);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemWifiInfoEvent event) {
        if (TestApActivity.Companion.isHotspotMode()) {
            return;
        }
        GTLog.d(TAG, "SamTest0221 DeviceRemovedEvent2");
        if (event.getState() == 2) {
            if (status == 3) {
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
            }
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (status == 3) {
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
