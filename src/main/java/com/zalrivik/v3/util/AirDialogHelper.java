/*
 * Builds and shows modal dialogs for a connected audio device: a slider for the ANC maximum,
 * earbud-and-case battery panels in two styles, and a battery panel for a single device. Each
 * public static factory creates a helper, inflates one layout into popupWindow_view and binds the
 * views it needs into fields. It fills those views from the LSSDPNode and ends with initPop(),
 * which wraps the view in a SmartDialog and shows it. The bound view fields and the title are
 * shared state, so update, updateNoMargin and setBattery work only on a helper whose factory
 * inflated a layout with those views. Button, back and dismiss events go to an optional
 * OnButtonClickListener.
 */
package com.zalrivik.v3.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrivik.R;
import com.zalrivik.v3.activities.GuideActivity;
import com.zalrivik.v3.enums.DeviceAirResModel;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.DeviceTypeModel;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.ble.model.VerifyDialogHolder;
import com.zalrivik.v3.widget.dialog.OnBackPressListener;
import com.zalrivik.v3.widget.dialog.OnDismissListener;
import com.zalrivik.v3.widget.dialog.SmartDialog;
import com.zalrivik.v3.widget.dialog.SmartDialogBuilder;
import com.zalrivik.v3.widget.dialog.ViewHolder;

import java.lang.ref.WeakReference;

public class AirDialogHelper {
    /**
     * show() replaces this with a new builder each time, so listeners added to it afterwards
     * belong to the most recently built dialog.
     */
    private SmartDialogBuilder dialogBuilder;
    /**
     * Holds the dialog from the last successful show(). dismiss() does nothing to it while it is
     * null.
     */
    private SmartDialog mAlertDialog;

    private Activity activity;
    private OnButtonClickListener listener;
    /**
     * Becomes true only after show() has created and shown the dialog without a RuntimeException.
     * dismiss() resets it whatever state the dialog is in.
     */
    private boolean isShowing = false;
    /**
     * The dismiss listener reads this to choose between onAnimationOverByYes and onAnimationOver.
     * Only onClickNext() sets it, and nothing here clears it.
     */
    private boolean isClickYesOrNext = false;
    /**
     * Holds the device name that update() and updateNoMargin() write into alert_title. Each dialog
     * method sets it before filling its views.
     */
    private String title = "";

    private VerifyDialogHolder mHolder;

    private ConstraintLayout alert = null;
    private TextView alert_title = null;
    private TextView alert_info = null;

    private TextView tvConfig = null;
    private TextView tvMaxLevel = null;
    private SeekBar seekBar = null;

    private ImageView ivLeftPower = null;
    private ImageView ivRightPower = null;
    private ImageView ivCasePower = null;
    private TextView tvLast = null;
    private ImageView ivClose = null;
    private TextView tvTip = null;
    private ImageView leftIcon = null;
    private ImageView rightIcon = null;
    private ImageView caseIcon = null;
    private ImageView ivLeftMedal = null;
    private ImageView ivRightMedal = null;
    private TextView tvLeftPower = null;
    private TextView tvRightPower = null;
    private TextView tvCasePower = null;
    private RelativeLayout alertSingleButton = null;

    /**
     * Root of the inflated layout. Every findViewById here searches it, and show() wraps it as the
     * dialog content, so it must be inflated before initPop() runs.
     */
    private View popupWindow_view;

    /**
     * Holds the last ANC maximum computed from the slider, from 50 to 100. It stays 0 until the
     * slider reports its first change.
     */
    private int max = 0;

    /**
     * Holds the helper through a WeakReference, so a message still queued on the looper does not
     * keep the helper and its activity from being garbage collected.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<AirDialogHelper> mActivity;

        public MyHandler(AirDialogHelper activity) {

            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the helper has already been collected, the message is dropped.
            AirDialogHelper activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Only message code 1 is acted on; it closes the dialog on the handler's thread, and
            // any other what value is ignored.
            if (msg.what == 1) {
                activity.closeDialog();
            }
        }

    }

    /**
     * Created in the constructor with the no-argument Handler constructor, which binds to the
     * calling thread's Looper. So the helper must be built on a thread that has one, normally the
     * main thread.
     */
    private MyHandler handler;

    /**
     * Private, so callers go through the static factories, which pick the layout and fill it.
     */
    private AirDialogHelper(Activity activity) {
        this.activity = activity;
        handler = new MyHandler(this);
    }

    /**
     * Shows the dialog with isSilent false, which makes it non-cancelable, and then routes the
     * back key to the listener's onClickNo. It does nothing once the activity is gone or
     * finishing.
     */
    private void initPop() {
        if (activity == null || activity.isFinishing()) return;

        show(false);

        dialogBuilder.setOnBackPressListener(new OnBackPressListener() {
            @Override
            public void onBackPressed(SmartDialog dialog) {
                if (activity == null || activity.isFinishing()) return;
                if (listener != null) {
                    listener.onClickNo();
                }
            }
        });
    }

