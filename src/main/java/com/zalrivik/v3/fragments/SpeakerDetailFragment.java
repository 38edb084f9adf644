/*
 * Drives the detail screen for one speaker: the volume ring, the playback buttons, the now-playing
 * text, the firmware-update icon, voice-assistant feedback and a bottom popup for picking sources.
 * onAttach stores the host activity. onCreate reads cached device values and asks the device for
 * any that are missing. onCreateView builds every view through initView, and onResume refreshes
 * them from the device's cached state. Updates arrive as EventBus events on the main thread and as
 * DevicePlayInfoManager callbacks, each filtered by the device key or speakerId; user actions go
 * back out through device setter calls. The popup lists output modes for the COCO model and input
 * sources for other models, with one RecyclerView adapter each, and both adapters read fragment
 * fields directly.
 */
package com.zalrivik.v3.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrivik.R;
import com.zalrivik.v3.AVSMicStatusEvent;
import com.zalrivik.v3.AVSSupportEvent;
import com.zalrivik.v3.AVSVRStatusChangeEvent;
import com.zalrivik.v3.AiServiceAuthorizeNotifyEvent;
import com.zalrivik.v3.AiServiceInfoEvent;
import com.zalrivik.v3.AvailableOutputSource;
import com.zalrivik.v3.BTLineInPluggedEvent;
import com.zalrivik.v3.ChargingStatusGetEvent;
import com.zalrivik.v3.ChargingStatusNotifyEvent;
import com.zalrivik.v3.CurrentOutputSource;
import com.zalrivik.v3.CurrentPlayStatusGetEvent;
import com.zalrivik.v3.CurrentPlayStatusNotifyEvent;
import com.zalrivik.v3.DeltaTwoBtConnectDeviceEvent;
import com.zalrivik.v3.DeltaTwoBtTrustedListEvent;
import com.zalrivik.v3.FWUpdateNotifyEvent;
import com.zalrivik.v3.FileErrorEvent;
import com.zalrivik.v3.FileUpgradeStatuseEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.PlayOffsetChangeEvent;
import com.zalrivik.v3.PlayOffsetSetupEvent;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.PowerLevelNotifyEvent;
import com.zalrivik.v3.SourceInfoGetEvent;
import com.zalrivik.v3.SourceInfoNotifyEvent;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.VolumeControlGetEvent;
import com.zalrivik.v3.VolumeControlNotifyEvent;
import com.zalrivik.v3.WifiInputWaysGetEvent;
import com.zalrivik.v3.WifiInputWaysNotifyEvent;
import com.zalrivik.v3.activities.BTSelectSlaveGuideActivity;
import com.zalrivik.v3.activities.ChangePairProductActivity;
import com.zalrivik.v3.activities.ChannelDisplayActivity;
import com.zalrivik.v3.activities.PairDeviceNewOutputActivity;
import com.zalrivik.v3.activities.SpeakerDetailActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.activities.USBActivity;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.DeviceInputWay;
import com.zalrivik.v3.enums.PairMode;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.BTState;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.SourceInfo;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AITypes;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.HotelConfig;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceInfoManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.DevicePlayInfoManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnImageLoadListener;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.SpeakerDetailAnimationHelper;
import com.zalrivik.v3.util.SpeakerDetailUI;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.ChannelIconDraweeView;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar;
import com.zalrivik.v3.widget.CommonPopupWindow;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.MarqueeTextView;
import com.zalrivik.v3.widget.RelativeLayoutSeekBarContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields such as device, speakerId, sourceInfo, batteryLevel, chargingStatus, volumeBar and the
 * playback ImageViews are inherited from BaseDetailFragment. This class fills them in initView and
 * reads them in its handlers.
 */
public class SpeakerDetailFragment extends BaseDetailFragment {
    public final static String TAG = "SpeakerDetailFragment";
    /**
     * Delay in milliseconds before the voice "thinking" state is cleared if no newer status
     * arrives, so 20000 gives 20 seconds.
     */
    public static final int DEFAULT_VOICE_THINKING_EXIT_TIME = 20000;
    /**
     * The what value of the delayed message that VoiceUiUpdateHandler handles as the
     * voice-thinking timeout.
     */
    public static final int MSG_VOICE_THINKING_TIMEOUT = 0x00010001;

