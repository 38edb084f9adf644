/*
 * Shows one grid in either of two modes, chosen by the showAddDeviceGuide argument. In device mode
 * it lists device type models; a tap opens a manual web page, a quick guide, or a setup guide with
 * a guideType code. Bluetooth models first request location permission, and
 * accessPermissionToGuide opens the guide afterwards. In color mode it lists the speaker's
 * supported colors and ticks the current one. A tap stores the new color on the device, uploads
 * it, and finishes the activity. Between onStart and onStop it listens on the EventBus for color
 * events for this speaker and redraws the grid.
 */
package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.HWColorGetEvent;
import com.zalrivik.v3.HWColorNotifyEvent;
import com.zalrivik.v3.activities.AddSpeakerApproachActivity;
import com.zalrivik.v3.activities.BaseActivity;
import com.zalrivik.v3.activities.GuideActivity;
import com.zalrivik.v3.activities.NameColorSettingActivity;
import com.zalrivik.v3.activities.QuickGuideBtActivity;
import com.zalrivik.v3.activities.SetupNewDeviceProcessActivity;
import com.zalrivik.v3.activities.WebPageDisplayActivity;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.DeviceTypeModel;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.util.DeviceManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectColorOrAddDeviceGuideFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    public static final String ID = "id";
    public static final String FIRST_TIME = "first";
    public static final String VIEW_HOLDER = "viewHolder";
    private GridView gridSuggestion;
    private SuggestionAdapter mAdapter;
    /**
     * The speaker's current color; the adapter ticks the cell whose color equals it, and the
     * EventBus handlers replace it.
     */
    private DeviceColor mColor;
    private AbstractSpeakerDevice device = null;
    private String speakerId;
    /**
     * Filled only in color mode, and only when the device exists; in device mode it stays null and
     * the adapter uses mDeviceTypeModels instead.
     */
    private DeviceColor[] supportedColors;
    private boolean mShowAddDeviceGuide;
    /**
     * Filled only in device mode; color mode leaves it null.
     */
    private List<DeviceTypeModel> mDeviceTypeModels;
    private boolean mShowQuickGuide, mShowManualGuide;
    /**
     * Holds the Bluetooth model tapped while location permission is requested, so
     * accessPermissionToGuide can open its guide later.
     */
    private DeviceTypeModel selectModel;

    /**
     * Packs the flags under the keys that onCreate reads: ID, "showAddDeviceGuide", "quickguide"
     * and "manualguide".
     */
    public static SelectColorOrAddDeviceGuideFragment newInstance(String id, boolean first, int placeHolder,
                                                                  boolean addDelviceGuide, boolean quickguide, boolean manualguide) {
        SelectColorOrAddDeviceGuideFragment fragment = new SelectColorOrAddDeviceGuideFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putBoolean(FIRST_TIME, first);
        args.putInt(VIEW_HOLDER, placeHolder);
        args.putBoolean("showAddDeviceGuide",addDelviceGuide);
        args.putBoolean("quickguide", quickguide);
        args.putBoolean("manualguide", manualguide);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            mShowQuickGuide = args.getBoolean("quickguide");
            mShowAddDeviceGuide = args.getBoolean("showAddDeviceGuide");
            mShowManualGuide = args.getBoolean("manualguide");
            // In device mode the grid's model list is chosen here; color mode loads the device and
            // its colors instead.
            if (mShowAddDeviceGuide ) {
                if(mShowQuickGuide){
                    Set<DeviceTypeModel> set = new HashSet<>();
                    set.add(DeviceTypeModel.DEVICE_TYPE_ZIPP_CPH);
                    set.add(DeviceTypeModel.DEVICE_TYPE_ZIPP);
                    set.add(DeviceTypeModel.DEVICE_TYPE_EGG_CPH);
                    set.add(DeviceTypeModel.DEVICE_TYPE_EGG);
                    set.add(DeviceTypeModel.DEVICE_TYPE_GO2);
                    set.add(DeviceTypeModel.DEVICE_TYPE_GO2_CLICK);
                    set.add(DeviceTypeModel.DEVICE_TYPE_GO1);
                    set.add(DeviceTypeModel.DEVICE_TYPE_ONEAR);
                    set.add(DeviceTypeModel.DEVICE_TYPE_TYPEC);
                    set.add(DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS);
                    // These ten types are exactly the ones the quick-guide switch in onItemClick
                    // maps to an activity.
                    mDeviceTypeModels = DeviceTypeModel.getQuickGuideList(set);
                }else {
                    // The manual guide and setup paths get the full model list.
                    mDeviceTypeModels = DeviceTypeModel.getValues();
                }

            }else {
                speakerId = args.getString(ID);
                device = DeviceManager.getInstance().getDevice(speakerId);
                if(device != null){
                    mColor = device.getDeviceColor();
                    supportedColors = DeviceColor.getSupportedColor(speakerId);
                }else {
                    // An unknown speaker id closes the host activity; onCreateView then returns no
                    // view.
                    getActivity().finish();
                }

            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Same check as onCreate: without a device in color mode the activity is finished and null
        // is returned, so gridSuggestion and mAdapter stay null.
        if(device == null && !mShowAddDeviceGuide){
            getActivity().finish();
        }else {
            view = inflater.inflate(R.layout.fragment_set_color, container, false);
            gridSuggestion = (GridView) view.findViewById(R.id.color_items);
            showGridSuggestion();
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so color events that arrive while stopped are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Redraws the cells so a color or state change made while the page was hidden shows on
            // return.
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(mShowAddDeviceGuide) {
            // Both guide flags share the OTA-name check; models with a null or empty OTA name do
            // nothing on tap.
            if(mShowManualGuide || mShowQuickGuide){
                DeviceTypeModel modeltmp = mDeviceTypeModels.get(position);
                if(TextUtils.isEmpty(modeltmp.getOtaName())){
                    return;
                }
                Class clazz = null;
                if(mShowManualGuide) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebPageDisplayActivity.class);
                    Bundle bundle = new Bundle();
                    // The manual path passes the whole model and leaves the choice of page to
                    // WebPageDisplayActivity.
                    bundle.putSerializable("device_mode", modeltmp);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Intent intentQuickGuide = new Intent();
                    DeviceTypeModel model = mDeviceTypeModels.get(position);
                    // Wi-Fi models go to GuideActivity under "WIFI_SPEAKER_MODE" and Bluetooth
                    // models go to QuickGuideBtActivity under "BT_SPEAKER_MODE". Models with an
                    // empty case leave clazz null, so no activity starts for them.
                    switch (model){
                        case DEVICE_TYPE_CLASSIC_BT:
                            break;
                        case DEVICE_TYPE_LIVE:
                            break;
                        case DEVICE_TYPE_ZIPP:
                        case DEVICE_TYPE_ZIPP_CPH:
                            intentQuickGuide.putExtra("WIFI_SPEAKER_MODE", SpeakerModel.ZIPP2);
                            clazz = GuideActivity.class;
                            break;
                        case DEVICE_TYPE_LOOP:
                            break;
                        case DEVICE_TYPE_EGG:
                        case DEVICE_TYPE_EGG_CPH:
                            intentQuickGuide.putExtra("WIFI_SPEAKER_MODE", SpeakerModel.EGG);
                            clazz = GuideActivity.class;
                            break;
                        case DEVICE_TYPE_LOUNGE:
                            break;
                        case DEVICE_TYPE_LOOPBT:
                            break;
                        case DEVICE_TYPE_DIVA:
                            break;
                        case DEVICE_TYPE_GO1:
                            intentQuickGuide.putExtra("BT_SPEAKER_MODE", SpeakerModel.GO1);
                            clazz = QuickGuideBtActivity.class;
                            break;
                        case DEVICE_TYPE_GO2:
                        case DEVICE_TYPE_GO2_CLICK:
                            intentQuickGuide.putExtra("BT_SPEAKER_MODE", SpeakerModel.GO2);
                            clazz = QuickGuideBtActivity.class;
                            break;
                        case DEVICE_TYPE_ONEAR:
                            intentQuickGuide.putExtra("BT_SPEAKER_MODE", SpeakerModel.ONEAR);
                            clazz = QuickGuideBtActivity.class;
                            break;
                        case DEVICE_TYPE_TRACK:
                            break;
                        case DEVICE_TYPE_TYPEC:
                            intentQuickGuide.putExtra("BT_SPEAKER_MODE", SpeakerModel.TYPE_C);
                            clazz = QuickGuideBtActivity.class;
                            break;
                        case DEVICE_TYPE_TRACK_PLUS:
                            intentQuickGuide.putExtra("BT_SPEAKER_MODE", SpeakerModel.TRACKPLUS);
                            clazz = QuickGuideBtActivity.class;
                            break;
                        default:
                    }
                    if(clazz != null){
                        intentQuickGuide.putExtra("quickguide", true);
                        // The model's name resource may hold line breaks for the grid; replaceAll
                        // turns each newline into a space, so "A\nB" becomes the title "A B".
                        String title = getResources().getString(model.getName()).replaceAll("\\n", " ");
                        intentQuickGuide.putExtra("quickguide_title", title);
                        intentQuickGuide.setClass(getActivity(), clazz);
                        startActivity(intentQuickGuide);
                    }
                }

            }else{
                Class clazz = null;
                int guideType = 1;
                // guideType tells GuideActivity or AddSpeakerApproachActivity which flow to run:
                // classic Bluetooth gives 4, classic Wi-Fi 1, ZIPP and EGG 5, TYPEC 3. setDelay is
                // set to true only for ZIPP and EGG and is not touched for TYPEC.
                switch (mDeviceTypeModels.get(position)){
                    case DEVICE_TYPE_CLASSIC_BT:
                    case DEVICE_TYPE_LOOPBT:
                    case DEVICE_TYPE_DIVA:
                        SetupNewDeviceProcessActivity.setDelay(false);
                        clazz = AddSpeakerApproachActivity.class;
                        guideType = 4;
                        break;
                    case DEVICE_TYPE_LIVE:
                    case DEVICE_TYPE_LOUNGE:
                    case DEVICE_TYPE_LOOP:
                    case DEVICE_TYPE_CLASSIC:
                        SetupNewDeviceProcessActivity.setDelay(false);
                        clazz = GuideActivity.class;
                        guideType = 1;
                        break;
                    case DEVICE_TYPE_ZIPP:
                    case DEVICE_TYPE_ZIPP_CPH:
                    case DEVICE_TYPE_EGG:
                    case DEVICE_TYPE_EGG_CPH:
                        SetupNewDeviceProcessActivity.setDelay(true);
                        clazz = GuideActivity.class;
                        guideType = 5;
                        break;
                    case DEVICE_TYPE_TYPEC:
                        clazz = GuideActivity.class;
                        guideType = 3;
                        break;
                    case DEVICE_TYPE_ONEAR:
                    case DEVICE_TYPE_GO1:
                    case DEVICE_TYPE_GO2:
                    case DEVICE_TYPE_GO2_CLICK:
                    case DEVICE_TYPE_TRACK:
                    case DEVICE_TYPE_TRACK_PLUS:
                        // Bluetooth models need the location permission first; the guide opens via accessPermissionToGuide()
                        selectModel = mDeviceTypeModels.get(position);
                        ((BaseActivity)getActivity()).setLocationPermission(false);
                        // Returning skips the intent below. selectModel stays set, and the guide
                        // opens only when accessPermissionToGuide is called, with guideType 2.
                        return;

                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), clazz);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addDeviceMode", mDeviceTypeModels.get(position));
                bundle.putBoolean("showAddDeviceGuide", mShowAddDeviceGuide);
                bundle.putInt("guideType", guideType);
                intent.putExtra("deviceGuideBundle", bundle);
                startActivity(intent);
            }
        }else {
            if(device != null){
                // The position indexes supportedColors directly, because in this mode getCount
                // returns supportedColors.length.
                device.setDeviceColor(supportedColors[position]);
            }
            if(getActivity() instanceof NameColorSettingActivity){
                ((NameColorSettingActivity)getActivity()).stateColorSet(true);
            }
            // Runs after setDeviceColor, so the upload carries the new color; with no device
            // nothing is sent.
            updateDeviceToCloud();
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorGetEvent event) {
        // Events are matched by speaker id. In device mode speakerId is null, so the equals call
        // returns false for any non-null key and the grid is not touched.
        if (event.getKey().equals(speakerId)) {
            mColor = event.getColor();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorNotifyEvent event) {
        if (event.getKey().equals(speakerId)) {
            mColor = event.getColor();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateDeviceToCloud(){
        if(device != null){
            AudioGumRequest.updateUserDeivceInfoForSingleDevice(device,null);
        }
    }

    /**
     * Does nothing unless a Bluetooth model was stored by onItemClick. It starts GuideActivity
     * with the same bundle layout as the setup path, using guideType 2.
     */
    public void accessPermissionToGuide(){
        if(selectModel != null){
            Intent intent = new Intent();
            intent.setClass(getActivity(), GuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("addDeviceMode", selectModel);
            bundle.putBoolean("showAddDeviceGuide", mShowAddDeviceGuide);
            bundle.putInt("guideType", 2);
            intent.putExtra("deviceGuideBundle", bundle);
            startActivity(intent);
        }
    }
    private class SuggestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the mode, so getView and onItemClick index the same array or list
            // as the cells shown.
            return mShowAddDeviceGuide? mDeviceTypeModels.size():supportedColors.length;
        }

        @Override
        public Object getItem(int position) {
            return mShowAddDeviceGuide ? DeviceColor.values()[position] : supportedColors[position];
        }

        @Override
        public long getItemId(int position) {
            return ((DeviceColor) getItem(position)).getMainColor();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated for each call and convertView is not reused. Unselected cells
            // therefore need no reset of the tick image.
            final View view = getActivity().getLayoutInflater().inflate(R.layout.list_item_add_device_guide, null);
            final ImageView index = (ImageView) view.findViewById(R.id.color_item);
            final ImageView select = (ImageView) view.findViewById(R.id.color_item_select);
            final TextView colorname = (TextView) view.findViewById(R.id.colorname);
            if(mShowAddDeviceGuide){
                DeviceTypeModel modelTmp = mDeviceTypeModels.get(position);
                colorname.setText(modelTmp.getName());
                // Clearing the background removes the round color swatch, so only the model icon
                // shows.
                index.setBackgroundResource(0);
                index.setImageResource(modelTmp.getDeviceIcon());
            }else {
                // Requires the color_item background in the layout to be a GradientDrawable;
                // tinting it paints the round swatch in the color's main value.
                GradientDrawable roundButton = (GradientDrawable) index.getBackground();
                if (mColor == supportedColors[position]) {
                    select.setImageResource(R.drawable.tickbigwhite);
                    // ImageView.setAlpha(int) takes 0 to 255, so 128 draws the tick about half
                    // transparent.
                    select.setAlpha(128);
                }
                colorname.setTextColor(supportedColors[position].getMainColor());
                // Each space becomes a line break, so a name like "A B" is shown as "A" above "B"
                // in the cell.
                colorname.setText(supportedColors[position].getName().replace(" ", "\n"));
                roundButton.setColor(supportedColors[position].getMainColor());
            }

            return view;
        }
    }
}
