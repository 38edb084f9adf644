/*
 * Builds modal dialogs on top of an Activity through SmartDialog and routes their button, checkbox
 * and back-key events to one OnButtonClickListener. Each static builder creates a new helper and,
 * if the activity is alive, calls one private method. That method inflates a layout, mostly
 * through data binding with this helper bound in, fills in its texts, stores the root in
 * popupWindow_view and calls show(), usually through initPop(). show() creates the SmartDialog and
 * attaches a dismiss listener that reports onAnimationOver or onAnimationOverByYes depending on
 * isClickYesOrNext; when time is non-zero it also starts a DelayThread that later posts to
 * MyHandler to close the dialog. The caller attaches the listener only after the builder returns
 * and the dialog is already visible, and most handlers drop events that arrive before that through
 * their null checks.
 */
package com.zalrivik.v3.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalrivik.R;
import com.zalrivik.databinding.AlertDialogBottomBinding;
import com.zalrivik.databinding.AlertDialogIcon4AddDeviceYesNoBinding;
import com.zalrivik.databinding.AlertDialogIconYesNoBinding;
import com.zalrivik.databinding.AlertDialogIconYesNoSelectBinding;
import com.zalrivik.databinding.AlertDialogImgurlYesNoSelect2Binding;
import com.zalrivik.databinding.AlertDialogNextBinding;
import com.zalrivik.databinding.AlertDialogNextWrapHeightBinding;
import com.zalrivik.databinding.AlertDialogSelectColorBinding;
import com.zalrivik.databinding.AlertDialogSpinnerBinding;
import com.zalrivik.databinding.AlertDialogToastEnsureBinding;
import com.zalrivik.databinding.AlertDialogUpgradeBinding;
import com.zalrivik.databinding.AlertDialogYesNoBinding;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DeviceInfo4UpUtil;
import com.zalrivik.v3.model.GumAppFirmware;
import com.zalrivik.v3.model.ble.model.ConfigDialogHolder;
import com.zalrivik.v3.model.ble.model.DeviceForOperator;
import com.zalrivik.v3.model.ble.model.VerifyDialogHolder;
import com.zalrivik.v3.model.ble.model.WifiDeviceForOperator;
import com.zalrivik.v3.widget.GifView;
import com.zalrivik.v3.widget.StringClickableSpan;
import com.zalrivik.v3.widget.dialog.OnBackPressListener;
import com.zalrivik.v3.widget.dialog.SmartDialog;
import com.zalrivik.v3.widget.dialog.SmartDialogBuilder;
import com.zalrivik.v3.widget.dialog.ViewHolder;

import java.lang.ref.WeakReference;

public class AlertDialogHelper {

    public static final int DIALOG_USER_SELECT_TIMEOUT = 6 * 1000;
    private Activity activity;
    /**
     * Set to true only after show() has created and shown the dialog without a RuntimeException,
     * and set back to false by dismiss(); callers read it through isShowing().
     */
    private boolean isShowing = false;
    /**
     * Chooses which end callback the dismiss listener in show() fires: true goes to
     * onAnimationOverByYes, false to onAnimationOver. It is set just before onClickYes or
     * onClickNext is forwarded and is never cleared, so once set it stays set for the rest of this
     * instance's life.
     */
    private boolean isClickYesOrNext = false;
    /**
     * The dialog most recently created by show(). It is null until a show succeeds, so dismiss()
     * called before that only clears isShowing.
     */
    private SmartDialog mAlertDialog;
    private OnButtonClickListener listener;
    /**
     * Root of the content inflated by whichever dialog method ran. show() wraps it in a
     * ViewHolder, so each dialog method must assign it before calling show() or initPop();
     * getPopupWindowView() exposes it so callers can reach the views inside.
     */
    private View popupWindow_view;
    private RelativeLayout alert;
    /**
     * Auto-close delay in milliseconds; only the toast and spinner paths set it. When it is
     * non-zero, show() starts a DelayThread that sleeps this long and then sends message 1 to
     * handler. For example, 3000 closes the dialog about three seconds after it appears. Zero
     * leaves the dialog open until something closes it.
     */
    private int time;
    private boolean isNullBitmap = false;
    private VerifyDialogHolder mHolder;
    /**
     * These four views are captured only by deviceVerifyDialog(Drawable, ...). startWaiting
     * dereferences agree_button, deviceimage, alert_title and alert_info without checks, so it may
     * be called only on a helper built by one of the verify-style builders.
     */
    private Button agree_button = null;
    private Button no_button = null;
    private Button buttonContinue = null;
    private ImageView deviceimage = null;
    /**
     * Rotation animator created by startWaiting; it stays null otherwise, which is why the
     * app-upgrade No button checks it before cancelling.
     */
    private ObjectAnimator waitingAnim = null;
    private TextView alert_title = null;
    private TextView alert_info = null;
    /**
     * Filled only when deviceConfigDialog actually shows its dialog; otherwise it stays null, and
     * getConfigHolder() hands that null on to the caller.
     */
    private ConfigDialogHolder mConfigHolder;
    /**
     * Replaced by a new SmartDialog builder on every show(). The dialog methods attach their
     * back-press listener to it only after show() returns, because the builder does not exist
     * before that.
     */
    private SmartDialogBuilder dialogBuilder;
    /**
     * Set only by removeDeviceDialog. While it is true, the back-press listeners installed by
     * initPop and nextDialogNoback skip onClickNo.
     */
    private boolean mIsRemoveDeviceDialog;
    private MyHandler handler;
    /**
     * Private, so instances come only from the static builders. The no-argument Handler
     * constructor binds handler to the Looper of the calling thread, so builders must run on a
     * thread that has one, normally the UI thread; the delayed close later runs on that same
     * thread.
     */
    private AlertDialogHelper(Activity activity) {
        this.activity = activity;
        this.handler = new MyHandler(this);
    }

    /**
     * Holds the helper through a WeakReference so that a pending auto-close message does not keep
     * it reachable. If the helper has already been collected, the message is dropped; message 1 is
     * the only one acted on, and it maps to closeDialog().
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AlertDialogHelper> mActivity;

        public MyHandler(AlertDialogHelper activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AlertDialogHelper activity = mActivity.get();
            if (activity == null) {
                return;
            }
            if ( msg.what == 1 ) {
                activity.closeDialog();
            }
        }
    }

    /**
     * Every callback has an empty default body, so a subclass overrides only the events it needs.
     * The click paths in this class forward a callback only while the activity is non-null and not
     * finishing.
     */
    public abstract static class OnButtonClickListener {
        public void onClickNext() {
        }

        public void onClickYes() {
        }

        public void onClickNo() {
        }

        /**
         * Fired by the dismiss listener in show() when isClickYesOrNext is false at the moment of
         * dismissal, for example after No, after an auto-close, or on a helper where no yes or
         * next was ever pressed.
         */
        public void onAnimationOver(){

        }

        /**
         * Fired by the same dismiss listener instead of onAnimationOver once any yes or next path
         * has set isClickYesOrNext on this helper.
         */
        public void onAnimationOverByYes(){

        }
        /**
         * Receives the raw checkbox state from onCheckBoxClickAsk. Toggling the box does not close
         * the dialog.
         */
        public void onClickCheckBox(Boolean isCheck){}
    }

