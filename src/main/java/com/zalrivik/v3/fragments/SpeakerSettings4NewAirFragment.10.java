package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.activities.WebPageDisplayActivity;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.interfaces.IDeviceDataUpdateObserver;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.User_Form;
import com.zalrivik.v3.net.ZalrivikMallRequest;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceFeatures;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.IOnHorizontalSpinnerChangeListener;
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Settings page for Air earbuds. It shows the paid-feature upgrade state, the ANC mode picture and
 * selector, and the trial ("experience") switch with its optional feedback form.
 */
public class SpeakerSettings4NewAirFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {

    private AbstractSpeakerDevice device;
    private LinearLayout container_upgrade_to_anc_orig = null;
    private LinearLayout container_upgrade_to_anc_experice = null;
    private LinearLayout container_features = null;
    private TextView tvExperienceTimeLeft = null;
//  #ANC_MODE
    private ThirdSwitchSeekBar2G thirdSwitchSeekBar = null;
    private View thirdSwitchSeekBarContainer = null;

    private TextView thirdSwitchBarMode = null;
    private TextView ancModeInCycle = null;
    private ImageView anc_city = null;
    private GifView anc_anim_wind = null;
//  #Experience
    private LinearLayout containerExperience = null;
    private SwitchButton sbExperience = null;
    private LinearLayout containerExperienceFeedback = null;
    /**
     * Starts empty, so the feedback entry stays hidden until the server returns a form URL.
     */
    private MutableLiveData<String> formUrl = new MutableLiveData<>("");
    /**
     * Root view that initExperience looks up its children in. It must be set before that method
     * runs.
     */
    View view;

