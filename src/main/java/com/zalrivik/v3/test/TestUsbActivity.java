/*
 * Debug screen for a USB-attached device. It shows the connection state, sends hand-built request
 * packets and canned commands, and lists .bin files under the app's file directory so one can be
 * picked and passed to the update screen. Connection state and sent and received buffers arrive as
 * EventBus events on the main thread and are shown as hex in the text views. The status field
 * holds the last state seen and gates the OTA button, while otaFileName is set only by tapping a
 * row in the file list.
 */
package com.zalrivik.v3.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.BTUsbReadEvent;
import com.zalrivik.v3.UsbConnectStatusEvent;
import com.zalrivik.v3.UsbReceiveOrderEvent;
import com.zalrivik.v3.UsbSendOrderSuccessEvent;
import com.zalrivik.v3.activities.SpeakerUpdateActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestUsbActivity extends Activity implements View.OnClickListener{

	private static final String TAG = "TestUsbActivity";
	private TextView usb_status_value, usb_receive_value, usb_send_value_to_byte, usb_choose_file_tv;
	private TextView tv_select_cmd_result;
	private EditText usb_service, usb_operation, usb_typeid,usb_value_int,usb_value_str, usb_send_value;
	private Button usb_send, usb_send_ep0_sn, usb_ota, usb_choose_file, cmd_select;

	private RecyclerView recyclerView;
	private MyPagerAdapter adapter;
	/**
	 * Filled by getFiles on each choose-file click and read by the adapter by position.
	 */
	private ArrayList<File> fileList = new ArrayList<>();
	private MyPagerAdapter.MyViewHolder holder;
	/**
	 * Bare file name of the chosen .bin, set when a list row is tapped. While it is empty, the OTA
	 * click refuses to start.
	 */
	private String otaFileName = "";
	/**
	 * Last state passed to updateUsbState. Only the value 1 lets the OTA button proceed.
	 */
	private int status = -1;
	private String deviceKey = "";

	/**
	 * Spinner entries. onClick matches them by the suffix of the button text, so a new entry needs
	 * a matching branch there.
	 */
	private static final String[] cmd_list = {"get_sn", "get_version"};
	private Spinner spinner_cmd_select;
	private ArrayAdapter<String> spinner_adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usb_test);
		// Paired with unregister in onDestroy. The subscriber methods at the end of the class
		// receive USB events while the activity exists.
		EventBus.getDefault().register(this);

		usb_status_value = (TextView) findViewById(R.id.usb_status_value);
		usb_receive_value = (TextView) findViewById(R.id.usb_receive_value);

		tv_select_cmd_result = (TextView) findViewById(R.id.tv_select_cmd_result);

		usb_send_value_to_byte =(TextView)findViewById(R.id.usb_send_value_to_byte);

		usb_send = (Button)findViewById(R.id.usb_send);
		usb_send.setOnClickListener(this);
		usb_service =(EditText)findViewById(R.id.usb_service);
		usb_operation =(EditText)findViewById(R.id.usb_operation);
		usb_typeid =(EditText)findViewById(R.id.usb_typeid);
		usb_value_int =(EditText)findViewById(R.id.usb_value_int);
		usb_value_str =(EditText)findViewById(R.id.usb_value_str);
		usb_send_value = (EditText)findViewById(R.id.usb_send_value);

		usb_ota = (Button)findViewById(R.id.usb_ota);
		usb_ota.setOnClickListener(this);

		usb_choose_file = (Button)findViewById(R.id.usb_choose_file);
		usb_choose_file.setOnClickListener(this);

		usb_choose_file_tv = (TextView)findViewById(R.id.usb_choose_file_tv);

		recyclerView = (RecyclerView)findViewById(R.id.usb_file_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new MyPagerAdapter();
		recyclerView.setAdapter(adapter);


		cmd_select = (Button) findViewById(R.id.bt_send_select_cmd);
		cmd_select.setOnClickListener(this);

		spinner_cmd_select = (Spinner) findViewById(R.id.sp_spinner);

		spinner_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,cmd_list);
		spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_cmd_select.setAdapter(spinner_adapter);
		spinner_cmd_select.setVisibility(View.VISIBLE);
		spinner_cmd_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The selected view is a simple_spinner_item TextView. Its text becomes the label
				// "Send Command: <cmd>", whose 14-character prefix onClick strips and whose suffix
				// it matches.
				TextView tv = (TextView) view;
				cmd_select.setText("Send Command: " + tv.getText());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		initValue();
	}

	private void initValue() {
		// Seeds the display from UsbUtil's current state, so the screen is filled before any
		// UsbConnectStatusEvent arrives.
		updateUsbState(UsbUtil.getInstance().getState());
	}

	private void updateUsbState(int state) {
		status = state;
		// 0 shows disconnected and 1 shows connected. Any other value shows NONE but is still
		// stored in status, which keeps OTA disabled.
		if (state == 0) {
			usb_status_value.setText("STATE_DISCONNECTED");
		} else if (state == 1) {
			usb_status_value.setText("STATE_CONNECTED");
		} else {
			usb_status_value.setText("NONE");
		}
	}

	private void updateSendData(byte[] send_buffer, boolean success){
        String send_content = Util.Convert.toHexString(send_buffer);
		usb_send_value_to_byte.setText(send_content);
		// The hex text is set first and then replaced by the failure marker, so a failed send
		// shows no bytes.
		if(!success)
			usb_send_value_to_byte.setText("Fail !");
	}

	private void updateReceiveData(byte[] receive_buffer, boolean success){
		String receive_content = Util.Convert.toHexString(receive_buffer);
		usb_receive_value.setText(receive_content);

		// Needs a buffer of at least 39 bytes. Indexes 9 and 10 are read without a length check,
		// and the matching branch decodes the 27 bytes at offsets 12 to 38 with the platform
		// default charset.
		GTLog.d(TAG, "b9: " + receive_buffer[9] + "  b10: " + receive_buffer[10]);
		if (receive_buffer[9] == (byte) 0x81 && receive_buffer[10] == (byte) 0x04) {
			String sn = new String(receive_buffer, 12, 27);
			GTLog.d(TAG, "sn: " + sn);
			tv_select_cmd_result.setText("sn:" + sn);
		}
		// Only the hex view is replaced on failure. An sn written above stays in
		// tv_select_cmd_result.
		if(!success)
			usb_receive_value.setText("Fail !");
	}
	
	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void onClick(View target) {
		switch (target.getId()) {
			case R.id.usb_send:
				try {
				// A non-empty integer field wins, then the string field, otherwise the payload is
				// empty. Each comma-separated integer is narrowed to one byte, so "1,255,300"
				// gives 0x01, 0xFF, 0x2C. Parsing is strict, so a space after a comma throws.
				if (!usb_value_int.getText().toString().equals("")) {
					String values[] = usb_value_int.getText().toString().split(",");
					byte b_value[] = new byte[values.length];
					for (int k = 0; k < values.length; k++) {
						String tmp_value =values[k];
						b_value[k] =(byte)Integer.parseInt(tmp_value);
					}

					// The arguments go in the order service, typeid, operation. The fixed 1, 1 and
					// 3 are the same in every branch. A blank or non-numeric header field throws
					// NumberFormatException before anything is sent.
					ByteBuffer send_package = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(),Integer.parseInt(usb_service.getText().toString()), Integer.parseInt(usb_typeid.getText().toString()), Integer.parseInt(usb_operation.getText().toString()),1,1, ByteBuffer.wrap(b_value), 3);
					UsbUtil.getInstance().sendCommand(send_package.array());
					// Shows the buffer's whole backing array in the send field. A later
					// BTUsbReadEvent overwrites this same field.
					usb_send_value.setText(Util.Convert.toHexString(send_package.array(), 0, send_package.array().length));
				} else if (!usb_value_str.getText().toString().equals("")) {
					try {
						ByteBuffer send_package = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(),Integer.parseInt(usb_service.getText().toString()), Integer.parseInt(usb_typeid.getText().toString()), Integer.parseInt(usb_operation.getText().toString()),1,1,ByteBuffer.wrap(usb_value_str.getText().toString().getBytes("UTF-8")), 3);
						UsbUtil.getInstance().sendCommand(send_package.array());
						usb_send_value.setText(Util.Convert.toHexString(send_package.array(), 0, send_package.array().length));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else {
					try {
						ByteBuffer send_package = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(),Integer.parseInt(usb_service.getText().toString()), Integer.parseInt(usb_typeid.getText().toString()), Integer.parseInt(usb_operation.getText().toString()),1,1,ByteBuffer.wrap("".getBytes("UTF-8")), 3);
						UsbUtil.getInstance().sendCommand(send_package.array());
						usb_send_value.setText(Util.Convert.toHexString(send_package.array(), 0, send_package.array().length));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				} catch (NumberFormatException e) {
					usb_send_value_to_byte.setText("Invalid input");
				}
				break;

			case R.id.bt_send_select_cmd:
				// Drops the 14-character "Send Command: " prefix set by the spinner listener. The
				// result is only logged, and dispatch below matches on the full label's suffix.
				String cmd_type = cmd_select.getText().toString().substring(14);
				GTLog.d(TAG, "kai test xxxxxx " + cmd_select.getText().toString() + " " + cmd_type);
				if (cmd_select.getText().toString().endsWith("get_sn")) {
					GTLog.d(TAG, "kai test click GET_SN");
					// Writes a predefined UsbUtil buffer. Nothing is shown here: the sn line
					// appears only if a received buffer later passes the header check in
					// updateReceiveData.
					UsbUtil.getInstance().writeWithEndpointZeroNewOUTandIN(UsbUtil.DEBUG_buf_out_sn);
				} else if (cmd_select.getText().toString().endsWith("get_version")) {
					GTLog.d(TAG, "kai test click GET_VERTION");
					// The version is read from UsbUtil and shown at once.
					tv_select_cmd_result.setText("version: " + UsbUtil.getInstance().getVersion());
				}
				break;

			case R.id.usb_choose_file:
				// A null or empty directory path stops here with a message and leaves the list
				// unchanged.
				String otaFilePath = FileUtil.getAppFilePath();
				if (TextUtils.isEmpty(otaFilePath)) {
					usb_choose_file_tv.setText("未找到文件目录或内部存储不可用");
					return;
				}

				// Cleared first so that repeated clicks do not duplicate rows.
				fileList.clear();
				getFiles(fileList, otaFilePath);
				if (fileList.size() < 1) {   //目录中没有bin文件
					usb_choose_file_tv.setText(otaFilePath + "    目录中没有可用bin升级文件");
					return;
				}
				//有bin文件，显示文件列表
				recyclerView.setVisibility(View.VISIBLE);
				// The rows become visible only when at least one .bin file was found.
				adapter.notifyDataSetChanged();
				break;

			case R.id.usb_ota:
				// OTA needs a connected state, a chosen file, and a node known to DeviceManager.
				if (status != 1) {
					usb_choose_file_tv.setText("请先正确连接耳机");
					return;
				}
				if (!TextUtils.isEmpty(otaFileName)) {
					usb_choose_file_tv.setText("升级文件为:  " + otaFileName);

					LSSDPNode node = DeviceManager.getInstance().getUsbSpeaker();
					if (node == null) {
						usb_choose_file_tv.setText("请先正确连接耳机");
						return;
					}
					// Attaches update info and the chosen file name to the node before opening the
					// update screen, which gets only the node's key under the "deviceKey" extra.
					// Only the bare name is stored, not the path where getFiles found the file.
					node._setUpdateInfo(new UpdateInfo(4, 0));
					FileUpgradeInfo fileUpgradeInfo = new FileUpgradeInfo();
					fileUpgradeInfo.setFileName(otaFileName);
					node.setOTAUpgradeInfo(fileUpgradeInfo);
					Intent intent = new Intent();
					intent.putExtra("deviceKey", node.getKey());
					intent.setClass(this, SpeakerUpdateActivity.class);
					startActivity(intent);
					return;
				}
				// Reached only when no file has been chosen.
				usb_choose_file_tv.setText("升级文件路径为空");
				break;
		}
	}
	
	// recursively collects .bin files, skipping thumbnail folders
	private void getFiles(ArrayList<File> fileList, String filePath){
		// listFiles returns null when the path is not a readable directory, and that ends this
		// branch of the recursion without a message.
		File file = new File(filePath);
		File[] files = file.listFiles();
		if (files == null) {
			return;
		}
		for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {
			File f = files[fileIndex];
			if (f.isFile()) {
				if (f.getName().endsWith(".bin")) {
					fileList.add(f);
				}
			} else if(!f.getAbsolutePath().contains(".thumnail")){
				getFiles(fileList, f.getAbsolutePath());
			}
		}
	}

	class MyPagerAdapter extends RecyclerView.Adapter<MyPagerAdapter.MyViewHolder> {
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each new holder is also stored in the activity's holder field, which therefore
			// refers to the one created most recently.
			holder = new MyViewHolder(LayoutInflater.from(TestUsbActivity.this)
					.inflate(R.layout.activity_test_usb_item, parent, false));
			return holder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			File file = fileList.get(position);
			MyPagerAdapter.MyViewHolder myViewHolder = holder;
			myViewHolder.usb_file_item.setText(file.getName());
			// The listener is set again on every bind and captures that bind's file, so a recycled
			// row picks the file for its current position.
			myViewHolder.view_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Choosing a file hides the list and records just its name for the OTA click.
					recyclerView.setVisibility(View.GONE);
					otaFileName = file.getName();
					usb_choose_file_tv.setText("升级文件为:  " + otaFileName);
				}
			});
		}

		@Override
		public int getItemCount() {
			// fileList is created with the activity and is never reassigned, so the count is its
			// size.
			return fileList != null ? fileList.size() : 0;
		}
		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView usb_file_item;
			RelativeLayout view_rl;
			public MyViewHolder(View itemView) {
				super(itemView);
				usb_file_item = (TextView)itemView.findViewById(R.id.usb_file_item);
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
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Stores the event's device key and refreshes status, which decides whether OTA is allowed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UsbConnectStatusEvent event) {
		deviceKey = event.getDeviceKey();
		updateUsbState(event.getState());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UsbSendOrderSuccessEvent event) {
		updateSendData(event.getBuffer(), event.isSuccess());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UsbReceiveOrderEvent event) {

		updateReceiveData(event.getBuffer(), event.isSuccess());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BTUsbReadEvent event) {
		// Read buffers go into the same field onClick uses for sent packets, so whichever came
		// last is shown.
		usb_send_value.setText(Util.Convert.toHexString(event.getReadBuf()));
	}
}