    /**
     * Returns the helper even when activity is null or finishing; in that case nothing is inflated
     * or shown and isShowing() stays false. A non-zero time makes the toast close itself after
     * that many milliseconds.
     */
    public static AlertDialogHelper toastBuilder(Activity activity, String title, String description, int time) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.messageToast(title, description, time);
        }
        return alert;
    }

    /** A toast with a title and no description. */
    public static AlertDialogHelper toastBuilder(Activity activity, String title, int time) {
        return toastBuilder(activity, title, "", time);
    }

    /**
     * Shows a title with an animated GIF loader. Like the toast, it closes itself after time
     * milliseconds when time is non-zero; with zero the caller must call closeDialog().
     */
    public static AlertDialogHelper spinnerBuilder(Activity activity, String title, int time) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.spinning(title, time);
        }
        return alert;
    }

    /**
     * Single-button dialog whose icon view is hidden. The Next button reaches onClickNext through
     * the bound layout.
     */
    public static AlertDialogHelper nextBuilder(Activity activity, String title, String description, String next) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.nextDialog(title, description, next);
        }
        return alert;
    }

    /**
     * Delegates with icon 0, which hides the icon view; see nextDialogNoback.
     */
    public static AlertDialogHelper nextBuilderNoback(Activity activity, String title, String description, String next) {
        return nextBuilderNoback(activity, 0, title, description, next);
    }

    public static AlertDialogHelper nextBuilderNoback(Activity activity, int icon, String title, String description, String next) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.nextDialogNoback(icon, title, description, next,false);
        }
        return alert;
    }
    /**
     * Same as nextBuilderNoback, except that the icon goes into the alternate iconImg view instead
     * of icon; see nextDialogNoback for the switch.
     */
    public static AlertDialogHelper nextBuilderNoBackAndCustomeIcon(Activity activity, int icon, String title, String description, String next) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.nextDialogNoback(icon, title, description, next,true);
        }
        return alert;
    }
    /**
     * These convenience overloads fill missing arguments with icon 0, which hides the icon, and
     * with the R.string.alert_yes and R.string.alert_no labels, then reach askBuilder(Activity,
     * int, String, String, String, String).
     */
    public static AlertDialogHelper askBuilder(Activity activity, int icon, String title, String description) {
        return askBuilder(activity, icon, title, description, activity.getString(R.string.alert_yes), activity.getString(R.string.alert_no));
    }

    public static AlertDialogHelper askBuilder(Activity activity, String title, String description) {
        return askBuilder(activity, 0, title, description, activity.getString(R.string.alert_yes), activity.getString(R.string.alert_no));
    }

    public static AlertDialogHelper askBuilder(Activity activity, String title, String description, String yes) {
        return askBuilder(activity, 0, title, description, yes, activity.getString(R.string.alert_no));
    }

    public static AlertDialogHelper askBuilder(Activity activity, String title, String description, String yes, String no) {
        return askBuilder(activity, 0, title, description, yes, no);
    }

    /**
     * Its parameter is typed Context, so Java resolves the inner call to askBuilder(Context, ...)
     * rather than the more specific Activity overload with the same strings. That makes this
     * method the way for a caller holding an Activity to reach the select-color layout.
     */
    public static AlertDialogHelper askBuilder4SelectorColor(Context activity, String title, String description, String yes, String no) {
        return askBuilder(activity, title, description, yes, no);
    }

    /**
     * Only reached when the static argument type is Context; an Activity argument selects the
     * Activity overload instead. The argument must be an Activity at run time, since it is cast
     * before use; a null argument gets past the cast, and the null check then skips the dialog.
     */
    public static AlertDialogHelper askBuilder(Context activity, String title, String description, String yes, String no) {
        AlertDialogHelper alert = new AlertDialogHelper((Activity) activity);
        if (activity != null && !((Activity) activity).isFinishing()) {
            alert.askDialog4SelectorColor(title, description, yes, no);
        }
        return alert;
    }

    /**
     * The layout receives this helper through setHelper, so its button bindings call back into the
     * public click methods of this class. A null or empty title hides the title view instead of
     * binding empty text.
     */
    private void askDialog4SelectorColor(String title, String description, String yes, String no) {
        AlertDialogSelectColorBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_select_color, null, false);
        popupWindow_view = mainBinding.getRoot();
        mainBinding.setHelper(this);
        if (title != null && title.isEmpty() == false) {
            mainBinding.setTitle(title);
        } else {
            mainBinding.tvAlertTitle.setVisibility(View.GONE);
        }
        mainBinding.setDescription(description);
        mainBinding.setYes(yes);
        mainBinding.setNo(no);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        initPop();
    }

    /**
     * Here the yes argument is the checkbox label, not a button text: the buttons get the default
     * yes and no strings, while yes and checkBoxValue feed the checkbox row.
     */
    public static AlertDialogHelper askBuilder(Activity activity, String title, String description, String yes, Boolean checkBoxValue) {
        return askBuilder(activity, 0, title, description, activity.getString(R.string.alert_yes), activity.getString(R.string.alert_no), yes, checkBoxValue);
    }
    /**
     * Unlike the other builders, this overload returns null when activity is null or finishing.
     * Callers must check the result before calling setOnButtonClickListener on it.
     */
    public static AlertDialogHelper askBuilder(Activity activity, String imageUrl, String title,
                                               String description, String yes, String no,
                                               String checkBoxDes,
                                               Boolean checkBoxValue) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {

            alert.askDialog(imageUrl, title, description, yes, no, checkBoxDes, checkBoxValue);
            return alert;
        }
        return null;
    }
    /**
     * Icon, yes/no and optional checkbox. An empty or null checkBoxDes hides the checkbox row, in
     * which case checkBoxValue is ignored.
     */
    public static AlertDialogHelper askBuilder(Activity activity, int icon, String title,
                                               String description, String yes, String no,
                                               String checkBoxDes,
                                               Boolean checkBoxValue) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {

            alert.askDialog(icon, title, description, yes, no, checkBoxDes, checkBoxValue);
        }
        return alert;
    }

    /**
     * Plain icon-plus-yes/no dialog; icon 0 hides the icon.
     */
    public static AlertDialogHelper askBuilder(Activity activity, int icon, String title,
                                               String description, String yes, String no) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.askDialog(icon, title, description, yes, no);
        }
        return alert;
    }

    /**
     * The data-bound upgrade layout fills in title, description and both labels; its buttons are
     * expected to route to onClickUpgrade.
     */
    public static AlertDialogHelper upgradeBuilders(Activity activity, String title,
                                                   String description, String yes, String no) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.upgradeDialog(title, description, yes, no);
        }
        return alert;
    }

    /**
     * Builds the remove-device layout. See removeDeviceDialog for the switch between one and two
     * buttons, and for why the back key reports nothing there.
     */
    public static AlertDialogHelper askBuildersWindowHeightFixed(Activity activity, String title,
                                                                 String description, String yes, String no) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.removeDeviceDialog(title, description, yes, no);
        }
        return alert;
    }

    /**
     * The argument order changes on the way in: releaseNoteDialog takes (title, description, tips,
     * yes, tipTitle), so yes and tips trade places in the call.
     */
    public static AlertDialogHelper releaseNoteBuilder(Activity activity, String title,
                                                       String description, String yes, String tips, String tipsTitle) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.releaseNoteDialog(title, description, tips, yes, tipsTitle);
        }
        return alert;
    }

    /**
     * Yes/no dialog with a secondary note; see extraSecondInfoDialog for how subDes is shown.
     */
    public static AlertDialogHelper askExtraBuilder(Activity activity, String title, String description, String subDes) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.extraSecondInfoDialog(title, description, subDes);
        }
        return alert;
    }

    /**
     * Passes device on so that custom boat devices can show their own picture instead of the icon
     * resource.
     */
    public static AlertDialogHelper askBuilder4AddDevice(Activity activity, int icon, String title,
                                                         String description, String yes, String no,
                                                         AbstractSpeakerDevice device) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {

            alert.askDialog4AddDevice(icon, title, description, yes, no, device);
        }
        return alert;
    }

    /**
     * Builds the app update prompt from the firmware record: its version, its release notes and
     * its mandatory flag.
     */
    public static AlertDialogHelper appUpgradeBuilders(Activity activity, GumAppFirmware fw) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.appUpgradeDialog(fw);
        }
        return alert;
    }

    /**
     * Uses the fixed active-product strings and the operator's drawable; the resulting dialog can
     * later be animated with startWaiting.
     */
    public static AlertDialogHelper deviceVerifyBuilders(Activity activity, DeviceForOperator operator) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.deviceVerifyDialog(operator);
        }
        return alert;
    }

    /**
     * Parameters arrive in the order (no, yes) and are passed on as (yes, no), so each label lands
     * on its own button. modelName becomes the dialog title and name becomes the info text.
     */
    public static AlertDialogHelper NotificationWith2ButtonBuilders(Activity activity, String modelName, String name, String no, String yes, Drawable mLeakDrawable, int type) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        GTLog.d("DevTest", "NotificationBuilders:" + modelName + " detail: " + name);
        if (activity != null && !activity.isFinishing()) {
            alert.deviceVerifyDialog(mLeakDrawable, modelName, name, yes, no);
        }
        return alert;
    }

    /**
     * The title is the uppercased new-product string. PR_BLE_AD selects the Bluetooth description;
     * either description is formatted with Utils.getDeviceName(name) as its single argument. The
     * NEXT button then reports onClickYes and the cancel button onClickNo.
     */
    public static AlertDialogHelper setupNewApBuilders(Activity activity, String name, Drawable mLeakDrawable, int type) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        GTLog.d("DevTest_setupNewApBuilders", "setupNewApBuilders:" + Utils.getDeviceName(name));
        if (activity != null && !activity.isFinishing()) {
            String modelName = activity.getString(R.string.dialog_title_new_product_found).toUpperCase();
            String des = activity.getString(R.string.dialog_des_new_product_found);
            if (type == AbstractSpeakerDevice.PR_BLE_AD)
                des = activity.getString(R.string.dialog_des_new_product_found_bt);
            alert.deviceVerifyDialog(mLeakDrawable, modelName, String.format(des, Utils.getDeviceName(name)), activity.getString(R.string.NEXT), activity.getString(R.string.usb_cancel));
        }
        return alert;
    }

    /**
     * Uses the verify layout so that a later startWaiting call can spin the image and switch the
     * texts to the no-speaker state once it finishes.
     */
    public static AlertDialogHelper waitingApBuilders(Activity activity, Drawable mLeakDrawable) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            String modelName = activity.getString(R.string.select_speaker_bt_tip).toUpperCase();
            String des = activity.getString(R.string.add_device_found_info).toUpperCase();
            alert.deviceVerifyDialog(mLeakDrawable, modelName, des, activity.getString(R.string.NEXT), activity.getString(R.string.usb_cancel));
        }
        return alert;
    }

    /**
     * Shows nothing unless the operator has an info message; see deviceConfigDialog.
     */
    public static AlertDialogHelper deviceConfigBuilders(Activity activity, DeviceForOperator operator) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.deviceConfigDialog(operator);
        }
        return alert;
    }

    /**
     * Disables the agree button and greys its label while the device image spins. The animation
     * lasts timeout seconds, and when it ends the dialog changes into a no-speaker prompt with the
     * button enabled again.
     */
    public void startWaiting(int timeout) {
        agree_button.setEnabled(false);
        agree_button.setTextColor(ContextCompat.getColor(activity, R.color.deepen_cloudy_grey));
        int padding = UI.dp2px(30);
        deviceimage.setPadding(padding, padding, padding, padding);
        // The angle grows in proportion to the duration: timeout 10 gives 0 to 1800 degrees over
        // 10000 ms, which is half a turn per second at a constant rate thanks to the
        // LinearInterpolator.
        waitingAnim = ObjectAnimator
                .ofFloat(deviceimage, "rotation", 0, 180f * timeout)
                .setDuration(1000 * timeout);
        waitingAnim.setInterpolator(new LinearInterpolator());
        waitingAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Android calls onAnimationEnd after a cancel as well, so cancelling waitingAnim also
            // swaps in the no-speaker title, text and image and re-enables the button.
            @Override
            public void onAnimationEnd(Animator animator) {
                agree_button.setEnabled(true);
                agree_button.setTextColor(ContextCompat.getColor(activity, R.color.dialog_black));
                alert_title.setText(activity.getText(R.string.no_speaker));
                alert_info.setText(activity.getText(R.string.no_speaker_found_des));
                deviceimage.setImageResource(R.drawable.dialog_add_noproduct);
                // Removes the 30 dp padding added in startWaiting so that the replacement image
                // fills the view.
                deviceimage.setPadding(0, 0, 0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {


            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        waitingAnim.start();

    }

    /**
     * Closes the dialog before notifying the listener. If the activity is finishing, the dialog is
     * still closed but nothing is forwarded.
     */
    public void onClickNext() {
        closeDialog();
        if (activity != null && !activity.isFinishing()) {
            if (listener != null) {
                isClickYesOrNext = true;
                listener.onClickNext();
            }
        }
    }

    /**
     * Used by data-binding layouts as a RadioGroup checked-change handler, so checking either
     * radio button acts as pressing it. Any other id is ignored and leaves the dialog open.
     */
    public void onClickAsk(RadioGroup radiogroup, int checkedId) {
        switch (checkedId) {
            case R.id.alert_button_yes: {
                closeDialog();
                if (activity != null && !activity.isFinishing()) {
                    if (listener != null) {
                        isClickYesOrNext = true;
                        listener.onClickYes();
                    }
                }
            }
            break;
            case R.id.alert_button_no: {
                closeDialog();
                if (activity != null && !activity.isFinishing()) {
                    if (listener != null) {
                        listener.onClickNo();
                    }
                }
            }
            break;
        }
    }

    /**
     * The shared last step of most dialog methods: it shows the dialog as non-cancelable, then
     * sends the back key to onClickNo unless this is the remove-device dialog. When the activity
     * is null or finishing it does nothing, and the inflated view is never shown.
     */
    private void initPop() {
        if (activity != null && !activity.isFinishing()) {
            show(false);
            // Attached after show(), because dialogBuilder is assigned inside show().
            dialogBuilder.setOnBackPressListener(new OnBackPressListener() {
                @Override
                public void onBackPressed(SmartDialog dialog) {
                    if (activity != null && !activity.isFinishing()) {
                        if (listener != null && !mIsRemoveDeviceDialog) {
                            listener.onClickNo();
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示dialog
     */
    private void show(boolean cancelable) {
        // Any RuntimeException while building or showing, for example when the window can no
        // longer host a dialog, ends here. isShowing stays false and no auto-close thread is
        // started.
        try {
            dialogBuilder = SmartDialog.newDialog(activity);
            dialogBuilder.setContentHolder(new ViewHolder(popupWindow_view));
            // Decides on each dismissal which end callback to fire, reading isClickYesOrNext as it
            // is when SmartDialog calls this listener.
            dialogBuilder.setOnDismissListener(new com.zalrivik.v3.widget.dialog.OnDismissListener() {
                @Override
                public void onDismiss(SmartDialog dialog) {
                    if (activity != null && !activity.isFinishing()) {
                        if (listener != null) {
                            if (isClickYesOrNext) {
                                listener.onAnimationOverByYes();
                            } else {
                                listener.onAnimationOver();
                            }
                        }
                    }
                }
            });
            // Only false is pushed to the builder. With true, the builder's own cancelable setting
            // applies unchanged.
            if (!cancelable) {
                dialogBuilder.setCancelable(cancelable);
            }
            mAlertDialog = dialogBuilder.create();
            mAlertDialog.show();
        } catch (RuntimeException e) {
            // 对话框无法显示时直接返回
            return;
        }
        // Reached only after a successful show; time is non-zero only on the toast and spinner
        // paths.
        if (time != 0) {
            new DelayThread(this)
                    .start();
        }
        isShowing = true;

    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Alias of dismiss(); MyHandler also calls it to auto-close the dialog.
     */
    public void closeDialog() {
        dismiss();
    }

    /**
     * May be called before any dialog exists, or more than once; with no dialog yet, only the flag
     * is cleared.
     */
    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        isShowing = false;
    }

    /**
     * Plain View-click version of onClickAsk for layouts that bind real buttons; ids other than
     * yes and no are ignored.
     */
    public void onClickUpgrade(View v) {
        switch (v.getId()) {
            case R.id.alert_button_yes: {
                closeDialog();
                if (activity != null && !activity.isFinishing()) {
                    if (listener != null) {
                        isClickYesOrNext = true;
                        listener.onClickYes();
                    }
                }
            }
            break;
            case R.id.alert_button_no: {
                closeDialog();
                if (activity != null && !activity.isFinishing()) {
                    if (listener != null) {
                        listener.onClickNo();
                    }
                }
            }
            break;
        }
    }

    /**
     * Stores time before initPop() so that show() can read it when it decides whether to start the
     * auto-close thread.
     */
    private void messageToast(String title, String description, int time) {
        this.time = time;
        AlertDialogToastEnsureBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_toast_ensure, null, false);
        popupWindow_view = mainBinding.getRoot();
        mainBinding.setHelper(this);
        mainBinding.setTitle(title);
        mainBinding.setDescription(description);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        initPop();

    }

    /**
     * The GIF resource is set by code rather than by the binding; time has the same auto-close
     * meaning as for toasts.
     */
    private void spinning(String title, int time) {
        this.time = time;
        AlertDialogSpinnerBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_spinner, null, false);
        popupWindow_view = mainBinding.getRoot();
        mainBinding.setHelper(this);
        mainBinding.setTitle(title);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);

        GifView gifView = (GifView) popupWindow_view.findViewById(R.id.gifView);
        gifView.setImageResource((R.drawable.loading_1_whitebg));

        initPop();

    }

    private void messageToastNoback(String title, String description, int time) {
        this.time = time;
        AlertDialogToastEnsureBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_toast_ensure, null, false);
        popupWindow_view = mainBinding.getRoot();
        mainBinding.setHelper(this);
        mainBinding.setTitle(title);
        mainBinding.setDescription(description);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        initPop();

    }

    /**
     * The icon is always hidden in this variant, whatever the layout declares.
     */
    private void nextDialog(String title, String description, String next) {
        AlertDialogNextBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_next, null, false);
        popupWindow_view = mainBinding.getRoot();
        mainBinding.setHelper(this);
        mainBinding.setTitle(title);
        mainBinding.setDescription(description);
        mainBinding.setNext(next);
        mainBinding.icon.setVisibility(View.GONE);

        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        initPop();

    }

    /**
     * Two image views share the icon slot: with customeBackGroundIcon true the resource goes to
     * iconImg and icon is hidden, otherwise the reverse. In either case icon 0 hides both, so
     * nextBuilderNoback(activity, 0, ...) shows no image at all.
     */
    private void nextDialogNoback(int icon, String title, String description, String next,boolean customeBackGroundIcon) {

        AlertDialogNextBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this.activity), R.layout.alert_dialog_next, null, false);
        popupWindow_view = mainBinding.getRoot();
         if (customeBackGroundIcon) {
            mainBinding.iconImg.setVisibility(View.VISIBLE);
            mainBinding.icon.setVisibility(View.GONE);
            if (icon == 0) {
                mainBinding.iconImg.setVisibility(View.GONE);

            } else {
                mainBinding.iconImg.setImageResource(icon);
            }
        } else {
            mainBinding.iconImg.setVisibility(View.GONE);
            mainBinding.icon.setVisibility(View.VISIBLE);
            if (icon == 0) {
                mainBinding.icon.setVisibility(View.GONE);

            } else {
                mainBinding.icon.setImageResource(icon);
            }
        }


        // title must be non-null here, since isEmpty() is called on it. An empty title hides the
        // title view but is still bound.
        if (title.isEmpty()) {
            mainBinding.tvAlertTitle.setVisibility(View.GONE);
        }
        mainBinding.setHelper(this);
        mainBinding.setTitle(title);

        mainBinding.setDescription(description);


        mainBinding.setNext(next);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        // Repeats initPop() inline: a non-cancelable show, then a back key that reports onClickNo
        // unless this is the remove-device dialog.
        if (activity != null && !activity.isFinishing()) {
            show(false);
            dialogBuilder.setOnBackPressListener(new OnBackPressListener() {
                @Override
                public void onBackPressed(SmartDialog dialog) {
                    if (activity != null && !activity.isFinishing()) {
                        if (listener != null && !mIsRemoveDeviceDialog) {
                            listener.onClickNo();
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards the checkbox state to the listener without closing the dialog; a null checkBox is
     * ignored.
     */
    public void onCheckBoxClickAsk(CompoundButton checkBox, boolean state) {
        if (checkBox != null) {
            GTLog.d("DevTestAlertDialogHelper", "onCheckBoxClickAsk: " + state);
            if (activity != null && !activity.isFinishing()) {
                if (listener != null) {
                    listener.onClickCheckBox(state);
                }
            }
        }

    }

    /**
     * Yes/no dialog with an optional checkbox row below the description.
     */
    private void askDialog(int icon, String title, String description, String yes, String no,String checkboxDes,Boolean isCheckboxCheck) {
        AlertDialogIconYesNoSelectBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_icon_yes_no_select, null, false);
        popupWindow_view = mainBinding.getRoot();
        if (icon == 0) {
            mainBinding.icon.setVisibility(View.GONE);
        } else {
            mainBinding.icon.setImageResource(icon);
        }
        mainBinding.setHelper(this);
        if (title != null && title.isEmpty() == false) {
            mainBinding.setTitle(title);
        } else {
            mainBinding.tvAlertTitle.setVisibility(View.GONE);
        }

        TextView des = popupWindow_view.findViewById(R.id.tv_alert_des);
        Spannable desStr = null;
        // description must be non-null. Text containing the registered-trademark sign is restyled
        // by Common.updateTradeMarkStyle, sized from the description view's current text size; any
        // other text is wrapped as-is.
        if (description.contains("®")) {
            desStr = Common.updateTradeMarkStyle(description, (int) des.getTextSize());
        } else {
            desStr = new SpannableString(description);
        }
        // Guards against Common.updateTradeMarkStyle returning null; in that case the description
        // binding is left at the layout default.
        if (desStr != null) {
            mainBinding.setDescription(desStr);
        }

        mainBinding.setYes(yes);
        mainBinding.setNo(no);
        // The checkbox row appears only when it has a label; passing this helper as the checkbox
        // handler lets its toggles reach onCheckBoxClickAsk.
        if (checkboxDes != null && checkboxDes.isEmpty() == false) {
            mainBinding.setCheckBoxDes(checkboxDes);
            mainBinding.setCheckBoxValue(isCheckboxCheck);
            mainBinding.setCheckBoxHelper(this);
        } else {
            mainBinding.checkBox.setVisibility(View.GONE);
        }
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);

        initPop();

    }
    /**
     * Same layout flow as the int-icon variant, but the icon is a URL and either button can be
     * hidden.
     */
    private void askDialog(String icon, String title, String description, String yes, String no,String checkboxDes,Boolean isCheckboxCheck) {
        AlertDialogImgurlYesNoSelect2Binding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_imgurl_yes_no_select2, null, false);
        popupWindow_view = mainBinding.getRoot();
        // A null or empty URL hides the image view. Any other value is parsed into a Uri and
        // handed to the Fresco image pipeline, which loads it asynchronously.
        if (icon == null||icon.length()==0) {
            mainBinding.ivIcon.setVisibility(View.GONE);
        } else {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon)).build();
            mainBinding.ivIcon.setImageRequest(imageRequest);
        }
        mainBinding.setHelper(this);
        if (title != null && title.isEmpty() == false) {
            mainBinding.setTitle(title);
        } else {
            mainBinding.tvAlertTitle.setVisibility(View.GONE);
        }

        TextView des = popupWindow_view.findViewById(R.id.tv_alert_des);
        Spannable desStr = null;
        if (description.contains("®")) {
            desStr = Common.updateTradeMarkStyle(description, (int) des.getTextSize());
        } else {
            desStr = new SpannableString(description);
        }
        if (desStr != null) {
            mainBinding.setDescription(desStr);
        }
        // A null or empty label hides that button entirely, which allows a single-button dialog:
        // for example no = "" leaves only yes.
        if(yes == null||yes.length()==0){
            mainBinding.alertButtonYes.setVisibility(View.GONE);
        } else{
            mainBinding.setYes(yes);
        }

        if(no == null||no.length()==0){
            mainBinding.alertButtonNo.setVisibility(View.GONE);
        } else{
            mainBinding.setNo(no);
        }

        if (checkboxDes != null && checkboxDes.isEmpty() == false) {
            mainBinding.setCheckBoxDes(checkboxDes);
            mainBinding.setCheckBoxValue(isCheckboxCheck);
            mainBinding.setCheckBoxHelper(this);
        } else {
            mainBinding.checkBox.setVisibility(View.GONE);
        }
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);

        initPop();

    }
    /**
     * Plain yes/no dialog with no checkbox; icon 0 hides the icon.
     */
    private void askDialog(int icon, String title, String description, String yes, String no) {
        AlertDialogIconYesNoBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_icon_yes_no, null, false);
        popupWindow_view = mainBinding.getRoot();
        if (icon == 0) {
            mainBinding.icon.setVisibility(View.GONE);
        } else {
            mainBinding.icon.setImageResource(icon);
        }
        mainBinding.setHelper(this);
        if (title != null && title.isEmpty() == false) {
            mainBinding.setTitle(title);
        } else {
            mainBinding.tvAlertTitle.setVisibility(View.GONE);
        }

        TextView des = popupWindow_view.findViewById(R.id.tv_alert_des);
        Spannable desStr = null;
        if (description.contains("®")) {
            desStr = Common.updateTradeMarkStyle(description, (int) des.getTextSize());
        } else {
            desStr = new SpannableString(description);
        }
        if (desStr != null) {
            mainBinding.setDescription(desStr);
        }

        mainBinding.setYes(yes);
        mainBinding.setNo(no);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);

        initPop();

    }

    /**
     * Yes/no dialog used when adding a device; its icon can be replaced by a downloaded or cached
     * custom picture.
     */
    private void askDialog4AddDevice(int icon, String title, String description, String yes, String no, AbstractSpeakerDevice mDevice) {
        AlertDialogIcon4AddDeviceYesNoBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_icon_4_add_device_yes_no, null, false);
        popupWindow_view = mainBinding.getRoot();
        // Forces the icon height to 160 dp before any image is set, so a picture loaded later by
        // URL keeps the same size.
        ViewGroup.LayoutParams layoutParams = mainBinding.icon.getLayoutParams();
        layoutParams.height = UI.dp2px(160);
        if (icon == 0) {
            mainBinding.icon.setVisibility(View.GONE);
        } else {
            mainBinding.icon.setImageDrawable(UI.getDrawable(icon));
            // Only a custom boat device swaps the resource image for a URL from DeviceInfo4UpUtil;
            // a blank URL keeps the resource image already set.
            if (mDevice!=null&&mDevice.isBoat()&&mDevice.isCustomBoat()) {
                final String imgUrl = DeviceInfo4UpUtil.INSTANCE.getBoatCustomIconWithNetworkOrCache(mDevice);
                if (!imgUrl.isBlank()) {
                    mainBinding.icon.setImageURI(imgUrl);
                }
            }

        }
        mainBinding.setHelper(this);
        if (title != null && title.isEmpty() == false) {
            mainBinding.setTitle(title);
        } else {
            mainBinding.tvAlertTitle.setVisibility(View.GONE);
        }

        TextView des = popupWindow_view.findViewById(R.id.tv_alert_des);
        Spannable desStr = null;
        if (description.contains("®")) {
            desStr = Common.updateTradeMarkStyle(description, (int) des.getTextSize());
        } else {
            desStr = new SpannableString(description);
        }
        if (desStr != null) {
            mainBinding.setDescription(desStr);
        }

        mainBinding.setYes(yes);
        mainBinding.setNo(no);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);

        initPop();

    }

    /**
     * Flags the helper as the remove-device dialog first, so the back-press listener that initPop
     * installs later skips onClickNo.
     */
    private void removeDeviceDialog(String title, String description, String yes, String no) {
        mIsRemoveDeviceDialog = true;
        popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_remove_device, null);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        TextView alert_title = (TextView) popupWindow_view.findViewById(R.id.tv_alert_title);
        TextView alert_des = (TextView) popupWindow_view.findViewById(R.id.tv_alert_des);
        alert_des.setText(description);
        alert_title.setText(title);
        RadioGroup buttons = (RadioGroup) popupWindow_view.findViewById(R.id.alert_buttons);

        RadioButton button_no = (RadioButton) popupWindow_view.findViewById(R.id.alert_button_no);
        button_no.setText(no);
        RadioButton button_yes = (RadioButton) popupWindow_view.findViewById(R.id.alert_button_yes);
        button_yes.setText(yes);

        RelativeLayout rl_next = (RelativeLayout) popupWindow_view.findViewById(R.id.next_rl);
        TextView tv_btn_next = (TextView) popupWindow_view.findViewById(R.id.tv_button_next);
        RelativeLayout alert_buttons_combine = (RelativeLayout) popupWindow_view.findViewById(R.id.alert_buttons_combine);

        // An empty or null no label switches to a single wide button that reports onClickYes;
        // otherwise the two-button radio group is shown.
        if (TextUtils.isEmpty(no)) {
            tv_btn_next.setText(yes);
            rl_next.setVisibility(View.VISIBLE);
            alert_buttons_combine.setVisibility(View.GONE);
        } else {
            rl_next.setVisibility(View.GONE);
            alert_buttons_combine.setVisibility(View.VISIBLE);
        }


        tv_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                if (activity != null && !activity.isFinishing()) {
                    if (listener != null) {
                        isClickYesOrNext = true;
                        listener.onClickYes();
                    }
                }
            }
        });
        // Checking a radio button counts as a press: yes marks isClickYesOrNext and reports
        // onClickYes, no reports onClickNo, and both close the dialog first.
        buttons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
                switch (checkedId) {
                    case R.id.alert_button_yes: {
                        closeDialog();
                        if (activity != null && !activity.isFinishing()) {
                            if (listener != null) {
                                isClickYesOrNext = true;
                                listener.onClickYes();
                            }
                        }
                    }
                    break;
                    case R.id.alert_button_no: {
                        closeDialog();
                        if (activity != null && !activity.isFinishing()) {
                            if (listener != null) {
                                listener.onClickNo();
                            }
                        }
                    }
                    break;
                }
            }
        });
        initPop();
    }

    /**
     * Release-notes dialog with an optional scrolling tips area and a single yes button.
     */
    private void releaseNoteDialog(String title, String description, String tips, String yes, String tipTitle) {
        popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_releasenote, null);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        ScrollView svAlert = (ScrollView) popupWindow_view.findViewById(R.id.tv_alert_sv);
        TextView tvTipTitle = (TextView) popupWindow_view.findViewById(R.id.tv_alert_tips_title);
        tvTipTitle.setText(tipTitle);
        ViewGroup.LayoutParams layoutParams = svAlert.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // tips must be non-null. The scroll area gets a quarter of the screen height when tips is
        // empty and a third otherwise: on a 2400 px tall display that is 600 px or 800 px.
        if (tips.equals("")) {
            layoutParams.height = dm.heightPixels / 4;
        } else {
            layoutParams.height = dm.heightPixels / 3;
        }
        svAlert.setLayoutParams(layoutParams);
        TextView alert_title = (TextView) popupWindow_view.findViewById(R.id.tv_alert_title);
        TextView alert_des = (TextView) popupWindow_view.findViewById(R.id.tv_alert_des);
        TextView alert_tips = (TextView) popupWindow_view.findViewById(R.id.tv_alert_tips);
        LinearLayout cbLl = (LinearLayout) popupWindow_view.findViewById(R.id.sv_alert_cb_ll);
        CheckBox cb = (CheckBox) popupWindow_view.findViewById(R.id.tv_alert_cb);
        // The checkbox row is hidden, so the user cannot toggle cb; its checked state is whatever
        // the layout starts with.
        cbLl.setVisibility(View.GONE);

        if (tips.equals("")) {
            svAlert.setVisibility(View.GONE);
        } else {
            svAlert.setVisibility(View.VISIBLE);
            alert_tips.setText(tips);
        }
        alert_des.setText(description);
        alert_des.setText(description);
        alert_title.setText(title);
        RadioGroup buttons = (RadioGroup) popupWindow_view.findViewById(R.id.alert_buttons);

        RadioButton button_yes = (RadioButton) popupWindow_view.findViewById(R.id.alert_button_yes);
        button_yes.setText(yes);


        buttons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
                switch (checkedId) {
                    case R.id.alert_button_yes: {
                        closeDialog();
                        if (activity != null && !activity.isFinishing()) {
                            if (listener != null) {

                                // A checked cb reports onClickNext instead of onClickYes. Both
                                // paths set isClickYesOrNext, so either leads to
                                // onAnimationOverByYes on dismissal.
                                if (cb.isChecked()) {
                                    isClickYesOrNext = true;
                                    listener.onClickNext();
                                } else {
                                    isClickYesOrNext = true;
                                    listener.onClickYes();
                                }
                            }
                        }
                    }
                    break;
                    case R.id.alert_button_no: {
                        closeDialog();
                        if (activity != null && !activity.isFinishing()) {
                            if (listener != null) {
                                listener.onClickNo();
                            }
                        }
                    }
                    break;
                }
            }
        });
        initPop();
    }

    /**
     * Binds the description as a SpannableString without the trademark restyling used by
     * askDialog.
     */
    private void extraSecondInfoDialog(String title, String description, String subDes) {
        AlertDialogYesNoBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_yes_no, null, false);
        popupWindow_view = mainBinding.getRoot();
        mainBinding.setHelper(this);
        mainBinding.setTitle(title);
        mainBinding.setDescription(new SpannableString(description));
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        // A non-empty subDes is shown with a "* " prefix, so "Requires Wi-Fi" appears as "*
        // Requires Wi-Fi"; an empty or null subDes binds an empty string.
        if (TextUtils.isEmpty(subDes)) {
            mainBinding.setSubDes("");
        } else {
            mainBinding.setSubDes("* " + subDes);
        }
        initPop();

    }

    /**
     * Thin wrapper: four bound strings followed by initPop().
     */
    private void upgradeDialog(String title, String description, String yes, String no) {
        AlertDialogUpgradeBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_upgrade, null, false);
        popupWindow_view = mainBinding.getRoot();
        mainBinding.setHelper(this);
        mainBinding.setTitle(title);
        mainBinding.setDescription(description);
        mainBinding.setYes(yes);
        mainBinding.setNo(no);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        initPop();
    }

    /**
     * App update prompt built from fw; unlike the other dialogs it is shown as cancelable, and the
     * back key reports onClickNext.
     */
    private void appUpgradeDialog(final GumAppFirmware fw) {
        popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_app_fw, null);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        TextView alert_title = (TextView) popupWindow_view.findViewById(R.id.tv_alert_title);
        TextView alert_des = (TextView) popupWindow_view.findViewById(R.id.tv_alert_des);
        TextView alert_tips = (TextView) popupWindow_view.findViewById(R.id.tv_alert_tips);
        RelativeLayout buttons_combine = (RelativeLayout) popupWindow_view.findViewById(R.id.alert_buttons);
        Button button_yes = (Button) popupWindow_view.findViewById(R.id.alert_button_yes);
        Button button_no = (Button) popupWindow_view.findViewById(R.id.alert_button_no);
        TextView tv_btn_next = (TextView) popupWindow_view.findViewById(R.id.tv_button_next);
        RelativeLayout rl_next = (RelativeLayout) popupWindow_view.findViewById(R.id.next_rl);


        alert_tips.setVisibility(View.VISIBLE);

        alert_title.setText(activity.getResources().getString(R.string.app_update_tip));
        // The description is the firmware version, a blank line, then the localized update text;
        // the release notes get two trailing line breaks.
        alert_des.setText(fw.getVersion() + "\n\n" + activity.getResources().getString(R.string.app_update_des));
        alert_tips.setText(fw.getReleasenotes() + "\n\n");
        button_yes.setText(activity.getResources().getString(R.string.speaker_detail_update_title));
        button_no.setText(activity.getResources().getString(R.string.app_update_cancle));
        tv_btn_next.setText(activity.getResources().getString(R.string.speaker_detail_update_title));
        // A mandatory update shows only the single next-style button, so there is no cancel
        // choice; otherwise the yes/no pair is shown.
        if (fw.getMandatory()) {
            rl_next.setVisibility(View.VISIBLE);
            buttons_combine.setVisibility(View.GONE);
        } else {
            rl_next.setVisibility(View.GONE);
            buttons_combine.setVisibility(View.VISIBLE);
        }

        // Yes leaves the dialog open and only notifies the listener; closing it is up to the
        // listener.
        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    if (listener != null) {
                        isClickYesOrNext = true;
                        listener.onClickYes();
                    }
                }
            }
        });

        // No closes the dialog and cancels waitingAnim if one exists before reporting onClickNo.
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeDialog();
                if (waitingAnim != null) {
                    waitingAnim.cancel();
                }
                if (activity != null && !activity.isFinishing()) {
                    if (listener != null) {
                        listener.onClickNo();
                    }
                }
            }
        });

        // The single mandatory button behaves like yes and also leaves the dialog open.
        tv_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    if (listener != null) {
                        isClickYesOrNext = true;
                        listener.onClickYes();
                    }
                }
            }
        });

        // Passes true to show(), so the builder's default cancelable setting is kept here, unlike
        // initPop().
        if (activity != null && !activity.isFinishing()) {
            show(true);
            dialogBuilder.setOnBackPressListener(new OnBackPressListener() {
                @Override
                public void onBackPressed(SmartDialog dialog) {
                    if (activity != null && !activity.isFinishing()) {
                        if (listener != null) {
                            listener.onClickNext();
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses fixed localized texts and the operator's own drawable, then delegates to the general
     * verify dialog.
     */
    private void deviceVerifyDialog(DeviceForOperator operator) {
        String title = activity.getString(R.string.active_product_title);
        String info = activity.getString(R.string.active_product_network_des);
        String yes = activity.getString(R.string.active_button);
        String no = activity.getString(R.string.alert_no);
        deviceVerifyDialog(operator.getDeviceDrawable(), title, info, yes, no);
    }

    /**
     * Verify-style dialog whose views are kept in fields so that startWaiting can change them
     * after the dialog is shown.
     */
    private void deviceVerifyDialog(
            final Drawable deviceDrawable,
            final String detail,
            final String info,
            final String yes,
            final String no) {
        popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.popwindow_alerts_verify, null);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        alert_title = (TextView) popupWindow_view.findViewById(R.id.text_alert_title);
        RelativeLayout buttons_combine = (RelativeLayout) popupWindow_view.findViewById(R.id.alert_buttons_combine);
        RelativeLayout buttons_single = (RelativeLayout) popupWindow_view.findViewById(R.id.alert_buttons_single);
        // INVISIBLE, unlike GONE, keeps the single-button container's space in the layout while
        // the two-button container is used.
        buttons_single.setVisibility(View.INVISIBLE);
        agree_button = (Button) popupWindow_view.findViewById(R.id.alert_button_yes);
        no_button = (Button) popupWindow_view.findViewById(R.id.alert_button_no);
        buttonContinue = (Button) popupWindow_view.findViewById(R.id.alert_button_continue);
        buttons_combine.setVisibility(View.VISIBLE);
        deviceimage = (ImageView) popupWindow_view.findViewById(R.id.text_alert_image);
        deviceimage.setImageDrawable(deviceDrawable);
        alert_info = (TextView) popupWindow_view.findViewById(R.id.text_alert_info);
        mHolder = new VerifyDialogHolder();
        mHolder.mCombinedButtonContainer = buttons_combine;
        mHolder.mSingleButtonContainer = buttons_single;
        mHolder.mInfo = alert_info;
        mHolder.mViewContainer = popupWindow_view;
        alert_title.setText(detail);
        alert_info.setText(info);
        agree_button.setText(yes);

        no_button.setText(no);
        // Yes closes the dialog first, then marks isClickYesOrNext and reports onClickYes.
        agree_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                if (activity != null && !activity.isFinishing()) {
                    if (listener != null) {
                        isClickYesOrNext = true;
                        listener.onClickYes();
                    }
                }
            }
        });
        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                if (activity != null && !activity.isFinishing()) {
                    if (listener != null) {
                        listener.onClickNo();
                    }
                }
            }
        });
        // Continue reports onClickNext but leaves the dialog open and does not set
        // isClickYesOrNext.
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    if (listener != null) {
                        listener.onClickNext();
                    }
                }
            }
        });
        initPop();
    }

    /**
     * Builds and shows the dialog only when the operator has an info message to display; otherwise
     * the inflated view is discarded and mConfigHolder stays null.
     */
    private void deviceConfigDialog(final DeviceForOperator operator) {
        popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.popwindow_alerts_verify, null);
        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        // operator must be a WifiDeviceForOperator at run time, or this cast throws
        // ClassCastException before anything is shown.
        WifiDeviceForOperator wifiOperator = (WifiDeviceForOperator) operator;
        String infoNetError = wifiOperator.getShowInfoMessageInDialog();
        if (!TextUtils.isEmpty(infoNetError)) {
            TextView alert_info = (TextView) popupWindow_view.findViewById(R.id.text_alert_info);
            alert_info.setText(infoNetError);
            RelativeLayout buttons_combine = (RelativeLayout) popupWindow_view.findViewById(R.id.alert_buttons_combine);
            Button button_yes = (Button) popupWindow_view.findViewById(R.id.alert_button_yes);
            Button button_no = (Button) popupWindow_view.findViewById(R.id.alert_button_no);
            buttons_combine.setVisibility(View.VISIBLE);
            button_no.setText(activity.getString(R.string.usb_cancel));
            ImageView deviceimage = (ImageView) popupWindow_view.findViewById(R.id.text_alert_image);
            deviceimage.setImageDrawable(operator.getDeviceDrawable());
            // Exposes the info text and image views through getConfigHolder() so that the caller
            // can update them while the dialog is open.
            mConfigHolder = new ConfigDialogHolder();
            mConfigHolder.mBasicInfo = alert_info;
            mConfigHolder.mDeviceImage = deviceimage;
            // The listener is notified before dismiss(), and the dismissal happens only if a
            // listener is set; with no listener, pressing yes leaves the dialog open.
            button_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && !activity.isFinishing()) {
                        if (listener != null) {
                            isClickYesOrNext = true;
                            listener.onClickYes();
                            dismiss();
                        }
                    }
                }
            });

            button_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && !activity.isFinishing()) {
                        if (listener != null) {
                            listener.onClickNo();
                            dismiss();
                        }
                    }
                }
            });
            // Same non-cancelable show as initPop(), but without the remove-device exception: the
            // back key always reports onClickNo while the activity is alive.
            if (activity != null && !activity.isFinishing()) {
                show(false);
                dialogBuilder.setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(SmartDialog dialog) {
                        if (activity != null && !activity.isFinishing()) {
                            if (listener != null) {
                                listener.onClickNo();
                            }
                        }
                    }
                });
            }
        }
    }

    private void viewToAsthenia(View view) {
        final RelativeLayout blur_bg = (RelativeLayout) view.findViewById(R.id.alert_blur_bg);
        ViewTreeObserver vto2 = blur_bg.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (!isNullBitmap) {
                    Common.blur(activity, Common.screenShort(activity), blur_bg);
                    isNullBitmap = true;
                    blur_bg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }



    /**
     * Background timer behind the auto-close. It sleeps for the helper's time value, then sends
     * message 1 so that MyHandler closes the dialog on the handler's thread; for example, time
     * 6000 closes the dialog about six seconds after it is shown.
     */
    private static class DelayThread extends Thread {
        WeakReference<AlertDialogHelper> mAlertDialogObject;


        public DelayThread(AlertDialogHelper alertDialogHelper) {
            mAlertDialogObject = new WeakReference<>(alertDialogHelper);
        }

        @Override
        public void run() {
            // If interrupted while sleeping, it logs the exception and falls through to send the
            // close message early.
            try {
                if (mAlertDialogObject.get() != null) {
                    sleep(mAlertDialogObject.get().time);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reads the weak reference again, because the helper may have been collected during
            // the sleep; in that case no message is sent.
            if (mAlertDialogObject.get() != null) {
                if (mAlertDialogObject.get().handler != null) {
                    mAlertDialogObject.get().handler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * Null unless deviceConfigDialog actually showed its dialog on this helper.
     */
    public ConfigDialogHolder getConfigHolder() {
        return mConfigHolder;
    }

    /**
     * The root view of the current dialog content, or null if no dialog method ran because the
     * activity was gone.
     */
    public View getPopupWindowView(){
        return popupWindow_view;
    }

    /**
     * Same as nextBuilder but uses the wrap-height layout and does not hide the icon.
     */
    public static AlertDialogHelper nextWrapHeightBuilder(Activity activity, String title, String description, String next) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.nextWrapHeightDialog(title, description, next);
        }
        return alert;
    }

    private void nextWrapHeightDialog(String title, String description, String next) {
        AlertDialogNextWrapHeightBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_next_wrap_height, null, false);
        popupWindow_view = mainBinding.getRoot();
        mainBinding.setHelper(this);
        mainBinding.setTitle(title);
        mainBinding.setDescription(description);
        mainBinding.setNext(next);

        alert = (RelativeLayout) popupWindow_view.findViewById(R.id.alert);
        initPop();

    }

    public static AlertDialogHelper bottomTermBuilder(Activity activity, String title, String description, String descriptionFooter, String yes, String no) {
        AlertDialogHelper alert = new AlertDialogHelper(activity);
        if (activity != null && !activity.isFinishing()) {
            alert.bottomTermDialog(title, description, descriptionFooter, yes, no);
        }
        return alert;
    }

    /**
     * Terms dialog whose description mixes plain text with three clickable spans opening the terms
     * page, the policy page and a bundled asset page.
     */
    private void bottomTermDialog(String title, String description, String descriptionFooter, String yes, String no) {
        AlertDialogBottomBinding mainBinding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.alert_dialog_bottom, null, false);
        popupWindow_view = mainBinding.getRoot();
        mainBinding.tvAlertTitle.setText(title);
        mainBinding.alertButtonYes.setText(yes);
        mainBinding.alertButtonNo.setText(no);
        String userTermStr = activity.getString(R.string.terms_android_des02);
        String personalStr = activity.getString(R.string.terms_android_des03);
        String personalTermStr = activity.getString(R.string.terms_android_des04);
        String collectPersonalTermStr = activity.getString(R.string.list_personal_info);
        SpannableString ss1 = new SpannableString(userTermStr);
        SpannableString ss2 = new SpannableString(personalTermStr);
        SpannableString ss3 = new SpannableString(collectPersonalTermStr);
        // Constants supplies the terms and policy addresses; the third link points at an HTML file
        // inside the app's assets.
        String TARGET_TERMURL = Constants.getTermURL();
        String TARGET_TERMURL2 = Constants.getPolicyURL();
        StringClickableSpan termSpan = new StringClickableSpan(userTermStr, activity, TARGET_TERMURL, false, Color.parseColor("#FF4A90E2"));
        StringClickableSpan policySpan = new StringClickableSpan(personalTermStr, activity, TARGET_TERMURL2, true, Color.parseColor("#FF4A90E2"));
        StringClickableSpan collectSpan = new StringClickableSpan(collectPersonalTermStr, activity, "file:///android_asset/private_collect_list.html", true, Color.parseColor("#FF4A90E2"));

        // Each span covers its whole string, from 0 to its length, so the full link text is
        // clickable.
        ss1.setSpan(termSpan, 0, userTermStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss2.setSpan(policySpan, 0, personalTermStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss3.setSpan(collectSpan, 0, collectPersonalTermStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The description is built in this order: description, terms link, a separator of closing
        // and opening brackets, policy link, personalStr, collect-list link, then
        // descriptionFooter. Reordering the appends changes the sentence the user reads.
        mainBinding.tvAlertDes.setText(description);
        mainBinding.tvAlertDes.append(ss1);

        mainBinding.tvAlertDes.append("》，《");
        mainBinding.tvAlertDes.append(ss2);
        mainBinding.tvAlertDes.append(personalStr);
        mainBinding.tvAlertDes.append(ss3);

        mainBinding.tvAlertDes.append(descriptionFooter);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans and the
        // links do nothing.
        mainBinding.tvAlertDes.setMovementMethod(LinkMovementMethod.getInstance());
        // These lambdas call listener with no null check, and they neither close the dialog nor
        // set isClickYesOrNext, so setOnButtonClickListener must be called before the user can
        // tap.
        mainBinding.alertButtonYes.setOnClickListener(view -> listener.onClickYes());
        mainBinding.alertButtonNo.setOnClickListener(view -> listener.onClickNo());

        initPop();
    }
}
