/*
 * Test screen that drives a GAIA firmware upgrade over either SPP or BLE through two singleton
 * managers, picked by the SppMode flag. A connect button finishes the other manager and, 2 seconds
 * later, initialises the chosen one with a new ActivityHandler and a device address. The file
 * button scans the app file directory for .bin files so one can be picked into otaFilePath, and
 * the upload button passes that path to the manager for the current mode. The managers report back
 * through ActivityHandler messages, which handleMessageFromService and onReceiveUpgradeMessage
 * turn into status, progress and timer updates, automatic confirmations and, after a finished BLE
 * run, a reconnect. A connect button must be pressed before upload or confirmation so those calls
 * reach the manager that was initialised.
 */
package com.zalrivik.v3.test;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.ota.gaia.GaiaBleOtaManager;
import com.zalrivik.v3.ota.gaia.GaiaOtaManager;
import com.zalrivik.v3.ota.gaia.Utils;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError;
import com.qualcomm.qti.libraries.vmupgrade.codes.ResumePoints;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TestGaiaOtaActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "GAIA_OTA";

    private Button gaia_connect;
    private Button gaia_ble_connect;
    private Button gaia_ble_open_dfu;
    private Button gaia_upload;
    private Button gaia_upload_file;
    private EditText gaia_ble_connect_mac;
    private Chronometer gaia_time;
    private Button set_pskey;
    private Button get_pskey;
    private Button get_version;
    private TextView gaia_status;
    private TextView gaia_progress;
    /**
     * Filled by getFiles when the file button is pressed and read by the adapter by position;
     * cleared before each scan so repeated presses do not add duplicates.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView choose_file_tv;
    /**
     * Empty until a list item is tapped; the upload button and the GAIA-ready message pass
     * whatever value it holds at that moment.
     */
    private String otaFilePath = "";
    private MyPagerAdapter adapter;
    /**
     * Replaced by a new instance on every connect and on the BLE reconnect after a finished
     * upgrade, and handed to the manager's init call in the delayed runnable.
     */
    private ActivityHandler mHandler;
    /**
     * True after the SPP connect button, false after the BLE one or a finished BLE upgrade; it
     * starts false, so before any connect the BLE manager is used and finished in onDestroy.
     */
    private boolean SppMode = false;
    /**
     * Holds only the most recently created view holder, overwritten by each onCreateViewHolder
     * call.
     */
    private MyPagerAdapter.MyViewHolder holder;
    private String currentOtaMac = "";

    /**
     * Set only when a BLE connect runs, and cleared by the reconnect that follows the next
     * finished upgrade, so at most one finish after each BLE connect triggers a reconnect.
     */
    private boolean upgradeRight = false;
    /**
     * Elapsed-realtime base for the chronometer; 0 means no step-0 time has been recorded, and it
     * is reset to 0 on both finish and error.
     */
    private long mStartTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaia_ota_test);

        // The returned path is discarded here; the file button fetches it again before scanning.
        FileUtil.getAppFilePath();
        gaia_ble_open_dfu = (Button) findViewById(R.id.gaia_ble_open_dfu);
        gaia_ble_open_dfu.setOnClickListener(this);
        gaia_ble_connect_mac = (EditText) findViewById(R.id.gaia_ble_connect_mac);
        gaia_time = (Chronometer) findViewById(R.id.gaia_time);

        gaia_connect = (Button) findViewById(R.id.gaia_connect);
        gaia_connect.setOnClickListener(this);

        get_version = (Button) findViewById(R.id.get_version);
        get_version.setOnClickListener(this);
        get_pskey = (Button) findViewById(R.id.get_pskey);
        get_pskey.setOnClickListener(this);
        set_pskey = (Button) findViewById(R.id.set_pskey);
        set_pskey.setOnClickListener(this);
        gaia_ble_connect = (Button) findViewById(R.id.gaia_ble_connect);
        gaia_ble_connect.setOnClickListener(this);
        gaia_status = (TextView) findViewById(R.id.gaia_status);
        gaia_progress = (TextView) findViewById(R.id.gaia_progress);

        choose_file_tv = (TextView) findViewById(R.id.choose_file_tv);

        gaia_upload = (Button) findViewById(R.id.gaia_upload);
        gaia_upload.setOnClickListener(this);

        gaia_upload_file = (Button) findViewById(R.id.gaia_upload_file);
        gaia_upload_file.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.usb_file_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyPagerAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.gaia_ble_open_dfu:
                // Only sets a flag on the current speaker object; no connection or upgrade is
                // started by this button.
                DeviceManager.getInstance().getBtSpeaker().setAirCanDfu(true);
                break;

            case R.id.gaia_connect:
                // Leaving BLE mode (including the initial state, where SppMode is false) finishes
                // the BLE manager before the SPP one is initialised.
                if (!SppMode){
                    GaiaBleOtaManager.getInstance().finishGaiaOta();
                }
                SppMode = true;
                // Created on the main thread, so its messages are handled on the main looper and
                // may update views directly.
                mHandler = new ActivityHandler(TestGaiaOtaActivity.this);

                // The init call runs 2000 ms later on the main looper; pressing the button again
                // within that window queues a second init.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fixed fallback address, used only when there is no speaker or its
                        // address is empty.
                        currentOtaMac = "C4:67:B5:00:FF:0F";

                        if (DeviceManager.getInstance().getBtSpeaker() != null && !TextUtils.isEmpty(DeviceManager.getInstance().getBtSpeaker().getBluetoothMac())) {
                            currentOtaMac = DeviceManager.getInstance().getBtSpeaker().getBluetoothMac();
                        }
                        GaiaOtaManager.getInstance().init(mHandler,currentOtaMac);
                    }
                },2000);
                break;

            case R.id.get_version:
                DeviceManager.getInstance().getBtSpeaker().fetchVersion();
                break;

            case R.id.gaia_ble_connect:
                // The mirror of the SPP case: leaving SPP mode finishes the SPP manager first.
                if (SppMode){
                    GaiaOtaManager.getInstance().finishGaiaOta();
                }
                SppMode = false;
                mHandler = new ActivityHandler(TestGaiaOtaActivity.this);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Read when the runnable runs, 2 seconds after the tap, so edits made
                        // during the delay are used.
                        currentOtaMac = gaia_ble_connect_mac.getText().toString().trim();
                        GaiaBleOtaManager.getInstance().init(mHandler, currentOtaMac);
                        upgradeRight = true;
                        GTLog.e(TAG, "GAIA BLE OTA :: START !!!!!");
                    }
                }, 2000);

                break;

            case R.id.gaia_upload:
                // Upload goes to whichever manager the last connect button selected; the path may
                // still be empty if no file was picked.
                if (SppMode){
                    GaiaOtaManager.startGaiaOta(otaFilePath);
                }else {
                    // The instance returned here is discarded; the start call that follows is
                    // static.
                    GaiaBleOtaManager.getInstance();
                    GaiaBleOtaManager.startGaiaBleOta(otaFilePath);
                }
                break;


            case R.id.gaia_upload_file:
                String usbPathString = FileUtil.getAppFilePath();
                if (!TextUtils.isEmpty(usbPathString)) {
                    fileList.clear();
                    getFiles(fileList, usbPathString);

                    // When nothing is found the list visibility and adapter are left as they were
                    // and only the text shows the scanned path.
                    if (fileList.size() < 1) {
                        choose_file_tv.setText(usbPathString + "    " + "目录中没有可用bin升级文件");
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    choose_file_tv.setText("未找到文件目录或内部存储不可用");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Recursive depth-first walk that appends every regular file whose name ends in ".bin"
     * (case-sensitive) to fileList, descending into every directory whose absolute path does not
     * contain ".thumnail".
     */
    private void getFiles(ArrayList<File> fileList, String usbPathStr) {
        File[] files = new File(usbPathStr).listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isFile()) {

                if (file.getName().endsWith(".bin")) {
                    fileList.add(file);
                }
            } else {
                if (!file.getAbsolutePath().contains(".thumnail")) {
                    getFiles(fileList, file.getAbsolutePath());
                }
            }
        }
    }

    class MyPagerAdapter extends RecyclerView.Adapter<MyPagerAdapter.MyViewHolder> {
        @Override
        public MyPagerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Also stored in the activity's holder field, which always points at the last holder
            // created.
            holder = new MyPagerAdapter.MyViewHolder(LayoutInflater.from(TestGaiaOtaActivity.this).inflate(R.layout.activity_test_usb_item, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(MyPagerAdapter.MyViewHolder holder, int position) {

            final File file = fileList.get(position);
            holder.usb_file_item.setText(file.getName());

            // The listener is set again on every bind so a recycled holder always refers to the
            // file now at its position.
            holder.view_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking a file hides the list, records its absolute path for the upload,
                    // shows the path and logs the estimate from estimatedTime.
                    recyclerView.setVisibility(View.GONE);
                    otaFilePath = file.getAbsolutePath();
                    choose_file_tv.setText("File Patrh : " + otaFilePath);
                    estimatedTime(file);
                }
            });
        }

        @Override
        public int getItemCount() {
            // fileList is assigned once at construction, so in practice this returns its current
            // size.
            if (fileList != null) {
                return fileList.size();
            } else {
                return 0;
            }

        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView usb_file_item;
            RelativeLayout view_rl;

            public MyViewHolder(View itemView) {
                super(itemView);

                usb_file_item = (TextView) itemView.findViewById(R.id.usb_file_item);
                view_rl = (RelativeLayout) itemView.findViewById(R.id.usb_file_item_rl);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the manager for the last selected mode is finished here; the other one is finished
        // when the mode is switched. If neither connect button was pressed, that is the BLE manager.
        if (SppMode){
            GaiaOtaManager.getInstance().finishGaiaOta();
        }else {
            GaiaBleOtaManager.getInstance().finishGaiaOta();
        }

    }

    /**
     * Computes an estimated duration and a timeout from the file size and only logs them. Size is
     * taken in units of 100 KB: a 1,024,000-byte file gives 1000 KB, fileSize 10, so time becomes
     * 10 + 3 = 13 and otaTimeoutTime 15 + 2 * (10 - 5) = 25. Files under 600 KB give fileSize 5 or
     * less and keep the defaults 8 and 15.
     */
    private void estimatedTime(File otafile) {
        int time = 8;
        int otaTimeoutTime = 15;
        if (null != otafile) {
            int fileSize = (int) otafile.length() / 1024 / 100;
            if ((fileSize - 5) > 0) {
                time = fileSize + 3;
                otaTimeoutTime = otaTimeoutTime + (2 * (fileSize - 5));
            }
        }

        GTLog.e(TAG, "GAIA BLE OTA :: estimatedTime()  File Size(): " + otafile.length() / 1024 + "   KB      time:   " + time +
                "    otaTimeoutTime: " + otaTimeoutTime);
    }

    /**
     * Static with a weak reference so queued messages do not keep a destroyed activity alive;
     * messages arriving after the activity is collected are dropped silently.
     */
    public static class ActivityHandler extends Handler {
        final WeakReference<Activity> mReference;

        ActivityHandler(Activity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TestGaiaOtaActivity activity = (TestGaiaOtaActivity) mReference.get();
            if (activity != null) {
                activity.handleMessageFromService(msg);
            }
        }
    }

    /**
     * Dispatches manager messages by what, with obj carrying an Integer state, what 7 delegating
     * to onReceiveUpgradeMessage with the upgrade type in arg1, and codes without a case only
     * logged.
     */
    protected void handleMessageFromService(Message message)
    {
        switch(message.what)
        {
            case 0: // connection state changed
                // obj is unboxed from an Integer; values other than the four BluetoothProfile
                // states are shown as UNKNOWN.
                int connectionState = (int)message.obj;
                String connectionStateString = "UNKNOWN";
                if(connectionState == BluetoothProfile.STATE_CONNECTED) connectionStateString = "CONNECTED";
                else if(connectionState == BluetoothProfile.STATE_CONNECTING) connectionStateString = "CONNECTING";
                else if(connectionState == BluetoothProfile.STATE_DISCONNECTING) connectionStateString = "DISCONNECTING";
                else if(connectionState == BluetoothProfile.STATE_DISCONNECTED) connectionStateString = "DISCONNECTED";

                GTLog.d(TAG,"Handle a message from  BLE service: CONNECTION_STATE_HAS_CHANGED: " + connectionStateString);
                gaia_status.setText("Status : " + connectionStateString);
                break;
            case 1: // bond state changed
                // Any value other than bonded or bonding is reported as BOND NONE; the bond state
                // is only logged, not shown.
                int bondState =  (int)message.obj;
                String bondStateString = "BOND NONE";
                if(bondState == BluetoothDevice.BOND_BONDED) bondStateString = "BONDED";
                else if(bondState == BluetoothDevice.BOND_BONDING) bondStateString = "BONDING";

                GTLog.d(TAG,"Handle a message from  BLE service: DEVICE_BOND_STATE_HAS_CHANGED: " + bondStateString);
                break;
            case 2: // GATT support
                GTLog.d(TAG,"Handle a message from  BLE service: GATT_SUPPORT");

                break;
            case 3:
                break;
            case 4: // GAIA ready
                GTLog.d(TAG,"Handle a message from  BLE service: GAIA_READY");
                // In SPP mode the upgrade starts automatically once GAIA is ready, with the path
                // selected at that time; in BLE mode the upload button must be pressed.
                if (SppMode){
                    GaiaOtaManager.startGaiaOta(otaFilePath);
                }
                break;
            case 5: // GATT ready
                GTLog.d(TAG,"Handle a message from  BLE service: GATT_READY");

                break;
            case 6: // GATT message
                GTLog.d(TAG,"Handle a message from  BLE service: GATT_MESSAGE");
                break;
            case 7: // upgrade message
                onReceiveUpgradeMessage(message.arg1, message.obj);
                break;
            default:
                GTLog.d(TAG,"Handle a message from  BLE service: UNKNOWN MESSAGE: " + message.what);
                break;
        }
    }

    /**
     * msgType picks how data is cast: Double for progress, Integer for step and confirmation,
     * UpgradeError for errors; other types only log the prefix.
     */
    private void onReceiveUpgradeMessage(int msgType, Object data)
    {
        StringBuilder log = new StringBuilder("Handle a message from BLE service: UPGRADE_MESSAGE, ");

        switch (msgType)
        {
            case 4: // upload progress
                double percentage = (Double) data;
                gaia_progress.setText("Progress : "+ Utils.getStringForPercentage(percentage));
                log.append("UPGRADE_UPLOAD_PROGRESS");
                break;

            case 2: // step changed
                int step = (int) data;
                // The first step-0 report since the last finish or error fixes mStartTime; later
                // step-0 reports keep that base, so the timer is not restarted from zero.
                if(step == 0)
                {
                        if (step == 0 && mStartTime == 0)
                        {
                            mStartTime = SystemClock.elapsedRealtime();
                        }
                }

                String stepName = ResumePoints.getLabel(step);
                gaia_status.setText("Status : "+stepName);
                // The chronometer runs from mStartTime while step 0 is reported and stops at any
                // other step, so it times the transfer stage only.
                if(step == 0)
                {
                    gaia_time.setBase(mStartTime);
                    gaia_time.start();
                }
                else
                {
                    gaia_time.stop();
                }

                log.append("UPGRADE_STEP_HAS_CHANGED");
                break;

            // Every confirmation is answered yes at once without a dialog, sent to the manager of
            // the current mode.
            case 1: // confirmation requested, always confirmed
                int confirmation = (int) data;
                if (SppMode){
                    GaiaOtaManager.getInstance().sendConfirmation(confirmation, true);
                }else {
                    GaiaBleOtaManager.getInstance().sendConfirmation(confirmation, true);
                }
                log.append("UPGRADE_REQUEST_CONFIRMATION");
                break;

            case 0: // finished
                mStartTime = 0;
                gaia_status.setText("Status : " + "UPGRADE_FINISHED");
                log.append("UPGRADE_FINISHED");
                // After a BLE upgrade started by the BLE connect button, the BLE manager is
                // finished and, after 2 seconds, re-initialised with a new handler against a fixed
                // address; upgradeRight is then cleared, so the following finish takes the else
                // branch and only logs.
                if (upgradeRight){
                    GaiaBleOtaManager.getInstance().finishGaiaOta();
                    SppMode = false;
                    mHandler = new ActivityHandler(TestGaiaOtaActivity.this);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentOtaMac = "C4:67:B5:00:2F:22";
                            GaiaBleOtaManager.getInstance().init(mHandler, currentOtaMac);
                            upgradeRight = false;
                        }
                    }, 2000);
                }else {
                    GTLog.e(TAG, "GAIA BLE OTA :: SUCCESS FINISH !!!!!");
                }


                break;

            case 3: // error
                // mStartTime is cleared so the next step-0 report starts a fresh timer base.
                UpgradeError errorCode = (UpgradeError) data;
                mStartTime = 0;
                manageError(errorCode);
                log.append("UPGRADE_ERROR");
                break;
        }

        GTLog.d(TAG,log.toString());
    }

    /**
     * Shows a non-blocking dialog whose OK button only dismisses it.
     */
    private void displayUpgradeComplete()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TestGaiaOtaActivity.this);
        AlertDialog alertDialog;

            alertDialogBuilder.setMessage("The upgrade has successfully completed.")
                    .setTitle("Upgrade complete")
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
            alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Maps each confirmation code to a dialog title and text; code 3 is confirmed yes without
     * asking, and codes with no case do nothing and send no answer.
     */
    private void askForConfirmation(int confirmation)
    {
        switch(confirmation)
        {
            case 1:
                displayConfirmationDialog(confirmation, "File transfer complete",
                    "Would you like to proceed?");
                break;
            case 2:
                displayConfirmationDialog(confirmation, "Data commit",
                    "The data has been uploaded on the board and the board is ready for\n" +
                        "        the commit process. Do you want to commit your upload?");
                break;
            case 4:
                displayConfirmationDialog(confirmation, "File transfer complete",
                    "A previous unfinished upgrade has been processed with a\n" +
                        "        different file. By continuing the current upgrade the device will loose all information from that\n" +
                        "        previous upgrade.<br/>Do you want to continue?");
                break;
            case 3:
                if (SppMode){
                    GaiaOtaManager.getInstance().sendConfirmation(confirmation, true);
                }else {
                    GaiaBleOtaManager.getInstance().sendConfirmation(confirmation, true);
                }
                break;
            case 5:
                displayConfirmationDialog(confirmation, "Low battery",
                    "The battery is low on your audio device. Please connect it to a charger.");
        }
    }

    /**
     * Non-cancelable dialog, so the only way out is CONTINUE or ABORT, which send true or false
     * for this confirmation code to the manager of the mode current when the button is pressed.
     */
    private void displayConfirmationDialog(final int confirmation, String title, String message)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        AlertDialog alertDialog;

        alertDialogBuilder.setMessage(message).setTitle(title)
                .setPositiveButton("CONTINUE",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                if (SppMode){
                                    GaiaOtaManager.getInstance().sendConfirmation(confirmation, true);
                                }else {
                                    GaiaBleOtaManager.getInstance().sendConfirmation(confirmation, true);
                                }
                            }
                        })
                .setNegativeButton("ABORT",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (SppMode){
                                    GaiaOtaManager.getInstance().sendConfirmation(confirmation, false);
                                }else {
                                    GaiaBleOtaManager.getInstance().sendConfirmation(confirmation, false);
                                }
                            }

                        });

            alertDialogBuilder.setCancelable(false);
            alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    /**
     * Shows the error's string in the status line and logs its toString form; the upgrade is not
     * finished or restarted here.
     */
    private void manageError(UpgradeError errorCode)
    {
        gaia_status.setText("Status : " + errorCode.getString());
        GTLog.e(TAG,errorCode.toString());
    }
}
