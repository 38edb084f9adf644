/*
 * Shows one registered speaker from the user's account: its name as the title, the registration
 * date, the serial number or device id, a product image and a background colour. A single list row
 * unregisters the speaker. The device comes from a static field that setSpeaker must fill before
 * the activity starts; when it is empty, onCreate returns early and onResume closes the screen.
 * The stored hex colour is decoded into an opaque ARGB value that drives the background, icon tint
 * and text colours. Unregistering goes through a confirm dialog and AudioGumRequest, and a sticky
 * DeviceRemovedEvent can close the screen when it matches the speaker opened from device settings.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.DeviceRegisterEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.fragments.SpeakerSoundSpaceFragment;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.GumUserOwnerDevice;
import com.zalrivik.v3.model.GumUserOwnerDeviceItem;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ListitemCommon;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.widget.SpinnerDialog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileRegisteredDetailActivity extends BaseDeviceActivity {
    private String TAG = this.getClass().getName();
    private TextView mTextDetail;
    private TextView mTextDetail1;

    private ImageView mImageView;
    private SpinnerDialog mDialog;
    /**
     * Static so setSpeaker can fill it before launch. Every instance reads the same item, so it
     * holds whichever device was set last.
     */
    private static GumUserOwnerDeviceItem ownerDeviceItem;
    private static String mMac;
    /**
     * Set from the isFromDeviceSetting intent extra. When true, speakerId holds the key that
     * removed-device events are matched against.
     */
    private Boolean isFromDeviceSetting;
    private String speakerId;
    private GumUser userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no device set, the layout is never built, and onResume then sees the same null and
        // finishes.
        if (ownerDeviceItem == null)
            return;
        virtualSetContentView(R.layout.activity_my_profile_registered_detail);
        mTextDetail = (TextView) findViewById(R.id.my_profile_registered_detail);
        mTextDetail1 = (TextView) findViewById(R.id.my_profile_registered_detail1);
        mImageView = (ImageView) findViewById(R.id.my_profile_registered_image);
        boolean fromRegisterProductPage = getIntent().getBooleanExtra("fromRegisterProductPage", false);
        isFromDeviceSetting = getIntent().getBooleanExtra("isFromDeviceSetting", false);
        if (isFromDeviceSetting) {
            speakerId = getIntent().getStringExtra("speakerId");
        }
        // After a fresh registration, the success toast is posted 1000 ms later through a Handler
        // on the current thread.
        if (fromRegisterProductPage) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToast(MyProfileRegisteredDetailActivity.this, getResources().getString(R.string.my_profile_register_success), null);
                }
            }, 1000);
        }
        Resources res = getResources();
        ListitemCommon[] profileItems = {
                new ListitemCommon(
                        res.getString(R.string.my_profile_register_detail_foot),
                        0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_dark))
        };
        virtualSetListView(profileItems);
        if (!TextUtils.isEmpty(ownerDeviceItem.getColor())) {

            for (SpeakerModel param : SpeakerModel.values()) {
                if (param.getOtaTypeName().equalsIgnoreCase
                        (ownerDeviceItem.getDevicetype())) {
                    break;
                }
            }
            // The colour is stored as hex digits without a prefix. Prefixing 0x lets
            // Integer.decode read it, and OR-ing 0xFF000000 forces full alpha, so 1A2B3C becomes
            // 0xFF1A2B3C. A value that is not hex, or is above 0x7FFFFFFF, makes decode throw
            // NumberFormatException.
            final String colorArgb = "0x" + ownerDeviceItem.getColor();
            GTLog.i(TAG, "color=" + colorArgb);
            updateColor(Integer.decode(colorArgb) | 0xFF000000);
        } else {
            setBackgroundColor(DeviceColor.getDefault());
        }


        userData = SCManager.getInstance().getUserData();
        if (ownerDeviceItem.getFriendlyname() != null) {
            setTitle(Utils.getDeviceName(ownerDeviceItem.getFriendlyname()).toUpperCase());
            GTLog.d(TAG, "registered detail name=" + ownerDeviceItem.getFriendlyname());
        }
        GTLog.d(TAG, "device type = " + ownerDeviceItem.getDevicetype());

        if (!TextUtils.isEmpty(ownerDeviceItem.getRegistered())) {
            String registered = ownerDeviceItem.getRegistered().toUpperCase();
            // Expects a timestamp with a T separator, upper-cased first so a lowercase t also
            // splits. The part before T becomes the date with dashes turned into slashes, so
            // YYYY-MM-DDThh:mm:ss shows as YYYY/MM/DD. A value lacking either the T or a dash
            // leaves the text unset.
            if (registered.contains("T") && registered.contains("-")) {
                String[] split = registered.split("T");
                if (split != null) {
                    if (split.length > 0) {
                        String registerDate = split[0].replaceAll("-", "/");
                        mTextDetail.setText(String.format(getResources().getString(R.string.myprofile_registereddetail_activity_Registered), registerDate));
                    }
                }
            }
        }

        // The device type string is matched case-insensitively, first against each SpeakerType
        // parse name and then against each SpeakerModel OTA type name, mapped to that model's
        // SpeakerType. With no match, neither the image nor the serial text is set.
        SpeakerType mDeviceType = null;
        if (ownerDeviceItem.getDevicetype() != null) {
            for (SpeakerType dt : SpeakerType.values()) {
                if (ownerDeviceItem.getDevicetype().equalsIgnoreCase(dt.getParseName())) {
                    mDeviceType = dt;
                    break;
                }
            }
            if (mDeviceType == null) {
                for (SpeakerModel speakerModel : SpeakerModel.values()) {
                    if (ownerDeviceItem.getDevicetype().equalsIgnoreCase(speakerModel.getOtaTypeName())) {
                        mDeviceType = speakerModel.getSpeakerType();
                        break;
                    }
                }
            }
        }
        if (mDeviceType != null) {
            if (mDeviceType.getModel() != null) {
                DeviceColor color;
                if (ownerDeviceItem.getColor() != null) {
                    // Same decode as above on the lowercased colour. findByColor picks the
                    // DeviceColor for this model and ARGB value, and a null colour falls back to
                    // the default.
                    int colorArgb = Integer.decode("0x" + ownerDeviceItem.getColor().toLowerCase()) | 0xFF000000;
                    color = DeviceColor.findByColor(mDeviceType.getModel(), colorArgb);
                } else {
                    color = DeviceColor.getDefault();
                }
                // The image depends on the exact model. An unrecognised OTA type uses the UNKNOWN
                // icon, the listed Air family models use their case icon, and every other model
                // uses the standard icon for its model and colour.
                SpeakerModel model = SpeakerModel.findByOtaType(ownerDeviceItem.getDevicetype());
                if (model == null) {
                    mImageView.setImageResource(AbstractSpeakerDevice.getIconId(SpeakerModel.UNKNOWN, color));
                } else if (model == SpeakerModel.AIR ||
                        model == SpeakerModel.AIRCOLOR3046 ||
                        model == SpeakerModel.AIRCOLOR5141 ||
                        model == SpeakerModel.AIRSE ||
                        model == SpeakerModel.AIR2Q ||
                        model == SpeakerModel.AIR2A ||
                        model == SpeakerModel.AIRPLUS ||
                        model == SpeakerModel.AIRPLUS2 ||
                        model == SpeakerModel.AIRPRO ||
                        model == SpeakerModel.AIRPLUSSE ||
                        model == SpeakerModel.AIRLITE ||
                        model == SpeakerModel.AIRPLUS3 ||
                        model == SpeakerModel.AIRPLUS35141 ||
                        model == SpeakerModel.AIRBLADES_A) {
                    mImageView.setImageResource(AbstractSpeakerDevice.getAirCaseIcon(model, color));
                } else {
                    mImageView.setImageResource(AbstractSpeakerDevice.getIconId(model, color));
                }
            }

            if (mDeviceType.getModel() != null) {
                // Only models that report a serial number show this line. The stored serial is
                // preferred, and the upper-cased device id is shown when the serial is empty.
                if (mDeviceType.getModel().hasSerialNum()) {
                    if(!TextUtils.isEmpty(ownerDeviceItem.getSerial())) {
                        mTextDetail1.setText(String.format(getResources().getString(R.string.myprofile_registereddetail_activity_serial_number), ownerDeviceItem.getSerial().toUpperCase()));
                    }else{
                        mTextDetail1.setText(String.format(getResources().getString(R.string.myprofile_registereddetail_activity_serial_number), ownerDeviceItem.getDeviceid().toUpperCase()));
                    }

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ownerDeviceItem == null) {
            finish();
            return;
        }
        try {
            // Recolours on every resume. A missing colour uses the default. A non-hex colour makes
            // decode throw; the error is logged and the activity closes.
            if (TextUtils.isEmpty(ownerDeviceItem.getColor())) {
                setBackgroundColor(DeviceColor.getDefault());
            } else {
                int colorToChange = Integer.decode("0x" + ownerDeviceItem.getColor()) | 0xFF000000;
                updateColor(colorToChange);
            }
        } catch (Exception e) {
            GTLog.e(TAG, "onresume exception:" + e.getMessage());
            finish();
        }
    }

    @Override
    protected void SetContentView() {
        setContentView(R.layout.activity_base_toolbar_white_trans_with_back_bird);
    }

    @Override
    public void OnItemClick(int position) {
        // Position 0 is the only row, the unregister footer built in onCreate. The spinner dialog
        // is created before asking, so onDestroy can dismiss it however the screen closes.
        if (position == 0) {
            mDialog = new SpinnerDialog(this);
            AlertDialogHelper.askBuilder(this, getString(R.string.unregister_product_setting_confirm_toast_unregister), getString(R.string.alert_profile_register_des))
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickYes() {
                            mDialog.setMessage(getResources().getString(R.string.my_profile_settings_save));
                            mDialog.show();
                            // The request is keyed by the device id. Every callback ends by
                            // closing the screen: success after posting the change, failure or
                            // timeout after setting the result.
                            AudioGumRequest.unRegisterDevice(ownerDeviceItem.getDeviceid(), new GumCallback<GumUserOwnerDevice>() {
                                @Override
                                public void onSuccess(GumUserOwnerDevice data) {
                                    // A DeviceRegisterEvent with registered set to false is
                                    // posted, keyed by the upper-cased serial, and only when a
                                    // serial exists. No result is set on success, so the caller
                                    // gets Android's default cancelled result with no data.
                                    if (!TextUtils.isEmpty(ownerDeviceItem.getSerial())) {
                                        EventBus.getDefault().post(new DeviceRegisterEvent(ownerDeviceItem.getSerial().toUpperCase(), false));
                                    }
                                    SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
                                    finish();
                                }

                                @Override
                                public void onFailure(int statusCode, ResponseBody responseString) {
                                    // Failure and timeout both return RESULT_CANCELED with
                                    // ERROR_CONNACT_FAILED under the return extra. That extra is
                                    // what lets the caller tell a network error from a success.
                                    Intent it = new Intent();
                                    it.putExtra("return", Constants.ERROR_CONNACT_FAILED);
                                    setResult(RESULT_CANCELED, it);
                                    finish();
                                }

                                @Override
                                public void onTimeout(String desc) {
                                    Intent it = new Intent();
                                    it.putExtra("return", Constants.ERROR_CONNACT_FAILED);
                                    setResult(RESULT_CANCELED, it);
                                    finish();
                                }
                            });
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the spinner's window from outliving the activity if the screen
        // closes while the request is still running.
        if (mDialog != null)
            mDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Looks for the DeviceColor whose main colour equals the given ARGB value exactly. The first
     * match decides whether icons are white, and with no match white is used. Both detail texts
     * follow the same choice: white with white icons, black otherwise.
     */
    public void updateColor(final int mainColor) {
        boolean whiteIcon = true;
        for (DeviceColor dc : DeviceColor.values()) {
            if (dc.getMainColor() == mainColor) {
                whiteIcon = dc.useWhiteIcon();
                break;
            }
        }

        setBackgroundColor(mainColor, whiteIcon);

        if (mTextDetail != null) {
            mTextDetail.setTextColor(UI.getColor(whiteIcon? R.color.white : R.color.color_text_black));
        }

        if (mTextDetail1 != null) {
            mTextDetail1.setTextColor(UI.getColor(whiteIcon? R.color.white : R.color.color_text_black));
        }
    }

    /**
     * 处理设备被删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEventMainThread(DeviceRemovedEvent event) {
        // Removing the sticky event stops it being delivered again to later subscribers. The
        // screen only asks to quit when it was opened from device settings and the removed
        // device's key equals speakerId.
        EventBus.getDefault().removeStickyEvent(event);
        DeviceManager.getInstance().getDevice(event.getKey());

        if (isFromDeviceSetting) {
            if (speakerId.equals(event.getKey())) {
                askAndQuitActivity(R.string.close_device);
            }
        }
    }

    /**
     * Must be called before the activity starts. The item it stores is shared by all instances and
     * is read in onCreate, onResume, the unregister flow and the colour code.
     */
    public static void setSpeaker(GumUserOwnerDeviceItem ownerDeviceItem) {
        MyProfileRegisteredDetailActivity.ownerDeviceItem = ownerDeviceItem;
    }
}
