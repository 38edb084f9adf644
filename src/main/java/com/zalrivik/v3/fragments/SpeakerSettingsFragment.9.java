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
import com.zalrivik.v3.widget.ThirdSwitchSeekBarModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Settings page for a speaker, covering the ANC mode bar, the experience (trial) switch and its
 * feedback entry, and the upgrade-to-ANC items. Views are looked up lazily, so each init method
 * can run again without binding twice.
 */
public class SpeakerSettingsFragment extends PageFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, IOnHorizontalSpinnerChangeListener, SeekBar.OnSeekBarChangeListener, IDeviceDataUpdateObserver {
    private LinearLayout container_features = null;
    private LinearLayout container_upgrade_to_anc_orig = null;
    private LinearLayout container_upgrade_to_anc_experice = null;
    private TextView tv_upgrade_to_anc_experice = null;
    private ImageView iv_upgrade_to_anc_experice = null;
    private TextView tvExperienceTimeLeft = null;
    private ThirdSwitchSeekBar2G thirdSwitchSeekBar = null;
    private View thirdSwitchSeekBarContainer = null;
    private ImageView ivThirdSwitchBg = null;
    private TextView thirdSwitchBarMode = null;
    private TextView ancModeInCycle = null;
    private ImageView anc_city = null;
    private GifView anc_anim_wind  = null;

    private LinearLayout containerExperience = null;
    private SwitchButton sbExperience = null;
    private LinearLayout containerExperienceFeedback = null;
    private MutableLiveData<String> formUrl = new MutableLiveData<>("");
    View view;
    private DeviceColor color;
    private int bigItemCount;

    private AbstractSpeakerDevice device;

