/*
 * Shows the speaker's input sources in a vertical RecyclerView, with the row matching the device's
 * reported play source highlighted. Each row is half of the screen height left after a 78 dp
 * allowance. The list comes from initInputWaysList: a fixed Bluetooth/AUX pair for an LSSDPNode on
 * PR_BT, otherwise the device's Wi‑Fi source list. The list is rebuilt in onResume and replaced by
 * Wi‑Fi input-way events. Tapping a row sends a path-specific switch command through
 * selectInputType and redraws every row. EventBus handlers refresh rows on source and colour
 * changes, and they finish the screen when the list empties or a BTLineInPluggedEvent arrives with
 * a false flag.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.BTLineInPluggedEvent;
import com.zalrivik.v3.HWColorGetEvent;
import com.zalrivik.v3.HWColorNotifyEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.SourceInfoGetEvent;
import com.zalrivik.v3.SourceInfoNotifyEvent;
import com.zalrivik.v3.WifiInputWaysGetEvent;
import com.zalrivik.v3.WifiInputWaysNotifyEvent;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.DeviceInputWay;
import com.zalrivik.v3.luci.LuciCmdAccessChecker;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.ColorDrawableGenerator;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the input sources of device, one full-width row per source. Tapping a row asks the device
 * to switch to that source.
 */
public class SelectInputWayActivity extends BaseDeviceActivity {

    private final String TAG = this.getClass().getName();
    /**
     * Rows in display order; null until initInputWaysList runs, and replaced wholesale by the
     * Wi‑Fi input-way events.
     */
    private ArrayList<DeviceInputWay> supportSource;
    /**
     * Written in onBindViewHolder when a bound row matches the play source, so it holds the last
     * matching row that was bound.
     */
    private DeviceInputWay currentSource;
    private MyPagerAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Row height in pixels, computed in initListView; zero until then.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;