    /**
     * Picks one of three panels from the feature state. The checks run in order: isInOrig, then
     * timeout, then in-progress, then bought. If several flags are true, the earlier one wins. A
     * null deviceFeatures hides all three panels.
     */
    private void updateFeaturesView(DeviceFeatures deviceFeatures) {
        if (device != null && device instanceof LSSDPNode
                && device.isSupportFeatureExperience()) {
            if (!((LSSDPNode)device).isSupportFeatureExperience() || deviceFeatures == null) {
                container_features.setVisibility(View.GONE);
                container_upgrade_to_anc_orig.setVisibility(View.GONE);
                container_upgrade_to_anc_experice.setVisibility(View.GONE);
            } else {
                if (deviceFeatures.isInOrig()) {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isInOrig");
                    container_features.setVisibility(View.GONE);
                    container_upgrade_to_anc_orig.setVisibility(View.VISIBLE);
                    container_upgrade_to_anc_experice.setVisibility(View.GONE);
                } else if (deviceFeatures.isInExperienceTimeout()) {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isInExperienceTimeout");
                    container_features.setVisibility(View.GONE);
                    // An expired trial always shows "0m" left rather than asking the device for a
                    // remaining time.
                    String timeLeft = String.format(getString(R.string.aircolor_trial_version_time_left), String.valueOf("0m"));
                    tvExperienceTimeLeft.setText(timeLeft);
                    container_upgrade_to_anc_orig.setVisibility(View.VISIBLE);
                    container_upgrade_to_anc_experice.setVisibility(View.GONE);
                } else if (deviceFeatures.isInExperienceIng()) {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isInExperienceIng");
                    container_features.setVisibility(View.VISIBLE);
                    updateExperienceTimeLeft();
                    container_upgrade_to_anc_orig.setVisibility(View.GONE);
                    container_upgrade_to_anc_experice.setVisibility(View.VISIBLE);
                } else if (deviceFeatures.isInBought()) {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isInBought");
                    container_features.setVisibility(View.VISIBLE);
                    // A bought feature has no trial clock, so the time-left text is hidden.
                    tvExperienceTimeLeft.setVisibility(View.GONE);
                    container_upgrade_to_anc_orig.setVisibility(View.GONE);
                    container_upgrade_to_anc_experice.setVisibility(View.GONE);
                } else {
                    GTLog.d("SpeakerSettings4NewAirFragment", "isInElse");
                    container_features.setVisibility(View.GONE);
                    container_upgrade_to_anc_orig.setVisibility(View.GONE);
                    container_upgrade_to_anc_experice.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Draws the ANC state reported by the device. A device that is not an LSSDPNode is left
     * untouched.
     */
    private void switchAncModeFromDevice() {
        if (device != null && device instanceof LSSDPNode) {
            // ancModeInCycle serves as the sign that the ANC views are bound. The other views
            // below are used without their own null checks.
            if(ancModeInCycle == null){
                return;
            }
            LSSDPNode dev = (LSSDPNode) device;
            int ancv3mode = dev.mAncV3_Mode;
            GTLog.d("SpeakerSettings4NewAirFragment", "switchAncModeFromDevice ancv3 mode " + ancv3mode
                    + " left inear: " + dev.isAirLeftInEar()
                    + " right inear: " + dev.isAirRightInEar()
            );
            // With neither earbud in the ear, the selector is shown dimmed at half alpha and
            // parked at position 3, whatever mode the device reports.
            if(!dev.isAirLeftInEar() && !dev.isAirRightInEar()){
                ancModeInCycle.setText(getString(R.string.anc_noise_cancelling_notice));
                thirdSwitchBarMode.setVisibility(View.INVISIBLE);
                // Colors not listed here keep the previous image and text color.
                if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.black));
                    anc_city.setImageResource(R.drawable.anc_disable_white);
                } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_pink);
                } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_blue);
                } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {//black
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_black);
                } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {//red
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_red);
                }
                anc_anim_wind.setVisibility(View.GONE);
                thirdSwitchSeekBarContainer.setAlpha(0.5f);
                // Position 3 is the same position used for transparency below.
                thirdSwitchSeekBar.switchTo(3);
            } else {
                thirdSwitchSeekBarContainer.setAlpha(1f);
                // 1: transparency, 5: wind noise reduction, anything else: max noise cancelling
                if (ancv3mode == 1) {
                    ancModeInCycle.setText(getString(R.string.text_citymix_mode_transparency_des));
                    thirdSwitchBarMode.setText(getString(R.string.text_citymix_mode_transparency));
                    thirdSwitchBarMode.setVisibility(View.VISIBLE);
                    if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                        thirdSwitchBarMode.setTextColor(UI.getColor(R.color.black));
                        anc_city.setImageResource(R.drawable.anc_transparency_white);
                    } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                        thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                        anc_city.setImageResource(R.drawable.anc_transparency_pink);
                    } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                        thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                        anc_city.setImageResource(R.drawable.anc_transparency_blue);
                    } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {//black
                        thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                        anc_city.setImageResource(R.drawable.anc_transparency_black);
                    } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {//red
                        thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                        anc_city.setImageResource(R.drawable.anc_transparency_red);
                    }
                    anc_anim_wind.setVisibility(View.GONE);
                    // The selector positions per mode are 3 for transparency, 1 for wind and 8 for
                    // everything else.
                    thirdSwitchSeekBar.switchTo(3);
                } else if (ancv3mode == 5) {
                    ancModeInCycle.setText(getString(R.string.text_citymix_mode_smart_wind));
                    thirdSwitchBarMode.setText(getString(R.string.text_citymix_mode_wind_redection));
                    thirdSwitchBarMode.setVisibility(View.VISIBLE);
                    // The wind mode also sets the animated wind overlay, which every other branch
                    // hides.
                    if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {//black
                        anc_anim_wind.setImageResource(R.drawable.wind_noise_for_black);
                        anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_black);
                    } else if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                        anc_anim_wind.setImageResource(R.drawable.wind_noise_for_white);
                        anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_white);
                    } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                        anc_anim_wind.setImageResource(R.drawable.wind_noise_for_pink);
                        anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_pink);
                    } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                        anc_anim_wind.setImageResource(R.drawable.wind_noise_for_blue);
                        anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_blue);
                    } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {//red
                        anc_anim_wind.setImageResource(R.drawable.wind_noise_for_red);
                        anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_red);
                    }
                    anc_anim_wind.setVisibility(View.VISIBLE);
                    thirdSwitchSeekBar.switchTo(1);
                } else {
                    ancModeInCycle.setText(getString(R.string.text_citymix_mode_max));
                    thirdSwitchBarMode.setText(getString(R.string.text_citymix_mode_manual_coreplus));
                    thirdSwitchBarMode.setVisibility(View.VISIBLE);
                    // The max branch sets no text color, so the color from the last branch drawn
                    // stays in place.
                    if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                        anc_city.setImageResource(R.drawable.anc_max_level_white);
                    } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                        anc_city.setImageResource(R.drawable.anc_max_level_pink);
                    } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                        anc_city.setImageResource(R.drawable.anc_max_level_blue);
                    } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {//black
                        anc_city.setImageResource(R.drawable.anc_max_level_black);
                    } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {//red
                        anc_city.setImageResource(R.drawable.anc_max_level_red);
                    }
                    anc_anim_wind.setVisibility(View.GONE);
                    thirdSwitchSeekBar.switchTo(8);
                }
            }
        }
    }
    /**
     * Views and click listeners are bound only once, keyed on containerExperience being null.
     * Everything after the guard runs on every call that has experience support. Each such call
     * registers new observers, bound to this fragment's lifecycle, and sends a new form request.
     */
    private void initExperience() {
        if(containerExperience == null) {
            containerExperience = view.findViewById(R.id.container_experience);
            containerExperienceFeedback = view.findViewById(R.id.container_experience_feedback);
            sbExperience = view.findViewById(R.id.sb_experience);
            ImageView issueIcon = view.findViewById(R.id.experience_question_icon);
            // A click listener is used rather than a checked-change listener. Because of that,
            // setChecked calls from the observer below do not send setExperienceState back to the
            // device.
            sbExperience.setOnClickListener(view -> {
                boolean mOpen = sbExperience.isChecked();
                ((LSSDPNode) device).setExperienceState(mOpen);
                getUpgradeInfo();
            });
            issueIcon.setOnClickListener(view -> {
                AlertDialogHelper.nextBuilderNoback(getActivity(), 0, getString(R.string.settings_trail_version)
                        , getString(R.string.dialog_trail_info)
                        , getString(R.string.virtual_device_need_help_ok));
            });
        }
        if(device.isSupportExperience()) {
            GTLog.d("SpeakerSettings4NewAirFragment", "(LSSDPNode) device).isExperienceOpen=" + ((LSSDPNode) device).isExperienceOpen.getValue());
            ((LSSDPNode) device).isExperienceOpen.observe(this, mOpen -> {
                GTLog.d("SpeakerSettings4NewAirFragment", "receive isOpen=" + mOpen);
                sbExperience.setChecked(mOpen);
            });
            // The per-serial value stored by SCManager is applied after the observer is
            // registered. Later changes to isExperienceOpen replace it.
            boolean mOpen = SCManager.getInstance().getDeviceExperience(device.getSerialNum());
            sbExperience.setChecked(mOpen);
            containerExperience.setVisibility(View.VISIBLE);
            String deviceVer = "";
            // An Air reports one version per earbud. A side reporting 0 is ignored, otherwise the
            // lower version is sent. For example, left 0 and right 112 gives "112", left 110 and
            // right 112 gives "110", and both 0 gives "0".
            if (device.isAir()) {
                int version1 = ((LSSDPNode) device).getAirLeftVersion();
                int version2 = ((LSSDPNode) device).getAirRightVersion();
                if (version1 == 0 && version2 != 0) {
                    deviceVer += version2;
                } else if (version1 != 0 && version2 == 0) {
                    deviceVer += version1;
                } else {
                    if(version1<=version2){
                        deviceVer += version1;
                    }else{
                        deviceVer += version2;
                    }
                }
            } else {
                deviceVer = device.getVersion();
            }
            String phone = SCManager.getInstance().getPhoneNumber();
            // The +86 prefix is added only to a non-empty number. An empty number is sent as
            // empty.
            if(!phone.isEmpty()){
                phone = "+86" +phone;
            }
            String token = SCManager.getInstance().getUserData().getUserid();
            String deviceSn = device.getAllSN();
            ZalrivikMallRequest.getUserFormFromMiniProgram(phone, token, deviceSn, "android_830",
                    "device_settings", "experience", "cn", deviceVer,
                    new retrofit2.Callback<User_Form>() {
                        @Override
                        public void onResponse(Call<User_Form> call, Response<User_Form> response) {
                            // Only an HTTP 200 with non-null data sets the URL. Other codes and
                            // failures leave formUrl as it was, so the feedback entry stays
                            // hidden.
                            if (response.code() == 200) {
                                User_Form userForm = response.body();
                                if (userForm.getData() != null) {
                                    // setValue needs the main thread. Retrofit on Android delivers
                                    // enqueue callbacks there.
                                    formUrl.setValue(userForm.getData().getForm_url());
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<User_Form> call, Throwable t) {

                        }
                    });
            // Combines the form URL and the device's experience-version flag. Each source keeps
            // the other's last value, starting from ("", false) before either has arrived.
            MediatorLiveData<Pair<String, Boolean>> ui_valule = new MediatorLiveData<>();
            ui_valule.addSource(formUrl, str -> {
                Pair<String, Boolean> originalVaule = ui_valule.getValue();
                if (originalVaule == null) {
                    originalVaule = Pair.create("", false);
                }
                ui_valule.setValue(Pair.create(str, originalVaule.second));
            });
            ui_valule.addSource(((LSSDPNode) device).isDeviceIsExperienceVersion, newValue -> {
                Pair<String, Boolean> originalVaule = ui_valule.getValue();
                if (originalVaule == null) {
                    originalVaule = Pair.create("", false);
                }
                ui_valule.setValue(Pair.create(originalVaule.first, newValue));
            });
            ui_valule.observe(this, pair -> {
                // Feedback is shown only when a URL exists and the device reports an experience
                // version.
                if (!pair.first.isEmpty() && pair.second) {
                    containerExperienceFeedback.setVisibility(View.VISIBLE);
                } else {
                    containerExperienceFeedback.setVisibility(View.GONE);
                }
            });
            containerExperienceFeedback.setOnClickListener(view -> {
                // The URL is read at click time, so the latest value from the server is the one
                // opened.
                Intent myIntent = new Intent(requireContext(), WebPageDisplayActivity.class);
                //是否显示回首页
                myIntent.putExtra("back_homepage", false);
                //网址
                myIntent.putExtra("source_url", formUrl.getValue());
                //是否显示关闭按钮
                myIntent.putExtra("close_enable", false);
                myIntent.putExtra("title_info", getString(R.string.settings_trail_feedback));

                myIntent.putExtra("soft_input", true);
                startActivity(myIntent);
            });
        }
    }
}
