/*
 * Runs a two-step phone number change: step one takes a new number and requests an SMS check code,
 * and step two takes the code and submits both. Text watchers and onClick drive the button styles,
 * and each button's enabled state is kept as a Boolean view tag that onClick checks before acting.
 * A successful code request swaps the step containers and starts a 60-second resend countdown on a
 * java.util.Timer. Each timer tick is posted to the main looper, so the shared counter is only
 * touched on the UI thread. onPause cancels the timer, and onResume restarts it from the count
 * saved at pause.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.GetUserDataDoneEvent;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.GumVerify;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * A single onClick handler serves both clear icons, the get-code button, the resend button and the
 * confirm button, dispatching on view id.
 */
public class PhoneNumberChangePhoneNumberActivity extends ToolBarActivity implements View.OnClickListener {

    private String TAG = getClass().getName();
    private EditText yourNewPhoneNumber,s2_yourCheckCode;
    private ImageView ivClear,s2_ivClearCheckCode;
    private boolean isPasswordMode = true;
    private TextView tvChanePhoneNumberGetCheckCode,s2_tvGetCheckCodeAgain,s2_tvChangePhoneNumberConfirm;
    private RelativeLayout rl_container_step1;
    private LinearLayout ll_container_step2;


    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the resend countdown. startGetCodeTimer resets it to 60 and each tick
     * decrements it. onPause leaves it untouched so onResume can continue from the same value.
     */
    int getCodeTimerSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_change_phone_number);
        setTitle(R.string.change_phone_number);
        yourNewPhoneNumber = (EditText)findViewById(R.id.yourNewPhoneNumber);
        ivClear = (ImageView)findViewById(R.id.ivClear);
        tvChanePhoneNumberGetCheckCode = (TextView)findViewById(R.id.tvChanePhoneNumberGetCheckCode);

        rl_container_step1 = (RelativeLayout)findViewById(R.id.rl_container_step1);
        ll_container_step2 = (LinearLayout) findViewById(R.id.ll_container_step2);
        s2_yourCheckCode = (EditText)findViewById(R.id.yourCheckCode);
        s2_tvGetCheckCodeAgain = (TextView)findViewById(R.id.tvGetCheckCodeAgain);
        s2_ivClearCheckCode = (ImageView)findViewById(R.id.ivClearCheckCode);
        s2_tvChangePhoneNumberConfirm = (TextView)findViewById(R.id.tvChangePhoneNumberConfirm);

        ivClear.setOnClickListener(this);
        s2_ivClearCheckCode.setOnClickListener(this);
        tvChanePhoneNumberGetCheckCode.setOnClickListener(this);
        s2_tvGetCheckCodeAgain.setOnClickListener(this);
        s2_tvChangePhoneNumberConfirm.setOnClickListener(this);

        // This watcher is attached only to the check code field, which also has its own watcher
        // below, so each edit of the code calls updateUIFromUser twice.
        final TextWatcher passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                GTLog.d(TAG, "onTextChanged:"+s.toString());
                updateUIFromUser();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };

        yourNewPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        // Edits to the new number only update the clear icon and the get-code style here; the
        // confirm state is recomputed from check code edits and clear clicks.
        yourNewPhoneNumber.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String passwordText = s.toString();
                phoneNumberChanged(passwordText);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        s2_yourCheckCode.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String passwordText = s.toString();
                // show the clear button only while a check code is entered
                if (passwordText.length()>0) {
                    if(s2_ivClearCheckCode.getVisibility()!= View.VISIBLE)
                        s2_ivClearCheckCode.setVisibility(View.VISIBLE);
                } else{
                    if(s2_ivClearCheckCode.getVisibility()!= View.INVISIBLE)
                        s2_ivClearCheckCode.setVisibility(View.INVISIBLE);
                }
                updateUIFromUser();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        s2_yourCheckCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        s2_yourCheckCode.addTextChangedListener(passwordWatcher);

        // Step one starts with the grey get-code style and a hidden clear icon, matching what
        // phoneNumberChanged shows for an empty field.
        tvChanePhoneNumberGetCheckCode.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray);
        ivClear.setVisibility(View.INVISIBLE);
        this.ll_container_step2.setVisibility(View.INVISIBLE);
        // A false tag keeps resend disabled until the countdown reaches zero and
        // updateTvGetCheckCodeAgain sets it to true.
        s2_tvGetCheckCodeAgain.setTag(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.updateUi();
        // The countdown is restarted only if step two is showing, resend is not yet enabled and no
        // timer is running, which is the state onPause leaves behind.
        if (timer == null && ll_container_step2.getVisibility() == View.VISIBLE
                && !Boolean.TRUE.equals(s2_tvGetCheckCodeAgain.getTag())) {
            // startGetCodeTimer resets the count to 60, so the paused value is restored right
            // after. The first tick runs on the main looper only after onResume returns, so it
            // reads the restored value. For example, 42 seconds left at pause continue as 41, 40
            // and so on.
            int remaining = getCodeTimerSeconds;
            startGetCodeTimer();
            getCodeTimerSeconds = remaining;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops ticks while the activity is in the background; nulling the field
        // is what lets onResume detect that a restart is needed.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Exactly 11 characters shows the clear icon and the dark get-code style; any other length
     * hides the icon and shows grey. The button itself stays clickable either way, because
     * getSmsCheckCode validates the number on its own. The background is only swapped when the
     * visibility flips.
     */
    private void phoneNumberChanged(String text) {

        if(text.length() == 11) {
            if(ivClear.getVisibility()!= View.VISIBLE) {
                ivClear.setVisibility(View.VISIBLE);
                tvChanePhoneNumberGetCheckCode.setBackgroundResource(R.drawable.rounded_rectangle_black_button_style);
            }

        } else{
            if(ivClear.getVisibility()!= View.INVISIBLE) {
                ivClear.setVisibility(View.INVISIBLE);
                tvChanePhoneNumberGetCheckCode.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray);
            }
        }
    }


    private void updateUi() {
    }

    /**
     * Confirm becomes active (dark style, tag true) only when Common.checkPhoneNumberCN accepts
     * the number and the code is exactly 6 characters long. In every other case it turns grey with
     * tag false, and onClick ignores taps while the tag is false.
     */
    private void updateUIFromUser() {
        String phoneNumber = yourNewPhoneNumber.getText().toString();
        String checkCode = s2_yourCheckCode.getText().toString();
        if (Common.checkPhoneNumberCN(phoneNumber)) {
            if(checkCode.length()==6) {
                s2_tvChangePhoneNumberConfirm.setBackgroundResource(R.drawable.rounded_rectangle_black_button_style);
                s2_tvChangePhoneNumberConfirm.setTag(true);
            } else{
                s2_tvChangePhoneNumberConfirm.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray);
                s2_tvChangePhoneNumberConfirm.setTag(false);
            }
        } else{
            s2_tvChangePhoneNumberConfirm.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray);
            s2_tvChangePhoneNumberConfirm.setTag(false);
        }
    }

    /**
     * An empty number returns silently, while a number that fails the check shows a toast and
     * sends no request.
     */
    private void getSmsCheckCode(String PhoneNumber) {

        if (PhoneNumber.length() == 0) {
            return;
        }

        if (!Common.checkPhoneNumberCN(PhoneNumber)) {
            ToastHelper.showToast(this, ""+getString(R.string.parse_fail_phone_number), null);
            return;
        }

        AudioGumRequest.getSmsForChangePhoneNumber(PhoneNumber, new GumCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                rl_container_step1.setVisibility(View.GONE);
                ll_container_step2.setVisibility(View.VISIBLE);
                startGetCodeTimer();
            }

            @Override
            public void onFailure(int statusCode, ResponseBody data) {
                GTLog.e(TAG, "shouldn't be here!!!!  get sms return code: " + statusCode);
                // For a 409 status the error code read from the body picks the message: 3 gives
                // one message, 1 or 2 give another, and any other code gives a generic failure
                // message.
                if (statusCode == 409) {
                    int errCode = AudioGumRequest.getSmsErrorCode(data);
                    if (errCode == 3) {
                        ToastHelper.showToast(PhoneNumberChangePhoneNumberActivity.this, getString(R.string.ios_vcode_max));
                    } else if (errCode == 1 || errCode == 2) {
                        ToastHelper.showToast(PhoneNumberChangePhoneNumberActivity.this, getString(R.string.ios_vcode_max_01));
                    } else {
                        ToastHelper.showToast(PhoneNumberChangePhoneNumberActivity.this, getString(R.string.bug_report_ios_send_to_zalrivik_fail));
                    }
                } else {
                    // Every status other than 409 shows the invalid-number message.
                    ToastHelper.showToast(PhoneNumberChangePhoneNumberActivity.this, getString(R.string.ios_number_invalid), new OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            }

            @Override
            public void onTimeout(String errorMsg) {
                ToastHelper.showToast(PhoneNumberChangePhoneNumberActivity.this, getString(R.string.parse_fail_io_error), new OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
            }

        });
    }

    /**
     * Positive values show the resend label with the remaining seconds. 59 is the first value a
     * fresh countdown shows, so the muted style is applied once per countdown. Zero or less
     * restores the active style and sets the tag that lets onClick resend.
     */
    private void updateTvGetCheckCodeAgain(int seconds){

        if(seconds>0) {
            String protocolTerm = getString(R.string.check_code_reget)+"(" + seconds + "s)";
            s2_tvGetCheckCodeAgain.setText(protocolTerm);
            GTLog.d(TAG,"seconds:"+seconds);
            if(seconds == 59){
                GTLog.d(TAG,"seconds:"+seconds);
                s2_tvGetCheckCodeAgain.setTextColor(UI.getColor(R.color.text_des));
                s2_tvGetCheckCodeAgain.setBackgroundResource(R.drawable.bg_textinput_roundconner_gray);

            }
        } else {
            s2_tvGetCheckCodeAgain.setText(getString(R.string.check_code_reget));
            s2_tvGetCheckCodeAgain.setTextColor(UI.getColor(R.color.white_text_color));
            s2_tvGetCheckCodeAgain.setBackgroundResource(R.drawable.rounded_rectangle_black_button_style);
            s2_tvGetCheckCodeAgain.setTag(true);
        }
    }


    /**
     * Any running timer is cancelled first, so repeated calls never leave two timers decrementing
     * the same counter. The task fires at once and then every 1000 ms.
     */
    private void startGetCodeTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        getCodeTimerSeconds = 60;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The post-decrement compares before subtracting. Starting from 60, the
                        // first tick shows 59, and the tick that finds 1 shows 0 and enables
                        // resend. The next tick finds 0, shows -1 (still the enabled state), and
                        // the tick after that finds -1 and cancels the timer.
                        if(getCodeTimerSeconds-- >=0)
                            updateTvGetCheckCodeAgain(getCodeTimerSeconds);
                        else if (timer != null) timer.cancel();
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()){
            case R.id.ivClear:
                yourNewPhoneNumber.setText("");
                ivClear.setVisibility(View.INVISIBLE);
                updateUIFromUser();
                break;
            case R.id.tvChanePhoneNumberGetCheckCode:
                getSmsCheckCode(yourNewPhoneNumber.getText().toString());
                break;
            case R.id.ivClearCheckCode:
                s2_yourCheckCode.setText("");
                s2_ivClearCheckCode.setVisibility(View.INVISIBLE);
                updateUIFromUser();
                break;
            case R.id.tvGetCheckCodeAgain:
                // Taps are ignored until the countdown has finished.
                if (!Boolean.TRUE.equals(s2_tvGetCheckCodeAgain.getTag())) break;
                this.getSmsCheckCode(yourNewPhoneNumber.getText().toString());
                // The tag is cleared and the countdown restarted at once, whatever the request's
                // outcome. If the request succeeds, its callback restarts the countdown again from
                // 60.
                s2_tvGetCheckCodeAgain.setTag(false);
                startGetCodeTimer();
                break;

            case R.id.tvChangePhoneNumberConfirm:
                if (!Boolean.TRUE.equals(s2_tvChangePhoneNumberConfirm.getTag())) break;
                final String phoneNumber = yourNewPhoneNumber.getText().toString();
                final String checkNumber = s2_yourCheckCode.getText().toString();
                AudioGumRequest.changePhoneNumber(phoneNumber, checkNumber, new GumCallback<GumVerify>() {
                    @Override
                    public void onSuccess(GumVerify data) {
                        // The new number is saved locally as soon as the server accepts it, before
                        // the toast is shown.
                        SCManager.getInstance().setPhoneNumber(phoneNumber);
                        ToastHelper.showToast(PhoneNumberChangePhoneNumberActivity.this, getResources().getString(R.string.alert_phone_number_changed), new OnDismissListener() {
                            @Override
                            public void onDismiss() {

                                // Account details are refreshed only after the toast is dismissed.
                                // The refresh updates the country code, resets the favourite
                                // channel and posts GetUserDataDoneEvent, and its failure and
                                // timeout are ignored.
                                AudioGumRequest.getUser(new GumCallback<GumUser>() {
                                    @Override
                                    public void onSuccess(GumUser data) {
                                        GTLog.d(TAG, "AudioGumRequest.getUser onSuccess");
                                        SCManager.getInstance().updateAccountInfo(data.getCountrycode());
                                        FavoriteChannelUtil.resetChannel();
                                        EventBus.getDefault().post(new GetUserDataDoneEvent(AudioGumRequest.isSignin()));
                                    }

                                    @Override
                                    public void onFailure(int statusCode, ResponseBody data) {

                                    }

                                    @Override
                                    public void onTimeout(String errorMsg) {

                                    }
                                });

                                // Navigation happens right after the refresh request is sent,
                                // without waiting for its result.
                                gotoSoundspace();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int statusCode, ResponseBody data) {
                        // Only 400 and 404 show the wrong number or code message; other failure
                        // statuses give no feedback.
                        if (statusCode == 400 || statusCode == 404) {
                            ToastHelper.showToast(PhoneNumberChangePhoneNumberActivity.this, getString(R.string.phonenumber_or_checkcode_error),null);
                        }
                    }

                    @Override
                    public void onTimeout(String errorMsg) {
                        handleFailData(Constants.ERROR_CONNACT_FAILED, true);
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * Setting the count to zero makes the next tick of a running timer show the enabled resend
     * state.
     */
    private void stopGetCodeTime() {
        getCodeTimerSeconds = 0;
    }
}
