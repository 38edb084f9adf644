/*
 * A test screen for a Bluetooth device. It picks a device, builds request packets from typed
 * fields, sends them and shows the reply as hex, and it also picks a .dfu file and starts an
 * update with it. onCreate registers with EventBus and reads the service status once. After that,
 * state events go through updateUsbState into `status`, which the OTA button checks, and read
 * events fill the response text. The file chooser scans the app directory into fileList, which the
 * adapter shows. Tapping a row sets otaFileName, and the OTA button hands that name on through the
 * speaker node.
 */
package com.zalrivik.v3.test;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.R;
import com.zalrivik.v3.BTStateEvent;
import com.zalrivik.v3.BTUsbReadEvent;
import com.zalrivik.v3.activities.SpeakerUpdateActivity;
import com.zalrivik.v3.activities.TestBtLedActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.BTMetaCmd;
import com.zalrivik.v3.luci.BTPacket;
import com.zalrivik.v3.luci.BTState;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.util.DeviceList;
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

public class TestBluetoothCommandActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "TestBluetoothCommandActivity";
	private TextView statusTv;
	private TextView protocol_response;
	private TextView protocol_send;
	private TextView choose_file_tv;
	private EditText protocol_service;
	private EditText protocol_operation;
	private EditText protocol_typeid;
	private EditText protocol_value;
	private EditText protocol_value_str;
	private Button find;
	private Button ota;
	private Button choose_file_btn;
	private Button send;
	private BlueToothUtil bt;
	/**
	 * Holds the last state given to updateUsbState and starts at -1 until onCreate reads the
	 * service status. The OTA button only goes ahead when this is 3.
	 */
	private int status = -1;

	private RecyclerView recyclerView;
	private MyPagerAdapter adapter;

	/**
	 * Overwritten on every onCreateViewHolder call, so it only ever refers to the most recently
	 * created holder.
	 */
	private MyPagerAdapter.MyViewHolder holder;

	/**
	 * Shared by the file scan and the adapter. It is cleared before each scan, and the adapter
	 * indexes it directly.
	 */
	private ArrayList<File> fileList = new ArrayList<>();

	/**
	 * Stays empty until a list row is tapped, and the OTA button refuses to go on while it is
	 * empty. Only the bare file name is stored, not its directory.
	 */
	private String otaFileName = "";

	/**
	 * Replaced by the address that DeviceList returns when the find flow succeeds.
	 */
	private String device_key = "C4:67:B5:00:FF:89";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fileupgrade);
		// Must come before any event can arrive. It is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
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
		((Button) findViewById(R.id.bt_led)).setOnClickListener(this);
		bt = BlueToothUtil.getInstance();
		// Seeds the label and `status` so they reflect the service before the first state event.
		updateUsbState(bt.getBTServiceStatus());
		recyclerView = (RecyclerView) findViewById(R.id.file_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new MyPagerAdapter();
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 384 is the request code used by the find button, and 385 is the one used by the
		// enable-Bluetooth prompt in onStart.
		if (requestCode == 384) {
			if (resultCode == Activity.RESULT_OK) {
				device_key = data.getStringExtra(BTState.EXTRA_DEVICE_ADDRESS);
				// If the service is not available for the chosen address, nothing is set up or
				// connected and no message is shown.
				if (bt.isServiceAvailable(device_key)) {
					bt.setupService(device_key);
					bt.startService();
					bt.connectBtService(device_key);
				}
			}
		} else if (requestCode == 385) {
			// Declining the enable-Bluetooth prompt closes this screen.
			if (resultCode != Activity.RESULT_OK) {
				finish();
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen returns to the foreground, so the prompt repeats for
		// as long as Bluetooth stays off.
		if (!bt.isBluetoothEnabled()) {
			Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(i, 385);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.find:
				bt.setDeviceTarget();
				startActivityForResult(new Intent(getApplicationContext(), DeviceList.class), 384);
				break;
			case R.id.send:
				// Each packet byte is appended as a signed decimal followed by " , ". For example,
				// bytes 5 and -1 give "  5 , -1 , " after the two leading spaces.
				String command_send = "  ";
				// The payload comes from the comma list if it is non-empty, else from the text
				// field, else it is empty. The service, type id and operation fields must hold
				// plain decimal integers. parseInt throws on empty text or anything else, and
				// the packet is then not sent.
				try {
				if (!protocol_value.getText().toString().equals("")) {
					// Example: "1,2,255" parses to 1, 2 and 255, and the byte cast keeps the low 8
					// bits, so 255 is stored as -1. A space next to a comma makes parseInt throw.
					String[] data_str = protocol_value.getText().toString().split(",");
					byte[] data_input = new byte[data_str.length];
					for (int i = 0; i < data_str.length; i++) {
						data_input[i] = (byte) Integer.parseInt(data_str[i]);
					}
					ByteBuffer b = ByteBuffer.wrap(data_input);
					ByteBuffer tobesent = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(),
							Integer.parseInt(protocol_service.getText().toString()),
							Integer.parseInt(protocol_typeid.getText().toString()),
							Integer.parseInt(protocol_operation.getText().toString()),
							1, 1, b, 2);
					// The packet is sent before it is echoed to protocol_send.
					hurOrderByByte(tobesent);
					byte[] data = tobesent.array();
					for (byte d : data) {
						command_send = command_send + d + " , ";
					}
					protocol_send.setText("SEND : " + command_send);
				} else if (!protocol_value_str.getText().toString().equals("")) {
					try {
						// This text payload is used only when the comma field is empty.
						ByteBuffer b = ByteBuffer.wrap(protocol_value_str.getText().toString().getBytes("UTF-8"));
						ByteBuffer tobesent = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(),
								Integer.parseInt(protocol_service.getText().toString()),
								Integer.parseInt(protocol_typeid.getText().toString()),
								Integer.parseInt(protocol_operation.getText().toString()),
								1, 1, b, 2);
						hurOrderByByte(tobesent);
						byte[] data = tobesent.array();
						for (byte d : data) {
							command_send = command_send + d + " , ";
						}
						protocol_send.setText("SEND : " + command_send);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					try {
						// With both value fields empty, the packet still goes out with its header
						// fields and an empty payload.
						ByteBuffer b = ByteBuffer.wrap("".getBytes("UTF-8"));
						ByteBuffer tobesent = BTPacket.genSmallRequestPacket(BTPacket.getCurrentRequestId(),
								Integer.parseInt(protocol_service.getText().toString()),
								Integer.parseInt(protocol_typeid.getText().toString()),
								Integer.parseInt(protocol_operation.getText().toString()),
								1, 1, b, 2);
						hurOrderByByte(tobesent);
						byte[] data = tobesent.array();
						for (byte d : data) {
							command_send = command_send + d + " , ";
						}
						protocol_send.setText("SEND : " + command_send);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				} catch (NumberFormatException e) {
					protocol_send.setText("SEND : " + e.getMessage());
				}
				break;

			case R.id.ota:
				// 3 = connected
				if (status == 3) {
					if (!TextUtils.isEmpty(otaFileName)) {
						choose_file_tv.setText("升级文件为:  " + otaFileName);
						// The connected state alone is not enough, because a speaker node must
						// also be present.
						LSSDPNode node = DeviceManager.getInstance().getBtSpeaker();
						if (node == null) {
							choose_file_tv.setText("请先正确连接耳机");
							return;
						}
						// The intent carries only the node key, so the update info and the file
						// name travel on the node object itself.
						node._setUpdateInfo(new UpdateInfo(4, 0));
						FileUpgradeInfo info = new FileUpgradeInfo();
						info.setFileName(otaFileName);
						node.setOTAUpgradeInfo(info);
						Intent mainIntent = new Intent();
						mainIntent.putExtra("deviceKey", node.getKey());
						mainIntent.setClass(this, SpeakerUpdateActivity.class);
						startActivity(mainIntent);
					} else {
						choose_file_tv.setText("升级文件路径为空");
					}
				} else {
					choose_file_tv.setText("请先正确连接耳机");
				}
				break;

			case R.id.choose_file_btn:
				String path = FileUtil.getAppFilePath();
				// With no app file directory, the scan is skipped and a message is shown instead.
				if (TextUtils.isEmpty(path)) {
					choose_file_tv.setText("未找到文件目录或内部存储不可用");
					break;
				}
				// Clearing first keeps repeated taps from listing the same files twice.
				fileList.clear();
				getFiles(fileList, path);
				if (fileList.size() < 1) {
					choose_file_tv.setText(path + "    目录中没有可用升级文件");
					break;
				}
				// The list is shown only when at least one file was found. Picking a row hides it
				// again.
				recyclerView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				break;

			case R.id.bt_led:
				Intent intent1 = new Intent(TestBluetoothCommandActivity.this, TestBtLedActivity.class);
				startActivity(intent1);
				break;
		}//end switch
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
	 * Sends the whole backing array of the buffer, ignoring its position and limit, wrapped as a
	 * raw meta command.
	 */
	protected void hurOrderByByte(ByteBuffer buffer) {
		byte[] b = buffer.array();
		bt.sendCommand(new BTMetaCmd(true, BTMetaCmd.MEAT_RAW, ByteBuffer.wrap(b)));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BTStateEvent event) {
		updateUsbState(event.getState());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BTUsbReadEvent event) {
		// Each reply replaces the previous text, so only the latest response stays visible.
		String myStr = Util.Convert.toHexString(event.getReadBuf());
		protocol_response.setText("Response : " + myStr);
		GTLog.d("BTService", "BT result: " + myStr);
	}

	/**
	 * The state is stored for the OTA check. 4 and 3 get labels, and every other value, including
	 * the initial -1, shows NONE.
	 */
	private void updateUsbState(int state) {
		status = state;
		if (state == 4) {
			statusTv.setText("STATE_DISCONNECTED");
		} else if (state == 3) {
			statusTv.setText("STATE_CONNECTED");
		} else {
			statusTv.setText("NONE");
		}
	}

	//获取指定目录及其子目录下的所有 .dfu 文件
	private void getFiles(ArrayList<File> fileList, String path) {
		// listFiles returns null when the path is not a directory or cannot be read, and the
		// method then returns without adding anything.
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isFile()) {
				// The suffix match is case-sensitive, so a name ending in ".DFU" is not collected.
				if (file.getName().endsWith(".dfu")) {
					fileList.add(file);
				}
			} else if (!(file.getAbsolutePath().contains(".thumnail"))) {
				getFiles(fileList, file.getAbsolutePath());
			}
		}
	}

	class MyPagerAdapter extends RecyclerView.Adapter<MyPagerAdapter.MyViewHolder> {

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			holder = new MyViewHolder(LayoutInflater.from(TestBluetoothCommandActivity.this).inflate(R.layout.activity_test_usb_item, parent, false));
			return holder;
		}

		@Override
		public void onBindViewHolder(MyPagerAdapter.MyViewHolder holder, int position) {
			// This relies on notifyDataSetChanged after each rescan to keep positions in step with
			// fileList.
			File file = fileList.get(position);
			holder.usb_file_item.setText(file.getName());
			holder.view_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					recyclerView.setVisibility(View.GONE);
					// The listener captures this row's file, so a tap records the file that was
					// shown, not one at a reused position.
					otaFileName = file.getName();
					choose_file_tv.setText("升级文件为:  " + otaFileName);
				}
			});
		}

		@Override
		public int getItemCount() {
			if (fileList != null) {
				return fileList.size();
			}
			return 0;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView usb_file_item;
			RelativeLayout view_rl;

			/**
			 * The two child views are looked up once per holder and reused on every bind.
			 */
			public MyViewHolder(View itemView) {
				super(itemView);
				usb_file_item = (TextView) itemView.findViewById(R.id.usb_file_item);
				view_rl = (RelativeLayout) itemView.findViewById(R.id.usb_file_item_rl);
			}
		}
	}

}
