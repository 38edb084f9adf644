/*
 * Provides an Android screen for Bluetooth over-the-air (OTA) updates: the user chooses SPP or BLE
 * and its UUIDs, scans for and connects to a device, picks a firmware file, and then runs the OTA
 * transfer or a bandwidth test. UUIDs, the link type and the file path are kept in preferences
 * through Utils and read back when the screen opens, when a scan starts and when a transfer
 * starts. Pressing Scan builds a new IBluzDevice connector from BluzDeviceFactory and an
 * OTAManager on that connector's IO, and hooks up the discovery, connection and OTA listeners.
 * Discovery and connection callbacks update a shared device list shown in a dialog. The Start
 * buttons are enabled only once a device reports connected, so OTAManager already exists by the
 * time they are pressed.
 */
package com.belvatec.actsbluetoothota;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belvatec.actsbluetoothota.factory.BluzDeviceFactory;
import com.belvatec.actsbluetoothota.factory.IBluzDevice;
import com.belvatec.actsbluetoothota.util.OTAManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.UUID;

/**
 * Acts as its own click listener, its own IME-action listener for the UUID fields and its own
 * OTAManager listener.
 */
public class CuteTestActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, OTAManager.OTAListener {

    private static final String TAG = "MainActivity";
    /**
     * Request codes that link each permission or file-picker request to its result callback;
     * FILE_SELECT_CODE is checked in onActivityResult.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    private static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 2;
    private static final int FILE_SELECT_CODE = 0;

    /**
     * Default UUIDs, used by initUI only when no value has been saved under the matching KEY_
     * preference.
     */
    private static final String SPP_UUID = "00001103-0000-1000-8000-00805F9B34FB";
    private static final String BLE_UUID_SERVICE = "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1";
    private static final String BLE_UUID_SERVICE_READ = "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1";
    private static final String BLE_UUID_SERVICE_WRITE = "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1";
    /**
     * Preference keys; KEY_BLUE_TYPE_SELECTED holds "SPP" or "BLE", and KEY_OTA_FILE_SELECTED
     * holds the file path saved by onActivityResult.
     */
    private static final String KEY_SPP_UUID = "SPP_UUID";
    private static final String KEY_BLE_UUID_SERVICE = "BLE_UUID_SERVICE";
    private static final String KEY_BLE_UUID_READ = "BLE_UUID_READ";
    private static final String KEY_BLE_UUID_WRITE = "BLE_UUID_WRITE";
    private static final String KEY_BLUE_TYPE_SELECTED = "BLUE_TYPE_SELECTED";
    private static final String KEY_OTA_FILE_SELECTED = "OTA_FILE_SELECTED";

    private LinearLayout mLinearLayoutSPP;
    private LinearLayout mLinearLayoutBLE;
    private RadioButton mRadioButtonSPP;
    private RadioButton mRadioButtonBLE;
    private EditText mEditTextUUIDSPP;
    private EditText mEditTextUUIDBLEService;
    private EditText mEditTextUUIDBLERead;
    private EditText mEditTextUUIDBLEWrite;
    private Button mEditUUIDDone;
    private Button mBtnScan;
    private Button mBtnSelectFile;
    private Button mBtnStartStop;
    private Button mBtnBandWidthStartStop;
    private AlertDialog mScanDialog;

    private Context mContext;
    private View mViewDialog;
    private ProgressBar mProgressBar;
    private ProgressBar mProgressBarScan;
    private TextView mTextViewDeviceName;
    private TextView mTextViewStatus;
    private TextView mTextViewAudioPSN;
    private TextView mTextViewAudioLen;
    private TextView mTextViewAudioData;
    /**
     * The adapter and the listeners below share the same mDeviceList instance, so every change to
     * the list must be followed by notifyDataSetChanged.
     */
    private DeviceListAdapter mAdapter;
    /**
     * Set only in onConnected and cleared in onDisconnected; it is compared to devices by
     * reference, not by address.
     */
    private BluetoothDevice mDeviceConnected;
    private ArrayList<DeviceEntry> mDeviceList;
    /**
     * Both are rebuilt on every Scan press by initBluzDevice and stay null until the first scan
     * with valid UUIDs.
     */
    private OTAManager mOTAManager;
    private IBluzDevice mBluzConnector;
    private String mOTAFileSelected;