    /**
     * onCreateViewHolder overwrites this field for each new row, so it holds the most recently
     * created holder.
     */
    private MyPagerAdapter.MyViewHolder holder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_input_way);
        // device is an inherited field read after super.onCreate; without it the screen finishes
        // before any list setup.
        if (device == null) {
            finish();
        } else {
            setTitle(getResources().getString(R.string.foot_speakerdetai_input));
            initInputWaysList();
            initListView();
        }

    }

    private void initInputWaysList() {
        // The Bluetooth list is built only while supportSource is still null, so a list set
        // earlier is kept. For other devices the list is re-read from the device on every call.
        if (isBtDevice()&&supportSource == null) {
            supportSource = new ArrayList<DeviceInputWay>();
            supportSource.add(DeviceInputWay.INPUT_WAY_BLUETOOTH);
            supportSource.add(DeviceInputWay.INPUT_WAY_AUX);
        }
        if (!isBtDevice())
            supportSource = device.getWifiAvailableSource();
    }


    private void initListView() {
        // With no list there is nothing to show, so the screen closes without creating the
        // RecyclerView adapter.
        if (supportSource == null)
            finish();
        else {
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            screenHeight = metric.heightPixels;
            screenWidth = metric.widthPixels;
            int bird_height = UI.dp2px(78);
            // Row height is half of what remains after dp2px(78). For example, a 1920 px display
            // with dp2px(78) = 234 gives (1920 - 234) / 2 = 843 px, so two rows fill that space.
            screenHeight = (screenHeight - bird_height) / 2;
            recyclerView = (RecyclerView) findViewById(R.id.select_input_listview);
            DeviceColor deviceColor = device.getDeviceColor();
            // The list background uses the device colour's dark overlay, while each row gets the
            // light overlay in onBindViewHolder.
            recyclerView.setBackgroundColor(deviceColor.getDarkOverlay());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new MyPagerAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    class MyPagerAdapter extends RecyclerView.Adapter<MyPagerAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            holder = new MyViewHolder(LayoutInflater.from(SelectInputWayActivity.this).inflate(R.layout.activity_select_input_way_item, parent, false));
            return holder;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final DeviceInputWay currentSourceType = supportSource.get(position);
            holder.view_rl.getLayoutParams().height = screenHeight;

            // Even rows get a fully transparent grey layer and odd rows 0.11 alpha, which gives
            // alternating stripes.
            if (position % 2 == 0) {
                holder.select_input_gray_bg.setAlpha(0f);
            }else {
                holder.select_input_gray_bg.setAlpha(0.11f);

            }

            DeviceColor color = device.getDeviceColor();
            holder.view_rl.setBackgroundColor(color.getLightOverlay());

            Drawable drawableIcon = ZalrivikApplication.Instance().getResources().getDrawable(currentSourceType.getIcon());
            holder.type_icon.setImageDrawable(drawableIcon);

            // The source icon is sized to half the row height and half the screen width, e.g. 843
            // / 2 = 421 px with integer division.
            holder.type_icon.getLayoutParams().height = screenHeight / 2;
            holder.type_icon.getLayoutParams().width = screenWidth / 2;

            Drawable drawableSelect = ZalrivikApplication.Instance().getResources().getDrawable(R.drawable.selectediconvoicing);

            // The check mark is tinted with the device colour, so it follows colour changes on the
            // next rebind.
            drawableSelect = ColorDrawableGenerator.coloredIcon(device.getColor(), drawableSelect);
            holder.select_icon.setImageDrawable(drawableSelect);

            // The highlight comes from the device's reported play source at bind time, not from
            // the tapped row. The matching row gets full alpha and every other row gets 0.3.
            if (supportSource.get(position).getSource() == device.getSourceInfo().getPlaySourceInt()) {
                holder.circle_rl.setAlpha(1);
                currentSource = supportSource.get(position);
            } else {
                holder.circle_rl.setAlpha(0.3f);
            }

            holder.name.setText(currentSourceType.getName().toUpperCase());
            holder.info.setText(currentSourceType.getInfo());
            holder.info.setAlpha(0.6f);

            holder.view_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage("switchsource", SelectInputWayActivity.this.getClass(), deviceId);
                    // The switch request goes out first. The redraw that follows shows the play
                    // source as the device reports it at that moment, so the highlight moves only
                    // once the device reports the new source.
                    selectInputType(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while the list is null, so the adapter can be attached before any list
            // exists.
            return supportSource != null ? supportSource.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView select_icon;
            TextView name;
            TextView info;
            ImageView type_icon;
            RelativeLayout view_rl;
            RelativeLayout circle_rl;
            RelativeLayout select_input_gray_bg;

            public MyViewHolder(View view) {
                super(view);
                select_icon = (ImageView) view.findViewById(R.id.select_input_check);
                name = (TextView) view.findViewById(R.id.select_input_name);
                info = (TextView) view.findViewById(R.id.select_input_info);
                view_rl = (RelativeLayout) view.findViewById(R.id.select_input_item);
                type_icon = (ImageView) view.findViewById(R.id.select_input_icon);
                circle_rl = (RelativeLayout) view.findViewById(R.id.select_input_cricle);
                select_input_gray_bg = (RelativeLayout)view.findViewById(R.id.select_input_gray_bg);
            }
        }

    }

    /**
     * Rebuilds the list, then either closes the screen on an empty list or redraws the rows if the
     * adapter exists.
     */
    private void updateInputSourceList() {
        initInputWaysList();

        if (supportSource.size() == 0)
            finish();
        else if(adapter!=null)
            adapter.notifyDataSetChanged();
    }

    private boolean isBtDevice() {
        // The Bluetooth path needs both an LSSDPNode instance and the PR_BT protocol; any other
        // device takes the Wi‑Fi path.
        return device != null && device instanceof LSSDPNode && device.getProtocol() == AbstractSpeakerDevice.PR_BT;
    }

    /**
     * Recolours the list background and rebinds all rows. The rows read their colour from the
     * device, not from the event's colour.
     */
    private void updateColor(DeviceColor color) {
        recyclerView.setBackgroundColor(color.getDarkOverlay());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // The device is checked on each resume; when it is present, the list is rebuilt so changes
        // made while paused show up.
        if (device == null)
            finish();
        else {
            super.onResume();
            updateInputSourceList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void selectInputType(int position) {
        // Each known source code maps to its own switch command string; codes other than 53, 54,
        // 65 and 66 send nothing.
        int sourceType = supportSource.get(position).getSource();
        switch (sourceType) {
            case 53:
                device.setSwitch_Source("5");
                break;
            // Source 54 also opens USBActivity for the device's key, after the switch command is
            // sent.
            case 54:
                device.setSwitch_Source("4");
                Intent USBIntent = new Intent(this, USBActivity.class);
                USBIntent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                startActivity(USBIntent);
                break;
            case 65:
                if (isBtDevice()) {
                    // Bluetooth devices use setSource_Switch while other devices use
                    // setSwitch_Source, and the command strings differ between the two paths.
                    device.setSource_Switch("17");
                    // report a failed switch if the play source hasn't changed after the delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The failure toast stays for 2000 ms. Nothing is shown once the
                            // play source is Bluetooth.
                            if(device.getSourceInfo().getPlaySourceInt() != 65) {
                                AlertDialogHelper.toastBuilder(SelectInputWayActivity.this,
                                        getResources().getString(R.string.bt_source_switch_fail_notice),
                                        2000);
                            }
                        }
                    }, 2000);
                } else
                    device.setSwitch_Source("0");
                break;
            case 66:
                // Source 66 uses setSource_Switch("18") on Bluetooth devices and the separate
                // setWifiLinein call otherwise.
                if (isBtDevice())
                    device.setSource_Switch("18");
                else
                    device.setWifiLinein();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTLineInPluggedEvent event) {
        // Only a false flag for this device closes the screen; a true flag changes nothing here.
        if (event.getKey().equals(device.getKey())) {
            if (!event.getFlag())
                finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceInfoGetEvent event) {
        // Fetched source info triggers a full list rebuild, which may also close the screen if the
        // list comes back empty.
        if (device.getKey().equals(event.getKey())) {
            updateInputSourceList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceInfoNotifyEvent event) {
        if (device.getKey().equals(event.getKey())) {
            // A pushed source change first redraws the rows with the new highlight. Then, if
            // LuciCmdAccessChecker reports that input switching is supported, the device is asked
            // for its sources again.
            adapter.notifyDataSetChanged();
            if (LuciCmdAccessChecker.isSupportInputSwitch(device.getKey())) {
                device.fetchSource();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiInputWaysNotifyEvent event) {
        if (device.getKey().equals(event.getKey())) {
            // The event's list replaces the current one. An empty list finishes the screen, and
            // the rows are still redrawn afterwards.
            supportSource = event.getSupportSource();
            if (supportSource.size() == 0)
                finish();

            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiInputWaysGetEvent event) {
        if (device.getKey().equals(event.getKey())) {
            // Same handling as the notify event, using the list from getInfo.
            supportSource = event.getInfo();
            if (supportSource.size() == 0)
                finish();

            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorGetEvent event) {
        // Colour events are matched on deviceId, while the other events use device.getKey().
        if (event.getKey().equals(deviceId)) {
            updateColor(event.getColor());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorNotifyEvent event) {
        if (event.getKey().equals(deviceId)) {
            updateColor(event.getColor());
        }
    }
}
