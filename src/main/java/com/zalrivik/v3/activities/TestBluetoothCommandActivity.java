/*
 * Test screen for a Bluetooth-connected device: it connects through BlueToothUtil, sends
 * hand-built request packets, shows the bytes sent and the hex reply, and starts a firmware update
 * from a local .dfu file. The device picker returns with request code 384 and the enable-Bluetooth
 * prompt with 385, and onActivityResult handles both. Connection state arrives as BTStateEvent and
 * is kept in status, which gates the update button. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so its subscribers receive events only between those two
 * calls.
 */
package com.zalrivik.v3.activities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.BTAvailableEvent;
import com.zalrivik.v3.BTUsbReadEvent;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.BTState;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.event.BTStateEvent;
import com.zalrivik.v3.ota.util.DeviceList;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtiles;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestBluetoothCommandActivity extends Activity implements View.OnClickListener {
    private static final String TAG = TestBluetoothCommandActivity.class.getSimpleName();
    private TextView statusTv;
    private EditText protocol_service;
    private EditText protocol_operation;
    private EditText protocol_typeid;
    private EditText protocol_value;
    private EditText protocol_value_str;

    private BlueToothUtil bt;
    private TextView protocol_send;
    private TextView protocol_response;

    /**
     * Last connection state passed to updateUsbState, and -1 until the first call in onCreate; the
     * update button needs 3.
     */
    private int status = -1;
    private Button send;

    private Button choose_file_btn;
    private TextView choose_file_tv;
    private Button ota;
    private RecyclerView recyclerView;

    /**
     * Filled by getFiles and read by the adapter by position; it is cleared before each scan.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    private MyPagerAdapter adapter;
    /**
     * Name of the file last tapped in the list, without its directory; empty means none has been
     * chosen.
     */
    private String otaFileName = "";
    /**
     * Set to whichever view holder onCreateViewHolder made last.
     */
    private MyPagerAdapter.MyViewHolder holder;
    private Button find;
    /**
     * Default device address, replaced by the picker's result in onActivityResult.
     */
    private String device_key = "00:02:5B:00:FF:89";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置布局
        setContentView(R.layout.activity_fileupgrade);

        //注册监听
        EventBus.getDefault().register(this);

        //初始化view
        statusTv = (TextView) findViewById(R.id.status);
        protocol_response = (TextView) findViewById(R.id.protocol_response);
        protocol_service = (EditText) findViewById(R.id.protocol_service);
        protocol_operation = (EditText) findViewById(R.id.protocol_operation);
        protocol_typeid = (EditText) findViewById(R.id.protocol_typeid);
        protocol_value = (EditText) findViewById(R.id.protocol_value);
        protocol_value_str = (EditText) findViewById(R.id.protocol_value_str);
        protocol_send = (TextView) findViewById(R.id.protocol_send);
        choose_file_tv = (TextView) findViewById(R.id.choose_file_tv);

        find = (Button) findViewById(R.id.find);
        find.setOnClickListener(this);
        ota = (Button) findViewById(R.id.ota);
        ota.setOnClickListener(this);
        send = (Button) findViewById(R.id.send);
        send.setOnClickListener(this);

        choose_file_btn = (Button) findViewById(R.id.choose_file_btn);
        choose_file_btn.setOnClickListener(this);

        Button bt_led = (Button) findViewById(R.id.bt_led);
        bt_led.setOnClickListener(this);

        bt = BlueToothUtil.getInstance();
        // Shows the state the util already holds, without waiting for a BTStateEvent.
        updateUsbState(bt.getStatus());

        recyclerView = (RecyclerView) findViewById(R.id.file_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads fileList directly, so changes to the list appear only after
        // notifyDataSetChanged.
        adapter = new MyPagerAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Result of the device picker started from the find button.
            case 384:

                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    device_key = data.getStringExtra(BTState.EXTRA_DEVICE_ADDRESS);

                    // The service is set up, started and then connected, in that order, only when
                    // BlueToothUtil reports it available for this address; otherwise nothing
                    // happens.
                    if (bt.isServiceAvailable(device_key)) {
                        bt.setupService(device_key);
                        bt.startService();
                        bt.connect(device_key);
                    }
                }
                break;
            // Result of the enable prompt from onStart; if the user declines, the screen closes.
            case 385:

                if (resultCode != Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //如果蓝牙没打开，提示用户打开
        if (!bt.isBluetoothEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 385);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_file_btn:
                // Scans the app's file directory for .dfu files and shows them in the list; an
                // empty path or no matching file only updates the label.
                String path = FileUtiles.getAppFilePath(this);

                if (TextUtils.isEmpty(path)) {
                    choose_file_tv.setText("未找到文件目录或内部存储不可用");
                    return;
                }

                fileList.clear();
                getFiles(fileList, path);

                if (fileList.size() < 1) {
                    choose_file_tv.setText(path + "    目录中没有可用升级文件");
                    return;
                }

                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();

                break;
            case R.id.find:
                // setDeviceTarget is called before the picker opens; the picker's answer comes
                // back with code 384.
                bt.setDeviceTarget();
                Intent intent = new Intent(getApplicationContext(), DeviceList.class);
                startActivityForResult(intent, 384);
                break;
            case R.id.ota:
                // 3 is the state that updateUsbState labels as connected; any other state refuses
                // the update.
                if (status == 3) {
                    if (!TextUtils.isEmpty(otaFileName)) {
                        choose_file_tv.setText("升级文件为:  " + otaFileName);


                        LSSDPNode speakerDevice = DeviceManager.getInstance().getBtSpeaker();

                        if (speakerDevice == null) {
                            choose_file_tv.setText("请先正确连接耳机");
                            return;
                        }

                        // The update info and the chosen file name are stored on the speaker
                        // object before the update screen opens, because that screen receives only
                        // the device key through the "deviceKey" extra.
                        UpdateInfo updateInfo = new UpdateInfo(4, 0);
                        speakerDevice._setUpdateInfo(updateInfo);

                        FileUpgradeInfo upgradeInfo = new FileUpgradeInfo();
                        upgradeInfo.setFileName(otaFileName);
                        speakerDevice.setOTAUpgradeInfo(upgradeInfo);

                        Intent intentUpdate = new Intent();
                        intentUpdate.putExtra("deviceKey", speakerDevice.getKey());
                        intentUpdate.setClass(this, SpeakerUpdateActivity.class);
                        startActivity(intentUpdate);

                    } else {
                        choose_file_tv.setText("升级文件路径为空");
                    }
                } else {
                    choose_file_tv.setText("请先正确连接耳机");
                }
                break;
            case R.id.bt_led:
                startActivity(new Intent(this, TestBtLedActivity.class));
                break;
            case R.id.send:
                try {
                // The payload comes from the first non-empty source: the comma list of numbers,
                // then the text field as UTF-8, then an empty payload. Service, type id and
                // operation are parsed in all three cases.
                if (!protocol_value.getText().toString().equals("")) {
                    String value_text = protocol_value.getText().toString();
                    String[] items = value_text.split(",");

                    byte[] data = new byte[items.length];

                    for (int i = 0; i < items.length; i++) {
                        // Each item is parsed as a decimal int and cast to byte, which keeps the
                        // low 8 bits, so "1,255,300" gives 1, -1, 44. A space around an item makes
                        // parseInt throw.
                        data[i] = (byte) Integer.parseInt(items[i]);
                    }

                    ByteBuffer value = ByteBuffer.wrap(data);
                    // Service, type id and operation are passed in that order; a non-number in any
                    // of them throws NumberFormatException, which is caught at the end of this
                    // case.
                    ByteBuffer buf = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(),
                            Integer.parseInt(protocol_service.getText().toString()),
                            Integer.parseInt(protocol_typeid.getText().toString()),
                            Integer.parseInt(protocol_operation.getText().toString()),
                            1,
                            1,
                            value,
                            2);
                    hurOrderByByte(buf);
                    String text = "  ";

                    // Each byte of the packet's backing array is listed as a signed decimal, so
                    // bytes 1 and -1 read "  1 , -1 , ".
                    for (byte b : buf.array()) {
                        text += b + " , ";
                    }
                    protocol_send.setText("SEND : " + text);
                } else if (!protocol_value_str.getText().toString().equals("")) {
                    try {
                        ByteBuffer value = ByteBuffer.wrap(protocol_value_str.getText().toString()
                                .getBytes("UTF-8"));
                        ByteBuffer buf = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(),
                                Integer.parseInt(protocol_service.getText().toString()),
                                Integer.parseInt(protocol_typeid.getText().toString()),
                                Integer.parseInt(protocol_operation.getText().toString()),
                                1,
                                1,
                                value,
                                2);
                        hurOrderByByte(buf);
                        String text = "  ";

                        for (byte b : buf.array()) {
                            text += b + " , ";
                        }
                        protocol_send.setText("SEND : " + text);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 发送空数据
                    try {
                        // An empty payload still gives a packet with the typed header fields.
                        ByteBuffer value = ByteBuffer.wrap("".getBytes("UTF-8"));
                        ByteBuffer buf = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(),
                                Integer.parseInt(protocol_service.getText().toString()),
                                Integer.parseInt(protocol_typeid.getText().toString()),
                                Integer.parseInt(protocol_operation.getText().toString()),
                                1,
                                1,
                                value,
                                2);
                        hurOrderByByte(buf);
                        String text = "  ";

                        for (byte b : buf.array()) {
                            text += b + " , ";
                        }
                        protocol_send.setText("SEND : " + text);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                } catch (NumberFormatException e) {
                    protocol_send.setText("SEND : " + e.getMessage());
                }
                break;
            default:
                break;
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
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    protected void hurOrderByByte(ByteBuffer buf) {
        // The whole backing array is sent, whatever the buffer's position or limit.
        byte[] b = buf.array();

        bt.sendCommand(b);
    }

    /**
     * 蓝牙可用监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTAvailableEvent event) {
        // Any BTAvailableEvent, whatever it carries, shows the not-available message and closes
        // the screen.
        ToastHelper.showToast(getApplicationContext(), "Bluetooth is not available");
        finish();
    }

    /**
     * 蓝牙状态监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTStateEvent event) {

        int state = event.getState();

        updateUsbState(state);
    }

    /**
     * 收包返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUsbReadEvent event) {
        // The raw read buffer is shown as hex and also written to the log.
        String text = Util.Convert.toHexString(event.getReadBuf());

        protocol_response.setText("Response : " + text);
        GTLog.d("BT" + "Service", "BT result: " + text);
    }

    private void updateUsbState(int state) {

        status = state;

        // Only 3 and 4 have labels; every other value, including the initial -1, shows NONE, while
        // status still stores it.
        switch (state) {
            case 4:
                statusTv.setText("STATE_DISCONNECTED");
                break;
            case 3:
                statusTv.setText("STATE_CONNECTED");
                break;
            default:
                statusTv.setText("NONE");
                break;
        }
    }

    class MyPagerAdapter extends RecyclerView.Adapter<MyPagerAdapter.MyViewHolder> {

        @Override
        public MyPagerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder also overwrites the activity's holder field.
            holder = new MyViewHolder(LayoutInflater.from(TestBluetoothCommandActivity.this).inflate(R.layout.activity_test_usb_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyPagerAdapter.MyViewHolder holder, int position) {

            // The position indexes fileList directly, so the list must not change without a
            // notifyDataSetChanged call.
            File file = fileList.get(position);
            holder.usb_file_item.setText(file.getName());
            holder.view_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.setVisibility(View.GONE);
                    // Picking a file hides the list and keeps only its name, so files with the
                    // same name in different folders cannot be told apart later.
                    otaFileName = file.getName();
                    choose_file_tv.setText("升级文件为:  " + otaFileName);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when fileList is null.
            return fileList == null ? 0 : fileList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView usb_file_item;
            RelativeLayout view_rl;

            public MyViewHolder(View view) {
                super(view);
                usb_file_item = (TextView) view.findViewById(R.id.usb_file_item);
                view_rl = (RelativeLayout) view.findViewById(R.id.usb_file_item_rl);
            }
        }
    }

    /**
     * Walks the directory tree depth-first and appends every regular file whose name ends in
     * ".dfu" to filelist; a missing or unreadable directory adds nothing.
     */
    private void getFiles(ArrayList<File> filelist, String flurl) {
        File fileJA = new File(flurl);
        File[] files = fileJA.listFiles();
        // missing or unreadable directory
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isFile()) {
                if (file.getName().endsWith(".dfu")) {
                    filelist.add(file);
                }
            } else {
                // A subdirectory whose absolute path contains ".thumnail" is skipped along with
                // everything below it.
                if (!file.getAbsolutePath().contains(".thumnail")) {
                    getFiles(filelist, file.getAbsolutePath());
                }
            }
        }
    }

}
