/*
 * A diagnostic screen for a USB-connected headset: it shows connection state, builds and sends raw
 * request packets, and launches a firmware upgrade with a chosen .bin file. EventBus is registered
 * in onCreate and unregistered in onDestroy. It delivers connection, send, receive and read events
 * that update the status and hex views and keep the status field current. The send button turns
 * form fields into a packet via BTPacket.genSmallRequestPacket and passes its bytes to the UsbUtil
 * singleton. Choosing a file scans the app file directory into fileList, which the inner adapter
 * shows; tapping a row sets otaFileName, which the OTA button requires along with a connected
 * state before opening SpeakerUpdateActivity.
 */
package com.zalrivik.v3.activities;

import android.app.Activity;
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
import com.zalrivik.v3.BTUsbReadEvent;
import com.zalrivik.v3.UsbConnectStatusEvent;
import com.zalrivik.v3.UsbReceiveOrderEvent;
import com.zalrivik.v3.UsbSendOrderSuccessEvent;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtiles;
import com.zalrivik.v3.util.DeviceManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestUsbActivity extends Activity implements View.OnClickListener {
    private static final String TAG="TestUsbActivity";
    private TextView usb_status_value; // dynamic value
    private TextView usb_receive_value;
    private EditText usb_send_value;
    private TextView usb_send_value_to_byte;
    private Button usb_send;
    private EditText usb_operation,usb_service;
    private EditText usb_typeid,usb_value_int;
    private EditText usb_value_str;
    private RecyclerView recyclerView;
    private MyPagerAdapter adapter;
    private MyPagerAdapter.MyViewHolder holder;

    private Button usb_choose_file,usb_ota;
    private TextView usb_choose_file_tv;
    /**
     * Filled by getFiles on each choose-file click and read by the adapter by position.
     */
    private ArrayList<File> fileList = new ArrayList<File>();
    /**
     * Holds a file name only, not a path, set by tapping a list row; empty means no file has been
     * chosen, and the OTA action refuses.
     */
    private String otaFileName="";

    /**
     * Last known connection state; it starts at -1, which matches neither 0 nor 1, so the OTA
     * button refuses until a state has been read or an event has arrived.
     */
    private int status = -1;
    private String deviceKey="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb_test);
        EventBus.getDefault().register(this);
        // The return value is ignored here; onClick makes the same call again to get the scan
        // root.
        FileUtiles.getAppFilePath(this);
        usb_status_value = (TextView) findViewById(R.id.usb_status_value);
        usb_receive_value = (TextView) findViewById(R.id.usb_receive_value);
        usb_send_value_to_byte = (TextView) findViewById(R.id.usb_send_value_to_byte);
        usb_send = (Button) findViewById(R.id.usb_send);
        usb_send.setOnClickListener(this);
        usb_service=(EditText) findViewById(R.id.usb_service);
        usb_operation=(EditText) findViewById(R.id.usb_operation);
        usb_typeid=(EditText) findViewById(R.id.usb_typeid);
        usb_value_int=(EditText) findViewById(R.id.usb_value_int);
        usb_value_str=(EditText) findViewById(R.id.usb_value_str);
        usb_send_value=(EditText) findViewById(R.id.usb_send_value);

        usb_ota=(Button) findViewById(R.id.usb_ota);
        usb_ota.setOnClickListener(this);
        usb_choose_file=(Button)findViewById(R.id.usb_choose_file);
        usb_choose_file.setOnClickListener(this);
        usb_choose_file_tv=(TextView)findViewById(R.id.usb_choose_file_tv);

        recyclerView=(RecyclerView)findViewById(R.id.usb_file_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyPagerAdapter();
        recyclerView.setAdapter(adapter);


        // Reads the current state from UsbUtil at creation, so the label reflects it without
        // waiting for the next connect event.
        initValue();
    }


    private void initValue() {
        updateUsbState(UsbUtil.getInstance().getState());
    }

    // 0 = disconnected, 1 = connected
    private void updateUsbState(int state) {
        // Stored before the label changes so onClick can check it; any value other than 0 or 1,
        // such as the initial -1, shows NONE.
        this.status = state;
        if(state == 0)
        {
            usb_status_value.setText("STATE_DISCONNECTED");
        } else if(state == 1)
        {
            usb_status_value.setText("STATE_CONNECTED");
        }
        else
        {
            usb_status_value.setText("NONE");
        }
    }

    private void updateSendData(byte[] buffer, boolean errorCode){
        // The hex dump is written first and then replaced by the failure text when the send did
        // not succeed, so a failed send never leaves its bytes on screen.
        usb_send_value_to_byte.setText(Util.Convert.toHexString(buffer));
        if(!errorCode){
            usb_send_value_to_byte.setText("Fail !");

        }

    }
    private void updateReceiveData(byte[] buffer, boolean errorCode){
        // Same pattern as updateSendData: a failed receive overwrites the hex dump with the
        // failure text.
        usb_receive_value.setText(Util.Convert.toHexString(buffer));
        if(!errorCode){
            usb_receive_value.setText("Fail !");

        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usb_choose_file:
                // An empty root means there is no usable directory, so the scan is skipped and a
                // message is shown instead.
                String root= FileUtiles.getAppFilePath(this);
                if(TextUtils.isEmpty(root)){
                    usb_choose_file_tv.setText("未找到文件目录或内部存储不可用");
                    return ;
                }
                // Cleared before each scan so repeated clicks do not list the same file twice.
                fileList.clear();
                getFiles(fileList, root);
                if(fileList.size()<1){
                    usb_choose_file_tv.setText(root+"    目录中没有可用bin升级文件");
                    return ;
                }
                // The list appears only when at least one .bin file was found;
                // notifyDataSetChanged makes the adapter re-read fileList.
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            case R.id.usb_ota:
                // Three checks run in order: connected state, then a chosen file name, then a USB
                // speaker from DeviceManager; each failure shows a message and stops.
                if(status!=1){
                    usb_choose_file_tv.setText("请先正确连接耳机");
                    return ;
                }
                if(TextUtils.isEmpty(otaFileName)){
                    usb_choose_file_tv.setText("升级文件路径为空");
                    return ;
                }
                usb_choose_file_tv.setText("升级文件为:  "+otaFileName);
                LSSDPNode device = DeviceManager.getInstance().getUsbSpeaker();
                if(device==null){
                    usb_choose_file_tv.setText("请先正确连接耳机");
                    return;
                }
                // The update info and the file name are attached to the device object before the
                // activity starts, and only the device key travels in the intent.
                UpdateInfo updateInfo = new UpdateInfo(4, 0);
                device._setUpdateInfo(updateInfo);
                FileUpgradeInfo file = new FileUpgradeInfo();
                file.setFileName(otaFileName);
                device.setOTAUpgradeInfo(file);
                Intent intent = new Intent();
                intent.putExtra("deviceKey",device.getKey());
                intent.setClass(this,SpeakerUpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.usb_send:
                // Payload priority is comma-separated integers first, then the text field as
                // UTF-8, otherwise an empty payload. Service, type id and operation must parse as
                // integers, or parseInt throws NumberFormatException and nothing is sent.
                try {
                if(!usb_value_int.getText().toString().equals("")) {
                    String[] strings = usb_value_int.getText().toString().split(",");
                    byte[] bytes = new byte[strings.length];
                    for (int i = 0; i < strings.length; i++) {
                        // The cast keeps the low eight bits, so 300 becomes 44 and -1 becomes
                        // 0xFF; an empty middle item as in "1,,2", or one with spaces, fails
                        // parseInt and lands in the outer catch, while a trailing comma as in
                        // "1,2," is dropped by split.
                        bytes[i] = (byte) Integer.parseInt(strings[i]);
                    }
                    ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
                    ByteBuffer buffers = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(), Integer.parseInt(usb_service.getText().toString()), Integer.parseInt(usb_typeid.getText().toString()), Integer.parseInt(usb_operation.getText().toString()), 1, 1, byteBuffer, 3);
                    UsbUtil.getInstance().sendCommand(buffers.array());
                    // The packet just sent is echoed as hex into the send input field.
                    usb_send_value.setText(Util.Convert.toHexString(buffers.array(), 0, buffers.array().length));
                }else if(!usb_value_str.getText().toString().equals("")){
                    try {
                        ByteBuffer buffer = ByteBuffer.wrap(usb_value_str.getText().toString().getBytes("UTF-8"));
                        ByteBuffer buffers = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(), Integer.parseInt(usb_service.getText().toString()), Integer.parseInt(usb_typeid.getText().toString()), Integer.parseInt(usb_operation.getText().toString()), 1, 1, buffer, 3);
                        UsbUtil.getInstance().sendCommand(buffers.array());
                        usb_send_value.setText(Util.Convert.toHexString(buffers.array(), 0, buffers.array().length));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else{
                    try{
                        // An empty byte array still produces a packet, so a request with no
                        // payload is sent.
                        ByteBuffer buffer = ByteBuffer.wrap("".getBytes("UTF-8"));
                        ByteBuffer buffers = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(), Integer.parseInt(usb_service.getText().toString()), Integer.parseInt(usb_typeid.getText().toString()), Integer.parseInt(usb_operation.getText().toString()), 1, 1, buffer, 3);
                        UsbUtil.getInstance().sendCommand(buffers.array());
                        usb_send_value.setText(Util.Convert.toHexString(buffers.array(), 0, buffers.array().length));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                } catch (NumberFormatException e) {
                    // Shown in the send-result view, which the send event handler also writes to.
                    usb_send_value_to_byte.setText("Invalid input");
                }
                break;
        }
    }



    // Collects all .bin files below filePath, skipping thumbnail folders
    private void getFiles(ArrayList<File> fileList,String filePath) {
        // Recurses depth-first, appending .bin files in listFiles order and descending into each
        // subdirectory whose absolute path lacks the skip marker. listFiles returns null for an
        // unreadable path or a non-directory, which ends that branch. For root/a.bin and
        // root/sub/b.bin the list becomes [a.bin, b.bin] or the reverse, depending on listing
        // order.
        File root = new File(filePath);
        File[] files = root.listFiles();
        if(files == null) return;
        for(int i = 0;i < files.length;i++){
            File file = files[i];
            if(file.isFile()){
                if(file.getName().endsWith(".bin"))fileList.add(file);
            }else{
                if(file.getAbsolutePath().contains(".thumnail"))continue;
                else{
                    getFiles(fileList, file.getAbsolutePath());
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
        // Pairs with the register call in onCreate, so no handler writes to this activity's views
        // after it is destroyed.
        EventBus.getDefault().unregister(this);

    }
    /**
     * Each handler uses ThreadMode.MAIN, so posts from background threads are delivered on the UI
     * thread, where the views can be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbConnectStatusEvent event) {
        this.deviceKey=event.getDeviceKey();
        updateUsbState( event.getState() );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbSendOrderSuccessEvent event) {
        updateSendData( event.getBuffer(),event.isSuccess() );
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbReceiveOrderEvent event) {
        updateReceiveData( event.getBuffer(),event.isSuccess() );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTUsbReadEvent event){
        // Read data is shown in the send input field, replacing whatever was typed or echoed
        // there.
        usb_send_value.setText(Util.Convert.toHexString(event.getReadBuf()));
    }

    class MyPagerAdapter extends RecyclerView.Adapter<MyPagerAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           // The holder field is overwritten by each new view holder, so it refers only to the
           // most recently created row.
           holder = new MyViewHolder(LayoutInflater.from(TestUsbActivity.this).inflate(R.layout.activity_test_usb_item,parent,false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
           final File file=fileList.get(position);
            holder.usb_file_item.setText(file.getName());
            // A new listener is set on every bind, so the captured file always matches the row's
            // current position.
            holder.view_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only hides the list and stores the name; the upgrade starts only from
                    // the OTA button.
                    recyclerView.setVisibility(View.GONE);
                    otaFileName=file.getName();
                    usb_choose_file_tv.setText("升级文件为:  "+otaFileName);

                }
            });
        }

        @Override
        public int getItemCount() {
            // fileList is initialised at construction, so this returns its size, which is 0 before
            // the first scan.
            return fileList != null ? fileList.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder{

            TextView usb_file_item;
            RelativeLayout view_rl;
            public MyViewHolder(View itemView) {
                super(itemView);
                usb_file_item=(TextView)itemView.findViewById(R.id.usb_file_item);
                view_rl=(RelativeLayout)itemView.findViewById(R.id.usb_file_item_rl);
            }

        }

    }
}
