/*
 * Lists the signed-in user's registered non-phone devices, fetched from the server, and routes
 * taps to the registration and detail screens. onResume calls updateSpeakerList, which clears the
 * shared hashMap and speakerList and requests the devices. It then filters the devices, keeps one
 * per serial in hashMap, and copies them into speakerList, which the inner adapter reads directly
 * for its count and rows. A spinner dialog is shown before each fetch and hidden shortly after any
 * outcome, and cancelling it closes the screen. Returning from the detail screen with data skips
 * one refetch through mNeedUpdateSpeakerList.
 */
package com.zalrivik.v3.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.GumUserOwnerDevice;
import com.zalrivik.v3.model.GumUserOwnerDeviceItem;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class MyProfileRegisteredProductActivity extends BaseActivity {
    private String TAG = getClass().getName();
    private GumUser userData;
    private SpinnerDialog dialog;
    private View tv_register_tip;
    private ListView mSpeakerListView;
    /**
     * Keyed by serial; holds one entry per serial from the last successful fetch and is passed
     * as-is to the registration screen.
     */
    private HashMap<String, GumUserOwnerDeviceItem> hashMap = new HashMap<>();
    private SelectSpeakerAdapter listAdapter;
    /**
     * The adapter holds no items of its own and reads this list, so any change here needs a
     * listAdapter.refresh call to reach the screen.
     */
    List<GumUserOwnerDeviceItem> speakerList;
    /**
     * Starts true so the first onResume after onCreate fetches the list.
     */
    private boolean mNeedUpdateSpeakerList = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        virtualSetContentView(R.layout.activity_my_profile_registered);
        setTitle(R.string.myprofile_register_product);

        dialog = new SpinnerDialog(this);
        dialog.setMessage(getResources().getString(R.string.my_profile_settings_save));
        dialog.show();
        // Cancelling the spinner, for example with back while loading, closes this screen rather
        // than leaving a half-loaded list.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MyProfileRegisteredProductActivity.this.finish();
            }
        });

        speakerList = new ArrayList<>();

        TextView beginTxy = (TextView) findViewById(R.id.id_profile_registered_begin);
        beginTxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyProfileRegisteredProductActivity.this,
                        MyProfileRegisteredProductSelectSpeakerActivity.class);
                // HashMap is Serializable, so the whole serial-to-device map travels as one extra;
                // it reflects the latest fetch and is empty until the first fetch succeeds.
                intent.putExtra("deviceSerial", hashMap);
                MyProfileRegisteredProductActivity.this.startActivity(intent);
                NavigationLogUtil.saveLogByButtonInSamePage(MyProfileRegisteredProductActivity.this, "registerproduct");
            }
        });
        tv_register_tip = findViewById(R.id.tv_register_tip);

        mSpeakerListView = (ListView) findViewById(R.id.list_register_product);

        listAdapter = new SelectSpeakerAdapter(this, R.layout.listitem_select_speaker_fragment);
        mSpeakerListView.setAdapter(listAdapter);

        mSpeakerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                Intent intent = new Intent(MyProfileRegisteredProductActivity.this,
                        MyProfileRegisteredDetailActivity.class);
                // The device is handed over through a static setter on the detail screen, not
                // through the intent; position indexes speakerList, which matches the rows because
                // getCount reads the same list.
                MyProfileRegisteredDetailActivity.setSpeaker(speakerList.get(position));
                intent.putExtra("IGNORE_DEVICE_EVENT", true);
                // Request code 0 is the value onActivityResult checks for.
                MyProfileRegisteredProductActivity.this.startActivityForResult(intent, 0);
                NavigationLogUtil.saveLogStartActivityByList(position, speakerList.get(position).getFriendlyname());
            }
        });

        userData = SCManager.getInstance().getUserData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a result from the detail screen clears the
        // flag first and this branch is skipped once.
        if ( mNeedUpdateSpeakerList ) {
            if ( dialog != null )
                dialog.show();
            updateSpeakerList();
        } else {
            mNeedUpdateSpeakerList = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here because hideDialog only hides it, and a delayed hide may still be
        // pending.
        if ( dialog != null )
            dialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ( requestCode == 0 ) {
            if ( data != null ) {
                String speakerName = data.getStringExtra("return");
                handleFailData(speakerName,false);
                // After a result comes back from the detail screen, the next onResume does not
                // refetch. That onResume sets the flag back to true.
                mNeedUpdateSpeakerList = false;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateSpeakerList() {
        hashMap.clear();
        speakerList.clear();
        // Notifying right after the clear makes the list show zero rows while the request is in
        // flight.
        listAdapter.refresh();

        // The map and list were cleared above, so if the request fails or times out the list stays
        // empty and the tip is shown.
        AudioGumRequest.getAllRegisterDevice(new GumCallback<GumUserOwnerDevice>() {
            @Override
            public void onSuccess(GumUserOwnerDevice gumUserOwnerDevice) {
                hideDialog();
                if (gumUserOwnerDevice.getDevices() != null && gumUserOwnerDevice.getDevices().size() > 0) {
                    for (GumUserOwnerDeviceItem gumUserOwnerDeviceItem : gumUserOwnerDevice.getDevices()) {
                        // Entries of type phone are dropped; the rest need color, serial and type
                        // all non-null, since the adapter decodes the color and matches the type.
                        if (!"phone".equals(gumUserOwnerDeviceItem.getDevicetype())) {
                            if (gumUserOwnerDeviceItem.getColor() != null && gumUserOwnerDeviceItem.getSerial() != null && gumUserOwnerDeviceItem.getDevicetype() != null) {
                                String serial = gumUserOwnerDeviceItem.getSerial();
                                // When several entries share a serial, the first one seen is kept.
                                if (!hashMap.containsKey(serial)) {
                                    hashMap.put(serial, gumUserOwnerDeviceItem);
                                }
                            }
                        }
                    }

                    // Rows follow HashMap key order, not the order the server returned, so the
                    // order can differ between fetches.
                    for (String key : hashMap.keySet()) {
                        speakerList.add(hashMap.get(key));
                    }

                }

                // hashMap and speakerList hold the same items here, so this covers the case where
                // no device survived the filter.
                if (speakerList == null || speakerList.size() == 0 || hashMap.size() == 0) {
                    tv_register_tip.setVisibility(View.VISIBLE);
                    mSpeakerListView.setVisibility(View.INVISIBLE);
                } else {
                    tv_register_tip.setVisibility(View.INVISIBLE);
                    mSpeakerListView.setVisibility(View.VISIBLE);
                }
                listAdapter.refresh();
            }

            @Override
            public void onFailure(int errorCode, ResponseBody errorBody) {
                hideDialog();
                tv_register_tip.setVisibility(View.VISIBLE);
                mSpeakerListView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTimeout(String errorMessage) {
                hideDialog();
                tv_register_tip.setVisibility(View.VISIBLE);
                mSpeakerListView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The hide runs 300 ms later on a Handler bound to the calling thread's looper; hide rather
     * than dismiss keeps the same dialog usable for the next show in onResume.
     */
    private void hideDialog() {
        final Handler ha = new Handler();
        ha.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null)
                    dialog.hide();
            }
        }, 300);
    }

    /**
     * Used only for its view plumbing; getCount and getView read speakerList from the enclosing
     * activity instead of the adapter's own item storage.
     */
    public class SelectSpeakerAdapter extends ArrayAdapter {

        private LayoutInflater mLayoutInflater;

        public SelectSpeakerAdapter(Context context, int resource) {
            super(context, resource);
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (speakerList != null)
                return speakerList.size();
            return 0;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled through convertView, so every branch below must set the text
                // and the icon again.
                convertView = mLayoutInflater.inflate(R.layout.listitem_select_speaker_fragment, null);
            }

            TextView textView = (TextView) convertView
                    .findViewById(R.id.select_speaker_list_view_item_tv);
            ImageView image = (ImageView) convertView.findViewById(R.id.select_speaker_list_view_item_icon);

            // A position outside speakerList returns the recycled view with whatever content it
            // already had.
            if (position >= 0 && position < speakerList.size()) {
                GumUserOwnerDeviceItem speaker = speakerList.get(position);

                if (speaker.getFriendlyname() != null) {
                    textView.setText(Utils.getDeviceName(speaker.getFriendlyname()).toUpperCase());
                } else {
                    textView.setText("");
                }

                // A type with a model gets a small icon chosen by model and color; otherwise
                // findDeviceIconByDeviceType picks a drawable.
                if (SpeakerType.getTypeFromParseName((speaker).getDevicetype()).getModel() != null) {
                    SpeakerModel speakerModel = SpeakerModel.findByOtaType(speaker.getDevicetype());
                    if (speakerModel == null) {
                        // OTA types with no match still resolve to an icon through UNKNOWN.
                        speakerModel = SpeakerModel.UNKNOWN;
                    }
                    DeviceColor deviceColor = null;
                    // For example, a stored color of ff0000 decodes to 0x00FF0000 and becomes
                    // 0xFFFF0000 after the OR; that value and the model select the DeviceColor.
                    if (((speaker).getColor() != null)) {
                        // the stored color is hex without alpha, so force it opaque
                        deviceColor = DeviceColor.findByColor(speakerModel, (0xFF000000 | Integer.decode("0x" + (speaker).getColor().toLowerCase())));
                    } else {
                        // A missing color falls back to the default DeviceColor.
                        deviceColor = DeviceColor.getDefault();
                    }
                    int imageId = AbstractSpeakerDevice.getSmallIconForList(speakerModel, deviceColor);
                    image.setImageResource(imageId);
                } else {
                    image.setImageDrawable(findDeviceIconByDeviceType(speaker));
                }
            }
            return convertView;
        }

        /**
         * Scans every SpeakerType for a parse name equal to the device type, ignoring case. The
         * first match that has a model yields that model's settings header image. No match, or
         * matches without a model, fall through to the full_bird drawable. Each scanned type is
         * logged.
         */
        private Drawable findDeviceIconByDeviceType(final GumUserOwnerDeviceItem deviceItem) {
            for (SpeakerType element : SpeakerType.values()) {
                GTLog.d(TAG, "speaker type parseNmae=" + element.getParseName());
                if (element.getParseName().equalsIgnoreCase(deviceItem.getDevicetype())) {
                    if (element.getModel() != null) {
                        return ZalrivikApplication.Instance().getResources().getDrawable(element.getModel().getSettingsHeaderImage(), null);
                    }
                }
            }
            return ZalrivikApplication.Instance().getResources().getDrawable(R.drawable.full_bird, null);
        }

    }

    @Override
    protected void SetContentView() {
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird);
    }
}
