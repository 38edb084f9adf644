/*
 * Lets the user rename one speaker device, found by the key in the fragment arguments, in a text
 * field painted in that device's colors. Every text change resizes a circular icon to the text
 * width, kept between two bounds, and trims the text once it passes a size limit; for
 * non-Bluetooth devices an input filter also strips "&". Enter or the keyboard's done action goes
 * to renameStatus, which either asks for confirmation first (SpeakerDevice) or saves at once, then
 * closes the host activity. Name events arriving on the EventBus between onStart and onStop
 * overwrite the field when their key matches. A global layout listener shrinks the container while
 * the soft keyboard covers much of the window.
 */
package com.zalrivik.v3.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.DeviceNameGetEvent;
import com.zalrivik.v3.DeviceNameNotifyEvent;
import com.zalrivik.v3.activities.NameColorSettingActivity;
import com.zalrivik.v3.activities.SetNameSuggestionActivity;
import com.zalrivik.v3.controller.CommandController;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.SpeakerDevice;
import com.zalrivik.v3.services.TCPService;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.HistoryDeviceListManager;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.widget.NameIconImageView;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click, layout, text and editor listener, so all of these callbacks share
 * the fields below.
 */
public class SetNameFragment extends BaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, TextWatcher, TextView.OnEditorActionListener {
    public static final String TAG = "SetNameFragment";
    private LinearLayout mContainer;
    /**
     * Last visible window height seen by adjustLayoutForInputMethod; it starts at 0, so the first
     * layout pass takes the "grew" branch and sets the container height to the visible height.
     */
    private int usableHeightPrevious;

    public static final String FIRST_TIME = "first";
    private String speakerId;
    private AbstractSpeakerDevice device;
    private DeviceColor color;

    private View view;
    private EditText editName;
    private TextView suggestionHint;
    private NameIconImageView icon;
    public static final String VIEW_HOLDER = "viewHolder";


    private boolean mShowingToast;
    /**
     * Both bounds are computed once, when the class loads, from the display width; a 1080 px wide
     * display gives 180 and 270.
     */
    private static final int MIN_ICON_RADIUS = UI.displayWidthInPx() / 6;
    private static final int MAX_ICON_RADIUS = UI.displayWidthInPx() / 4;

