/*
 * Lets the user pick a colour for one speaker from a grid of the colours that speaker supports.
 * onCreate reads the speaker key from the arguments, looks up the device and finishes the activity
 * if none is found. onCreateView then builds the grid, whose adapter draws supportedColors and
 * ticks the one equal to mColor. Tapping a cell writes the colour onto the device, copies it into
 * SCManager's Bluetooth map when an entry exists, stores the device in the history list and
 * finishes the activity. While started, the fragment listens on EventBus for colour changes to the
 * same speaker and redraws the grid.
 */
package com.zalrivik.v3.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.activities.NameColorSettingActivity;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.HistoryDeviceListManager;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.SnAndColor;
import com.zalrivik.v3.util.UI;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectColorFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private SuggestionAdapter mAdapter;
    private DeviceColor mColor;
    private DeviceColor[] supportedColors;
    private String speakerId;
    private GridView gridSuggestion;
    private AbstractSpeakerDevice device = null;

    /**
     * The key is stored under "SOUNDSPACE_ITEM", which onCreate reads back, so instances need this
     * factory or that argument.
     */
    public static SelectColorFragment newInstance(String item) {
        SelectColorFragment f = new SelectColorFragment();

        Bundle args = new Bundle();
        args.putString("SOUNDSPACE_ITEM", item);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            speakerId = bundle.getString("SOUNDSPACE_ITEM");
            // The same key is used for the device lookup and for getSupportedColor; when no device
            // is found, supportedColors stays null and the activity is finished.
            device = DeviceManager.getInstance().getDevice(speakerId);
            if (device != null) {
                mColor = device.getDeviceColor();
                supportedColors = DeviceColor.getSupportedColor(speakerId);
            } else {
                Objects.requireNonNull(getActivity()).finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Finishing in onCreate does not stop view creation, so this guard returns no view rather
        // than build an adapter over the null supportedColors.
        if (device == null) {
            getActivity().finish();
            return null;
        }
        View v = inflater.inflate(R.layout.fragment_set_color, container, false);
        View linearLayoutColors = v.findViewById(R.id.color_items);
        linearLayoutColors.setBackgroundColor(UI.getColor(R.color.white));

        // Same id as the view above, so the grid is the view that just got the white background.
        gridSuggestion = v.findViewById(R.id.color_items);

        showGridSuggestion();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so HWColorEvent updates arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is null when no view was built; otherwise the redraw makes the tick follow
        // mColor.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void showGridSuggestion() {
        mAdapter = new SuggestionAdapter();
        gridSuggestion.setAdapter(mAdapter);
        gridSuggestion.setOnItemClickListener(this);
    }

    /**
     * grid suggestion onclick item
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes supportedColors directly because the adapter shows that array in order.
        if (device != null) {
            GTLog.d("SelectColorFragment", "position " + position + "select color " + supportedColors[position]);
            GTLog.d("SelectColorFragment", supportedColors[position].get_name());
            device.setDeviceColor(supportedColors[position]);
            if (device.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                // Only an existing SCManager entry for this device key is updated; no entry is
                // created. The whole map is read, changed and set back.
                if (SCManager.getInstance().getMapMacToSnAndColor().containsKey(device.getKey())) {
                    Map<String, SnAndColor> mapMacToSnAndColor = SCManager.getInstance().getMapMacToSnAndColor();
                    SnAndColor snAndColor = mapMacToSnAndColor.get(device.getKey());
                    snAndColor.setDeviceColorId(supportedColors[position]);
                    mapMacToSnAndColor.put(device.getKey(), snAndColor);
                    SCManager.getInstance().setMapMacToSnAndColor(mapMacToSnAndColor);
                }
            }
        }

        // Tells the hosting activity a colour was chosen before that activity is finished below.
        if (getActivity() instanceof NameColorSettingActivity) {
            ((NameColorSettingActivity) getActivity()).stateColorSet(true);
        }
        // This runs even when device is null; updateDeviceToCloud then returns at once.
        updateDeviceToCloud();
        getActivity().finish();
    }

    public void onClick(View v) {
        v.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent e) {
        // Events for other speakers are ignored; for this one, the redraw moves the tick to the
        // new colour.
        if (e.getKey().equals(speakerId)) {
            mColor = e.getColor();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateDeviceToCloud() {
        if (device == null) {
            return;
        }
        // First clears the device's entry in SCManager's updated-info record, then stores the
        // changed device in the history list under its key.
        SCManager.getInstance().removeDeviceInfoUpdated(device.getKey());
        HistoryDeviceListManager.Companion.get().updateDevice(device.getKey(), device);
        // 回到上一页时，刷新列表
        SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
    }

    /**
     * Count, items and ids all come from supportedColors; an item's id is its main colour value.
     */
    private class SuggestionAdapter extends BaseAdapter {
        public int getCount() {
            return supportedColors.length;
        }

        public Object getItem(int nPos) {
            return supportedColors[nPos];
        }

        public long getItemId(int nPos) {
            return supportedColors[nPos].getMainColor();
        }

        /**
         * Inflates a fresh cell on each call; the layout's background must be a GradientDrawable
         * or the cast below throws.
         */
        public View getView(int nPos, View cvView, ViewGroup parent) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.list_item_color, parent, false);

            ImageView colorimage = view.findViewById(R.id.color_item);
            ImageView selectImage = view.findViewById(R.id.color_item_select);
            TextView colorname = view.findViewById(R.id.colorname);

            GradientDrawable circleDrawable = (GradientDrawable) colorimage.getBackground();

            DeviceColor color = supportedColors[nPos];

            // Identity comparison, so mColor must be the same DeviceColor instance as the array
            // entry to get the half-transparent tick.
            if (mColor == color) {
                selectImage.setImageResource(R.drawable.tickbigwhite);
                selectImage.setAlpha(128);
            }
            // the near-white colour is drawn a shade darker
            int colorValue = color.getMainColor();
            if (colorValue == -460552) {
                colorValue = -1250068;
            }
            colorname.setTextColor(colorValue);
            // Spaces become line breaks, so a two-word name is shown on two lines, in the same
            // adjusted colour as the circle.
            colorname.setText(color.get_name().replace(" ", "\n"));

            circleDrawable.setColor(colorValue);
            return view;
        }
    }
}
