/*
 * Shows the speakers that can still be registered to the user's account and registers the one the
 * user taps. refresh() rebuilds the list from DeviceManager. It runs on resume and when a device
 * is searched or removed. A tap leads through several network calls in order. updateSpeakerList
 * shows the spinner and looks up the device by MAC address. registerCurrentDevice then registers
 * it. Three seconds after success, triggerRegisterDetail loads the account's devices, opens the
 * detail page for the matching one and closes this screen. The shared mSelectdevice and dialog
 * fields carry the chosen speaker and the progress spinner through these callbacks.
 */
package com.zalrivik.v3.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.DeviceRegisterEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.OldDeviceRemovedEvent;
import com.zalrivik.v3.fragments.SpeakerSoundSpaceFragment;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumDeviceInfo;
import com.zalrivik.v3.model.GumUserOwnerDevice;
import com.zalrivik.v3.model.GumUserOwnerDeviceItem;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.MarqueeTextView;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileRegisteredProductSelectSpeakerActivity extends ToolBarActivity {
    /**
     * Set on each accepted tap and read later by the network callbacks and the delayed runnable,
     * so those steps act on whatever speaker it holds when they run.
     */
    AbstractSpeakerDevice mSelectdevice;
    /**
     * refresh compares each speaker's MAC address and serial number against the keys; any speaker
     * that matches either one is left out of the list.
     */
    private HashMap deviceSerialMap = new HashMap();
    private SpeakerAdapter mAdapter;
    private ListView mListView;
    /**
     * Holds the list returned by getAllSpeakers, filtered in place by refresh through its
     * iterator. It is null until the first refresh, which the adapter handles by reporting zero
     * rows.
     */
    private List<AbstractSpeakerDevice> nodes;
    private Context mcontext;
    private TextView tvSelect;
    private SpinnerDialog dialog;
    private String TAG = getClass().getName();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitWizard.getInstance().addActivity(this);
        mcontext = this;
        setContentView(R.layout.activity_my_profile_register_select_speaker);
        // Replaces the map created at field initialization with the map passed by the caller under
        // the "deviceSerial" extra.
        deviceSerialMap = (HashMap) getIntent().getSerializableExtra("deviceSerial");
        setTitle(R.string.my_profile_register_products_title);
        tvSelect = (TextView) findViewById(R.id.tv_select_register);
        mListView = (ListView) findViewById(R.id.list_register_product_select_speaker);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes nodes as of the last refresh. The device is then fetched
                // again from DeviceManager by id, so the MAC check uses the manager's current
                // entry.
                AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(nodes.get(position).getId());
                if (TextUtils.isEmpty(device.getDeviceMacAddress())) {
                    ToastHelper.showToast(MyProfileRegisteredProductSelectSpeakerActivity.this,
                        getResources().getString(R.string.my_profile_register_fail), null);
                } else {
                    // Stored before the network check because updateSpeakerList and every later
                    // callback read the selection from this field.
                    mSelectdevice = nodes.get(position);

                    if (NetworkProber.isNetworkAvailable(mcontext)) {
                        updateSpeakerList();
                        NavigationLogUtil.saveLogByButtonInSamePage(MyProfileRegisteredProductSelectSpeakerActivity.this, "registerproduct");
                    } else {
                        showNetworkFail();
                    }
                }
            }
        });

        mAdapter = new SpeakerAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        dialog = new SpinnerDialog(this);
        // Cancelling the progress spinner, for example with the back key, closes this screen.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        getTitlebarBird().setVisibility(View.VISIBLE);
        getTitlebarBird().setImageResource(R.drawable.home_page_white);
    }

    /**
     * Filtering is done in a fixed order. The empty-MAC test comes first, so the later containsKey
     * calls never get a null MAC. For speakers A with no MAC, B advertised over BLE, C whose MAC
     * is a map key and D with none of these, only D stays.
     */
    private void refresh() {
    	nodes = DeviceManager.getInstance().getAllSpeakers();
    	if(!nodes.isEmpty()){
    		Iterator<AbstractSpeakerDevice> defaultIter =  nodes.iterator();
    		while(defaultIter.hasNext()){
    			AbstractSpeakerDevice node = defaultIter.next();
    			if(node.getDeviceMacAddress() == null  || node.getDeviceMacAddress().equals("")) {
                    defaultIter.remove();
                }else if(node.getProtocol()==AbstractSpeakerDevice.PR_BLE_AD){
                    defaultIter.remove();
                }else if(deviceSerialMap.containsKey(node.getDeviceMacAddress())){
                    defaultIter.remove();
                }else if(deviceSerialMap.containsKey(node.getSerialNum())){
                    defaultIter.remove();
                }
    		}
    	}
        // The header text changes to tell the user when nothing is left to register.
        if(nodes.isEmpty()){
            tvSelect.setText(getString(R.string.no_speaker_register));
        }else{
            tvSelect.setText(getString(R.string.my_profile_register_select_speaker_notify));
        }
        mAdapter.notifyDataSetChanged();
        // Runs after the data change so the height uses the new row count.
        adjustListviewHeight();
        for (AbstractSpeakerDevice node : nodes) {
            GTLog.d(TAG,"   node = "+node);
        }
        GTLog.d(TAG,"   nodes = "+nodes);
    }

    /**
     * Caps the list height at the screen height minus 200dp when the rows would not fit. For
     * example, on a 1920 px screen at density 3, the buffer is 600 px and contentspace is 1320.
     * With 150 px rows, ten speakers need 1500 px, so the height becomes 1320. A height is only
     * set when the list is oversized; a shorter list keeps any height set earlier.
     */
    private void adjustListviewHeight() {
        int buffer = UI.dp2px(200);
        int listviewsize = (int) getResources().getDimension(R.dimen.common_list_height);
        int contentspace = getWindowManager().getDefaultDisplay().getHeight() - buffer;
        int totalsize = listviewsize * nodes.size();
        boolean isOverSize = (totalsize > contentspace);
        if (isOverSize) {
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = contentspace;
            mListView.setLayoutParams(params);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onEventMainThread(
            DeviceRemovedEvent deviceRemovedEvent) {
        // The sticky event is removed once handled, so EventBus will not deliver it again on a
        // later subscription.
        EventBus.getDefault().removeStickyEvent(deviceRemovedEvent);
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
        OldDeviceRemovedEvent oldDeviceRemovedEvent) {
        refresh();
    }

    /**
     * An empty MAC closes the screen at once. Otherwise the account's registered devices are
     * fetched and matched to the MAC without regard to case. Failure or timeout only hides the
     * spinner and keeps this screen open.
     */
    private void triggerRegisterDetail(final  String srcMacAddress){
        if (NetworkProber.isNetworkAvailable(mcontext)) {
            if (TextUtils.isEmpty(srcMacAddress)) {
                finish();
            } else {
                AudioGumRequest.getAllRegisterDevice(new GumCallback<GumUserOwnerDevice>() {
                    @Override public void onSuccess(GumUserOwnerDevice gumUserOwnerDevice) {
                        GumUserOwnerDeviceItem item = null;
                        for (GumUserOwnerDeviceItem gumUserOwnerDeviceItem : gumUserOwnerDevice.getDevices()) {
                            if (gumUserOwnerDeviceItem.getDeviceid().equalsIgnoreCase(srcMacAddress)) {
                                item = gumUserOwnerDeviceItem;
                                break;
                            }
                        }
                        if(item != null){
                            Intent intent = new Intent(mcontext,  MyProfileRegisteredDetailActivity.class);
                            // The matched item reaches the detail screen through a static setter
                            // called before startActivity, not through the intent.
                            MyProfileRegisteredDetailActivity.setSpeaker(item);
                            intent.putExtra("IGNORE_DEVICE_EVENT", true);
                            intent.putExtra("fromRegisterProductPage",true);
                            startActivity(intent);
                            NavigationLogUtil.saveLogByButtonInSamePage(MyProfileRegisteredProductSelectSpeakerActivity.this,"registerproduct");
                        }

                        // Runs whether or not a matching device was found, so a successful fetch
                        // always closes this screen.
                        finish();
                    }
                    @Override public void onFailure(int statusCode, ResponseBody response) {
                        if(dialog!=null){
                            dialog.hide();
                        }
                    }
                    @Override public void onTimeout(String s) {
                        if(dialog!=null){
                            dialog.hide();
                        }
                    }
                });
            }
        }else{
            showNetworkFail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override protected void onDestroy() {
        // The dialog is dismissed and cleared whether it is showing or hidden.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(DeviceSearchedEvent event) {
        refresh();
    }

    /**
     * The first step after a tap. The returned device info is not used; success only means the
     * lookup worked, and registration follows. A lookup failure shows the register-failed toast,
     * while a timeout shows the connection-failed toast.
     */
    private void updateSpeakerList() {
        dialog.setMessage(getResources().getString(R.string.my_profile_settings_save));
        dialog.show();
        GTLog.d(TAG,"Gum::speaker register begin, name=" + mSelectdevice.getName() + "   deviceid="
            + mSelectdevice.getDeviceMacAddress());
        AudioGumRequest.getDeviceInfoById(mSelectdevice.getDeviceMacAddress(), new GumCallback<GumDeviceInfo>() {
            @Override public void onSuccess(GumDeviceInfo gumDeviceInfo) {
                registerCurrentDevice();
            }

            @Override public void onFailure(int statusCode, ResponseBody response) {
                if(dialog!=null){
                    dialog.hide();
                }
                String message = getResources().getString(R.string.my_profile_register_fail);
                ToastHelper.showToast(MyProfileRegisteredProductSelectSpeakerActivity.this, message, null);
            }

            @Override public void onTimeout(String s) {
                showNetworkFail();
            }
        });
    }

    /**
     * Checks the network again because this runs in a callback some time after the tap. The flag
     * is set before the request and again on success. On failure or timeout the list is refreshed
     * so the screen matches DeviceManager again.
     */
    private void registerCurrentDevice() {
        if (NetworkProber.isNetworkAvailable(mcontext)) {
            SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
            AudioGumRequest.registerDevice(mSelectdevice.getDeviceMacAddress(), new GumCallback<GumUserOwnerDevice>() {
                @Override public void onSuccess(GumUserOwnerDevice userOwnerDevice) {
                    // Other screens learn of the registration through this event. It carries the
                    // serial in upper case together with true.
                    EventBus.getDefault().post(new DeviceRegisterEvent(mSelectdevice.getSerialNum().toUpperCase(), true));
                    SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
                    // Waits 3000 ms before fetching the account's device list. The spinner stays
                    // up during the wait because the success path does not hide it, and onDestroy
                    // later dismisses it.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            triggerRegisterDetail(mSelectdevice.getDeviceMacAddress());
                        }
                    },3000);
                }

                @Override public void onFailure(int statusCode, ResponseBody response) {
                    if(dialog!=null){
                        dialog.hide();
                    }
                    // Status 409 gets its own message saying the speaker is already registered.
                    // Every other failure code gets the generic register-failed toast.
                    if (statusCode == 409) {
                        GTLog.i(TAG,"Speaker is registered to someone else!");
                        String message =
                            getResources().getString(R.string.my_profile_register_already_registered);
                        ToastHelper.showToast(MyProfileRegisteredProductSelectSpeakerActivity.this, message, null);
                    } else {
                        String messagefail = getResources().getString(R.string.my_profile_register_fail);
                        ToastHelper.showToast(MyProfileRegisteredProductSelectSpeakerActivity.this,
                            messagefail, null);
                        GTLog.i(TAG,"register new speaker fail");
                    }
                    refresh();
                }

                @Override public void onTimeout(String s) {
                    showNetworkFail();
                    refresh();
                }
            });
        } else {
            showNetworkFail();
        }
    }

    /**
     * Shared by every no-network and timeout path. It hides the spinner, when it still exists, and
     * then shows the connection-failed toast.
     */
    private void showNetworkFail() {
        if (dialog != null) {
            dialog.hide();
        }
        ToastHelper.showToast(MyProfileRegisteredProductSelectSpeakerActivity.this,
            getResources().getString(R.string.error_connect_failed), null);
    }

    /**
     * Adapter that shows the speakers available for registration.
     */
    class SpeakerAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public SpeakerAdapter() {
            inflater = LayoutInflater.from(MyProfileRegisteredProductSelectSpeakerActivity.this);
        }

        /**
         * Reports zero rows while nodes is still null, so the list can be attached before the
         * first refresh.
         */
        public int getCount() {
            if (nodes != null) {
                return nodes.size();
            } else {
                return 0;
            }
        }

        public Object getItem(int position) {
            if (nodes != null) {
                return nodes.get(position);
            } else {
                return null;
            }
        }

        /**
         * Returns 0 for every row; the click handler relies on position and nodes instead.
         */
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when one is given. Inflating with a null parent means the layout
         * parameters of the item's root view are not applied. The row text passes the speaker name
         * through Utils.getDeviceName, and the icon is picked from the model and colour.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_select_speaker_fragment, null);
            }
            MarqueeTextView textView = (MarqueeTextView) convertView.findViewById(R.id.select_speaker_list_view_item_tv);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.select_speaker_list_view_item_icon);
            textView.setText(
                Utils.getDeviceName(nodes.get(position).getName()));
            AbstractSpeakerDevice device = nodes.get(position);
            iconView.setImageResource(AbstractSpeakerDevice.getSmallIconForList(device.getModel(), device.getDeviceColor()));
            GTLog.d(TAG,"  nodes = "+nodes.get(position).getIconId());
            return convertView;
        }
    }
}