    /**
     * The key is stored under "SOUNDSPACE_ITEM", the same name onCreate reads it back from.
     */
    public static SetNameFragment newInstance(String key, boolean isFirst, int viewHolder) {
        SetNameFragment setNameFragment = new SetNameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SOUNDSPACE_ITEM", key);
        bundle.putBoolean(FIRST_TIME, isFirst);
        bundle.putInt(VIEW_HOLDER, viewHolder);
        setNameFragment.setArguments(bundle);
        return setNameFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            speakerId = getArguments().getString("SOUNDSPACE_ITEM");
            device = DeviceManager.getInstance().getDevice(speakerId);
        }
        // Without a device there is nothing to rename, so the host activity is finished.
        if (device == null && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_set_name, container, false);
        mContainer = view.findViewById(R.id.set_name_container);
        suggestionHint = view.findViewById(R.id.main_suggestion_icon);
        // The suggestion entry stays visible only for devices that are not SpeakerDevice; tapping
        // it opens the suggestion screen through onClick.
        if (device instanceof SpeakerDevice) {
            suggestionHint.setVisibility(View.GONE);
        }
        editName = view.findViewById(R.id.name);
        icon = view.findViewById(R.id.icon);
        editName.addTextChangedListener(this);
        suggestionHint.setOnClickListener(this);
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        editName.setOnEditorActionListener(this);
        editName.setFocusable(true);
        editName.setFocusableInTouchMode(true);
        editName.requestFocus();
        // The keyboard is requested 300 ms later, after the field has taken focus; the task
        // cancels its own timer, so it runs once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {   //定时任务
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) editName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editName, 0);//弹出系统输入法键盘
            }
        }, 300);
        // A bare newline is swallowed and submits the name instead of adding a line. For
        // non-Bluetooth devices, "&" is removed from inserted text with a shake and a toast, so
        // pasting "a&b" inserts "ab".
        editName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals("\n")) {
                    renameStatus();
                    return "";
                }

                //非蓝牙设备不允许输入&符号
                if (!device.isBtDevice() && source.subSequence(start, end).toString().contains("&")) {
                    Animation alertAnima =  AnimationUtils.loadAnimation(getActivity(), R.anim.shake);;
                    icon.startAnimation(alertAnima);
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.alert_setname_fragment_char), null);
                    return source.subSequence(start, end).toString().replace("&", "");
                }
                return source;
            }
        }});
        // Shows the stored name after Utils.getDeviceName, puts the cursor at its end, and takes
        // the field and icon colors from the device color.
        if (device != null) {
            String name;
            color = device.getDeviceColor();
            String type = getResources().getString(R.string.speaker_settings_name);
            getActivity().setTitle(type);
            name = device.getName();
            name = Utils.getDeviceName(name);
            editName.setText(name);
            editName.setSelection(editName.getText().toString().length());
            editName.setBackgroundColor(color.getMainColor());
            editName.setTextColor(color.getTextColor());
            icon.setColor(color);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        GTLog.i(TAG, "onResume");
        editName.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editName, 0);

        //默认的圆圈大小
        float width = editName.getPaint().measureText(editName.getText().toString());
        if (width < MIN_ICON_RADIUS || width == MIN_ICON_RADIUS) {
            icon.setRadius(MIN_ICON_RADIUS);
        } else if (width > MAX_ICON_RADIUS || width == MAX_ICON_RADIUS) {
            icon.setRadius(MAX_ICON_RADIUS);
        }else {
            icon.setRadius(width);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so the name events below arrive only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.main_suggestion_icon) {
            Intent intent = new Intent(getActivity(), SetNameSuggestionActivity.class);
            intent.putExtra(SetNameSuggestionActivity.Companion.getID(), speakerId);
            startActivityForResult(intent, 1);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the suggestion screen started in onClick.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The returned name replaces the field, so it passes through the input filter and
            // afterTextChanged, and the size limit is applied to it.
            String name = data.getStringExtra("name");
            GTLog.i(TAG, "return name=" + name);
            editName.setText(name);
            editName.setSelection(name.length());
        }
    }

    @Override
    public void onGlobalLayout() {
        if (getActivity() != null)
            adjustLayoutForInputMethod();
    }

    /**
     * Compares the current visible height with the last one. When it shrank and the container
     * height exceeds it by more than a quarter of that height, the container is set to the visible
     * height; with a container of 2000, visible 1200 gives a difference of 800 > 500, so the
     * height becomes 1200, while visible 1800 (difference 200) leaves it alone. When it grew, the
     * container takes the new height.
     */
    private void adjustLayoutForInputMethod() {
        int usableHeightNow = computeUsableHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        if (usableHeightNow < usableHeightPrevious) {
            if (mContainer == null) {
                return;
            }
            int usableHeightSansKeyboard = mContainer.getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                params.height = usableHeightSansKeyboard - heightDifference;
            }
        } else if (usableHeightNow > usableHeightPrevious) {
            params.height = usableHeightNow;
        }
        mContainer.setLayoutParams(params);
        mContainer.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    /**
     * Height of the window area not covered by system bars or keyboard; 0 before the container
     * exists.
     */
    private int computeUsableHeight() {
        if (mContainer == null)
            return 0;
        Rect r = new Rect();
        mContainer.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        GTLog.v(TAG, "afterTextChanged==" + s.toString());
        // 当输入文字后改变整个圆圈的大小
        float width = editName.getPaint().measureText(editName.getText().toString());
        if (width < MIN_ICON_RADIUS || width == MIN_ICON_RADIUS) {
            width = MIN_ICON_RADIUS;
        } else if (width > MAX_ICON_RADIUS || width == MAX_ICON_RADIUS) {
            width = MAX_ICON_RADIUS;
        } else {
            ScaleAnimation animation = new ScaleAnimation(0.8f, 0.9f, 0.8f,
                    0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(30);
            animation.setInterpolator(new AccelerateInterpolator(0.5f));
            icon.setAnimation(animation);
            icon.startAnimation(animation);
        }
        icon.setRadius(width);
        icon.invalidate();
        // 改变圆圈大小结束

        int dataSize = 0;
        // By default the limit is measured in UTF-8 bytes: "abc" is 3, and each CJK character
        // counts 3.
        try {
            dataSize = s.toString().getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 协议1的设备按字符数计算长度
        if (device != null && device.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
            dataSize = s.toString().length();
        }
        if (device != null && device.isBtDevice()) {

        }

        // The limit is 30, lowered to 29 when the device is cute or band.
        int MAX_LENGTH = 30;
        if (device != null && device.isCute()) {
            MAX_LENGTH = 29;
        }
        if (device != null && device.isBand()) {
            MAX_LENGTH = 29;
        }
        if (dataSize <= MAX_LENGTH) {
        } else {
            Animation alertAnima = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            icon.startAnimation(alertAnima);
            if (device != null && device.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
                // Cuts to the first MAX_LENGTH characters; setText runs this method again, and
                // that pass finds the text within the limit.
                editName.setText(s.subSequence(0, MAX_LENGTH));
                editName.setSelection(editName.getText().length());
                ToastHelper.showToastOnce(requireActivity(), "超出最大限制无法继续输入");
                return;
            }
            // Finds the longest prefix whose UTF-8 size fits. With limit 30, "a" plus ten CJK
            // characters first exceeds the limit at 11 characters (31 bytes), so 10 characters (28
            // bytes) are kept; ten CJK characters alone reach exactly 30 and are all kept.
            for (int i = 0; i < s.toString().length(); i++) {
                String res = s.toString().substring(0, i + 1);
                try {
                    dataSize = res.getBytes("UTF-8").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (dataSize == MAX_LENGTH) {
                    editName.setText(s.subSequence(0, i + 1));
                    editName.setSelection(s.subSequence(0, i + 1).length());
                    break;
                } else if (dataSize > MAX_LENGTH) {
                    editName.setText(s.subSequence(0, i));
                    editName.setSelection(s.subSequence(0, i).length());
                    break;
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            renameStatus();
            return true;
        }
        return false;
    }

    /**
     * Writes the name into the device model, then refreshes its stored records; when called from
     * the dialog this runs on a background thread.
     */
    private void updateName(String newName) {
        if (device != null) {
            device.setName(newName);
            updateDeviceToCloud();
        }
    }

    /**
     * On confirmation, the rename starts on its own thread while the UI thread clears the device
     * list, disconnects this speaker's TCP link, starts a new device search and finishes the
     * activity.
     */
    private void popRenameNotification(final CharSequence name) {
        AlertDialogHelper.askBuilder(getActivity(), getResources().getString(R.string.set_name_alert),
                getResources().getString(R.string.your_speaker_will_now_reboot)).setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                new Thread(() -> updateName(name.toString())).start();
                CommandController.ClearDevices();
                TCPService.getInstance().disconnect(speakerId);
                DeviceManager.getInstance().researchMoreDevices();
                requireActivity().finish();
            }
        });
    }

    /**
     * Works on the trimmed text. Empty text only shows a toast, and mShowingToast blocks a second
     * toast until the first one's dismiss listener resets it. Otherwise a NameColorSettingActivity
     * host is told the name was set, and then the dialog path or the direct save follows.
     */
    public void renameStatus() {
        String msg = null;
        String input = editName.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            msg = getResources().getString(R.string.set_name_fragment);
        } else {
            CharSequence newName = input;
            if (getActivity() instanceof NameColorSettingActivity) {
                ((NameColorSettingActivity) getActivity()).stateNameSet(true);
            }
            if (device instanceof SpeakerDevice) {
                popRenameNotification(newName);
            } else {
                updateName(newName.toString());
                // The direct path saves on the calling thread, then pops the back stack and
                // finishes the host activity.
                getFragmentManager().popBackStack();
                getActivity().finish();
            }
        }
        if (!TextUtils.isEmpty(msg) && !mShowingToast) {
            mShowingToast = true;
            ToastHelper.showToast(getActivity(), msg, new OnDismissListener() {
                @Override
                public void onDismiss() {
                    mShowingToast = false;
                }
            });
        }
    }

    private void setName(String name) {
        editName.setText(name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceNameGetEvent event) {
        // Only events for this fragment's speaker replace the text; setText goes through the
        // filter and watcher, so the size limits still apply.
        if (speakerId.equals(event.getKey())) {
            setName(event.getInfo());
        }
        GTLog.i(TAG, "-+-+-+" + event.getInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceNameNotifyEvent event) {
        if (speakerId.equals(event.getKey())) {
            setName(event.getInfo());
        }
    }

    /**
     * Drops the device's entry from SCManager's updated-info set and stores the renamed device in
     * the history list, both keyed by the device key.
     */
    private void updateDeviceToCloud() {
        if (device == null) return;
        SCManager.getInstance().removeDeviceInfoUpdated(device.getKey());
        HistoryDeviceListManager.Companion.get().updateDevice(device.getKey(), device);
    }
}