    /**
     * Track whether each Start button is in its "running" state so the next press cancels;
     * onDisconnected resets both to false.
     */
    private boolean isStarted = false;
    private boolean isBandWidthTestStarted = false;
    /**
     * Last audio packet sequence number accepted, used to detect gaps in onAudioDataReceived.
     */
    private int mAudioDataPSN = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acts_ota);

        // Kept so the anonymous listeners below can show toasts without qualifying the outer
        // instance.
        mContext = this;

        initUI();

        // The list must exist before initDeviceListView, because the adapter is built over this
        // exact list instance.
        mDeviceList = new ArrayList<>();
        mViewDialog = initDeviceListView();

        // Request permissions for Bluetooth discovery and for reading the OTA file
        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
        }
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the request was interrupted, so the method returns before
        // reading grantResults[0].
        if (grantResults.length <= 0) return;
        switch (requestCode){
            case PERMISSION_REQUEST_COARSE_LOCATION:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            case PERMISSION_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // Releases the OTA manager before the connector it was built on.
        if (mOTAManager != null) {
            mOTAManager.release();
        }
        if (mBluzConnector != null) {
            mBluzConnector.release();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button on the screen routes here and is told apart by its view id.
        int id = v.getId();
        if (id == R.id.btnBluetoothScan) {
            // initBluzDevice leaves mBluzConnector null when the entered UUIDs fail validation; in
            // that case the method returns without scanning or opening the dialog.
            initBluzDevice();
            if (mBluzConnector == null) return;
            mBluzConnector.startDiscovery();
            showScannerDialog();
        } else if (id == R.id.btnSelectFile) {
            showFileChooser();
        } else if (id == R.id.btnStartStop) {
            if (!isStarted) {
                // The path is read again from preferences on every start, and the empty default
                // means no file has been picked yet; in that case the method returns before
                // isStarted is toggled.
                mOTAFileSelected = (String) Utils.readPreferences(this, KEY_OTA_FILE_SELECTED, "");
                if (mOTAFileSelected.length() <= 0) {
                    Toast.makeText(this, "请先设置OTA文件，再开始！", Toast.LENGTH_LONG).show();
                    return;
                }
                // Order matters: the file is set on the manager before start, and the handshake is
                // sent only after start.
                mOTAManager.setOTAFile(mOTAFileSelected);
                mBtnStartStop.setText("Cancel");
                mOTAManager.start();
                mOTAManager.handshake();
            }
            else{
                mBtnStartStop.setText("Start");
                mOTAManager.cancel();
            }
            // Reached only on a real start or cancel, so the flag stays in step with the button
            // text.
            isStarted = !isStarted;
        } else if (id == R.id.buttonUUIDDone) {
            if (mRadioButtonSPP.isChecked()) {
                String sppUUID = mEditTextUUIDSPP.getText().toString();
                // Input of 8 characters or fewer is treated as a short UUID and expanded by Utils
                // before validation; longer input is validated as typed.
                if(sppUUID.length() <= 8) sppUUID = Utils.shortUUID2UUID(sppUUID);
                if (Utils.isUuidValid(sppUUID)) {
                    Utils.savePreferences(this, KEY_SPP_UUID, sppUUID);
                    Toast.makeText(mContext, "UUID已经保存！", Toast.LENGTH_SHORT).show();
                } else Toast.makeText(mContext, "输入的UUID不符合规范，请确认后重新输入！", Toast.LENGTH_LONG).show();
                hideSoftKeyboard(mContext, mEditTextUUIDSPP);
            } else {
                String serviceUUID = mEditTextUUIDBLEService.getText().toString();
                if(serviceUUID.length() <= 8) serviceUUID = Utils.shortUUID2UUID(serviceUUID);
                String readUUID = mEditTextUUIDBLERead.getText().toString();
                if(readUUID.length() <= 8) readUUID = Utils.shortUUID2UUID(readUUID);
                String writeUUID = mEditTextUUIDBLEWrite.getText().toString();
                if(writeUUID.length() <= 8) writeUUID = Utils.shortUUID2UUID(writeUUID);
                // All three UUIDs are checked before any is saved, so a bad entry never leaves the
                // stored BLE set half updated.
                if (!Utils.isUuidValid(serviceUUID) || !Utils.isUuidValid(readUUID) || !Utils.isUuidValid(writeUUID)) {
                    Toast.makeText(mContext, "输入的UUID不符合规范，请确认后重新输入！", Toast.LENGTH_LONG).show();
                    return;
                }
                Utils.savePreferences(this, KEY_BLE_UUID_SERVICE, serviceUUID);
                Utils.savePreferences(this, KEY_BLE_UUID_READ, readUUID);
                Utils.savePreferences(this, KEY_BLE_UUID_WRITE, writeUUID);
                Toast.makeText(mContext, "UUID已经保存！", Toast.LENGTH_SHORT).show();
                // The SPP field only serves as the window-token anchor; hiding works for the whole
                // window whichever field had focus.
                hideSoftKeyboard(mContext, mEditTextUUIDSPP);
            }
        } else if (id == R.id.buttonBandWidthTest) {
            // The bandwidth test drives the same OTAManager through start and cancel but sets no
            // file and sends no handshake, and it keeps its own flag apart from isStarted.
            if (!isBandWidthTestStarted) {
                mOTAManager.start();
                mBtnBandWidthStartStop.setText("Stop");
            } else {
                mOTAManager.cancel();
                mBtnBandWidthStartStop.setText("Start");
            }
            isBandWidthTestStarted = !isBandWidthTestStarted;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled; returning false for other actions or for invalid input
        // lets the framework apply its default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false;
        // The value is validated as typed, without the short-form expansion that the UUID Done
        // button applies.
        String value = v.getText().toString();
        if (!Utils.isUuidValid(value)) {
            Toast.makeText(mContext, "输入的UUID不符合规范，请确认后重新输入！", Toast.LENGTH_LONG).show();
            return false;
        }
        // Only the preference for the field that raised the action is saved; the other fields keep
        // their stored values.
        int id = v.getId();
        if (id == R.id.editTextSPPUUID) {
            Utils.savePreferences(this, KEY_SPP_UUID, value);
        } else if (id == R.id.editTextUUIDService) {
            Utils.savePreferences(this, KEY_BLE_UUID_SERVICE, value);
        } else if (id == R.id.editTextUUIDRead) {
            Utils.savePreferences(this, KEY_BLE_UUID_READ, value);
        } else if (id == R.id.editTextUUIDWrite) {
            Utils.savePreferences(this, KEY_BLE_UUID_WRITE, value);
        }
        hideSoftKeyboard(mContext, mEditTextUUIDSPP);
        return true;
    }

    @Override
    public void onProgress(final int progress) {
        // OTAManager callbacks can come from a background thread, and views must be touched on the
        // UI thread, so each update is posted with runOnUiThread, which also runs at once when
        // already on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setProgress(progress);
            }
        });
    }

    @Override
    public void onStatus(final int state) {
        Log.v(TAG, "OTAManager Status: " + state);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Maps the manager's status codes to labels; any code outside 0 to 5 leaves the
                // text unchanged.
                switch (state) {
                    case 0:
                        mTextViewStatus.setText("UNKNOWN");
                        break;
                    case 1:
                        mTextViewStatus.setText("IDLE");
                        break;
                    case 2:
                        mTextViewStatus.setText("PREPARING");
                        break;
                    case 3:
                        mTextViewStatus.setText("PREPARED");
                        break;
                    case 4:
                        mTextViewStatus.setText("TRANSFERRING");
                        break;
                    case 5:
                        mTextViewStatus.setText("TRANSFERRED");
                        // After a finished transfer the button stays disabled until the next
                        // onConnected enables it again.
                        mBtnStartStop.setText("START");
                        mBtnStartStop.setEnabled(false);
                        break;
                }
            }
        });
    }

    @Override
    public void onAudioDataReceived(final int psn, final int len, final byte[] data) {
        // The payload is logged as hex before the UI update is posted.
        Log.v(TAG, "onAudioDataReceived: " + psn + ", " + len + ", " + Utils.hexBuffer2String(data));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTextViewAudioPSN.setText(psn + "");
                mTextViewAudioLen.setText(len + "");
                mTextViewAudioData.setText(Utils.hexBuffer2String(data));
                // A PSN of 0 or less resets the counter; otherwise a PSN must be exactly one more
                // than the last. For example, after 4 a PSN of 5 is accepted quietly, while 7
                // shows a gap toast and the counter jumps to 7 so the next check starts from
                // there.
                if(psn <= 0) mAudioDataPSN = 0;
                else if(psn != mAudioDataPSN + 1){
                    Toast.makeText(mContext, "注意：PSN不连续，上一个PSN：" + mAudioDataPSN + "，当前PSN：" + psn, Toast.LENGTH_LONG).show();
                    mAudioDataPSN = psn;
                }
                else mAudioDataPSN = psn;
            }
        });
    }

    @Override
    public void onError(final int errcode, final String errmsg) {
        Log.v(TAG, "OTAManager Error: " + errcode + " " + errmsg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "OTA Error: " + errcode + " " + errmsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns quietly if the anchor, the context or the input method service is missing.
     */
    private void hideSoftKeyboard(Context context, EditText anchor) {
        if (anchor != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
        }
    }

    private void initUI(){
        // Each saved value falls back to the built-in default, and the link type falls back to
        // "SPP".
        String sppUUID = (String) Utils.readPreferences(this, KEY_SPP_UUID, SPP_UUID);
        String serviceUUID = (String) Utils.readPreferences(this, KEY_BLE_UUID_SERVICE, BLE_UUID_SERVICE);
        String readUUID = (String) Utils.readPreferences(this, KEY_BLE_UUID_READ, BLE_UUID_SERVICE_READ);
        String writeUUID = (String) Utils.readPreferences(this, KEY_BLE_UUID_WRITE, BLE_UUID_SERVICE_WRITE);
        String blueType = (String) Utils.readPreferences(this, KEY_BLUE_TYPE_SELECTED, "SPP");

        mLinearLayoutSPP = (LinearLayout) findViewById(R.id.linearLayoutUUIDSPP);
        mLinearLayoutBLE = (LinearLayout) findViewById(R.id.linearLayoutUUIDBLE);
        mRadioButtonSPP = (RadioButton) findViewById(R.id.radioButtonSPP);
        // The two radios are kept mutually exclusive by hand: checking one unchecks the other,
        // whose listener then runs with isChecked false and so saves nothing. The chain stops
        // because setChecked notifies only when the state actually changes.
        mRadioButtonSPP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                mRadioButtonBLE.setChecked(!isChecked);
                mLinearLayoutSPP.setEnabled(isChecked);
                mLinearLayoutBLE.setEnabled(!isChecked);
                if(isChecked) {
                    mLinearLayoutSPP.setVisibility(View.VISIBLE);
                    mLinearLayoutBLE.setVisibility(View.GONE);
                    Utils.savePreferences(CuteTestActivity.this, KEY_BLUE_TYPE_SELECTED, "SPP");
                }
            }
        });
        mRadioButtonBLE = (RadioButton) findViewById(R.id.radioButtonBLE);
        mRadioButtonBLE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                mRadioButtonSPP.setChecked(!isChecked);
                mLinearLayoutSPP.setEnabled(!isChecked);
                mLinearLayoutBLE.setEnabled(isChecked);
                if(isChecked) {
                    mLinearLayoutSPP.setVisibility(View.GONE);
                    mLinearLayoutBLE.setVisibility(View.VISIBLE);
                    Utils.savePreferences(CuteTestActivity.this, KEY_BLUE_TYPE_SELECTED, "BLE");
                }
            }
        });
        // This must come after both radios are assigned and their listeners set, since a listener
        // touches the other radio; restoring the saved choice here also applies the matching
        // layout visibility.
        if (blueType.equalsIgnoreCase("SPP")) mRadioButtonSPP.setChecked(true);
        else mRadioButtonBLE.setChecked(true);

        mEditTextUUIDSPP = (EditText) findViewById(R.id.editTextSPPUUID);
        mEditTextUUIDSPP.setText(sppUUID);
        mEditTextUUIDSPP.setOnEditorActionListener(this);
        mEditTextUUIDBLEService = (EditText) findViewById(R.id.editTextUUIDService);
        mEditTextUUIDBLEService.setText(serviceUUID);
        mEditTextUUIDBLEService.setOnEditorActionListener(this);
        mEditTextUUIDBLERead = (EditText) findViewById(R.id.editTextUUIDRead);
        mEditTextUUIDBLERead.setText(readUUID);
        mEditTextUUIDBLERead.setOnEditorActionListener(this);
        mEditTextUUIDBLEWrite = (EditText) findViewById(R.id.editTextUUIDWrite);
        mEditTextUUIDBLEWrite.setText(writeUUID);
        mEditTextUUIDBLEWrite.setOnEditorActionListener(this);
        mEditUUIDDone = (Button) findViewById(R.id.buttonUUIDDone);
        mEditUUIDDone.setOnClickListener(this);
        mTextViewDeviceName = (TextView) findViewById(R.id.textViewDevice);
        mTextViewDeviceName.setText("请先扫描并连接设备");
        mTextViewStatus = (TextView) findViewById(R.id.textViewStatus);
        mTextViewStatus.setText("N/A");
        // The status line stays hidden, and the start buttons disabled, until onConnected reports
        // a device.
        mTextViewStatus.setVisibility(View.INVISIBLE);
        mBtnScan = (Button) findViewById(R.id.btnBluetoothScan);
        mBtnScan.setOnClickListener(this);
        mBtnSelectFile = (Button) findViewById(R.id.btnSelectFile);
        mBtnSelectFile.setOnClickListener(this);
        mBtnStartStop = (Button) findViewById(R.id.btnStartStop);
        mBtnStartStop.setOnClickListener(this);
        mBtnStartStop.setEnabled(false);
        mTextViewAudioPSN = (TextView) findViewById(R.id.textViewAudioPSN);
        mTextViewAudioLen = (TextView) findViewById(R.id.textViewAudioLen);
        mTextViewAudioData = (TextView) findViewById(R.id.textViewAudioData);
        mTextViewAudioData.setText("N/A");
        mBtnBandWidthStartStop = (Button) findViewById(R.id.buttonBandWidthTest);
        mBtnBandWidthStartStop.setOnClickListener(this);
        mBtnBandWidthStartStop.setEnabled(false);

        mProgressBar = (ProgressBar) findViewById(R.id.progress);
    }

    private View initDeviceListView() {
        // The dialog content is inflated once and reused by the single scan dialog built in
        // showScannerDialog.
        View view = View.inflate(this, R.layout.dialog_scanner, null);
        mProgressBarScan = (ProgressBar) view.findViewById(R.id.progressBarScan);
        mProgressBarScan.setVisibility(View.VISIBLE);
        ListView listView = (ListView) view.findViewById(R.id.listViewDevices);
        listView.setOnItemClickListener(mOnItemClickListener);
        mAdapter =new DeviceListAdapter(this, mDeviceList);
        listView.setAdapter(mAdapter);
        return view;
    }

    // Click listener for connecting to a device
    // Entry states: 11 connected, 12 connecting, 13 disconnected, 14 connection error
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Tapping the connected device disconnects it; tapping any other device first
            // disconnects every entry in state 11 and then connects the tapped one.
            DeviceEntry entry = mDeviceList.get(position);
            // Toggle connect/disconnect
            if (entry.device == mDeviceConnected) {
                mBluzConnector.disconnect(entry.device);
            } else {
                for (DeviceEntry e : mDeviceList) {
                    if (e.state == 11) {
                        mBluzConnector.disconnect(e.device);
                        // These entries are marked disconnected at once, without waiting for
                        // onDisconnected, so the list shows only one connected device.
                        e.state = 13;
                    }
                }
                // The connecting state is set locally; the final state arrives through
                // onConnectionStateChanged or the connection listener.
                entry.state = 12;
                mAdapter.notifyDataSetChanged();
                // Connect
                mBluzConnector.connect(entry.device);
            }
        }
    };

    private void initBluzDevice(){
        // The previous connector and manager are released first, so a repeated scan never leaves
        // two live links.
        if(mBluzConnector != null) {
            mBluzConnector.release();
            mBluzConnector = null;
        }
        if(mOTAManager != null) {
            mOTAManager.cancel();
            mOTAManager.release();
            mOTAManager = null;
        }

        // The link type is read from preferences, which the radio listeners update on every
        // change, rather than from the radio buttons.
        String blueType = (String) Utils.readPreferences(this, KEY_BLUE_TYPE_SELECTED, "SPP");
        Log.v(TAG, "Blue type: " + blueType);
        if (blueType.equalsIgnoreCase("SPP")) {
            // The SPP path applies no short-form expansion, so this field must hold a full UUID
            // for UUID.fromString.
            String sppUUID = mEditTextUUIDSPP.getText().toString();
            if (!Utils.isUuidValid(sppUUID)) {
                Toast.makeText(mContext, "输入的UUID不符合规范，请确认后重新输入！", Toast.LENGTH_LONG).show();
                return;
            }
            // The factory's UUIDs are set before getDevice so the new connector is created with
            // them.
            BluzDeviceFactory.setUUID(UUID.fromString(sppUUID));
            mBluzConnector = BluzDeviceFactory.getDevice(this, "SPP_ONLY");
        } else {
            String serviceUUID = mEditTextUUIDBLEService.getText().toString();
            if(serviceUUID.length() <= 8) serviceUUID = Utils.shortUUID2UUID(serviceUUID);
            String readUUID = mEditTextUUIDBLERead.getText().toString();
            if(readUUID.length() <= 8) readUUID = Utils.shortUUID2UUID(readUUID);
            String writeUUID = mEditTextUUIDBLEWrite.getText().toString();
            if(writeUUID.length() <= 8) writeUUID = Utils.shortUUID2UUID(writeUUID);
            if (!Utils.isUuidValid(serviceUUID) || !Utils.isUuidValid(readUUID) || !Utils.isUuidValid(writeUUID)) {
                Toast.makeText(mContext, "输入的UUID不符合规范，请确认后重新输入！", Toast.LENGTH_LONG).show();
                return;
            }
            // These map keys are the names the factory looks up for the BLE service, read and
            // write characteristics.
            HashMap<String, UUID> uuid = new HashMap<String, UUID>();
            uuid.put("keyServiceUUID", UUID.fromString(serviceUUID));
            uuid.put("keyReadCharacteristicUUID", UUID.fromString(readUUID));
            uuid.put("keyWriteCharacteristicUUID", UUID.fromString(writeUUID));
            BluzDeviceFactory.setUUID(uuid);
            mBluzConnector = BluzDeviceFactory.getDevice(this, "BLE");
        }
        // Listeners are attached here, before onClick calls startDiscovery, so the first discovery
        // events are not missed.
        mBluzConnector.setOnDiscoveryListener(mOnDiscoveryListener);
        mBluzConnector.setOnConnectionListener(mOnConnectionListener);

        // The manager is bound to this connector's IO, which is why it is rebuilt whenever the
        // connector is.
        mOTAManager = new OTAManager(mBluzConnector.getIO());
        mOTAManager.setListener(this);
    }

    // Discovery listener is called when discovery starts and finishes, when
    // bluetooth devices are discovered and when a device's connection state changes.
    private IBluzDevice.OnDiscoveryListener mOnDiscoveryListener = new IBluzDevice.OnDiscoveryListener() {
        // Add discovered device to list, if not previously added
        @Override
        public void onFound(final BluetoothDevice device) {
            // Devices without a name are skipped; duplicates are detected by MAC address, ignoring
            // case.
            if (device.getName()!= null && device.getName().length() > 0) {
                // Check if already added
                for (DeviceEntry e : mDeviceList) {
                    if (e.device.getAddress().equalsIgnoreCase(device.getAddress())) return;
                }
                DeviceEntry entry = new DeviceEntry(device, 13);
                mDeviceList.add(entry);
                Log.v(TAG, "排序前：");
                for (DeviceEntry d : mDeviceList) Log.v(TAG, d.device.getName());
                // The list is re-sorted by name after each new device, so list positions can shift
                // between taps and redraws.
                Collections.sort(mDeviceList, new Comparator<DeviceEntry>() {
                    @Override
                    public int compare(DeviceEntry o1, DeviceEntry o2) {
                        if (o1.device.getName().compareTo(o2.device.getName()) > 0) return 1;
                        else return -1;
                    }
                });
                Log.v(TAG, "排序后：");
                for (DeviceEntry d : mDeviceList) Log.v(TAG, d.device.getName());
                mAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public void onConnectionStateChanged(final BluetoothDevice device, final int state) {
            // State 14 shows an error toast; every state is copied onto the entry that holds the
            // same device object.
            if(state == 14) Toast.makeText(mContext, device.getName() + " 连接异常！", Toast.LENGTH_LONG).show();
            for (DeviceEntry e : mDeviceList) {
                if (e.device == device) {
                    e.state = state;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onDiscoveryStarted() {
            // Clear list
            mDeviceList.clear();
            mAdapter.notifyDataSetChanged();
            mProgressBarScan.setVisibility(View.VISIBLE);
        }
        @Override
        public void onDiscoveryFinished() {
            mProgressBarScan.setVisibility(View.INVISIBLE);
        }
    };

    // Receive connection up/down messages
    private IBluzDevice.OnConnectionListener mOnConnectionListener = new IBluzDevice.OnConnectionListener() {
        @Override
        public void onConnected(final BluetoothDevice device) {
            Log.v(TAG, "onConnected: " + device.getName());
            for (DeviceEntry e : mDeviceList) {
                Log.v(TAG, "entry: " + e.device.getName() + "|" + e.device + " device:" +  device.getName() + "|" + device);
                // Matching is by object reference, so a device not in the list, for example after
                // a rescan cleared it, gets no entry update and none of the screen changes below.
                if (e.device == device) {
                    e.state = 11;
                    mAdapter.notifyDataSetChanged();
                    mDeviceConnected = device;
                    mTextViewDeviceName.setText(device.getName());
                    mTextViewStatus.setVisibility(View.VISIBLE);
                    mBtnStartStop.setEnabled(true);
                    mBtnBandWidthStartStop.setEnabled(true);
                }
            }
        }
        @Override
        public void onDisconnected(final BluetoothDevice device) {
            Log.v(TAG, "onDisconnected: " + device.getName());
            // Only the device that is currently connected resets the screen and both start flags;
            // a disconnect from any other device only updates its list entry.
            if (mDeviceConnected == device) {
                mDeviceConnected = null;
                mTextViewDeviceName.setText("请先扫描并连接设备");
                mTextViewStatus.setVisibility(View.INVISIBLE);
                mBtnStartStop.setEnabled(false);
                mBtnBandWidthStartStop.setEnabled(false);
                mBtnStartStop.setText("START");
                isStarted = false;
                mBtnBandWidthStartStop.setText("START");
                isBandWidthTestStarted = false;
            }
            for (DeviceEntry e : mDeviceList) {
                if (e.device == device) {
                    e.state = 13;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void showScannerDialog() {
        // The dialog is created once and reused, because mViewDialog is a single view instance
        // that can belong to only one parent.
        if (mScanDialog == null) {
            mScanDialog = new AlertDialog
                    .Builder(this)
                    .setTitle("点击设备连接蓝牙")
                    .setIcon(R.mipmap.ic_launcher)
                    .setView(mViewDialog)
                    .create();
            mScanDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        if (!mScanDialog.isShowing()) {
            mScanDialog.show();
        }
    }

    // Android文件浏览器
    private void showFileChooser() {
        // Asks any app that can return openable content of any type; the chosen Uri comes back in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the file picker is handled; the Uri is turned into a
        // file-system path by Utils and saved for the next start press.
        if(requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Log.d(TAG, "File Uri: " + uri.toString());
            // Get the path
            String path = Utils.getFilePathByUri(this, uri);
            Log.d(TAG, "File Path: " + path);
            // A null or empty path means the Uri could not be resolved, so nothing is saved and
            // any earlier choice stays in effect.
            if(path == null || path.length() <= 0) {
                String msg = "无法获取文件路径：" + uri;
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                Log.e(TAG, msg);
            } else Utils.savePreferences(this, KEY_OTA_FILE_SELECTED, path);
        }
        // super is called for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