    /**
     * Redraws the ANC card from the device's mAncV3_Mode. Device mode 1 maps to bar position 3
     * (transparency), mode 5 to position 1 (wind), and any other value, including 3, to position 8
     * (max). These positions must match the model values handled in onSelected. Nothing happens
     * until initFeatures has bound ancModeInCycle, or when the device is not an LSSDPNode.
     */
    private void switchAncModeFromDevice() {
        if (device != null && device instanceof LSSDPNode && ancModeInCycle != null) {
            LSSDPNode lssdpNode = (LSSDPNode) device;
            GTLog.d("SpeakerSettingsFragment", "switchAncModeFromDevice ancv3 mode " + lssdpNode.mAncV3_Mode+" left inear: "+lssdpNode.isAirLeftInEar()+" right inear: "+lssdpNode.isAirRightInEar());

            // The mode is shown only if at least one earbud is in the ear. Otherwise the card is
            // dimmed instead.
            if (lssdpNode.isAirLeftInEar() || lssdpNode.isAirRightInEar()) {
                //左右耳机有一只是入耳的
                thirdSwitchSeekBarContainer.setAlpha(1f);
                switch (((LSSDPNode) device).mAncV3_Mode) {
                    case 1: {
                        ancModeInCycle.setText(getString(R.string.text_citymix_mode_transparency_des));
                        thirdSwitchBarMode.setText(getString(R.string.text_citymix_mode_transparency));
                        thirdSwitchBarMode.setVisibility(View.VISIBLE);
                        // For a colour not listed here, the image and text colour keep whatever
                        // was set before.
                        if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                            thirdSwitchBarMode.setTextColor(UI.getColor(R.color.black));
                            anc_city.setImageResource(R.drawable.anc_transparency_white);
                        } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                            thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                            anc_city.setImageResource(R.drawable.anc_transparency_pink);
                        } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                            thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                            anc_city.setImageResource(R.drawable.anc_transparency_blue);
                        } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {
                            thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                            anc_city.setImageResource(R.drawable.anc_transparency_black);
                        } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {
                            thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                            anc_city.setImageResource(R.drawable.anc_transparency_red);
                        }
                        anc_anim_wind.setVisibility(View.GONE);
                        // Position 3 corresponds to model value 3, which onSelected turns back
                        // into device mode 1.
                        thirdSwitchSeekBar.switchTo(3);
                        break;
                    }
                    case 5: {
                        ancModeInCycle.setText(getString(R.string.text_citymix_mode_smart_wind));
                        thirdSwitchBarMode.setText(getString(R.string.text_citymix_mode_wind_redection));
                        thirdSwitchBarMode.setVisibility(View.VISIBLE);
                        if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {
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
                        } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {
                            anc_anim_wind.setImageResource(R.drawable.wind_noise_for_red);
                            anc_city.setImageResource(R.drawable.anc_wind_noise_reduction_red);
                        }
                        anc_anim_wind.setVisibility(View.VISIBLE);
                        thirdSwitchSeekBar.switchTo(1);
                        break;
                    }
                    default: {
                        ancModeInCycle.setText(getString(R.string.text_citymix_mode_max));
                        thirdSwitchBarMode.setText(getString(R.string.text_citymix_mode_manual_coreplus));
                        thirdSwitchBarMode.setVisibility(View.VISIBLE);
                        if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                            anc_city.setImageResource(R.drawable.anc_max_level_white);
                        } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                            anc_city.setImageResource(R.drawable.anc_max_level_pink);
                        } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                            anc_city.setImageResource(R.drawable.anc_max_level_blue);
                        } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {
                            anc_city.setImageResource(R.drawable.anc_max_level_black);
                        } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {
                            anc_city.setImageResource(R.drawable.anc_max_level_red);
                        }
                        anc_anim_wind.setVisibility(View.GONE);
                        // Mode 3 also lands here, so choosing position 8 sets mode 3 and redraws
                        // as max.
                        thirdSwitchSeekBar.switchTo(8);
                        break;
                    }
                }
            } else {
                //没耳机，或者都是出耳的
                ancModeInCycle.setText(getString(R.string.anc_noise_cancelling_notice));
                thirdSwitchBarMode.setVisibility(View.INVISIBLE);
                if (device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.black));
                    anc_city.setImageResource(R.drawable.anc_disable_white);
                } else if (device.getDeviceColor() == DeviceColor.ROSE_PINK_FOR_TYPEC) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_pink);
                } else if (device.getDeviceColor() == DeviceColor.BLUE_FOR_AIRCOLOR) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_blue);
                } else if (device.getDeviceColor() == DeviceColor.STORMY_BLACK_FOR_TYPEC) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_black);
                } else if (device.getDeviceColor() == DeviceColor.RED_FOR_AIRCOLOR || device.getDeviceColor() == DeviceColor.RED_TIGER_FOR_AIRCOLOR) {
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    anc_city.setImageResource(R.drawable.anc_disable_red);
                }
                anc_anim_wind.setVisibility(View.GONE);
                // Alpha 0.5 acts as the "no earbud worn" flag. onSelected tests alpha < 0.9, so
                // the two values must stay on opposite sides of 0.9.
                thirdSwitchSeekBarContainer.setAlpha(0.5f);
                // While dimmed, the bar rests on position 3. Touches are intercepted before any
                // mode is sent.
                thirdSwitchSeekBar.switchTo(3);
            }
        }
    }

    /**
     * Binds the experience switch and feedback entry. The casts below require the device to be an
     * LSSDPNode, or a ClassCastException is thrown.
     */
    private void initExperience() {
        // The views and click listeners are bound only on the first call.
        if (containerExperience == null) {
            containerExperience = (LinearLayout)view.findViewById(R.id.container_experience);
            containerExperienceFeedback = (LinearLayout)view.findViewById(R.id.container_experience_feedback);
            sbExperience = (SwitchButton) view.findViewById(R.id.sb_experience);
            ImageView experience_notice_icon = (ImageView) view.findViewById(R.id.experience_question_icon);
            sbExperience.setOnClickListener(v->{
                // The switch has already toggled when the click arrives, so isChecked is the new
                // state to send.
                boolean bopen = sbExperience.isChecked();

                ((LSSDPNode) device).setExperienceState(bopen);
                // Refresh the upgrade info after the experience state changes
                getUpgradeInfor();
            });
            experience_notice_icon.setOnClickListener(v->{
                AlertDialogHelper.nextBuilderNoback(getActivity(), 0,
                        getString(R.string.settings_trail_version), getString(R.string.dialog_trail_info),
                        getString(R.string.virtual_device_need_help_ok));
            });
        }
        if (device.isSupportExperience()) {
            GTLog.d("SpeakerSettingsFragment","(LSSDPNode) device).isExperienceOpen="+((LSSDPNode) device).isExperienceOpen.getValue());
            ((LSSDPNode) device).isExperienceOpen.observe(this, open -> {
                GTLog.d("SpeakerSettingsFragment", "receive isOpen="+open);
                sbExperience.setChecked(open);
            });

            // The value stored for this serial number is applied at once. It stays until
            // isExperienceOpen delivers a newer value.
            boolean open = SCManager.getInstance().getDeviceExperience(device.getSerialNum());
            sbExperience.setChecked(open);
            containerExperience.setVisibility(View.VISIBLE);

            String strVersion = "";
            // For an Air device, the lower non-zero earbud version is sent. Examples: left 0 and
            // right 120 gives "120"; left 115 and right 120 gives "115"; both 0 gives "0".
            if (device.isAir()) {
                int nLeftVer = ((LSSDPNode) device).getAirLeftVersion();
                int nRightVer = ((LSSDPNode) device).getAirRightVersion();
                if (nLeftVer == 0 && nRightVer != 0) {
                    strVersion = "" + nRightVer;
                } else if (nLeftVer != 0 && nRightVer == 0) {
                    strVersion = "" + nLeftVer;
                } else if (nLeftVer <= nRightVer) {
                    strVersion = "" + nLeftVer;
                } else {
                    strVersion = "" + nRightVer;
                }
            } else {
                strVersion = device.getVersion();
            }
            String phoneNumber = SCManager.getInstance().getPhoneNumber();
            // A non-empty number gets the +86 prefix. An empty number is sent unchanged.
            if (!phoneNumber.isEmpty())
                phoneNumber = "+86" + phoneNumber;
            ZalrivikMallRequest.getUserFormFromMiniProgram(phoneNumber, SCManager.getInstance().getUserData().getUserid(), device.getAllSN(), "android_830",
                    "device_settings", "experience", "cn", strVersion,
                    new retrofit2.Callback<User_Form>() {
                        @Override
                        public void onResponse(Call<User_Form> call, Response<User_Form> response) {
                            // Only a 200 response updates formUrl. Other codes and failures leave
                            // the last value, initially "", so the feedback entry stays hidden.
                            if (response.code() == 200) {
                                User_Form user_form = response.body();
                                // A body without data leaves formUrl unchanged.
                                if (user_form.getData() != null)
                                    formUrl.setValue(user_form.getData().getForm_url());
                            }
                        }

                        @Override
                        public void onFailure(Call<User_Form> call, Throwable t) {

                        }
                    });

            // Feedback entry is shown only when a form url exists and the device runs an experience version
            MediatorLiveData<Pair<String, Boolean>> observers = new MediatorLiveData<>();
            observers.addSource(formUrl, formUrl->{
                // Each source keeps the other source's last value. Before the first emission, the
                // missing half defaults to ("", false).
                Pair<String, Boolean> oldValue = observers.getValue();
                observers.setValue(Pair.create(formUrl, (oldValue == null ? Pair.create("", false) : oldValue).second));
            });
            observers.addSource(((LSSDPNode) device).isDeviceIsExperienceVersion, isExperienceVersion->{
                Pair<String, Boolean> oldValue = observers.getValue();
                observers.setValue(Pair.create((oldValue == null ? Pair.create("", false) : oldValue).first, isExperienceVersion));
            });

            observers.observe(this, data->{
                // The entry needs both a non-empty URL and a true experience-version flag. Either
                // one alone hides it.
                if (!data.first.isEmpty() && data.second) {
                    containerExperienceFeedback.setVisibility(View.VISIBLE);
                } else {
                    containerExperienceFeedback.setVisibility(View.GONE);
                }
            });
            containerExperienceFeedback.setOnClickListener(v->{
                Intent intent = new Intent(requireContext(), WebPageDisplayActivity.class);
                intent.putExtra("back_homepage", false);
                // The URL is read when the entry is clicked, so a response that arrives later is
                // still used.
                intent.putExtra("source_url", formUrl.getValue());

                intent.putExtra("close_enable", false);
                intent.putExtra("title_info", getString(R.string.settings_trail_feedback));
                intent.putExtra("soft_input", true);
                startActivity(intent);
            });
        }

    }

    /**
     * Binds the ANC card and upgrade items once, then refreshes them from the device. The cast at
     * the features lookup requires an LSSDPNode.
     */
    private void initFeatures() {
        if (container_upgrade_to_anc_orig == null) {
            container_upgrade_to_anc_orig = (LinearLayout)view.findViewById(R.id.container_upgrade_to_anc_orig);
            container_upgrade_to_anc_orig.setOnClickListener(this);
            container_upgrade_to_anc_orig.setBackgroundColor(getItemBackgroundColor(container_upgrade_to_anc_orig));
            // Both upgrade items start hidden. checkFeatures and updateFeaturesView decide later
            // whether they show.
            container_upgrade_to_anc_orig.setVisibility(View.GONE);
        }

        if (container_upgrade_to_anc_experice == null) {
            container_upgrade_to_anc_experice = (LinearLayout)view.findViewById(R.id.container_upgrade_to_anc_experice);
            tv_upgrade_to_anc_experice = (TextView)view.findViewById(R.id.tv_upgrade_to_anc_experice);
            iv_upgrade_to_anc_experice = (ImageView)view.findViewById(R.id.iv_upgrade_to_anc_experice);
            container_upgrade_to_anc_experice.setOnClickListener(this);
            container_upgrade_to_anc_experice.setBackgroundColor(getItemBackgroundColor(container_upgrade_to_anc_experice));
            container_upgrade_to_anc_experice.setVisibility(View.GONE);
            // Only cloudy white uses dark text and arrow. Every other colour gets the white
            // variants.
            if(device.getDeviceColor() == DeviceColor.CLOUDY_WHITE_FOR_TYPEC){
                tv_upgrade_to_anc_experice.setTextColor(UI.getColor(R.color.black));
                iv_upgrade_to_anc_experice.setImageResource(R.drawable.settings_btn_next);
            } else {
                tv_upgrade_to_anc_experice.setTextColor(UI.getColor(R.color.white));
                iv_upgrade_to_anc_experice.setImageResource(R.drawable.settings_btn_next_white);
            }
        }
        if (container_features == null) {
            container_features = (LinearLayout)view.findViewById(R.id.container_features);
            tvExperienceTimeLeft = (TextView)view.findViewById(R.id.tvExperienceTimeLeft);

            anc_city = (ImageView) view.findViewById(R.id.anc_city);
            anc_anim_wind =  (GifView) view.findViewById(R.id.anc_anim_wind);

            thirdSwitchSeekBarContainer = view.findViewById(R.id.thirdSwitchSeekBarContainer);
            thirdSwitchSeekBar = (ThirdSwitchSeekBar2G) view.findViewById(R.id.thirdSwitchSeekBar);
            ivThirdSwitchBg = (ImageView) view.findViewById(R.id.ivThirdSwitchBg);
            thirdSwitchBarMode = (TextView) view.findViewById(R.id.anc_title);
            ancModeInCycle = (TextView) view.findViewById(R.id.ancModeInCycle);

            thirdSwitchSeekBar.init(device.getDeviceColor(), ivThirdSwitchBg);
            thirdSwitchSeekBar.setUseAirColorPic();
            // Each card tagged this way takes the next index from bigItemCount.
            container_features.setTag(bigItemCount);
            bigItemCount++;
            DeviceColor deviceColor = device.getDeviceColor();
            // Colours not listed keep the text colours from the layout.
            switch (deviceColor) {
                case CLOUDY_WHITE_FOR_TYPEC: {
                    tvExperienceTimeLeft.setTextColor(UI.getColor(R.color.black));
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.black));
                    ancModeInCycle.setTextColor(UI.getColor(R.color.black));
                    break;
                }
                case STORMY_BLACK_FOR_TYPEC:
                case ROSE_PINK_FOR_TYPEC:
                case RED_TIGER_FOR_AIRCOLOR:
                case RED_FOR_AIRCOLOR:
                case BLUE_FOR_AIRCOLOR: {
                    tvExperienceTimeLeft.setTextColor(UI.getColor(R.color.white));
                    thirdSwitchBarMode.setTextColor(UI.getColor(R.color.white));
                    ancModeInCycle.setTextColor(UI.getColor(R.color.white));
                    break;
                }
            }

            // The AirColor bar layout is used only for feature-experience devices or Air SE.
            if(device.isSupportFeatureExperience() || device.isAirSe()) {
                thirdSwitchSeekBar.setSwitchMode(ThirdSwitchSeekBarModel.SeekBarTypeAirColor);
            }
            thirdSwitchSeekBar.setSeekTouchListener(new ThirdSwitchSeekBar2G.SeekTouchListener() {
                @Override
                public void onSelected(final ThirdSwitchSeekBar2G view, final int button) {
                    // This alpha check reads the dim flag set in switchAncModeFromDevice. The
                    // return below makes sure no mode is sent while no earbud is worn.
                    if (thirdSwitchSeekBarContainer != null && thirdSwitchSeekBarContainer.getAlpha() < 0.9f) {
                        // No earbud is worn: show a notice and refresh the state once confirmed
                        AlertDialogHelper.nextBuilderNoback(getActivity(), getString(R.string.dialog_title_notice),
                                getString(R.string.dialog_notice_wearing_earphones), getString(R.string.virtual_device_need_help_ok))
                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickNext() {
                                        // Redraws from the device so the bar snaps back to its
                                        // dimmed resting position.
                                        switchAncModeFromDevice();
                                    }
                                });
                        return;
                    }
                    int model;
                    // Buttons 1 to 3 map to the model's slot values. Any other button uses the
                    // model's default slot.
                    switch (button) {
                        case 1:
                            model = view.getThirdSwitchSeekBarModel().getSf_1st();
                            break;
                        case 2:
                            model = view.getThirdSwitchSeekBarModel().getSf_2st();
                            break;
                        case 3:
                            model = view.getThirdSwitchSeekBarModel().getSf_3st();
                            break;
                        default:
                            model = view.getThirdSwitchSeekBarModel().getSf_default();
                            break;
                    }
                    if (device instanceof LSSDPNode) {
                        LSSDPNode selectedDevice = (LSSDPNode) device;
                        // Model to device mode: 1 gives 5 (wind), 3 gives 1 (transparency), 8
                        // gives 3 (max). A command is sent only if the mode differs from the
                        // current one.
                        switch (model) {
                            case 1:
                                if (selectedDevice.mAncV3_Mode != 5) {
                                    ((LSSDPNode) device).setAncV3_Mode(5);
                                }
                                break;
                            case 3:
                                if (selectedDevice.mAncV3_Mode != 1) {
                                    ((LSSDPNode) device).setAncV3_Mode(1);
                                }
                                break;
                            case 8: {
                                if (selectedDevice.mAncV3_Mode != 3) {
                                    ((LSSDPNode) device).setAncV3_Mode(3);
                                }
                                break;

                            }
                            default: {
                                // An unknown model sends nothing and asks the device for its
                                // current ANC mode instead.
                                selectedDevice.fetchANCV3();
                                break;
                            }
                        }
                        // Redraws from mAncV3_Mode so the bar shows the device's current field
                        // rather than the touched position alone.
                        switchAncModeFromDevice();
                    }

                }
            });
        }

        // For these devices, the feature lookup and the fetches below are skipped entirely.
        if (device.isANCInSettingsFix()) {
            // Only the ANC card is shown
            container_features.setVisibility(View.VISIBLE);
            tvExperienceTimeLeft.setVisibility(View.GONE);
            container_upgrade_to_anc_orig.setVisibility(View.GONE);
            container_upgrade_to_anc_experice.setVisibility(View.GONE);
            switchAncModeFromDevice();
            return;
        }
        // Cached features, if any, are shown first. When none are cached, only the ANC card is
        // refreshed until a fetch returns.
        DeviceFeatures features = ((LSSDPNode) device).getFeaturesState();
        if (features != null) {
            checkFeatures(features);
            updateFeaturesView(features);
        }
        switchAncModeFromDevice();
        if (device != null && device instanceof LSSDPNode) {
            LSSDPNode lssdpNode = (LSSDPNode) device;
            // New requests for feature capability, state and remaining experience time are sent on
            // every call.
            lssdpNode.fetchFeaturesCapandState();
            lssdpNode.fetchFeatureExperienceLeft();
        }
    }
}