    /**
     * Created in onCreate only when a device is present, so every use checks it for null first.
     */
    private VoiceUiUpdateHandler mHandler;
    /**
     * Once this is true, updateVSMike skips its whole body, because the body runs only while the
     * flag is false.
     */
    private boolean mSupportVS;
    private GifView gvVoiceRecognizing;
    private View coverView;
    private View rootView;
    /**
     * True from onProgressControlStart until onProgressControlEnd; while it is set,
     * VolumeControlNotifyEvent does not move the ring under the user's finger.
     */
    private boolean userChangeVolume;
    private TextView addPlayToLayoutTv;
    private ImageView addPlayToLayoutClose;
    private View outsideView;
    private CommonPopupWindow popWindow;
    private ArrayList<DeviceInputWay> supportSource;
    private OutputSourceAdapter outputSourceAdapter;
    private InputSourceAdapter inputSourceAdapter;
    private ArrayList<PairMode> outputSupportSource;
    /**
     * The output mode the device reports as active; null until the device answers
     * fetchCurrentOutputSource.
     */
    private PairMode currentOutputSource;
    /**
     * Output modes the device reports as usable; selectOutputType switches directly only to modes
     * in this list.
     */
    private ArrayList<PairMode> availableOutputSource;
    private LinearLayout llSpeakers;
    private View playInfoForeground;
    /**
     * Last slider position seen during a drag. onProgressControlEnd compares it with volume to
     * decide whether a final value still has to be sent.
     */
    private int tempVolume;
    /**
     * Volume last shown and sent. During a drag it changes only when a value is actually sent to
     * the device.
     */
    private int volume;
    /**
     * Last Bluetooth volume step sent, from 0 to 10, kept so the same step is not sent twice.
     */
    private int realVolume;
    private SpeakerDetailActivity speakerDetailActivity;
    private BlueToothUtil bt;
    /**
     * Plain main-thread handler; onDestroy clears its callbacks and sets it to null.
     */
    Handler handler = new Handler();
    private ImageView speakerMicIcon;
    private SpeakerDetailAnimationHelper speakerDetailAnimationHelper = new SpeakerDetailAnimationHelper();
    private ImageView ivSwitchUser;
    /**
     * Seeded from SCManager in onCreate, changed by the dialog checkbox, and written back to
     * SCManager when the dialog is answered.
     */
    private boolean mDontRemindAi = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SpeakerDetailActivity; any other context makes this cast throw
        // ClassCastException.
        speakerDetailActivity = (SpeakerDetailActivity) context;

    }

    /**
     * Factory that puts the speaker id into the argument bundle under the key "id". Arguments set
     * this way survive the fragment being recreated by the system.
     */
    public static SpeakerDetailFragment newInstance(String id) {
        SpeakerDetailFragment fragment = new SpeakerDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("id", id);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no device, the whole setup is skipped and mHandler stays null. onResume then sends
        // the user home.
        if (device != null) {
            // Writes the off time the device reports back through _setOffTime.
            device._setOffTime(device.getOffTime());
            // For Bluetooth speakers the local adapter must be on. If it is off, the user is asked
            // to turn it on, and onActivityResult repeats the three service calls below once that
            // succeeds.
            if (device.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                bt = BlueToothUtil.getInstance();
                if (!bt.isBluetoothEnabled()) {
                    Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // The request code links this enable-Bluetooth prompt to onActivityResult.
                    startActivityForResult(bluetoothIntent, BTState.REQUEST_ENABLE_BT);
                } else {
                    // The service is set up and connected only when BlueToothUtil reports it as
                    // available for this device key.
                    if (bt.isServiceAvailable(device.getKey())) {
                        bt.setupService(device.getKey());
                        bt.startService();
                        bt.connectBtService(device.getBtDevice().getAddress());
                    }
                }
            }
            // COCO devices need output-mode data. Each fetch runs only when the cached value is
            // missing; the answers come back as AvailableOutputSource and CurrentOutputSource
            // events.
            if (device.getModel() == SpeakerModel.COCO) {
                availableOutputSource = device.getAvailableOutputSource();
                if (availableOutputSource == null) {
                    device.fetchAvailableOutputSource();
                }
                currentOutputSource = device.getCurrentOutputSource();
                if (currentOutputSource == null) {
                    device.fetchCurrentOutputSource();
                }
                // An empty connected-device name means the Bluetooth output row has no name to
                // show, so both the connecting device and the trusted list are requested.
                // DeltaTwoBt events redraw the row when they answer.
                if (TextUtils.isEmpty(device.getDeltaTwoBtConnectedDeviceName())) {
                    device.fetchConnectingDevice();
                    device.fetchTrustedDeviceList();
                }
            }

            // Copies the cached device values into fields before any view exists, so initView's
            // updateVolume has a value to draw.
            updateSpeakerData();
            mHandler = new VoiceUiUpdateHandler(this);
            mDontRemindAi = SCManager.getInstance().getDontRemindAi();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DevicePlayInfoManager.getInstance().removeUpdateListener(this);
        if (channelIconContainer != null) {
            channelIconContainer.removeAllViews();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        speakerDetailAnimationHelper.releaseFadeDotAnimator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The main header is always inflated. Its content is built only when a device exists, so
        // rootView stays null without one.
        View view = inflater.inflate(R.layout.speaker_detail_main_header, container, false);
        if (device != null ) {
            initView(inflater, container, view);
            rootView = view;
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for the current avs voice state so the talk overlay matches the device as soon as
        // the screen shows.
        if (device != null && device.isAiAuthorizedByName("avs")) {
            device.fetchAVSVRStatus();
        }

        // Low-battery warning for devices that are not COCO. For example, a level of 15 with
        // chargingStatus 0 shows the toast, while the same level with any other charging status
        // does not.
        if (device != null && !device.isCoco() && batteryLevel < 20 && chargingStatus == 0) {
            ToastHelper.showToast(speakerDetailActivity,getResources().getString(R.string.battery_alert_dialog_information),null);
        }
        if (device != null && device.getProtocol() == AbstractSpeakerDevice.PR_WIFI){
            // Wi-Fi speakers reporting a signal strength below 40 get a weak-signal toast each
            // time the fragment starts.
            if (device.getSignalStrength() < 40) {
                ToastHelper.showToast(speakerDetailActivity,getResources().getString(R.string.signal_alert_dialog_information),null);
            }
        }
    }

    /**
     * Reads only values the device has already cached and sends no request; the events further
     * down keep these fields current afterwards.
     */
    private void updateSpeakerData() {
        if (device == null) return;
        sourceInfo = device.getSourceInfo();
        volume = device.getVolume();
        batteryLevel = device.getBatteryLevelInt();
        chargingStatus = device.getChargingStatus();
        currentOutputSource = device.getCurrentOutputSource();
        availableOutputSource = device.getAvailableOutputSource();
    }

    /**
     * Redraws the source, then the volume, then the play state from the fields that
     * updateSpeakerData filled.
     */
    private void updateSpeakerUI() {
        updateSourceInfo(sourceInfo);
        updateVolume(volume);
        updatePlayStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        GTLog.d(TAG, "leontest SpeakerDetailFragment ");

        // The device must still be registered in DeviceManager. If it was removed while this
        // screen was paused, the user is sent home instead of being shown stale data.
        if (device != null && DeviceManager.getInstance().getDevice(device.getKey()) != null) {
            updateSpeakerData();
            showFMUpdateIcon();
            updateSpeakerUI();
            // The volume dot animation runs only on devices with volume control, matching how
            // initView set up the ring.
            if (supportVolumeControl) {
                speakerDetailAnimationHelper.controlDotAnimations(device, this, rootView, volumeBar);
            }
            shakeFavouriteIcon();
            updateSupportSource();
            updateInputlineStaus();
            updateVSMike(rootView);
            aiAuthorized();
            updateSwitchUserBtnVisibility();
            // Source lists may have changed while the screen was paused, so both adapters rebind
            // all their rows.
            if (outputSourceAdapter != null) {
                outputSourceAdapter.notifyDataSetChanged();
            }
            if (inputSourceAdapter != null) {
                inputSourceAdapter.notifyDataSetChanged();
            }
        } else {
            ToolBarActivity.Companion.goHome(speakerDetailActivity);
        }
    }

    /**
     * Builds every view reference the handlers use and attaches click listeners. Delta N and Delta
     * X devices get their own header layout, and all other devices share the default one.
     */
    private void initView(LayoutInflater inflater, ViewGroup container, View view) {
        ViewGroup headerContainer = (ViewGroup) view.findViewById(R.id.header_container);
        View headerView = null;
        if (device != null){
            if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
                headerView = inflater.inflate(R.layout.head_view_device_detail_delta_n, container, false);
            } else {
                headerView = inflater.inflate(R.layout.head_view_device_detail, container, false);
            }
        } else {
            headerView = inflater.inflate(R.layout.head_view_device_detail, container, false);
        }

        headerContainer.addView(headerView);
        volumeBar = (CircularContinuousDotSeekBar) view.findViewById(R.id.volume_control_seek_bar);
        // Devices without volume control show a full, disabled ring at 100 with no thumb. The
        // listeners are attached only when the ring can be dragged.
        if (supportVolumeControl) {
            volumeBar.setThumbInside(false);
            updateVolumeBarColor(device.getDeviceColor());
            // setColor runs after updateVolumeBarColor, so its white pair is the last color call
            // made on the ring here.
            volumeBar.setColor(getResources().getColor(R.color.white),
                    getResources().getColor(R.color.white));
            volumeBar.setOnTouchListener(this);
            volumeBar.setProgressChangeListener(this);
        }else {
            volumeBar.setEnable(false);
            volumeBar.setDrawThumb(false);
            volumeBar.setProgress(100);
        }

        gvVoiceRecognizing = (GifView) view.findViewById(R.id.gv_talking);

        tvVolumeView = (TextView) view.findViewById(R.id.volume_control_volume);
        ivUpgrade = (ImageView) view.findViewById(R.id.speaker_detail_firmware_update);
        ivUpgrade.setOnClickListener(this);
        ivAddFavorite = (ImageView) view.findViewById(R.id.add_favorite);
        View addFavoriteLayout = view.findViewById(R.id.rl_add_favorite);
        addFavoriteLayout.setOnClickListener(this);


        LinearLayout settingsEntry = (LinearLayout) view.findViewById(R.id.speaker_detail_settings);
        settingsEntry.setOnClickListener(this);

        View selectPlusLayout = view.findViewById(R.id.rl_select_plus);
        selectPlusLayout.setOnClickListener(this);
        ImageView ivSelectPlus = (ImageView) view.findViewById(R.id.iv_select_plus);
        TextView tvSelectPlus = (TextView) view.findViewById(R.id.tv_select_plus);


        sourceSwitch = (LinearLayout) view.findViewById(R.id.speaker_detail_source_switch);
        sourceSwitch.setOnClickListener(this);
        ivInputLine = (ImageView) view.findViewById(R.id.iv_select_input_line);
        tvInputLine = (TextView) view.findViewById(R.id.tv_select_input_line);


        ivPlay = (ImageView) view.findViewById(R.id.playback_detail_center);
        ivPlay.setOnClickListener(this);
        // The tag, not the image, decides whether onClick sends play or pause, so the tag starts
        // at "PLAY" together with the play image.
        ivPlay.setImageResource(R.drawable.musicview_btn_play_white);
        ivPlay.setTag("PLAY");
        ivPrev = (ImageView) view.findViewById(R.id.playback_detail_prev);
        ivPrev.setOnClickListener(this);

        ivNext = (ImageView) view.findViewById(R.id.playback_detail_next);
        ivNext.setOnClickListener(this);

        ivBackward = (ImageView) view.findViewById(R.id.playback_backward);
        ivBackward.setOnClickListener(this);
        ivForward = (ImageView) view.findViewById(R.id.playback_forward);
        ivForward.setOnClickListener(this);

        tvPlayTitle = (MarqueeTextView) view.findViewById(R.id.playback_detail_title);
        tvPlaySubtitle = (TextView) view.findViewById(R.id.playback_detail_artist);
        tvSourceType = (TextView) view.findViewById(R.id.tv_source_type);
        tvSourceTypeMiddle = (TextView) view.findViewById(R.id.tv_source_type_middle);

        playInfoForeground = view.findViewById(R.id.play_info_foreground);

        ivUsb = (ImageView) view.findViewById(R.id.iv_usb);
        ivUsb.setOnClickListener(this);
        ivSpotyfy = (ImageView) view.findViewById(R.id.iv_spotfy);
        ivSpotyfy.setOnClickListener(this);
        channelIconContainer = (FrameLayout) view.findViewById(R.id.channel_icon_container);
        // channelIcon can outlive an earlier view. In that case it is detached from its old
        // parent, whose other children are removed along with it, and then re-added to the new
        // container.
        if (channelIcon == null) {
            channelIcon = (ChannelIconDraweeView) view.findViewById(R.id.channel_icon);
        } else {
            if (channelIcon.getParent() != null) {
                ((ViewGroup) channelIcon.getParent()).removeAllViews();
            }
            channelIconContainer.removeAllViews();
            channelIconContainer.addView(channelIcon);
        }

        channelIcon.setOnClickListener(this);
        // The mask is shown only after the artwork loads. The channel_icon click acts only while
        // the mask is visible, so a failed load also turns the icon click off.
        channelIcon.setOnImageLoadListener(new OnImageLoadListener() {
            @Override
            public void onFailure() {
                ivChannelIconMask.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess() {
                ivChannelIconMask.setVisibility(View.VISIBLE);
            }
        });

        ivChannelIconBg = (ImageView) view.findViewById(R.id.channel_icon_bg);
        ivChannelIconMask = (ImageView) view.findViewById(R.id.iv_channel_icon_mask);
        speakerMicIcon = (ImageView) view.findViewById(R.id.speaker_vs);

        if (device != null) {
            // Non-Bluetooth devices always show the source switch. For Bluetooth devices the TRACK
            // model hides it, linking speakers is disabled while the device is grouped, and the
            // switch is enabled only when line-in is plugged or already the playing source.
            if (!isBtDevice()) {
                sourceSwitch.setVisibility(View.VISIBLE);
                if (device.getModel() == SpeakerModel.COCO) {
                    sourceSwitch.setVisibility(View.VISIBLE);
                }
            } else {
                if (device.getModel() == SpeakerModel.TRACK) {
                    sourceSwitch.setVisibility(View.GONE);
                } else {
                    sourceSwitch.setVisibility(View.VISIBLE);
                }
                if (device.isGrouped()) {
                    selectPlusLayout.setEnabled(false);
                    UI.setImageAndTextEnable(ivSelectPlus, tvSelectPlus, false);
                } else {
                    selectPlusLayout.setEnabled(true);
                    UI.setImageAndTextEnable(ivSelectPlus, tvSelectPlus, true);
                }
                selectPlusLayout.setVisibility(View.VISIBLE);
                if (device.getLine_In_Plugged()) {
                    sourceSwitch.setEnabled(true);
                } else {
                    SourceInfo sourceInfo = device.getSourceInfo();
                    if (sourceInfo != null && sourceInfo.isLineIn()) {
                        sourceSwitch.setEnabled(true);
                    } else {
                        sourceSwitch.setEnabled(false);
                    }
                }
            }
            ivAboutSpotify = (ImageView) view.findViewById(R.id.iv_about_spotify);
            ivAboutSpotify.setOnClickListener(this);
            ivForward = (ImageView) view.findViewById(R.id.playback_forward);
            ivForward.setOnClickListener(this);
            ivBackward = (ImageView) view.findViewById(R.id.playback_backward);
            ivBackward.setOnClickListener(this);
            ivSwitchUser = (ImageView) view.findViewById(R.id.iv_switch_user);
            // Only Delta N and Delta X devices show the switch-user button. The hotel check runs
            // afterwards, so hotel mode hides the button even on those models.
            if (ivSwitchUser != null) {
                ivSwitchUser.setOnClickListener(this);
                if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
                    ivSwitchUser.setVisibility(View.VISIBLE);
                }
                if (HotelConfig.INSTANCE.isHotel()){
                    ivSwitchUser.setVisibility(View.GONE);
                }
            }

            seekBarContainer = (RelativeLayoutSeekBarContainer) view.findViewById(R.id.seek_bar_container);
            // The seek bar container is given the speaker id of this screen.
            seekBarContainer.setDeviceId(speakerId);
            ivAvsSourceIcon = (ImageView) view.findViewById(R.id.avs_source_icon);
            coverView = view.findViewById(R.id.cover_view);
            // The cover consumes every touch. updateUiForAvs makes it visible while a voice
            // interaction image is showing, which blocks the controls underneath.
            coverView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        // Starts in the not-adjusting layout; onProgressControlStart switches to the adjusting one
        // during a drag.
        UI.setVolumeChangedView(false, tvVolumeView, playInfoForeground, device);

        realShowFMUpdateIcon();
        updateVolume(volume);
        // Registers for play-info callbacks; onDestroy removes the registration.
        DevicePlayInfoManager.getInstance().addPlayInfoChangeListener(this);
        // COCO devices get the output-mode popup and all other models get the input-source popup.
        // Both paths build the popup first, and only one list is created per view.
        if (device != null && device.getModel() == SpeakerModel.COCO) {
            initOutputSourceView();
        } else {
            initInputSourceView();
        }
        // initView is reached only from onCreateView with a non-null device, so this call needs no
        // null check. Bluetooth or Type-C devices hide the favorite button.
        if(device.isBtOrTypeC()){
            addFavoriteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Does nothing, not even storing the field, when the device has no volume control.
     */
    private void updateVolume(int volume) {
        if (supportVolumeControl) {
            this.volume = volume;
            if (volumeBar != null) {
                volumeBar.setProgress(volume);
                tvVolumeView.setText(String.valueOf(volume));
            }
        }
    }

    /**
     * Records the value in DeviceInfoManager's volume map, then sends it. Bluetooth devices also
     * get the _setVolume call.
     */
    private void setSpeakerVolume(AbstractSpeakerDevice device, int v) {
        DeviceInfoManager.increaseVolumeMap(device, v);
        device.setVolume(v);
        if (isBtDevice()) {
            device._setVolume(v);
        }
    }

    /**
     * A value the device returns when asked is always applied, even during a drag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VolumeControlGetEvent event) {
        if (device != null && device.getKey().equals(event.getKey())) {
            int v = event.getInfo();
            updateVolume(v);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VolumeControlNotifyEvent event) {
        // Pushed volume changes are ignored while userChangeVolume is set, so the device's echo of
        // an earlier step does not pull the thumb back.
        if (device != null && device.getKey().equals(event.getKey()) && !userChangeVolume) {
            int v = event.getInfo();
            updateVolume(v);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelGetEvent event) {
        if (device != null && event.getKey().equals(device.getKey())) {
            this.batteryLevel = event.getInfo();
            showFMUpdateIcon();
            setUpgradeNextButtonStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelNotifyEvent event) {
        if (device != null && event.getKey().equals(device.getKey())) {
            this.batteryLevel = event.getInfo();
            GTLog.i(TAG, "battery level=" + batteryLevel);
            showFMUpdateIcon();
            setUpgradeNextButtonStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargingStatusGetEvent event) {
        if (device != null && event.getKey().equals(device.getKey())) {
            this.chargingStatus = event.getInfo();
            showFMUpdateIcon();
            setUpgradeNextButtonStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargingStatusNotifyEvent event) {
        if (device != null && event.getKey().equals(device.getKey())) {
            this.chargingStatus = event.getInfo();
            showFMUpdateIcon();
            setUpgradeNextButtonStatus();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentPlayStatusNotifyEvent event) {
        if (device != null && event.getKey().equals(device.getKey())) {
            // The condition groups as: Bluetooth, or Wi-Fi without Bluetooth 3.5, or Delta N, or
            // Delta X. For example, a Wi-Fi device with isBluetooth35() true that is neither Delta
            // model does not redraw its play state here.
            boolean is35 = isBluetooth35();
            GTLog.d(TAG, "detailfragment->CurrentPlayStatusNotifyEvent() playStatus:    " + device.getPlayStatus() + "  deviceType: " + device.getSpeakerType() + "     bluetooth35     =   " + is35);
            if (isBtDevice() || device.getProtocol() == AbstractSpeakerDevice.PR_WIFI && !is35 || device.isDeltaNDevice() || device.isDeltaXDevice()) {
                updatePlayStatus();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentPlayStatusGetEvent event) {

        if (device != null && event.getKey().equals(device.getKey())) {
            boolean is35 = isBluetooth35();
            GTLog.d(TAG, "detailfragment->CurrentPlayStatusGetEvent() playStatus:    " + device.getPlayStatus() + "  deviceType: " + device.getSpeakerType() + "     bluetooth35     =   " + is35);
            if (isBtDevice() || device.getProtocol() == AbstractSpeakerDevice.PR_WIFI && !is35 || device.isDeltaNDevice() || device.isDeltaXDevice()) {
                updatePlayStatus();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiServiceAuthorizeNotifyEvent event) {
        GTLog.d(GTLog.AI_TAG, "\nAiServiceAuthorizeNotifyEvent() in avs setting");
        if (device != null && event.getKey().equals(device.getKey())) {
            // A change in voice-service authorization changes which mic icon updateColor picks.
            updateColor(device.getDeviceColor());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AVSVRStatusChangeEvent event) {
        String data = event.getResult();
        GTLog.d(TAG, "AVSVRStatusChangeEvent data:" + data);
        // Status strings "0", "1", "4" and "5" show the talk image, and "2" shows the search image
        // and starts the 20-second timeout. Any other value cancels a pending timeout and hides
        // the animation.
        if (device != null && event.getKey().equals(speakerId)) {
            int visible = View.VISIBLE;
            int image = 0;
            if (data.equals("1") || data.equals("5") || data.equals("0") || data.equals("4")) {
                image = R.drawable.vstalk;
            } else if (data.equals("2")) {
                image = R.drawable.vssearch;
                addThinkingTimeoutTimer();
            } else {
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_VOICE_THINKING_TIMEOUT);
                }
                visible = View.GONE;
            }
            updateUiForAvs(visible, image);
        }
    }

    /**
     * An image of 0 means no active interaction: the cover goes away and the volume ring is
     * enabled again. Any other image blocks both.
     */
    private void updateUiForAvs(int visible, int image) {
        gvVoiceRecognizing.setVisibility(visible);
        gvVoiceRecognizing.setImageResource(image);
        coverView.setVisibility(image == 0 ? View.GONE : View.VISIBLE);
        if (supportVolumeControl) {
            volumeBar.setEnable(image == 0);
        }
    }

    /**
     * Any pending timeout is removed first, so repeated "2" statuses restart the 20-second wait
     * instead of stacking messages.
     */
    private void addThinkingTimeoutTimer() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_VOICE_THINKING_TIMEOUT);
            Message message = mHandler.obtainMessage(MSG_VOICE_THINKING_TIMEOUT);
            mHandler.sendMessageDelayed(message, DEFAULT_VOICE_THINKING_EXIT_TIME);
        }
    }

    @Override
    public void onClick(View v) {
        if (device == null) {
            speakerDetailActivity.gotoSoundspace();
        }

        // Each clickable view routes here by id. Ids not listed fall through to
        // BaseDetailFragment.onClick.
        switch (v.getId()) {
            case R.id.iv_usb:
                Intent intent = new Intent(getContext(), USBActivity.class);
                intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                startActivity(intent);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("tousbpage", speakerId);
                break;
            // play_identity is read as a 1-based index into the device's channels, so "3" selects
            // channels.get(2). A parse failure or an out-of-range index is caught and logged, and
            // the client is then launched with an empty identity.
            case R.id.iv_spotfy: {
                String identity = "";
                Player modePlayer = device.getPlayer();
                if (modePlayer != null && !TextUtils.isEmpty(modePlayer.play_identity)) {
                    try {
                        int identitCats = Integer.parseInt(modePlayer.play_identity);
                        Channel channel = device.getChannels().get(identitCats - 1);
                        identity = channel.channel_identity;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Common.triggerSpotifyClient(context, identity);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("tospotifyapp", speakerId);
                break;
            }
            case R.id.rl_add_favorite:
                stopShakeFavouriteIcon();
                // Bluetooth devices open the channel page only when FavoriteChannelUtil has
                // channel info for this key. Otherwise a toast distinguishes an empty channel list
                // from missing channel data. Other devices always open the page.
                if (isBtDevice()) {
                    if (FavoriteChannelUtil.haveChannelInfoExist(device.getKey())) {
                        toChannelDisplayActivity();
                    } else if (FavoriteChannelUtil.emptyChannelData(device.getKey())) {
                        ToastHelper.showToast(speakerDetailActivity,getResources().getString(R.string.bt_radio_notice_empty_channle),null);
                    } else {
                        ToastHelper.showToast(speakerDetailActivity,getResources().getString(R.string.bt_radio_notice_no_channle_data),null);
                    }
                } else {
                    toChannelDisplayActivity();
                }
                break;
            case R.id.iv_about_spotify:
                SpeakerDetailUI.aboutSpotifyDialog(speakerDetailActivity);
                break;
            case R.id.speaker_detail_firmware_update:
                checkNetwork();
                break;
            case R.id.rl_select_plus:
                Intent speakerIntent = new Intent(getContext(), BTSelectSlaveGuideActivity.class);
                speakerIntent.putExtra("SOUNDSPACE_ITEM", speakerId);
                startActivity(speakerIntent);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("linkproduct", speakerId);
                break;
            case R.id.speaker_detail_settings:
                Intent settingsIntent = new Intent();
                settingsIntent.setClass(speakerDetailActivity, SpeakerSettingsActivity.class);
                settingsIntent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                startActivity(settingsIntent);
                NavigationLogUtil.saveLogByButtonWithSpeakerId("productsetting", speakerId);
                break;
            case R.id.speaker_detail_source_switch:
                showPopWindow();
                break;
            case R.id.playback_detail_center:
                // With the "PLAY" tag the play command is sent, otherwise pause. Bluetooth 3.5
                // devices take the BT35 variant of every playback command.
                if (ivPlay.getTag().equals("PLAY")) {
                    if (isBluetooth35()) {
                        device.setPlayControlBT35(playCommand);
                    } else {
                        device.setPlayControl(playCommand);
                    }
                    animationPlay = UI.animationStart(ivPlay);
                } else {
                    if (isBluetooth35()) {
                        device.setPlayControlBT35(pauseCommand);
                    } else {
                        device.setPlayControl(pauseCommand);
                    }
                    animationPause = UI.animationStart(ivPlay);
                }
                break;
            case R.id.playback_detail_prev:
                if (isBluetooth35()) {
                    device.setPlayControlBT35(prevCommand);
                } else {
                    device.setPlayControl(prevCommand);
                }
                animationPrev = UI.animationStart(ivPrev);
                break;
            case R.id.playback_detail_next:
                if (isBluetooth35()) {
                    device.setPlayControlBT35(nextCommand);
                } else {
                    device.setPlayControl(nextCommand);
                }
                animationNext = UI.animationStart(ivNext);
                break;
            case R.id.channel_icon:
                String url = "";

                // Acts only when the artwork loaded. Channel playback goes through the same
                // 1-based channel index as iv_spotfy and launches the client only for a channel
                // whose isSpotify() is true. Otherwise the player's own identity is used when the
                // player itself reports isSpotify().
                if (ivChannelIconMask.getVisibility() == View.VISIBLE) {
                    Player modePlayer = device.getPlayer();
                    if (modePlayer != null) {
                        if (modePlayer.isFromChannel) {
                            try {
                                int identitCats = Integer.parseInt(modePlayer.play_identity);
                                Channel channel = device.getChannels().get(identitCats - 1);
                                if (channel.isSpotify()) {
                                    url = channel.channel_identity;
                                    Common.triggerSpotifyClient(context, url);
                                    NavigationLogUtil.saveLogByButtonWithSpeakerId("tospotifyapp", speakerId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (modePlayer.isSpotify()) {
                            url = modePlayer.play_identity;
                            Common.triggerSpotifyClient(context, url);
                            NavigationLogUtil.saveLogByButtonWithSpeakerId("tospotifyapp", speakerId);
                        }
                        GTLog.v(TAG, "isFromChannel: " + modePlayer.isFromChannel + " isSpotify: " + modePlayer.isSpotify() + " identify: " + url);
                    }

                }
                break;
            case R.id.iv_switch_user:
                // Only users who are not already the main owner are asked. A confirmation calls
                // setCurrentUserAsOwner(false, true), and the answer comes back through
                // UserInfoChangedMessageEvent.
                if (!device.isDeviceMainOwner()) {
                    AlertDialogHelper.askBuilder(speakerDetailActivity, null, getString(R.string.dialog_switch_to_owner)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickYes() {
                            device.setCurrentUserAsOwner(false, true);
                        }
                    });
                }
                break;
            case R.id.speaker_vs:
                handVSClick();
                break;
            default:
                super.onClick(v);
                break;

        }
    }

    @Override
    public void onPlayerDataChange(String key) {
        if (key.equals(speakerId)) {
            updatePlayInfo(device);
            if (seekBarContainer != null) {
                seekBarContainer.updateVisibility();
            }
        } else if (Common.needUpdatePlayInfoFromMaster(key, device)) {
            updatePlayInfo(DeviceManager.getInstance().getGroup(device.getZoneID()).getMasterSpeaker());
        }
    }

    @Override
    public void onUsbPlayDataChange(String key, String title, String subtitle) {
        if (key.equals(speakerId) || Common.needUpdatePlayInfoFromMaster(key, device)) {
            tvPlayTitle.setText(title);
            tvPlaySubtitle.setText("");
            if(TextUtils.isEmpty(title)) {
                tvSourceType.setVisibility(View.INVISIBLE);
            } else {
                tvSourceType.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDeviceMasterStateChange(String changedMeshId) {
        // Common.needUpdatePlayInfo decides whether a master change elsewhere affects this
        // speaker; if it does, play info is redrawn from this device.
        if (Common.needUpdatePlayInfo(changedMeshId, speakerId, device)) {
            updatePlayInfo(device);
        }
    }

    /**
     * Setting each button animation's duration to 0 shortens it so it ends immediately. The
     * fade-dot animation on the ring is stopped as well.
     */
    private void animationStop() {
        if (animationPlay != null) {
            animationPlay.setDuration(0);
        }
        if (animationPause != null) {
            animationPause.setDuration(0);
        }

        if (animationPrev != null) {
            animationPrev.setDuration(0);
        }

        if (animationNext != null) {
            animationNext.setDuration(0);
        }

        if (supportVolumeControl) {
            speakerDetailAnimationHelper.stopFadeControlDot(volumeBar);
        }
    }

    private void toChannelDisplayActivity() {
        Intent intent = new Intent(speakerDetailActivity, ChannelDisplayActivity.class);
        intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
        startActivity(intent);
    }

    @Override
    public void onProgressControlStart(View view) {
        userChangeVolume = true;
        tempVolume = volume;
        animationStop();
        UI.setVolumeChangedView(true, tvVolumeView, playInfoForeground, device);

        if (device != null && device.isLineIn()) {
            if (ivPlay.getTag() == (Object) "PLAY") {
                updateVolumeBarColor(device.getDeviceColor());
                if (isBluetooth35()) {
                    device.setPlayControlBT35(playCommand);
                } else {
                    device.setPlayControl(playCommand);
                }
            }
        }
    }

    @Override
    public void onProgressChange(View view, int progress) {
        tempVolume = progress;
        tvVolumeView.setText(String.valueOf(progress));
        // Sends are throttled during a drag. From a sent volume of 40, a move to 41 only updates
        // the text, while 42 sends 42. Reaching 0 or 100 always sends, so the ends are never
        // skipped.
        if (tempVolume == 0 || tempVolume == 100 || Math.abs(tempVolume - volume) >= 2) {
            volume = progress;
            if (isBtDevice()) {
                // Bluetooth speakers take the volume in steps of 10
                int tVolume = progress / 10;
                if (tVolume != realVolume) {
                    realVolume = tVolume;
                    setSpeakerVolume(device, realVolume * 10);
                }
            } else {
                setSpeakerVolume(device, progress);
            }
        }
    }

    @Override
    public void onProgressControlEnd(View view, int progress) {
        // Ends the drag, so pushed volume events apply again, and puts the normal play-info view
        // back.
        userChangeVolume = false;
        GTLog.d(TAG, "onProgressControlEnd ");
        UI.setVolumeChangedView(false, tvVolumeView, playInfoForeground, device);
        realShowFMUpdateIcon();
        // volume is the last value actually sent and tempVolume is the last slider position. When
        // they differ, the final slider position is shown and sent. For example, a drag from 40
        // that ends at 41 sends 41 on release.
        if (volume != tempVolume) {
            volume = tempVolume;
            tvVolumeView.setText(String.valueOf(volume));
            setSpeakerVolume(device, volume);
        }
    }

    /**
     * Only Bluetooth devices tie the input button to the line-in plug state; other devices are
     * left unchanged.
     */
    private void updateInputlineStaus() {
        if (isBtDevice()) {
            if (device.getLine_In_Plugged()) {
                UI.setImageAndTextEnable(ivInputLine, tvInputLine, true);
                sourceSwitch.setEnabled(true);
            } else {
                UI.setImageAndTextEnable(ivInputLine, tvInputLine, false);
                sourceSwitch.setEnabled(false);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FWUpdateNotifyEvent event) {
        // Update statuses 75 or 3, or a result of 0, make the firmware icon recompute its state.
        // Any other combination hides it.
        if (event.getKey().equals(device.getKey())) {
            final UpdateInfo mInfo = event.getMInfo();
            if (mInfo.getUpdateStatus() == 75) {
                showFMUpdateIcon();
            } else if (mInfo.getUpdateStatus() == 3) {
                showFMUpdateIcon();
            } else if (mInfo.getResult() == 0) {
                showFMUpdateIcon();
            } else {
                ivUpgrade.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answer to the enable-Bluetooth prompt from onCreate. Acceptance runs the same setup and
        // connect calls, and refusal closes the whole detail activity, since the speaker cannot be
        // reached.
        if (requestCode == BTState.REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                bt.setupService(device.getKey());
                bt.startService();
                bt.connectBtService(device.getBtDevice().getAddress());
            } else {
                speakerDetailActivity.finish();
            }
        }

        // Request code 49 returning result code 50 reloads the cached device values before
        // upgradeSpeaker03 runs, so the upgrade sees current battery and source data.
        if (requestCode == 49
                && resultCode == 50) {
            updateSpeakerData();
            upgradeSpeaker03();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileErrorEvent event) {
        if (!event.getKey().equals(device.getKey())) {
            return;
        }
        // The file error code is turned into a FileUpgradeStatuseEvent status posted on the
        // default bus: 18 becomes 75 and shows a toast whose action reruns forceUpdateCheck, 19
        // becomes 22, and any other code becomes 0.
        int fileErrorCode = event.getErroCode();
        if (fileErrorCode == 18) {
            String message = getResources().getString(R.string.failed_to_download);
            ToastHelper.showToast(speakerDetailActivity, message, () -> forceUpdateCheck());
            FileUpgradeStatuseEvent upgradeStatuseEvent = new FileUpgradeStatuseEvent(75, device.getKey());
            EventBus.getDefault().post(upgradeStatuseEvent);
        } else if (event.getErroCode() == 19) {
            FileUpgradeStatuseEvent upgradeStatuseEvent = new FileUpgradeStatuseEvent(22, device.getKey());
            EventBus.getDefault().post(upgradeStatuseEvent);
        } else {
            FileUpgradeStatuseEvent upgradeStatuseEvent = new FileUpgradeStatuseEvent(0, device.getKey());
            EventBus.getDefault().post(upgradeStatuseEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTLineInPluggedEvent event) {
        if (event.getKey().equals(device.getKey())) {
            // The play state is refreshed first. On unplug, the input button is disabled, a middle
            // label still reading line-in is cleared, and a line-in source is redrawn with its
            // Bluetooth source set to 0.
            updateBTDevicePlayStatus();
            boolean flag = event.getFlag();
            if (flag) {
                sourceSwitch.setEnabled(true);
                UI.setImageAndTextEnable(ivInputLine, tvInputLine, true);
            } else {
                sourceSwitch.setEnabled(false);
                UI.setImageAndTextEnable(ivInputLine, tvInputLine, false);
                String line_in = ZalrivikApplication.getContext().getString(R.string.play_source_line_in);
                if (tvSourceTypeMiddle.getText().equals(line_in)) {
                    tvSourceTypeMiddle.setText("");
                }
                if (sourceInfo != null && sourceInfo.isLineIn()) {
                    SourceInfo newSourceInfo = device.getSourceInfo();
                    newSourceInfo.setBtSource(0);
                    updateSourceInfo(newSourceInfo);
                }
            }
        }
    }

    //Get all input source type, update input source list.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiInputWaysGetEvent event) {
        if (event.getKey().equals(speakerId)) {
            // updateSupportSource then reassigns supportSource from
            // device.getWifiAvailableSource(), so the adapter ends up showing the device's list.
            supportSource = event.getInfo();
            updateSupportSource();
            if (null != inputSourceAdapter) {
                inputSourceAdapter.notifyDataSetChanged();
            }
        }
    }

    //If source list notified, update source list, current input source and play info.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiInputWaysNotifyEvent event) {
        if (event.getKey().equals(speakerId)) {
            supportSource = event.getSupportSource();
            updateSupportSource();
            updateSourceInfo(device.getSourceInfo());
            updatePlayStatus();
            if (null != inputSourceAdapter) {
                inputSourceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayOffsetChangeEvent event) {
        // Pushed play offsets move the seek bar without re-reading the total length.
        if (event.getKey().equals(speakerId)) {
            GTLog.v(TAG, "PlayOffsetChangeEvent playOffset:" + event.getPlayOffset());
            if (seekBarContainer != null) {
                seekBarContainer.updateProgressAndText(event.getPlayOffset(), false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayOffsetSetupEvent event) {
        if (event.getKey().equals(speakerId)) {
            GTLog.v(TAG, "PlayOffsetSetupEvent->playOffset:" + event.getPlayOffset() +
                    ", totalLength:" + event.getTotalLength() + ", enablePlayOffset:" + event.getEnablePlayOffset());
            if (seekBarContainer != null) {
                // When the device disables play offsets, the bar is reset with zero offset and
                // zero length.
                if (event.getEnablePlayOffset()) {
                    seekBarContainer.updateAllViews(event.getPlayOffset(), event.getTotalLength());
                } else {
                    seekBarContainer.updateAllViews(0L, 0L);
                }
            }
        }
    }

    public void updateSwitchUserBtnVisibility() {
        if (ivSwitchUser != null && device != null) {
            // On Delta N and Delta X devices the button shows only for users who are not the main
            // owner, and hotel mode overrides that with GONE. Other models always hide it.
            if (device.isDeltaNDevice() || device.isDeltaXDevice()) {

                if (device.isDeviceMainOwner()) {
                    ivSwitchUser.setVisibility(View.GONE);
                } else {
                    ivSwitchUser.setVisibility(View.VISIBLE);
                }

                if (HotelConfig.INSTANCE.isHotel()){
                    ivSwitchUser.setVisibility(View.GONE);
                }

            } else {
                ivSwitchUser.setVisibility(View.GONE);
            }
        }
    }

    private boolean isBtDevice() {
        return (device != null && device.getProtocol() == AbstractSpeakerDevice.PR_BT);
    }

    @Override
    protected void updateSupportSource() {
        if (device == null) {
            return;
        }

        supportSource = device.getWifiAvailableSource();
        sourceSwitch.setVisibility(View.VISIBLE);
        if (device.getModel() == SpeakerModel.COCO) {
            sourceSwitch.setVisibility(View.VISIBLE);
        }

        if (device.getModel() == SpeakerModel.TRACK) {
            sourceSwitch.setVisibility(View.GONE);
        }

        if (supportSource != null && !supportSource.isEmpty()) {
            if (sourceInfo != null) {
                if (deviceSupportUdisk(supportSource) && sourceInfo.isUdisk()) {
                    ivUsb.setVisibility(View.VISIBLE);
                    ivSpotyfy.setVisibility(View.GONE);
                } else {
                    ivUsb.setVisibility(View.GONE);
                }
            }
            UI.setImageAndTextEnable(ivInputLine, tvInputLine, true);
            sourceSwitch.setEnabled(true);
        } else {
            ivUsb.setVisibility(View.GONE);
            if (device.getModel() == SpeakerModel.COCO) {
                sourceSwitch.setEnabled(true);
                UI.setImageAndTextEnable(ivInputLine, tvInputLine, true);
                tvInputLine.setText(getString(R.string.btn_output));
                ivInputLine.setImageResource(R.drawable.toolbar_btn_output);
            } else {
                sourceSwitch.setEnabled(false);
                UI.setImageAndTextEnable(ivInputLine, tvInputLine, false);
            }
            if (sourceInfo != null && sourceInfo.isUdisk()) {
                //FIXME should listen a event
                updatePlayInfo(device);
            }
        }
    }

    /**
     * Linear scan that returns true on the first INPUT_WAY_UDISK entry; an empty list gives false.
     */
    private boolean deviceSupportUdisk(ArrayList<DeviceInputWay> inputList) {
        for (DeviceInputWay inputWay : inputList) {
            if (inputWay == DeviceInputWay.INPUT_WAY_UDISK) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void updateColor(DeviceColor deviceColor) {
        super.updateColor(deviceColor);

        // The device color picks white or dark variants for the seek bar, the switch-user button
        // and the mic icon.
        boolean useWhiteIcon = deviceColor.useWhiteIcon();

        if (seekBarContainer != null) {
            seekBarContainer.updateColor(useWhiteIcon ? UI.getColor(R.color.white) : UI.getColor(R.color.circle_volume_seek_bar_default_color));
        }

        if (ivSwitchUser != null) {
            ivSwitchUser.setImageResource(useWhiteIcon ? R.drawable.speakerview_btn_switchuser_white : R.drawable.speakerview_btn_switchuser);
        }

        if (speakerMicIcon != null) {
            // With no Wi-Fi voice capability the mic icon is cleared. It shows the active icon
            // only when the service is authorized and the mic status is "1", and the closed icon
            // otherwise.
            if (device.getWifiAiServiceCapability() == null) {
                speakerMicIcon.setImageResource(0);
            } else if (device.isAiServiceAuthorized() && "1".equals(device.getMicStatus())) {
                speakerMicIcon.setImageResource(useWhiteIcon ? R.drawable.musicview_btn_ai_white : R.drawable.musicview_btn_ai);
            } else {
                speakerMicIcon.setImageResource(useWhiteIcon ? R.drawable.musicview_btn_ai_close_white : R.drawable.musicview_btn_ai_close);
            }
        }
    }

    @Override
    protected boolean isChannelPlay() {
        // A non-empty title counts as channel playback; a missing title view counts as none.
        return tvPlayTitle != null && !TextUtils.isEmpty(tvPlayTitle.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent event) {
        // Handled only for Delta N and Delta X devices. If nobody owns the device any more, the
        // user leaves this screen. If this user just became main owner while a voice-service tap
        // was pending (mNextOperatorForUser is 1), the tap runs once and the marker is reset to
        // -1.
        if (speakerId != null && event.getKey().equals(speakerId)) {
            if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
                if (device.isDeviceAnyOneOwner()) {
                    if (device.isDeviceMainOwner() && mNextOperatorForUser == 1) {
                        mNextOperatorForUser = -1;
                        handVSClick();
                    }
                    updateSwitchUserBtnVisibility();
                } else {
                    speakerDetailActivity.gotoSoundspace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AVSSupportEvent VsSupportEvent) {
        if (VsSupportEvent.getKey().equals(speakerId)) {
            updateVSMike(rootView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiServiceInfoEvent info) {
        if (info.getKey().equals(speakerId)) {
            updateColor(device.getDeviceColor());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AVSMicStatusEvent VsMutedEvent) {
        if (VsMutedEvent.getKey().equals(speakerId)) {
            updateColor(device.getDeviceColor());
        }
    }

    protected void updateVSMike(View view) {
        // Runs only for Delta N devices and only while mSupportVS is false. Whatever the avs
        // checks set, the final value is getSupportedAiServiceStatus() == 1, and the click
        // listener is attached in both cases.
        if (device != null && view != null && !mSupportVS && (device.isDeltaNDevice())) {
            ArrayList<VSModel> list = AITypes.Companion.getDeviceAvailableAIList(device);
            if (device.isAiAuthorizedByName("avs")) {
                mSupportVS = true;
            } else if (!list.isEmpty()) {
                for (VSModel model : list) {
                    switch (model) {
                        case ALEXA:
                            if (device != null && device.isAiAuthorizedByName("avs")) {
                                mSupportVS = true;
                            }
                            break;
                    }
                }
            }
            if (device.getSupportedAiServiceStatus() == 1) {
                mSupportVS = true;
            } else {
                mSupportVS = false;
            }
            if (mSupportVS) {
                speakerMicIcon.setAlpha(1f);
            }
            speakerMicIcon.setOnClickListener(this);
        }
    }

    @Override
    protected void forceUpdateCheck() {
        super.forceUpdateCheck();
        aiAuthorized();
    }

    private void aiAuthorized() {
        GTLog.d(TAG, "aiAuthorized hasShowUpdateDialog:" + hasShowUpdateDialog + " " + "" +
                device.getSupportedAiServiceStatus() + " isShowAiAuthorizedDialog:" + ZalrivikApplication.Instance().isShowAiAuthorizedDialog()
                + " isDeviceMainOwner: " + device.isDeviceMainOwner() + " mDontRemindAi:" + mDontRemindAi);
        // The prompt needs all of these: no notification and no update dialog showing, voice
        // service supported (status 1) but unauthorized, the application-wide flag still on, the
        // user is main owner, and "don't remind" is off. Only ALEXA and TENCENT have names, so any
        // other model shows nothing.
        if (!isShowNotification && !hasShowUpdateDialog) {
            if (device.getSupportedAiServiceStatus() == 1 && device.isAiServiceUnAuthorized() && ZalrivikApplication.Instance().isShowAiAuthorizedDialog()
                    && device.isDeviceMainOwner() && !mDontRemindAi) {

                VSModel currAiModel = VSModel.getFirstAvailableVoiceServiceByDevice(device);
                GTLog.d(TAG, "currAiModel: " + (currAiModel == null ? false : true));
                String ai = null;
                if (currAiModel != null) {
                    if (currAiModel.equals(VSModel.ALEXA)) {
                        ai = getString(R.string.alexa);
                    } else if (currAiModel.equals(VSModel.TENCENT)) {
                        ai = getString(R.string.tencent);
                    }

                    if (!TextUtils.isEmpty(ai)) {
                        AlertDialogHelper.askBuilder(speakerDetailActivity, getString(R.string.tencent_voice_assistant), String.format(getString(R.string.tencent_voice_assistant_des), ai), getString(R.string.popup_do_not_remind), false).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickYes() {
                                // Yes starts the voice-service flow, stores the checkbox choice,
                                // and turns off the application-wide flag so later checks in this
                                // process skip the dialog.
                                handVSClick();
                                SCManager.getInstance().setDontRemindAi(mDontRemindAi);
                                ZalrivikApplication.Instance().setShowAiAuthorizedDialog(false);
                            }

                            @Override
                            public void onClickCheckBox(Boolean checked) {
                                mDontRemindAi = checked;
                                GTLog.d(TAG, "onClickSelect:" + checked);
                            }

                            @Override
                            public void onAnimationOver() {
                                super.onAnimationOver();
                                ZalrivikApplication.Instance().setShowAiAuthorizedDialog(false);
                            }

                            @Override
                            public void onClickNo() {
                                super.onClickNo();
                                // No stores the checkbox choice but leaves the application-wide
                                // flag alone; onAnimationOver turns it off.
                                SCManager.getInstance().setDontRemindAi(mDontRemindAi);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The popup must exist first, because initOutputListView adds its list into llSpeakers, which
     * the popup's initView assigns.
     */
    private void initOutputSourceView() {
        initPopWindow();
        initOutputWaysList();
        initOutputListView();
    }

    private void initPopWindow() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        speakerDetailActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        popWindow = new CommonPopupWindow(speakerDetailActivity, R.layout.speaker_in_out_put, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initView() {
                // Without a device the user goes home and the popup's view fields stay unset.
                if (device == null) {
                    ToolBarActivity.Companion.goHome(speakerDetailActivity);
                } else {
                    View view = getContentView();
                    llSpeakers = (LinearLayout) view.findViewById(R.id.ll_speakers);
                    addPlayToLayoutTv = (TextView) view.findViewById(R.id.rl_speakers_tv);
                    if (device.getModel() == SpeakerModel.COCO) {
                        addPlayToLayoutTv.setText(getString(R.string.btn_output));
                    } else {
                        addPlayToLayoutTv.setText(getString(R.string.foot_speakerdetai_input));
                    }
                    addPlayToLayoutClose = (ImageView) view.findViewById(R.id.rl_speakers_close);
                    outsideView = view.findViewById(R.id.outside_view);
                }
            }

            @Override
            protected void initEvent() {
                // Both the close icon and the outside area dismiss the popup, which triggers the
                // dismiss listener below.
                addPlayToLayoutClose.setOnClickListener((v) -> hidePopWindow());
                outsideView.setOnClickListener((v) -> hidePopWindow());
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                PopupWindow popupWindow = getPopupWindow();
                popupWindow.setAnimationStyle(R.style.animTranslate);
                // A transparent background drawable is set together with outside-touchable and
                // focusable.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Undoes showPopWindow's dimming by restoring full alpha and clearing the
                        // dim flag.
                        if (speakerDetailActivity != null) {
                            WindowManager.LayoutParams lp = speakerDetailActivity.getWindow().getAttributes();
                            lp.alpha = 1f;
                            speakerDetailActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            speakerDetailActivity.getWindow().setAttributes(lp);
                        }
                    }
                });
            }
        };
    }

    private void showPopWindow() {
        // Opens the popup at the bottom of rootView and dims the activity window to 0.7 alpha; the
        // dismiss listener restores it.
        popWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = speakerDetailActivity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        speakerDetailActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        speakerDetailActivity.getWindow().setAttributes(lp);
    }

    private void hidePopWindow() {
        popWindow.getPopupWindow().dismiss();
    }

    private void initOutputWaysList() {
        // Fixed rows in the order LOCAL, AUX, BLUETOOTH. A row's adapter position indexes this
        // list in selectOutputType.
        outputSupportSource = new ArrayList<>();
        outputSupportSource.add(PairMode.OUTPUT_WAY_LOCAL);
        outputSupportSource.add(PairMode.OUTPUT_WAY_AUX);
        outputSupportSource.add(PairMode.OUTPUT_WAY_BLUETOOTH);
    }

    private void initOutputListView() {
        // The RecyclerView is the root of the inflated layout and replaces whatever llSpeakers
        // held before.
        RecyclerView recyclerView = (RecyclerView) View.inflate(speakerDetailActivity, R.layout.music_channel_switch, null);
        recyclerView.setFocusable(false);
        outputSourceAdapter = new OutputSourceAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(speakerDetailActivity));
        recyclerView.setAdapter(outputSourceAdapter);
        llSpeakers.removeAllViews();
        llSpeakers.addView(recyclerView);
    }

    private void selectOutputType(int type) {
        Intent intent = new Intent();
        // A mode found in availableOutputSource is switched to directly, and only if it differs
        // from the current one, after which the method returns. For a mode not listed, source
        // value 0 opens ChangePairProductActivity, 2 opens PairDeviceNewOutputActivity, and any
        // other value does nothing.
        int newSource = outputSupportSource.get(type).getSource();
        if (availableOutputSource != null) {
            for (PairMode outputSource : availableOutputSource) {
                if (outputSource.getSource() == newSource) {
                    if (currentOutputSource == null || currentOutputSource.getSource() != newSource) {
                        currentOutputSource = outputSupportSource.get(type);
                        device.setOutputSource(currentOutputSource);
                        outputSourceAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
        switch (newSource) {

            case 0:
                intent.setClass(speakerDetailActivity, ChangePairProductActivity.class);
                intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                speakerDetailActivity.startActivity(intent);
                break;
            case 2:
                intent.setClass(speakerDetailActivity, PairDeviceNewOutputActivity.class);
                intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                speakerDetailActivity.startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AvailableOutputSource event) {
        if (event.getKey().equals(speakerId)) {
            // Both output events re-read the device's cached value instead of the event payload,
            // then redraw every output row.
            availableOutputSource = device.getAvailableOutputSource();
            outputSourceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CurrentOutputSource event) {
        if (event.getKey().equals(speakerId)) {
            currentOutputSource = device.getCurrentOutputSource();
            outputSourceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same order as the output path: the popup first, then the rows, then the list view inside
     * llSpeakers.
     */
    private void initInputSourceView() {
        initPopWindow();
        initInputWaysList();
        initInputListView();
    }

    private void initInputWaysList() {
        // Bluetooth devices fall back to a fixed Bluetooth and AUX list only when no list exists
        // yet. Other devices always take the device's Wi-Fi source list.
        if (isBtDevice()) {
            if (supportSource == null) {
                supportSource = new ArrayList<>();
                supportSource.add(DeviceInputWay.INPUT_WAY_BLUETOOTH);
                supportSource.add(DeviceInputWay.INPUT_WAY_AUX);
            }
        }
        if (!isBtDevice()) {
            supportSource = device.getWifiAvailableSource();
            if (device.isDeltaNDevice() || device.isDeltaXDevice()) {
                if (supportSource != null && !supportSource.isEmpty()) {
                    // Delta devices: the first source 65 is remapped to 105
                    for (DeviceInputWay deviceInputWay : supportSource) {
                        if (deviceInputWay.getSource() == 65) {
                            deviceInputWay.setSource(105);
                            break;
                        }
                    }
                }
            }
        }
    }

    private void initInputListView() {
        RecyclerView recyclerView = (RecyclerView) View.inflate(speakerDetailActivity, R.layout.music_channel_switch, null);
        recyclerView.setFocusable(false);
        inputSourceAdapter = new InputSourceAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(speakerDetailActivity));
        recyclerView.setAdapter(inputSourceAdapter);
        llSpeakers.removeAllViews();
        llSpeakers.addView(recyclerView);
    }

    /**
     * Rows come straight from the fragment's supportSource, so any reassignment of that field
     * needs notifyDataSetChanged to show.
     */
    class InputSourceAdapter extends RecyclerView.Adapter<InputSourceAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(speakerDetailActivity)
                    .inflate(R.layout.activity_select_input_way_item, parent,
                            false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The row whose source equals the playing source gets the check mark.
            DeviceInputWay inputWay = supportSource.get(position);
            // The icon's resource id becomes the path of a local-resource URI that
            // SimpleDraweeView can load.
            Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(String.valueOf(inputWay.getIcon())).build();
            holder.type_icon.setImageURI(uri);
            // Appear currentOutputIv
            if (inputWay.getSource() == device.getSourceInfo().getPlaySourceInt()) {
                holder.currentOutputIv.setVisibility(View.VISIBLE);
            } else {
                holder.currentOutputIv.setVisibility(View.INVISIBLE);
            }
            // Names pass through Utils.getDeviceName and are upper-cased.
            holder.name.setText(Utils.getDeviceName(inputWay.getName()).toUpperCase());
            holder.info.setText(inputWay.getInfo());
            // After the tap every row is rebound. The check mark reads device.getSourceInfo(), so
            // it moves only once the device reports the new source.
            holder.view_rl.setOnClickListener((v) -> {
                selectInputType(position);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty popup instead of failing.
            if (supportSource != null) {
                return supportSource.size();
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView info;
            RelativeLayout view_rl;
            SimpleDraweeView type_icon;
            ImageView currentOutputIv;


            MyViewHolder(View view) {
                super(view);

                name = (TextView) view.findViewById(R.id.select_input_name);
                info = (TextView) view.findViewById(R.id.select_input_info);
                view_rl = (RelativeLayout) view.findViewById(R.id.select_input_item);
                type_icon = (SimpleDraweeView) view.findViewById(R.id.select_input_icon);
                currentOutputIv = (ImageView) view.findViewById(R.id.current_output_source);
            }
        }
    }

    private void selectInputType(int type) {
        // Source values 65 and 105 select one input and 66 another. Bluetooth devices send
        // setSource_Switch with "17" or "18", and Wi-Fi devices use setSwitch_Source or
        // setWifiLinein. 53 sends "5", and 54 sends "4" and opens the USB page. Any other value
        // does nothing.
        int newSourceType = supportSource.get(type).getSource();
        switch (newSourceType) {
            case 65:
            case 105:
                if (isBtDevice()) {
                    device.setSource_Switch("17");
                    // Two seconds after the Bluetooth switch command, a toast reports the
                    // failure if the playing source is still not Bluetooth.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (device.getSourceInfo().getPlaySourceInt() != SourceInfo.BT_SOURCE) {
                                ToastHelper.showToast(speakerDetailActivity,getResources().getString(R.string.bt_source_switch_fail_notice),null);
                            }
                        }
                    }, 2000);
                } else {
                    device.setSwitch_Source("0");
                }
                break;
            case 66:
                if (isBtDevice()) {
                    device.setSource_Switch("18");
                } else {
                    device.setWifiLinein();
                }
                break;
            case 53:
                device.setSwitch_Source("5");
                break;
            case 54:
                device.setSwitch_Source("4");
                Intent intent = new Intent(speakerDetailActivity, USBActivity.class);
                intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void handleSourceInfoGet(SourceInfoGetEvent event) {
        // After the base handling, the input list is rebuilt so Delta remapping and Bluetooth
        // defaults apply to the new data.
        super.handleSourceInfoGet(event);
        updateInputSourceList();
    }

    @Override
    protected void handleSourceInfoNotify(SourceInfoNotifyEvent event) {
        super.handleSourceInfoNotify(event);
        // The device is asked for its source again, and the input rows are rebound with the cached
        // value right away.
        device.fetchSource();
        if (null != inputSourceAdapter) {
            inputSourceAdapter.notifyDataSetChanged();
        }
    }

    private void updateInputSourceList() {
        initInputWaysList();
        if (null != inputSourceAdapter) {
            inputSourceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws the three fixed output rows. The Bluetooth row takes the connected device's name when
     * one is known. The active row shows a check mark, and an active Bluetooth row also shows a
     * circle button that opens ChangePairProductActivity.
     */
    class OutputSourceAdapter extends RecyclerView.Adapter<OutputSourceAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(speakerDetailActivity)
                    .inflate(R.layout.activity_select_output_way_item, parent,
                            false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            PairMode outputSource = outputSupportSource.get(position);
            if (outputSource == PairMode.OUTPUT_WAY_BLUETOOTH && !TextUtils.isEmpty(device.getDeltaTwoBtConnectedDeviceName())) {
                holder.name.setText(Utils.getDeviceName(device.getDeltaTwoBtConnectedDeviceName()));
            } else {
                holder.name.setText(outputSource.getName());
            }
            holder.info.setText(outputSource.getInfo());
            Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(String.valueOf(outputSource.getIcon())).build();
            holder.type_icon.setImageURI(uri);
            // Appear currentOutputIv
            if (currentOutputSource != null && currentOutputSource.getSource() == outputSource.getSource()) {
                holder.currentOutputIv.setVisibility(View.VISIBLE);
                if (outputSource == PairMode.OUTPUT_WAY_BLUETOOTH) {
                    holder.circle_rl.setVisibility(View.VISIBLE);
                    holder.circle_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(speakerDetailActivity, ChangePairProductActivity.class);
                            intent.putExtra("SOUNDSPACE_ITEM", device.getKey());
                            speakerDetailActivity.startActivity(intent);
                        }
                    });
                } else {
                    holder.circle_rl.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.currentOutputIv.setVisibility(View.INVISIBLE);
                holder.circle_rl.setVisibility(View.INVISIBLE);
            }
            // The position is passed as the index into outputSupportSource.
            holder.view_rl.setOnClickListener((v) -> selectOutputType(position));
        }

        @Override
        public int getItemCount() {
            if (outputSupportSource != null) {
                return outputSupportSource.size();
            } else {
                return 0;
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView info;
            RelativeLayout view_rl, circle_rl;
            SimpleDraweeView type_icon;
            ImageView currentOutputIv;


            MyViewHolder(View itemView) {
                super(itemView);

                name = (TextView) itemView.findViewById(R.id.select_input_name);
                info = (TextView) itemView.findViewById(R.id.select_input_info);
                view_rl = (RelativeLayout) itemView.findViewById(R.id.select_input_item);
                type_icon = (SimpleDraweeView) itemView.findViewById(R.id.select_input_icon);
                circle_rl = (RelativeLayout) itemView.findViewById(R.id.select_input_cricle);
                currentOutputIv = (ImageView) itemView.findViewById(R.id.current_output_source);
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtConnectDeviceEvent event) {
        if (event.getKey().equals(speakerId)) {
            // A connection event that still leaves the name empty asks for the trusted list;
            // either way the Bluetooth row is rebound.
            if (TextUtils.isEmpty(device.getDeltaTwoBtConnectedDeviceName())) {
                device.fetchTrustedDeviceList();
            }
            if (null != outputSourceAdapter) {
                outputSourceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeltaTwoBtTrustedListEvent event) {
        if (event.getKey().equals(speakerId)) {
            if (null != outputSourceAdapter) {
                outputSourceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Static with a weak reference, so a pending 20-second timeout does not keep the fragment
     * reachable. If the fragment has been collected, the message is dropped.
     */
    private static final class VoiceUiUpdateHandler extends Handler {
        private final WeakReference<SpeakerDetailFragment> mReference;

        VoiceUiUpdateHandler(SpeakerDetailFragment target) {
            super();
            mReference = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            SpeakerDetailFragment outer = mReference.get();
            if (outer != null) {
                switch (msg.what) {
                    case MSG_VOICE_THINKING_TIMEOUT:
                        GTLog.e(TAG, "\nhandleMessage() avs ui timeout");
                        // The timeout ends the thinking state with image 0, which hides the cover
                        // and re-enables the volume ring.
                        outer.updateUiForAvs(View.VISIBLE, 0);
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