    /**
     * Builds a fresh dialog around popupWindow_view on every call. Only false has an effect here,
     * making the dialog non-cancelable; true leaves the builder's default.
     */
    private void show(boolean isSilent) {
        try {

            dialogBuilder = SmartDialog.newDialog(activity);
            dialogBuilder.setContentHolder(new ViewHolder(popupWindow_view));
            // The dismiss callback reports onAnimationOverByYes if onClickNext() has set
            // isClickYesOrNext, and otherwise onAnimationOver.
            dialogBuilder.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(SmartDialog dialog) {
                    // After the activity finishes, the dismiss event is not forwarded to the
                    // listener.
                    if (activity == null || activity.isFinishing()) return;
                    if (listener != null) {
                        if (isClickYesOrNext) {
                            listener.onAnimationOverByYes();
                        } else {
                            listener.onAnimationOver();
                        }
                    }
                }
            });
            if (!isSilent) {
                dialogBuilder.setCancelable(isSilent);
            }
            mAlertDialog = dialogBuilder.create();
            mAlertDialog.show();
        } catch (RuntimeException e) {
            return;
        }
        isShowing = true;
    }

    /**
     * Same as dismiss(). MyHandler calls this when it gets message 1.
     */
    public void closeDialog() {
        dismiss();
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        isShowing = false;
    }

    /**
     * If the activity is null or finishing, this returns a helper with no inflated view and no
     * dialog, so update and setBattery must not be called on it. Otherwise node must be non-null,
     * because its name is read at once.
     */
    public static AirDialogHelper deviceAirMaxBuilders(Activity activity, LSSDPNode node) {

        AirDialogHelper airDialogHelper = new AirDialogHelper(activity);
        if (activity == null || activity.isFinishing()) return airDialogHelper;
        airDialogHelper.deviceAirMaxDialog(Utils.getDeviceName(node.getName()), node);

        return airDialogHelper;
    }

    private void deviceAirMaxDialog(String title, LSSDPNode node) {
        this.title = title;
        // Inflated without a parent, so it is not attached until show() hands it to the dialog.
        popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.popwindow_alerts_air_max, null);
        alert_title = popupWindow_view.findViewById(R.id.text_alert_title);
        tvMaxLevel = this.popupWindow_view.findViewById(R.id.tvMaxLevel);
        ivClose = this.popupWindow_view.findViewById(R.id.ivClose);

        seekBar = this.popupWindow_view.findViewById(R.id.seekBar);
        // The slider runs from 0 to 50 and onProgressChanged adds 50, so it covers an ANC maximum
        // of 50 to 100. For example, progress 20 gives max 70.
        seekBar.setMax(50);
        // Takes node.airAncLevelMax as the raw progress. The listener is registered after this
        // line, so setting the initial value does not update max.
        seekBar.setProgress(node.airAncLevelMax);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Runs for every change, whether it comes from the user or not, so max always
                // holds the latest value.
                max = progress + 50;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The node is written only when the drag ends, using the last max, so it gets one
                // write per gesture instead of one per step.
                node.setAncLevelMax(max);
            }
        });
        alert = popupWindow_view.findViewById(R.id.alert);
        // Tapping the root area outside the panel closes the dialog without calling onClickNext.
        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes first, then notifies onClickNext only if the activity is still live and a
                // listener is set.
                closeDialog();
                if (activity == null || activity.isFinishing()) return;

                if (listener != null) {
                    listener.onClickNext();
                }
            }
        });
        initPop();
    }

    /**
     * Same guard and precondition as deviceAirMaxBuilders: a finishing or null activity gives a
     * helper with no views, and a live activity needs a non-null node.
     */
    public static AirDialogHelper deviceAirBuilders(Activity activity, LSSDPNode node) {
        AirDialogHelper airDialogHelper = new AirDialogHelper(activity);
        if (activity == null || activity.isFinishing()) return airDialogHelper;
        airDialogHelper.deviceAirDialog(Utils.getDeviceName(node.getName()), node);
        return airDialogHelper;
    }

    /**
     * Fills the earbud-and-case battery layout. It treats both earbuds as connected and always
     * shows the case area, then shows the dialog.
     */
    private void deviceAirDialog(String title, LSSDPNode node) {
        this.title = title;
        popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.popwindow_alerts_air, null);
        alert_title = popupWindow_view.findViewById(R.id.text_alert_title);
        alertSingleButton = popupWindow_view.findViewById(R.id.alert_buttons_single);
        ivClose = this.popupWindow_view.findViewById(R.id.ivClose);

        ivLeftPower = popupWindow_view.findViewById(R.id.ivLeftPower);
        ivRightPower = popupWindow_view.findViewById(R.id.ivRightPower);
        ivCasePower = popupWindow_view.findViewById(R.id.ivCase);
        tvLast = popupWindow_view.findViewById(R.id.tvLast);
        tvConfig = popupWindow_view.findViewById(R.id.tvConfig);
        tvTip = popupWindow_view.findViewById(R.id.tvTip);
        leftIcon = popupWindow_view.findViewById(R.id.text_alert_image);
        rightIcon = popupWindow_view.findViewById(R.id.text_alert_image2);
        caseIcon = popupWindow_view.findViewById(R.id.text_alert_image3);
        tvLeftPower = popupWindow_view.findViewById(R.id.tvLeftPower);
        tvRightPower = popupWindow_view.findViewById(R.id.tvRightPower);
        tvCasePower = popupWindow_view.findViewById(R.id.tvCasePower);

        // tvConfig is null when the inflated layout has no such view, and then no guide entry is
        // wired.
        if (tvConfig != null) {
            // The color is read once when the dialog is built, not when the button is tapped.
            final DeviceColor color = node.getDeviceColor();
            tvConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(activity, GuideActivity.class);
                    Bundle bundle = new Bundle();
                    // Maps the speaker type to the device type model the guide expects; any type
                    // not listed falls back to DEVICE_TYPE_AIR. For example, SpeakerType.AIRLITE
                    // gives DEVICE_TYPE_AIRLITE.
                    bundle.putSerializable("addDeviceMode", node.getSpeakerType() == SpeakerType.AIRPLUSSE ? DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_SE : node.getSpeakerType() == SpeakerType.AIRPLUS ? DeviceTypeModel.DEVICE_TYPE_AIR_PLUS : node.getSpeakerType() == SpeakerType.AIRPLUS2 ? DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_2 : node.getSpeakerType() == SpeakerType.AIRCOLOR5141 ? DeviceTypeModel.DEVICE_TYPE_AIR_COLOR_5141 : node.getSpeakerType() == SpeakerType.AIRCOLOR3046 ? DeviceTypeModel.DEVICE_TYPE_AIR_COLOR_3046 : node.getSpeakerType() == SpeakerType.AIR2Q ? DeviceTypeModel.DEVICE_TYPE_AIR_2_Q : node.getSpeakerType() == SpeakerType.AIRSE ? DeviceTypeModel.DEVICE_TYPE_AIR_SE : node.getSpeakerType() == SpeakerType.AIR2A ? DeviceTypeModel.DEVICE_TYPE_AIR_2_A : node.getSpeakerType() == SpeakerType.AIRLITE ? DeviceTypeModel.DEVICE_TYPE_AIRLITE : node.getSpeakerType() == SpeakerType.AIRPLUS3 ? DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3 : node.getSpeakerType() == SpeakerType.AIRPLUS35141 ? DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3_5141 : node.getSpeakerType() == SpeakerType.AIRBLADES_A ? DeviceTypeModel.DEVICE_TYPE_BLADES_A : DeviceTypeModel.DEVICE_TYPE_AIR);
                    bundle.putBoolean("showAddDeviceGuide", true);
                    bundle.putInt("guideType", 2);

                    if (node != null) {
                        intent.putExtra("deviceKey", node.getKey());
                    }
                    intent.putExtra("deviceGuideBundle", bundle);
                    intent.putExtra("DEVICE_COLOR", color);
                    activity.startActivity(intent);
                    // The dialog is closed after the guide activity has been started.
                    dismiss();
                }
            });
        }

        boolean leftInCase;
        boolean rightInCase;
        // Where the in-case state comes from depends on the protocol. Bluetooth nodes report it
        // directly. On other protocols only the Plus 3 series report it, through the NewStyle
        // flags, and every other model counts as out of the case.
        if (node.getProtocol() == AbstractSpeakerDevice.PR_BT) {
            leftInCase = node.isAirLeftInCase();
            rightInCase = node.isAirRightInCase();
        } else {
            leftInCase = node.isAirPlus3Series() && node.isLeftInCase4NewStyle;
            rightInCase = node.isAirPlus3Series() && node.isRightInCase4NewStyle;
        }
        // An earbud counts as charging when the case has more than 5% and the earbud is either
        // charging or sitting in the case. For example, with the case at 40% and the left bud in
        // the case, isLeftCharging is true; with the case at 5% it is false. Both connected flags
        // and showOpenCase are passed as true.
        update(node, node.airCasePower > 5 && (node.airLeftCharging || leftInCase), node.airCasePower > 5 && (node.airRightCharging || rightInCase), true, true, true);

        initPop();
    }

    /**
     * Uses the layout without side margins and the updateNoMargin rendering. The guard and node
     * precondition are the same as the other factories.
     */
    public static AirDialogHelper deviceNoMarginAirBatteryBuilders(Activity activity, LSSDPNode node) {
        AirDialogHelper airDialogHelper = new AirDialogHelper(activity);
        if (activity == null || activity.isFinishing()) return airDialogHelper;
        airDialogHelper.deviceAirBatteryDialog(Utils.getDeviceName(node.getName()), node, true);
        return airDialogHelper;
    }

    /**
     * Uses the same battery layout as the factory above, but fills it through update() instead of
     * updateNoMargin().
     */
    public static AirDialogHelper deviceAirBatteryBuilders(Activity activity, LSSDPNode node) {
        AirDialogHelper airDialogHelper = new AirDialogHelper(activity);
        if (activity == null || activity.isFinishing()) return airDialogHelper;
        airDialogHelper.deviceAirBatteryDialog(Utils.getDeviceName(node.getName()), node, false);
        return airDialogHelper;
    }

    /**
     * Fills the battery-only layout and binds the medal views, which deviceAirDialog does not. It
     * then shows the dialog.
     */
    private void deviceAirBatteryDialog(String title, LSSDPNode node, boolean showNoMarginDialog) {
        this.title = title;
        popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.popwindow_alerts_air_battery, null);
        alert_title = popupWindow_view.findViewById(R.id.text_alert_title);
        alertSingleButton = popupWindow_view.findViewById(R.id.alert_buttons_single);
        ivClose = this.popupWindow_view.findViewById(R.id.ivClose);

        ivLeftPower = popupWindow_view.findViewById(R.id.ivLeftPower);
        ivRightPower = popupWindow_view.findViewById(R.id.ivRightPower);
        ivCasePower = popupWindow_view.findViewById(R.id.ivCase);
        tvLast = popupWindow_view.findViewById(R.id.tvLast);
        tvTip = popupWindow_view.findViewById(R.id.tvTip);
        leftIcon = popupWindow_view.findViewById(R.id.text_alert_image);
        rightIcon = popupWindow_view.findViewById(R.id.text_alert_image2);
        caseIcon = popupWindow_view.findViewById(R.id.text_alert_image3);
        ivLeftMedal = popupWindow_view.findViewById(R.id.ivLeftMedal);
        ivRightMedal = popupWindow_view.findViewById(R.id.ivRightMedal);

        tvLeftPower = popupWindow_view.findViewById(R.id.tvLeftPower);
        tvRightPower = popupWindow_view.findViewById(R.id.tvRightPower);
        tvCasePower = popupWindow_view.findViewById(R.id.tvCasePower);

        // The no-margin path reads in-case state through getLeftAirInCase and getRightAirInCase.
        // The other path reads it through isAirLeftInCase and isAirRightInCase.
        if (showNoMarginDialog) {
            boolean leftInCase = node.getLeftAirInCase();
            boolean rightInCase = node.getRightAirInCase();

            // Here charging means only that the case has more than 5% and the earbud is in it. The
            // node's real connection flags are passed, and showOpenCase is false, so the case area
            // can be hidden.
            updateNoMargin(node, node.airCasePower > 5 && leftInCase, node.airCasePower > 5 && rightInCase, node.isAirLeftConnected, node.isAirRightConnected, false);

        } else {
            update(node, node.airCasePower > 5 && node.isAirLeftInCase(), node.airCasePower > 5 && node.isAirRightInCase(), node.isAirLeftConnected, node.isAirRightConnected, false);
        }
        initPop();
    }


    /**
     * Redraws the battery views from the node and the given flags, chooses the transparency of the
     * earbud images and the visibility of the case and tip views, and rewires the tap handlers. It
     * can be called again after the dialog is shown to refresh it.
     */
    public void update(LSSDPNode node, boolean isLeftCharging, boolean isRightCharging, boolean isLeftConnected, boolean isRightConnected, boolean showOpenCase) {

        GTLog.d("LeonTestBattery update", "air: " + node);
        int leftDraw = 0;
        // leftDraw stays 0, meaning no battery icon, when the bud reports 0% or is not connected.
        // It also stays 0 for a Plus 3 series bud that is in a closed case. For example, a Plus 3
        // left bud at 70%, connected, in a closed case gets no icon; opening the case shows it.
        if (node.airLeftPower != 0 && isLeftConnected) {
            if (!node.isAirLeftInCase() || !node.isAirPlus3Series() || node.isAirCaseOpen) {

                leftDraw = LSSDPNode.getAirBatteryIcon(node, node.airLeftPower, isLeftCharging, false);
            }
        }
        // A resource id of 0 leaves the ImageView without an image.
        ivLeftPower.setImageResource(leftDraw);

        // The percentage is shown only when an icon was drawn.
        if (leftDraw != 0) {
            tvLeftPower.setText(node.airLeftPower + "%");
            tvLeftPower.setVisibility(View.VISIBLE);
        } else {
            tvLeftPower.setVisibility(View.INVISIBLE);
        }

        int rightDraw = 0;
        if (node.airRightPower != 0 && isRightConnected) {
            // Same rule as the left side, written as an explicit branch.
            if (node.isAirRightInCase() && (node.isAirPlus3Series()) && !node.isAirCaseOpen) {
                rightDraw = 0;
            } else {

                rightDraw = LSSDPNode.getAirBatteryIcon(node, node.airRightPower, isRightCharging, false);
            }
        }
        ivRightPower.setImageResource(rightDraw);
        if (rightDraw != 0) {
            tvRightPower.setText(node.airRightPower + "%");
            tvRightPower.setVisibility(View.VISIBLE);
        } else {
            tvRightPower.setVisibility(View.INVISIBLE);
        }

        // Sets the total text now; whether tvLast is visible is decided by the final pass at the
        // end of this method.
        tvLast.setText(activity.getString(R.string.air_battery_level_total) + node.airTotalPower() + "%");

        final int ivCasePowerDrawable = LSSDPNode.getAirBatteryIcon(node, node.airCasePower, node.airCaseCharging, false);
        ivCasePower.setImageResource(ivCasePowerDrawable);

        tvCasePower.setText(node.airCasePower + "%");

        // The image model is looked up from the color and speaker type and cached on the node, so
        // later calls skip the lookup. If the lookup returns null, the earbud and case images keep
        // the layout's defaults.
        if (node.mDeviceAirResModel == null) {
            GTLog.d("LeonTestBattery update", "mDeviceAirResModel is null");
            node.mDeviceAirResModel = DeviceAirResModel.findByDeviceColor(node.getDeviceColor(), node.getSpeakerType());
        }
        if (node.mDeviceAirResModel != null) {
            GTLog.d("LeonTestBattery update", "mDeviceAirResModel left : " + node.mDeviceAirResModel.getLeftEarResId());
            GTLog.d("LeonTestBattery update", "mDeviceAirResModel right : " + node.mDeviceAirResModel.getRightEarResId());
            leftIcon.setImageResource(node.mDeviceAirResModel.getLeftEarResId());
            rightIcon.setImageResource(node.mDeviceAirResModel.getRightEarResId());
            caseIcon.setImageResource(node.mDeviceAirResModel.getCaseResId());
        }

        // Alpha 1 draws an earbud at full strength and 0.5 dims it. For Air models, both buds are
        // drawn at full strength when neither is connected. Otherwise a bud is at full strength
        // only when it has power and is connected, and on Bluetooth it must also be out of the
        // case.
        if (node.isAir()) {
            if (!node.isAirLeftConnected && !node.isAirRightConnected) {
                leftIcon.setAlpha(1f);
                rightIcon.setAlpha(1f);
            } else {
                if (node.airLeftPower != 0 && (node.getProtocol() == AbstractSpeakerDevice.PR_BT && !node.isAirLeftInCase() || node.getProtocol() != AbstractSpeakerDevice.PR_BT) && node.isAirLeftConnected) {
                    leftIcon.setAlpha(1f);
                } else {
                    leftIcon.setAlpha(0.5f);
                }
                if (node.airRightPower != 0 && (node.getProtocol() == AbstractSpeakerDevice.PR_BT && !node.isAirRightInCase() || node.getProtocol() != AbstractSpeakerDevice.PR_BT) && node.isAirRightConnected) {
                    rightIcon.setAlpha(1f);
                } else {
                    rightIcon.setAlpha(0.5f);
                }
            }
        } else {
            // Other models show both buds at full strength while the case is open. Otherwise a bud
            // must have power, be out of the case and be connected.
            if (node.isAirCaseOpen) {
                leftIcon.setAlpha(1f);
                rightIcon.setAlpha(1f);
            } else {
                if (node.airLeftPower != 0 && !node.isAirLeftInCase() && node.isAirLeftConnected) {
                    leftIcon.setAlpha(1f);
                } else {
                    leftIcon.setAlpha(0.5f);
                }
                if (node.airRightPower != 0 && !node.isAirRightInCase() && node.isAirRightConnected) {
                    rightIcon.setAlpha(1f);
                } else {
                    rightIcon.setAlpha(0.5f);
                }
            }
        }

        // The case battery shows with the tip hidden when the case has power, is open and holds at
        // least one bud. Otherwise the tip shows, and the case views stay visible only if
        // showOpenCase is set; if not, they and tvLast are set to GONE.
        if (node.airCasePower != 0 && node.isAirCaseOpen && (node.isAirLeftInCase() || node.isAirRightInCase())) {
            ivCasePower.setVisibility(View.VISIBLE);
            caseIcon.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.INVISIBLE);
            tvCasePower.setVisibility(View.VISIBLE);
        } else {
            if (showOpenCase) {
                ivCasePower.setVisibility(View.VISIBLE);
                caseIcon.setVisibility(View.VISIBLE);
                tvCasePower.setVisibility(View.VISIBLE);
            } else {
                ivCasePower.setVisibility(View.GONE);
                caseIcon.setVisibility(View.GONE);
                tvLast.setVisibility(View.GONE);
                tvCasePower.setVisibility(View.GONE);
            }
            tvTip.setVisibility(View.VISIBLE);
        }

        // On BLE_AD the tip is always hidden, overriding the choice above.
        if (node.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
            tvTip.setVisibility(View.GONE);
        }


        ConstraintLayout content = popupWindow_view.findViewById(R.id.content);
        // The empty listener makes the panel clickable, so taps inside it are consumed and do not
        // reach the dismiss handler on alert.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        alert = popupWindow_view.findViewById(R.id.alert);
        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Groups the info view, the single-button container and the root view into a
        // VerifyDialogHolder.
        alert_info = popupWindow_view.findViewById(R.id.text_alert_info);
        mHolder = new VerifyDialogHolder();
        mHolder.mSingleButtonContainer = alertSingleButton;
        mHolder.mInfo = alert_info;
        mHolder.mViewContainer = popupWindow_view;

        alert_title.setText(title);
        // Unlike onClickNext(), this does not set isClickYesOrNext, so the later dismiss callback
        // reports onAnimationOver unless the flag was already set.
        ivClose.setOnClickListener(v -> {
            closeDialog();
            if (activity == null || activity.isFinishing()) return;

            if (listener != null) {
                listener.onClickNext();
            }
        });
        // The final pass overrides the earlier text visibility. For the listed models, each bud's
        // and the case's percentage shows next to its icon and the total is hidden. For all other
        // models the individual percentages are hidden, and the total shows when the case has
        // power and its icon is visible. Neither ImageView's visibility is changed in this method,
        // so it comes from the layout.
        if (node.isAirplus2() || node.isAirPlus3Series() || node.isBladesA() || node.isAirPro() || node.isAir2() || node.isAirColor() || node.isAirSe()) {
            if (ivRightPower.getVisibility() == View.VISIBLE && rightDraw != 0) {
                tvRightPower.setVisibility(View.VISIBLE);
            } else {
                tvRightPower.setVisibility(View.INVISIBLE);
            }

            if (ivLeftPower.getVisibility() == View.VISIBLE && leftDraw != 0) {
                tvLeftPower.setVisibility(View.VISIBLE);
            } else {
                tvLeftPower.setVisibility(View.INVISIBLE);
            }

            if (node.airCasePower != 0 && ivCasePower.getVisibility() == View.VISIBLE) {
                tvCasePower.setVisibility(View.VISIBLE);
            } else {
                tvCasePower.setVisibility(View.INVISIBLE);
            }
            tvLast.setVisibility(View.INVISIBLE);
        } else {
            tvRightPower.setVisibility(View.INVISIBLE);
            tvLeftPower.setVisibility(View.INVISIBLE);
            tvCasePower.setVisibility(View.INVISIBLE);
            if (node.airCasePower != 0 && ivCasePower.getVisibility() == View.VISIBLE) {
                tvLast.setVisibility(View.VISIBLE);
            } else {
                tvLast.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Draws a disconnected bud with a flag passed to the icon lookup instead of hiding it, and
     * falls back to the unknown-battery image when the power is 0. Unlike update(), it uses
     * mDeviceAirResModel only if it is already cached on the node.
     */
    public void updateNoMargin(LSSDPNode node, boolean isLeftCharging, boolean isRightCharging, boolean isLeftConnected, boolean isRightConnected, boolean showOpenCase) {

        GTLog.d("updateNoMargin", " leftincase: " + node.isAirLeftInCase() + " rightincase: " + node.isAirRightInCase() + " leftConnected: " + node.isAirLeftConnected + " rightConnected: " + node.isAirRightConnected);
        // Starts from the unknown image; the percentage is hidden only while this placeholder is
        // kept. For example, airLeftPower 0 keeps the placeholder with no text, while 80 gives an
        // icon looked up with the flag set if the bud is disconnected, and the text 80%.
        int leftDraw = R.drawable.air_popup_battery_unknown;
        if (node.airLeftPower != 0) {

            leftDraw = LSSDPNode.getAirBatteryIcon(node, node.airLeftPower, isLeftCharging, !node.isAirLeftConnected);

        }
        ivLeftPower.setImageResource(leftDraw);

        if (leftDraw != R.drawable.air_popup_battery_unknown) {
            tvLeftPower.setText(node.airLeftPower + "%");
            tvLeftPower.setVisibility(View.VISIBLE);
        } else {
            tvLeftPower.setVisibility(View.INVISIBLE);
        }

        int rightDraw = R.drawable.air_popup_battery_unknown;
        if (node.airRightPower != 0) {

            rightDraw = LSSDPNode.getAirBatteryIcon(node, node.airRightPower, isRightCharging, !node.isAirRightConnected);
        }
        ivRightPower.setImageResource(rightDraw);
        if (rightDraw != R.drawable.air_popup_battery_unknown) {
            tvRightPower.setText(node.airRightPower + "%");
            tvRightPower.setVisibility(View.VISIBLE);
        } else {
            tvRightPower.setVisibility(View.INVISIBLE);
        }

        // tvLast is never shown in this style. Both case views are reset to full strength because
        // an earlier call may have dimmed them to 0.5.
        tvLast.setVisibility(View.GONE);
        tvCasePower.setAlpha(1.0f);
        ivCasePower.setAlpha(1.0f);

        final int ivCasePowerDrawable = LSSDPNode.getAirBatteryIcon(node, node.airCasePower, node.airCaseCharging, false);
        ivCasePower.setImageResource(ivCasePowerDrawable);

        tvCasePower.setText(node.airCasePower + "%");

        if (node.mDeviceAirResModel != null) {
            leftIcon.setImageResource(node.mDeviceAirResModel.getLeftEarResId());
            rightIcon.setImageResource(node.mDeviceAirResModel.getRightEarResId());
            caseIcon.setImageResource(node.mDeviceAirResModel.getCaseResId());
        }

        // For Air models, unlike update(), a bud in the case is still drawn at full strength while
        // the case is open, whatever the protocol.
        if (node.isAir()) {
            if (!node.isAirLeftConnected && !node.isAirRightConnected) {
                leftIcon.setAlpha(1f);
                rightIcon.setAlpha(1f);
            } else {
                if (node.airLeftPower != 0 && (!node.isAirLeftInCase() || node.isAirCaseOpen) && node.isAirLeftConnected) {
                    leftIcon.setAlpha(1f);
                } else {
                    leftIcon.setAlpha(0.5f);
                }

                if (node.airRightPower != 0 && (!node.isAirRightInCase() || node.isAirCaseOpen) && node.isAirRightConnected) {
                    rightIcon.setAlpha(1f);
                } else {
                    rightIcon.setAlpha(0.5f);
                }
            }
        } else {
            if (node.isAirCaseOpen) {
                leftIcon.setAlpha(1f);
                rightIcon.setAlpha(1f);
            } else {
                if (node.airLeftPower != 0 && !node.isAirLeftInCase() && node.isAirLeftConnected) {
                    leftIcon.setAlpha(1f);
                } else {
                    leftIcon.setAlpha(0.5f);
                }

                if (node.airRightPower != 0 && !node.isAirRightInCase() && node.isAirRightConnected) {
                    rightIcon.setAlpha(1f);
                } else {
                    rightIcon.setAlpha(0.5f);
                }
            }
        }
        GTLog.d("updateNoMargin", " airCasePower: " + node.airCasePower + " isAirCaseOpen: " + node.isAirCaseOpen);
        // A case reporting 0% shows the unknown image, hides its percentage and shows the first
        // tip text.
        if (node.airCasePower == 0) {
            ivCasePower.setVisibility(View.VISIBLE);
            ivCasePower.setImageResource(R.drawable.ss_battery_unkown);
            caseIcon.setVisibility(View.VISIBLE);
            tvLast.setVisibility(View.GONE);
            tvCasePower.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.speaker_settings_battery_des01);
        } else {
            ivCasePower.setVisibility(View.VISIBLE);
            caseIcon.setVisibility(View.VISIBLE);
            tvCasePower.setVisibility(View.VISIBLE);
            // With neither bud in the case, the case is dimmed to 0.5 and the second tip text is
            // shown. Its percentage is hidden while it charges.
            if (!node.isAirLeftInCase() && !node.isAirRightInCase()) {
                ivCasePower.setImageResource(LSSDPNode.getAirBatteryIcon(node, node.airCasePower, node.airCaseCharging, true));
                ivCasePower.setAlpha(0.5f);
                tvCasePower.setAlpha(0.5f);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.speaker_settings_battery_des01_new);
                if (node.airCaseCharging) {
                    tvCasePower.setVisibility(View.INVISIBLE);
                } else {
                    tvCasePower.setVisibility(View.VISIBLE);
                }
            } else {
                GTLog.d("SoundSpaceAdapter", " airCasePower: " + node.airCasePower + " airCaseCharging: " + node.airCaseCharging);
                // showFull is true when any bud in the case is not connected, using the connection
                // parameters and not the node's fields. For example, with the left bud in the case
                // and isLeftConnected false, it is true, and if the case is also charging its
                // percentage is hidden.
                final boolean showFull = (node.isAirLeftInCase() && !isLeftConnected) || (node.isAirRightInCase() && !isRightConnected);
                ivCasePower.setImageResource(LSSDPNode.getAirBatteryIcon(node, node.airCasePower, node.airCaseCharging, showFull));
                ivCasePower.setAlpha(1f);
                tvCasePower.setAlpha(1f);
                tvTip.setVisibility(View.INVISIBLE);
                if (node.airCaseCharging && showFull) {
                    tvCasePower.setVisibility(View.INVISIBLE);
                } else {
                    tvCasePower.setVisibility(View.VISIBLE);
                }
            }
        }

        // On BLE_AD the tip is always shown here, the opposite of update().
        if (node.getProtocol() == AbstractSpeakerDevice.PR_BLE_AD) {
            tvTip.setVisibility(View.VISIBLE);
        }


        ConstraintLayout content = popupWindow_view.findViewById(R.id.content);
        // For the Plus 3 series and BladesA, the left, right and bottom margins of the panel are
        // set to 0. The cast requires the panel's parent to be a ConstraintLayout.
        if (node.isAirPlus3Series() || node.isBladesA()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            content.setLayoutParams(layoutParams);
        }

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Same tap handling as in update(): a tap on the root dismisses, and taps on the panel are
        // consumed.
        alert = popupWindow_view.findViewById(R.id.alert);
        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        alert_info = popupWindow_view.findViewById(R.id.text_alert_info);
        mHolder = new VerifyDialogHolder();
        mHolder.mSingleButtonContainer = alertSingleButton;
        mHolder.mInfo = alert_info;
        mHolder.mViewContainer = popupWindow_view;

        alert_title.setText(title);
        ivClose.setOnClickListener(v -> {
            closeDialog();
            if (activity == null || activity.isFinishing()) return;

            if (listener != null) {
                listener.onClickNext();
            }
        });
    }

    /**
     * Same guard and node precondition as the other factories, for a device shown with a single
     * battery.
     */
    public static AirDialogHelper deviceIconBatteryBuilders(Activity activity, LSSDPNode node) {
        AirDialogHelper airDialogHelper = new AirDialogHelper(activity);
        if (activity == null || activity.isFinishing()) return airDialogHelper;
        airDialogHelper.deviceIconBatteryDialog(Utils.getDeviceName(node.getName()), node);
        return airDialogHelper;
    }

    /**
     * Shows one device image with one battery icon and percentage, reusing the right-side views.
     */
    private void deviceIconBatteryDialog(String title, LSSDPNode node) {
        this.title = title;
        popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.popwindow_alerts_icon_battery, null);
        alert_title = popupWindow_view.findViewById(R.id.text_alert_title);
        ivClose = this.popupWindow_view.findViewById(R.id.ivClose);
        rightIcon = popupWindow_view.findViewById(R.id.text_alert_image2);

        ivRightPower = popupWindow_view.findViewById(R.id.ivRightPower);
        tvRightPower = popupWindow_view.findViewById(R.id.tvRightPower);
        tvTip = popupWindow_view.findViewById(R.id.tvTip);

        alert_title.setText(title);
        // The total text is filled in and then hidden straight away.
        tvTip.setText(activity.getString(R.string.air_battery_level_total) + node.getBatteryLevelInt() + "%");
        tvTip.setVisibility(View.GONE);
        rightIcon.setImageResource(node.getIconId());

        // Only a charging status of exactly 1 counts as charging.
        final boolean isCharging = node.getChargingStatus() == 1;
        final int ivRightPowerDrawable = LSSDPNode.getBatteryIcon(node, node.getBatteryLevelInt(), isCharging);
        ivRightPower.setImageResource(ivRightPowerDrawable);

        // The percentage shows only when the icon lookup returns a non-zero resource.
        if (ivRightPowerDrawable != 0) {
            tvRightPower.setText(node.getBatteryLevelInt() + "%");
            tvRightPower.setVisibility(View.VISIBLE);
        } else {
            tvRightPower.setVisibility(View.INVISIBLE);
        }

        ivClose.setOnClickListener(v -> {
            closeDialog();
            if (activity == null || activity.isFinishing()) return;

            if (listener != null) {
                listener.onClickNext();
            }
        });

        initPop();
    }

    /**
     * Refreshes the single battery after the dialog is shown. It needs ivRightPower and
     * tvRightPower, which the air, battery and icon-battery dialogs bind but the max dialog does
     * not.
     */
    public void setBattery(AbstractSpeakerDevice deviceInstance, int power, boolean isCharging) {
        int ivRightPowerDrawable = LSSDPNode.getBatteryIcon(deviceInstance, power, isCharging);
        ivRightPower.setImageResource(ivRightPowerDrawable);
        if (ivRightPowerDrawable != 0) {
            tvRightPower.setText(power + "%");
            tvRightPower.setVisibility(View.VISIBLE);
        } else {
            tvRightPower.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Closes first. If the activity is still live and a listener is set, it marks the flag so that
     * dismiss reports onAnimationOverByYes, then notifies the listener.
     */
    public void onClickNext() {
        closeDialog();
        if (activity == null || activity.isFinishing()) return;

        if (listener != null) {
            isClickYesOrNext = true;
            listener.onClickNext();
        }
    }

    /**
     * Listeners read this field when an event fires, so it can be set after the factory has
     * already shown the dialog.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback has an empty default, so subclasses override only the events they need.
     */
    public abstract static class OnButtonClickListener {
        public void onClickYes() {
        }

        public void onClickNext() {
        }

        public void onClickNo() {
        }

        public void onAnimationOver() {
        }

        public void onAnimationOverByYes() {
        }
    }
}
