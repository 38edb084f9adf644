/*
 * Runs a two-step password reset for the phone number stored in SCManager. In the first step, the
 * server confirms the number is registered and then sends an SMS code, and only after both calls
 * succeed is the code-and-new-password panel shown. A Timer drives a countdown that gates the
 * resend label. The label's view tag and the confirm button's view tag act as Boolean enable flags
 * that the click handler checks before doing anything. A confirmed reset shows a toast, posts a
 * LoginEvent, and logs out when the toast is dismissed.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.LoginEvent;
import com.zalrivik.v3.model.GumVerify;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class PhoneNumberChangePasswordActivity extends ToolBarActivity implements View.OnClickListener{
    /**
     * Holds the runtime class name, so a subclass would log under its own name; it is used only
     * for GTLog output.
     */
    private String TAG = getClass().getName();
    private TextView yourPhoneNumber, s2_tvGetCheckCodeAgain;
    private ImageView ivClear, s2_ivClearCheckCode,hidePassword;
    private RelativeLayout rl_container_step1;
    private LinearLayout ll_container_step2;
    private Button s1_tvChangePasswordGetCheckCode, s2_tvChangePasswordConfirm;
    /**
     * Holds the running countdown, or null when no countdown is running; startGetCodeTimer cancels
     * any earlier Timer before replacing it, and onPause cancels it and sets it to null.
     */
    private Timer timer;
    private TimerTask timerTask;
    private EditText s2_yourCheckCode, s2_yourNewPassword;
    /**
     * True while the new password is masked, matching the PasswordTransformationMethod set in
     * onCreate; each tap on the eye icon flips it.
     */
    private boolean isPasswordMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_change_password);
        setTitle(R.string.my_profile_changepassword_title);
        yourPhoneNumber = (TextView) findViewById(R.id.yourPhoneNumber);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        s1_tvChangePasswordGetCheckCode = (Button) findViewById(R.id.s1_tvChangePasswordGetCheckCode);

        rl_container_step1 = (RelativeLayout) findViewById(R.id.rl_container_step1);
        ll_container_step2 = (LinearLayout) findViewById(R.id.ll_container_step2);

        s2_yourCheckCode = (EditText) findViewById(R.id.yourCheckCode);
        s2_tvGetCheckCodeAgain = (TextView) findViewById(R.id.tvGetCheckCodeAgain);
        s2_ivClearCheckCode = (ImageView) findViewById(R.id.ivClearCheckCode);

        s2_yourNewPassword = (EditText) findViewById(R.id.yourNewPassword);
        s2_tvChangePasswordConfirm = (Button) findViewById(R.id.tvChangePasswordConfirm);
        hidePassword = (ImageView) findViewById(R.id.ivHide);

        ivClear.setOnClickListener(this);
        s2_ivClearCheckCode.setOnClickListener(this);
        s1_tvChangePasswordGetCheckCode.setOnClickListener(this);
        s2_tvGetCheckCodeAgain.setOnClickListener(this);
        s2_tvChangePasswordConfirm.setOnClickListener(this);
        hidePassword.setOnClickListener(this);

        // Shared watcher attached to both the new-password field and the check-code field, so
        // editing either one re-evaluates whether confirm is enabled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                GTLog.d(TAG, "onTextChanged:" + s.toString());
                PhoneNumberChangePasswordActivity.this.updateUIFromUser();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Shows the clear icon only while the code field has text; it uses INVISIBLE rather than
        // GONE, so the layout does not shift as the icon appears and disappears.
        s2_yourCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The visibility comparison avoids re-setting a visibility the icon already has.
                if(s.length() > 0) {
                    if(s2_ivClearCheckCode.getVisibility() != View.VISIBLE)
                        s2_ivClearCheckCode.setVisibility(View.VISIBLE);
                }else{
                    if(s2_ivClearCheckCode.getVisibility() != View.INVISIBLE)
                        s2_ivClearCheckCode.setVisibility(View.INVISIBLE);
                }
                PhoneNumberChangePasswordActivity.this.updateUIFromUser();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The phone number is a read-only label filled from stored state, so every later
        // validation checks this stored value rather than typed input.
        yourPhoneNumber.setText(SCManager.getInstance().getPhoneNumber());
        s2_yourNewPassword.setHint(getResources().getString(R.string.new_password));
        s2_yourNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        s2_yourNewPassword.addTextChangedListener(textWatcher);
        // The code field gets the listener above and the shared watcher, so updateUIFromUser runs
        // twice for each edit; the result is the same because it only reads the fields.
        s2_yourCheckCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        s2_yourCheckCode.addTextChangedListener(textWatcher);
        // Step two stays hidden until the SMS request succeeds.
        ll_container_step2.setVisibility(View.INVISIBLE);
        // Resend starts disabled; it becomes tappable only when the countdown reaches 0 or onPause
        // resets the label.
        s2_tvGetCheckCodeAgain.setTag(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Leaving the screen stops the countdown, and onResume does not restart it, so the resend
        // label goes back to its ready state.
        if(timer != null) {
            timer.cancel();
            timer = null;
            updateTvGetCheckCodeAgain(0);
        }
    }

    /**
     * Enables confirm only when the stored number passes checkPhoneNumberCN, the code is exactly 6
     * characters, and the password is 6 to 22 characters. For example, a 5-character password like
     * "abc12" leaves the gray background and tag false, and a sixth character turns it black with
     * tag true.
     */
    private void updateUIFromUser() {
        String phoneNumber = yourPhoneNumber.getText().toString();
        String checkCode = s2_yourCheckCode.getText().toString();
        String newPassword = s2_yourNewPassword.getText().toString();
        if (Common.checkPhoneNumberCN(phoneNumber) && checkCode.length() == 6 && (!newPassword.isEmpty())
                && newPassword.length() >= 6 && newPassword.length() <= 22) {
            s2_tvChangePasswordConfirm.setBackgroundResource(R.drawable.rounded_rectangle_black_button_style);
            s2_tvChangePasswordConfirm.setTag(true);
        } else {
            s2_tvChangePasswordConfirm.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray);
            // The tag, not the background, is what onClick checks. A tag that was never set is
            // null, and Boolean.TRUE.equals(null) is false, so confirm is inert until this method
            // has run.
            s2_tvChangePasswordConfirm.setTag(false);
        }
    }
    /**
     * A positive value shows the label text followed by "(Ns)". A value of 0 or below restores the
     * ready look and re-enables resend through the tag.
     */
    private void updateTvGetCheckCodeAgain(int int_seconds) {
        if (int_seconds > 0) {
            String left = getString(R.string.check_code_reget) + "(" + int_seconds + "s)";
            s2_tvGetCheckCodeAgain.setText(left);
            GTLog.d(TAG, "seconds:" + int_seconds);
            // The greyed styling is applied only on the first tick (60), because later ticks
            // change only the text and the style persists.
            if (int_seconds == 60) {
                GTLog.d(TAG, "seconds:" + int_seconds);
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

    // Counts down once a second from 60 on the main thread, then stops the timer
    private void startGetCodeTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            // The counter is read and decremented only inside the Runnable posted to the main
            // looper, so all updates happen on one thread. Trace: ticks show 60 down to 1, tick 0
            // re-enables resend, and tick -1 cancels the timer, for 62 ticks in all.
            int seconds = 60;

            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread, so view updates must be
                // posted to the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seconds >= 0) {
                            updateTvGetCheckCodeAgain(seconds);
                        } else {
                            timer.cancel();
                        }
                        seconds--;
                    }
                });
            }
        };

        // Zero initial delay means the 60-second label appears immediately.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClearCheckCode: {
                // Clearing the text also triggers the code watchers, so the explicit visibility
                // and confirm updates that follow repeat what the watchers already do.
                s2_yourCheckCode.setText("");
                s2_ivClearCheckCode.setVisibility(View.INVISIBLE);
                updateUIFromUser();
                break;
            }
            case R.id.s1_tvChangePasswordGetCheckCode: {
                // The first request does not touch the resend tag; the countdown starts only after
                // the SMS call succeeds.
                getCheckCode4ChangePassword(yourPhoneNumber.getText().toString());
                break;
            }
            case R.id.tvGetCheckCodeAgain: {
                // Ignores taps while the countdown runs. Setting the tag to false before starting
                // the timer stops a second quick tap from sending another request.
                if (!Boolean.TRUE.equals(s2_tvGetCheckCodeAgain.getTag())) break;
                getCheckCode4ChangePassword(yourPhoneNumber.getText().toString());
                s2_tvGetCheckCodeAgain.setTag(false);
                // The countdown restarts here immediately. If the SMS call then succeeds, the
                // success branch calls startGetCodeTimer again, which cancels this timer and
                // restarts from 60.
                startGetCodeTimer();
                break;
            }
            case R.id.ivHide: {
                if(isPasswordMode){
                    // HideReturnsTransformationMethod shows the characters as typed, so the
                    // password becomes visible.
                    s2_yourNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hidePassword.setImageResource(R.drawable.passwordshow);
                }else{
                    s2_yourNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hidePassword.setImageResource(R.drawable.passwordhide);
                }
                isPasswordMode = !isPasswordMode;
                s2_yourNewPassword.postInvalidate();
                // Places the cursor at the end of the text after the transformation changes, so
                // further typing appends.
                s2_yourNewPassword.setSelection(s2_yourNewPassword.getText().toString().length());
                break;
            }
            case R.id.tvChangePasswordConfirm: {
                // Re-checks the flag set by updateUIFromUser, so taps on the gray button do
                // nothing.
                if (!Boolean.TRUE.equals(s2_tvChangePasswordConfirm.getTag())) break;
                String phoneNumber = yourPhoneNumber.getText().toString();
                String checkCode = s2_yourCheckCode.getText().toString();
                String newPassword = s2_yourNewPassword.getText().toString();
                changePassword(phoneNumber, newPassword, checkCode);
                break;
            }
            default:
                break;
        }
    }

    private void changePassword(String phonenumber, final String password, final String checkCode) {
        // An empty number returns silently, while a non-empty invalid number gets a toast.
        if (phonenumber.length() == 0) return;
        if (!Common.checkPhoneNumberCN(phonenumber)) {
            ToastHelper.showToast(this, "" + getString(R.string.parse_fail_phone_number), null);
            return;
        }
        AudioGumRequest.resetPasswordByPhoneNumber(phonenumber, password, checkCode, new GumCallback<GumVerify>() {
            @Override
            public void onSuccess(GumVerify gumVerify) {
                // The logout and the move to the next screen run only when the success toast is
                // dismissed.
                ToastHelper.showToast(PhoneNumberChangePasswordActivity.this,
                        getResources().getString(R.string.alert_phone_password_changed),
                        new OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                AccountAndSecurityActivity.logout(PhoneNumberChangePasswordActivity.this);
                                gotoSoundspace();
                            }
                        });
                GTLog.v(TAG, "reset phone password OK");
                // The login event is posted only once the cloud has taken the new password.
                LoginEvent event = new LoginEvent(phonenumber, password, false, checkCode, true, false);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(int code, ResponseBody body) {
                // Status 500 is reported as a wrong check code and 400 as a generic failure. Any
                // other status shows the raw response body, falling back to the failure text if
                // reading the body throws.
                if (code == 500) {
                    ToastHelper.showToast(PhoneNumberChangePasswordActivity.this, getString(R.string.checkcode_error), null);
                } else if (code == 400) {
                    ToastHelper.showToast(PhoneNumberChangePasswordActivity.this, getString(R.string.ios_modify_fail), null);
                } else {
                    String text;
                    try {
                        text = body.string();
                    } catch (IOException e) {
                        text = getString(R.string.ios_modify_fail);
                    }
                    ToastHelper.showToast(PhoneNumberChangePasswordActivity.this, text, null);
                }
            }

            @Override
            public void onTimeout(String why) {
                // A timeout goes to handleFailData with a connection-failed code instead of a
                // local toast.
                handleFailData(Constants.ERROR_CONNACT_FAILED, true);
            }
        });
    }

    /**
     * Chains two requests: the registration check must succeed before the SMS code is requested.
     */
    private void getCheckCode4ChangePassword(String phoneNumber) {
        if (phoneNumber.length() == 0) return;
        if (!Common.checkPhoneNumberCN(phoneNumber)) {
            ToastHelper.showToast(this, "" + getString(R.string.parse_fail_phone_number), null);
            return;
        }
        AudioGumRequest.checkPhoneNumber(phoneNumber, new GumCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AudioGumRequest.getSmsForChangePassword(phoneNumber, new GumCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Step one is removed with GONE, so step two takes its place in the
                        // layout.
                        rl_container_step1.setVisibility(View.GONE);
                        ll_container_step2.setVisibility(View.VISIBLE);
                        startGetCodeTimer();
                    }

                    @Override
                    public void onFailure(int code, okhttp3.ResponseBody body) {
                        if (code == 400) {
                            ToastHelper.showToast(PhoneNumberChangePasswordActivity.this, getString(R.string.parse_fail_phone_number));
                            return;
                        }
                        // For 409, the SMS error code from the body selects the message: 3 gets
                        // one limit message, 1 and 2 share another, and any other value gets a
                        // generic send-failure text.
                        if (code == 409) {
                            int errorCode = AudioGumRequest.getSmsErrorCode(body);
                            if (errorCode == 3) {
                                ToastHelper.showToast(PhoneNumberChangePasswordActivity.this, getString(R.string.ios_vcode_max));
                            } else if ((errorCode == 1) || (errorCode == 2)) {
                                ToastHelper.showToast(PhoneNumberChangePasswordActivity.this, getString(R.string.ios_vcode_max_01));
                            } else {
                                ToastHelper.showToast(PhoneNumberChangePasswordActivity.this, getString(R.string.bug_report_ios_send_to_zalrivik_fail));
                            }
                        }
                    }

                    @Override
                    public void onTimeout(String reason) {
                        ToastHelper.showToast(PhoneNumberChangePasswordActivity.this, getString(R.string.parse_fail_io_error));
                    }
                });
            }

            @Override
            public void onFailure(int code, okhttp3.ResponseBody body) {
                // Only 404 (not registered) and 400 (bad number) produce a toast; other failures
                // of the registration check are not reported.
                if (code == 404) {
                    ToastHelper.showToast(PhoneNumberChangePasswordActivity.this, getString(R.string.user_not_registered));
                } else if (code == 400) {
                    ToastHelper.showToast(PhoneNumberChangePasswordActivity.this, getString(R.string.parse_fail_phone_number));
                }
            }

            @Override
            public void onTimeout(String reason) {
                ToastHelper.showToast(PhoneNumberChangePasswordActivity.this, getString(R.string.parse_fail_io_error));
            }
        });
    }


    /**
     * Called from onResume on every return to the screen.
     */
    private void updateUi(){

    }
}
