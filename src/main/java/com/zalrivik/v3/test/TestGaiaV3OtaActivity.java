/*
 * A test screen for firmware upgrades over GAIA: it lists .bin files found under the app file
 * directory, lets the user pick one, connects to a typed Bluetooth address through the GAIA client
 * service and uploads the picked file. The connect button must be tapped before upload, because it
 * prepares GaiaClientService and both repositories and registers the two subscribers that report
 * connection state and upgrade progress and answer device confirmations. A second, Handler-based
 * path (ActivityHandler to handleMessageFromService to onReceiveUpgradeMessage) handles numbered
 * messages from the older SPP and BLE OTA managers. The SppMode, otaFile and gaiaPrepared fields
 * are shared by both paths and decide which manager acts and whether a release runs.
 */
package com.zalrivik.v3.test;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.net.Uri;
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
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.gaia.GaiaBleOtaManager;
import com.zalrivik.v3.ota.gaia.GaiaOtaManager;
import com.zalrivik.v3.ota.gaia.Utils;
import com.zalrivik.v3.ota.gaiav3.ConnectionRepository;
import com.zalrivik.v3.ota.gaiav3.UpgradeRepository;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError;
import com.qualcomm.qti.libraries.vmupgrade.codes.ResumePoints;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The file adapter, its view holder and the two subscribers are inner members, so they read and
 * write this activity's views and fields directly.
 */
public class TestGaiaV3OtaActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "TestGaiaV3OtaActivity";
    private Button gaia_spp_open_dfu, gaia_spp_connect, get_version, gaia_upload, gaia_upload_file;
    private TextView gaia_status, gaia_progress, choose_file_tv;

    /**
     * Overwritten with the newest holder each time the adapter inflates a row; onBindViewHolder
     * works on its own parameter, not on this field.
     */
    private MyPagerAdapter.MyViewHolder holder;
    private EditText gaia_connect_mac;

    private RecyclerView recyclerView;
    private MyPagerAdapter adapter;
    /**
     * Backing list for the adapter, which reads it directly; the file button clears and refills
     * it, so it stays the same between scans.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    /**
     * Absolute path of the chosen file, empty until a row is tapped; the legacy SPP start on
     * GAIA_READY passes it on.
     */
    private String otaFilePath = "";
    /**
     * spp升级的相关参数
     */
    private boolean SppMode = false;
    /**
     * Null until a row is tapped; while it is null the upload button does nothing.
     */
    private File otaFile;
    private Chronometer gaia_time;
    /**
     * Created only when an upgrade finishes with upgradeRight set; it carries legacy manager
     * messages back to this activity.
     */
    private ActivityHandler mHandler;
    /**
     * When true at UPGRADE_FINISHED, the finished session is followed by a new BLE session; the
     * delayed restart sets it back to false.
     */
    private boolean upgradeRight = false;

    private String currentOtaMac = "";

    /**
     * Guards releaseGaia so the client service and repositories are released at most once per
     * prepare, whichever comes first: upgrade completion or onDestroy.
     */
    private boolean gaiaPrepared = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaia_v3_ota_test);
        // The returned path is ignored here; the file button reads it again when pressed.
        FileUtil.getAppFilePath();

        gaia_spp_open_dfu = findViewById(R.id.gaia_spp_open_dfu);
        gaia_spp_open_dfu.setOnClickListener(this);
        gaia_connect_mac = findViewById(R.id.gaia_connect_mac);
        gaia_time = findViewById(R.id.gaia_time);
        gaia_spp_connect = findViewById(R.id.gaia_spp_connect);
        gaia_spp_connect.setOnClickListener(this);
        get_version = findViewById(R.id.get_version);
        get_version.setOnClickListener(this);
        gaia_status = findViewById(R.id.gaia_status);
        gaia_progress = findViewById(R.id.gaia_progress);
        choose_file_tv = findViewById(R.id.choose_file_tv);

        gaia_upload = findViewById(R.id.gaia_upload);
        gaia_upload.setOnClickListener(this);
        gaia_upload_file = findViewById(R.id.gaia_upload_file);
        gaia_upload_file.setOnClickListener(this);
        recyclerView = findViewById(R.id.usb_file_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty fileList, so no rows show until a scan finds files.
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
            case R.id.gaia_spp_open_dfu:
                // The speaker node is marked before the delayed step, so the flag is already set
                // when the disconnect runs.
                LSSDPNode mLSSDPNode = DeviceManager.getInstance().getBtSpeaker();
                if (mLSSDPNode != null) {
                    mLSSDPNode.setAirCanDfu(true);
                }
                // The upgrade status flag and the disconnect run 100 ms later on the main looper;
                // the node is read again inside the runnable instead of reusing the earlier local.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LSSDPNode mLSSDPNode = DeviceManager.getInstance().getBtSpeaker();
                        if (mLSSDPNode != null) {
                            mLSSDPNode._setUpgradeStatus(true);
                        }
                        BlueToothUtil.getInstance().disconnectBtService();
                    }
                }, 100);
                break;
            case R.id.gaia_spp_connect:
                // Set before the delayed prepare, so onDestroy finishes the SPP manager even if
                // the screen closes within the 500 ms delay.
                SppMode = true;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The service is prepared first because the repositories are given its
                        // request and publication managers; both subscribers are registered before
                        // connect, so the first state changes reach them.
                        GaiaClientService.prepare(ZalrivikApplication.getContext());
                        final RequestManager requestManager = GaiaClientService.getRequestManager();
                        final PublicationManager publicationManager = GaiaClientService.getPublicationManager();
                        ConnectionRepository.prepare(publicationManager, requestManager, mConnectionSubscriber);
                        UpgradeRepository.prepare(publicationManager, requestManager, mUpgradeSubscriber);
                        // Set only after all three pieces are prepared, so releaseGaia never
                        // releases a client that was not set up.
                        gaiaPrepared = true;
                        // The address is read when the runnable runs, 500 ms after the tap, and
                        // passed to connect as typed, even if it is empty.
                        String mac = gaia_connect_mac.getText().toString();
                        ConnectionRepository.getInstance().connect(mac);
                        GTLog.d(TAG, "mac: " + mac);
                    }
                }, 500);
                break;
            case R.id.get_version:
                LSSDPNode mDevice_temp = DeviceManager.getInstance().getBtSpeaker();
                if (mDevice_temp != null) {
                    mDevice_temp.fetchVersion();
                }
                break;
            case R.id.gaia_upload:
                // Needs both a prior connect tap and a chosen file, or the tap is ignored. The
                // file goes to the repository as a file Uri; the flag arguments and the trailing 0
                // are passed as they stand.
                if (SppMode && otaFile != null) {
                    GTLog.d(TAG, "Uri: " + Uri.fromFile(otaFile));
                    UpgradeRepository.getInstance().startUpgrade(this, Uri.fromFile(otaFile), true, true, false, false, 0);
                }
                break;
            case R.id.gaia_upload_file:
                String path = FileUtil.getAppFilePath();
                // With no usable directory the user sees a message and the scan is skipped.
                if (TextUtils.isEmpty(path)) {
                    choose_file_tv.setText("未找到文件目录或内部存储不可用");
                    return;
                }
                // Cleared first so repeated taps do not add the same files twice.
                fileList.clear();
                getFiles(fileList, path);// 获取.bin 后缀限定的软件包

                // When nothing is found, only the message changes; the list's visibility is left
                // as it was.
                if (fileList.size() < 1) {
                    choose_file_tv.setText(path + "    目录中没有可用bin升级文件");
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    // The whole list was replaced, so the adapter is told to redraw every row.
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 遍历内部存储目录所有.bin的文件
     *
     * @param result
     * @param dir
     */
    private void getFiles(ArrayList<File> result, String dir) {
        // listFiles gives null for a path that is not a readable directory, so the recursion stops
        // quietly there.
        File[] fileAry = new File(dir).listFiles();
        if (fileAry == null) {
            return;
        }
        // Depth-first walk: files are added in listing order, and each subdirectory's matches come
        // at the point where that directory appears.
        for (int i = 0; i < fileAry.length; i++) {
            File file = fileAry[i];
            if (file.isFile()) {
                // The suffix check is case-sensitive: "fw.bin" is collected, "FW.BIN" is not.
                if (file.getName().endsWith(".bin")) {
                    result.add(file);
                }
            } else {
                // A directory whose absolute path contains ".thumnail" anywhere is skipped along
                // with everything below it.
                if (!file.getAbsolutePath().contains(".thumnail")) {//排除安卓固定不可访问文件夹
                    getFiles(result, file.getAbsolutePath());
                }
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
        // SppMode decides which legacy manager is finished; the GAIA client is then released only
        // if the connect step prepared it.
        if (SppMode)
            GaiaOtaManager.getInstance().finishGaiaOta();
        else
            GaiaBleOtaManager.getInstance().finishGaiaOta();
        releaseGaia();
    }

    /**
     * Releases in reverse order of preparation: upgrade repository, connection repository, then
     * the client service. Calls after the first do nothing until another connect.
     */
    private void releaseGaia() {
        if (!gaiaPrepared) {
            return;
        }
        gaiaPrepared = false;
        // The publication manager is read while the service is still prepared, before
        // GaiaClientService.release runs.
        UpgradeRepository.release(GaiaClientService.getPublicationManager());
        ConnectionRepository.release();
        GaiaClientService.release(ZalrivikApplication.getContext());
    }

    /**
     * Shows one row per file in fileList; tapping a row selects that file and hides the list.
     */
    class MyPagerAdapter extends RecyclerView.Adapter<MyPagerAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            holder = new MyViewHolder(LayoutInflater.from(TestGaiaV3OtaActivity.this).inflate(R.layout.activity_test_usb_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            File file = fileList.get(position);

            holder.usb_file_item.setText(file.getName());

            // A new listener is set on every bind, replacing the one on a recycled view, so a tap
            // always selects the file now shown in that row.
            holder.view_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the list ends the choice; estimatedTime only logs its figures and
                    // changes no state.
                    recyclerView.setVisibility(View.GONE);
                    otaFilePath = file.getAbsolutePath();
                    choose_file_tv.setText("File Patrh : " + otaFilePath);
                    otaFile = file;
                    estimatedTime(file);
                }
            });

        }

        @Override
        public int getItemCount() {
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
                usb_file_item = itemView.findViewById(R.id.usb_file_item);
                view_rl = itemView.findViewById(R.id.usb_file_item_rl);
            }
        }
    }
    /**
     * Connection events from the GAIA client: state changes are shown in the status text, and
     * errors are only logged.
     */
    private final ConnectionSubscriber mConnectionSubscriber = new ConnectionSubscriber() {

        @Override
        public void onConnectionStateChanged(final Link link, final ConnectionState connectionState) {
            GTLog.d(TAG, "device:" + link.getBluetoothAddress() + " connectState:" + connectionState.toString());
            gaia_status.setText("Status : " + connectionState.toString());
        }

        @Override
        public void onConnectionError(final Link link, final BluetoothStatus bluetoothStatus) {
            GTLog.d(TAG, "device:" + link.getBluetoothAddress() + " BluetoothStatus:" + bluetoothStatus.toString());
        }
    };
    /**
     * Upgrade events from the GAIA client: confirmations are answered, upload progress and state
     * are shown, and completion releases the client.
     */
    private final UpgradeSubscriber mUpgradeSubscriber = new UpgradeSubscriber() {
        @Override
        public void onProgress(final UpgradeProgress upgradeProgress) {

            GTLog.d(TAG, "onUpgradeProgress:  getConfirmation: " + upgradeProgress.getConfirmation() + " getState: " + upgradeProgress.getState() + " getType: " + upgradeProgress.getType() + " getUploadProgress: " + upgradeProgress.getUploadProgress());


            // Every confirmation the device asks for here is answered "true" at once. Confirmation
            // types other than these three are answered "true" as well.
            if (upgradeProgress.getType() == UpgradeInfoType.CONFIRMATION) {
                if (upgradeProgress.getConfirmation() == UpgradeConfirmation.TRANSFER_COMPLETE) {
                    UpgradeRepository.getInstance().confirmUpgrade(ZalrivikApplication.getContext(), UpgradeConfirmation.TRANSFER_COMPLETE, true);
                } else if (upgradeProgress.getConfirmation() == UpgradeConfirmation.IN_PROGRESS) {
                    UpgradeRepository.getInstance().confirmUpgrade(ZalrivikApplication.getContext(), UpgradeConfirmation.IN_PROGRESS, true);
                } else if (upgradeProgress.getConfirmation() == UpgradeConfirmation.COMMIT) {
                    UpgradeRepository.getInstance().confirmUpgrade(ZalrivikApplication.getContext(), UpgradeConfirmation.COMMIT, true);
                } else {
                    UpgradeRepository.getInstance().confirmUpgrade(ZalrivikApplication.getContext(), upgradeProgress.getConfirmation(), true);
                }

            } else if (upgradeProgress.getType() == UpgradeInfoType.UPLOAD_PROGRESS) {
                // The fraction is formatted by Utils.getStringForPercentage before display.
                double ulProgress = upgradeProgress.getUploadProgress();
                gaia_progress.setText("Progress : " + Utils.getStringForPercentage(ulProgress));
            } else if (upgradeProgress.getType() == UpgradeInfoType.STATE) {
                gaia_status.setText("Status: " + upgradeProgress.getState().toString());
                // Releasing here clears gaiaPrepared, so the releaseGaia call in onDestroy later
                // does nothing.
                if (upgradeProgress.getState() == UpgradeState.COMPLETE) {
                    releaseGaia();
                } else if (upgradeProgress.getState() == UpgradeState.ABORTED) {

                }
            }
        }

        @Override
        public void onError(UpgradeFail upgradeFail) {

        }

        @Override
        public void onChunkSize(ChunkSizeType chunkSizeType, int mtu) {


        }
    };

    /**
     * elapsedRealtime value taken at upgrade step 0; 0 means no timing is running, and the finish
     * and error cases reset it to 0.
     */
    private long mStartTime = 0;

    /**
     * 估算升级时间
     */
    private void estimatedTime(File oFile) {
        // Base figures; the integer arithmetic below adds to them only for files larger than 600
        // KB.
        int time = 8;
        int otaTimeoutTime = 15;
        if (oFile != null) {
            // Integer division: a 1,024,000-byte file gives 1000 KB, then 10, minus 5 is 5, so
            // time becomes 13 and otaTimeoutTime 25. A 500 KB file gives 0, leaving 8 and 15.
            int dTime = (int) oFile.length() / 1024 / 100 - 5;
            if (dTime > 0) {
                time += dTime;
                otaTimeoutTime += dTime * 2;
            }
        }
        GTLog.e(TAG, "GAIA BLE OTA :: estimatedTime()" + "  File Size(): " + oFile.length() / 1024 + "   KB" + "      time:   " + time + "    otaTimeoutTime: " + otaTimeoutTime);

    }

    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity alive;
     * messages that arrive after it has been collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        final WeakReference<Activity> mReference;

        ActivityHandler(Activity a) {
            mReference = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            TestGaiaV3OtaActivity o = (TestGaiaV3OtaActivity) mReference.get();
            if (o != null) {
                o.handleMessageFromService(msg);
            }
        }
    }

    /**
     * Dispatches on msg.what; the trailing label on each case names the message. Only case 7 reads
     * arg1, and cases 0, 1 and 7 read obj.
     */
    protected void handleMessageFromService(Message msg) {

        switch (msg.what) {
            case 0: // CONNECTION_STATE_HAS_CHANGED
                // obj holds a boxed int, which is compared with the BluetoothGatt connection state
                // constants; any other value shows as UNKNOWN.
                final int state = (int) msg.obj;

                String connectState;
                if (state == BluetoothGatt.STATE_CONNECTED) {
                    connectState = "CONNECTED";
                } else if (state == BluetoothGatt.STATE_CONNECTING) {
                    connectState = "CONNECTING";
                } else if (state == BluetoothGatt.STATE_DISCONNECTING) {
                    connectState = "DISCONNECTING";
                } else if (state == BluetoothGatt.STATE_DISCONNECTED) {
                    connectState = "DISCONNECTED";
                } else {
                    connectState = "UNKNOWN";
                }
                GTLog.d(TAG, "Handle a message from  BLE service: CONNECTION_STATE_HAS_CHANGED: " + connectState);

                gaia_status.setText("Status : " + connectState);
                return;
            case 1: // DEVICE_BOND_STATE_HAS_CHANGED
                int bondState = (int) msg.obj;
                // Bond state is turned into a label for the log only; the screen is not updated.
                String strBondState = bondState == BluetoothDevice.BOND_BONDED ? "BONDED" : bondState == BluetoothDevice.BOND_BONDING ? "BONDING" : "BOND NONE";
                GTLog.d(TAG, "Handle a message from  BLE service: DEVICE_BOND_STATE_HAS_CHANGED: " + strBondState);

                return;
            case 2: // GATT_SUPPORT

                GTLog.d(TAG, "Handle a message from  BLE service: GATT_SUPPORT");

                return;
            case 3:


                return;
            case 5: // GATT_READY
                GTLog.d(TAG, "Handle a message from  BLE service: GATT_READY");

                return;
            case 6: // GATT_MESSAGE
                GTLog.d(TAG, "Handle a message from  BLE service: GATT_MESSAGE");

                return;
            case 4: // GAIA_READY
                GTLog.d(TAG, "Handle a message from  BLE service: GAIA_READY");
                // The legacy SPP upgrade starts only in SPP mode, with the chosen path, which is
                // empty if no file was picked.
                if (SppMode)
                    GaiaOtaManager.startGaiaOta(otaFilePath);
                return;
            case 7: // UPGRADE_MESSAGE
                // arg1 holds the upgrade sub-type and obj its payload, whose type depends on that
                // sub-type.
                onReceiveUpgradeMessage(msg.arg1, msg.obj);
                return;
            default:
                GTLog.d(TAG, "Handle a message from  BLE service: UNKNOWN MESSAGE: " + msg.what);
        }
    }

    /**
     * Handles one legacy upgrade event and builds a single log line naming it; an unknown sub-type
     * logs only the prefix.
     */
    private void onReceiveUpgradeMessage(int what, Object value) {
        StringBuilder builder = new StringBuilder();
        builder.append("Handle a message from BLE service: UPGRADE_MESSAGE, ");

        switch (what) {
            case 0: // UPGRADE_FINISHED
                // Reset so the next step 0 starts the timer from a new base.
                mStartTime = 0;
                gaia_status.setText("Status : UPGRADE_FINISHED");
                builder.append("UPGRADE_FINISHED");
                if (upgradeRight) {
                    GaiaBleOtaManager.getInstance().finishGaiaOta();
                    SppMode = false;
                    mHandler = new ActivityHandler(this);
                    // The new BLE session starts 2000 ms after the finished one is closed, on the
                    // main looper, so the new ActivityHandler receives its messages there.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentOtaMac = "00:00:5E:00:53:01";
                            GaiaBleOtaManager.getInstance().init(mHandler, currentOtaMac);
                            upgradeRight = false;
                        }
                    }, 2000);
                } else {
                    GTLog.e(TAG, "GAIA BLE OTA :: SUCCESS FINISH !!!!!");
                }
                break;
            case 3: // UPGRADE_ERROR
                mStartTime = 0;
                // For this sub-type the payload is an UpgradeError, shown by manageError.
                UpgradeError e = (UpgradeError) value;
                manageError(e);
                builder.append("UPGRADE_ERROR");
                break;
            case 1: // UPGRADE_REQUEST_CONFIRMATION
                int confirmation = (int) value;
                // Every request is answered true at once with no dialog, sent to the manager that
                // matches SppMode.
                if (SppMode)
                    GaiaOtaManager.getInstance().sendConfirmation(confirmation, true);
                else
                    GaiaBleOtaManager.getInstance().sendConfirmation(confirmation, true);
                builder.append("UPGRADE_REQUEST_CONFIRMATION");
                break;
            case 2: // UPGRADE_STEP_HAS_CHANGED
                int step = (int) value;
                // The base is taken only at the first step 0; a repeated step 0 while timing keeps
                // the earlier base.
                if (step == 0 && mStartTime == 0) {
                    mStartTime = SystemClock.elapsedRealtime();
                }
                String strStep = ResumePoints.getLabel(step);
                gaia_status.setText("Status : " + strStep);
                // Step 0 runs the chronometer from mStartTime; any other step freezes the display.
                // For example, base 5000 ms with a step change at 65000 ms leaves 01:00 shown.
                if (step == 0) {
                    gaia_time.setBase(mStartTime);
                    gaia_time.start();
                } else {
                    gaia_time.stop();
                }
                builder.append("UPGRADE_STEP_HAS_CHANGED");
                break;
            case 4: // UPGRADE_UPLOAD_PROGRESS
                double progress = (double) value;
                gaia_progress.setText("Progress : " + Utils.getStringForPercentage(progress));
                builder.append("UPGRADE_UPLOAD_PROGRESS");
                break;
        }
        GTLog.d(TAG, builder.toString());
    }

    /**
     * Shows a success dialog; its OK button only closes it.
     */
    private void displayUpgradeComplete() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setMessage("The upgrade has successfully completed.").setTitle("Upgrade complete").setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
            }
        });
        mBuilder.show();
    }

    /**
     * Codes 1, 2, 4 and 5 ask the user through a dialog; code 3 is confirmed at once; any other
     * code gets no reply.
     */
    private void askForConfirmation(int confirmation) {
        switch (confirmation) {
            case 1:
                displayConfirmationDialog(confirmation, "File transfer complete", "Would you like to proceed?");
                break;
            case 3:
                // default behaviour
                if (SppMode)
                    GaiaOtaManager.getInstance().sendConfirmation(confirmation, true);
                else
                    GaiaBleOtaManager.getInstance().sendConfirmation(confirmation, true);
                break;
            case 2:
                displayConfirmationDialog(confirmation, "Data commit", "The data has been uploaded on the board and the board is ready for\n        the commit process. Do you want to commit your upload?");
                break;
            case 4:
                displayConfirmationDialog(confirmation, "File transfer complete", "A previous unfinished upgrade has been processed with a\n        different file. By continuing the current upgrade the device will loose all information from that\n        previous upgrade.<br/>Do you want to continue?");
                break;
            case 5:
                displayConfirmationDialog(confirmation, "Low battery", "The battery is low on your audio device. Please connect it to a charger.");
                break;
        }
    }

    /**
     * Not cancelable, so the user has to pick CONTINUE (true) or ABORT (false); the manager is
     * chosen by SppMode at the moment of the click.
     */
    private void displayConfirmationDialog(final int confirmation, String title, String message) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setMessage(message).setTitle(title).setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (SppMode)
                    GaiaOtaManager.getInstance().sendConfirmation(confirmation, true);
                else
                    GaiaBleOtaManager.getInstance().sendConfirmation(confirmation, true);
            }
        }).setNegativeButton("ABORT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (SppMode)
                    GaiaOtaManager.getInstance().sendConfirmation(confirmation, false);
                else
                    GaiaBleOtaManager.getInstance().sendConfirmation(confirmation, false);
            }
        });
        mBuilder.setCancelable(false);
        mBuilder.show();
    }

    /**
     * Shows the error's short text in the status line and logs its full form under a separate tag.
     */
    private void manageError(UpgradeError e) {
        gaia_status.setText("Status : " + e.getString());
        GTLog.e("GAIA_OTA", e.toString());
    }
}
