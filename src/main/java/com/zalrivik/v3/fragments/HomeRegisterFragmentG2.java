/*
 * Runs a two-step phone flow for either creating an account or resetting a password, chosen by
 * mIsNewUser. Step one takes a phone number, checks with the server whether it is registered, and
 * asks for an SMS code; only a successful SMS request hides step one and shows step two. Step two
 * collects the code and password, which either go out as a LoginEvent on the EventBus or to the
 * reset-password request. A one-second countdown gates resending the code, using the resend view's
 * Boolean tag as the shared flag between the timer, the click handler and onPause/onResume.
 * onCreate must read the arguments before onCreateView uses mPhoneNumber.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.LoginEvent;
import com.zalrivik.v3.activities.LoginActivity;
import com.zalrivik.v3.model.GumVerify;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;

import java.io.IOException;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so the root view registered in onCreateView can route its clicks
 * to onClick below.
 */
public class HomeRegisterFragmentG2 extends PageFragment implements View.OnClickListener {
    private final String TAG = "HomeRegisterFragmentG2";

    private EditText yourPhoneNumber;
    private ImageView ivClear;
    private TextView tvSignUpGetCheckCode;
    /**
     * The two containers are the two steps: step 2 starts INVISIBLE and is shown, with step 1 set
     * GONE, only after an SMS request succeeds.
     */
    private RelativeLayout rl_container_step1;
    private LinearLayout ll_container_step2;
    private EditText s2_yourCheckCode;
    /**
     * Its tag holds a Boolean that gates resending: false while a countdown runs, true once it
     * reaches zero; the click handler casts it, so onCreateView sets it before any click.
     */
    private TextView s2_tvGetCheckCodeAgain;
    private ImageView s2_ivClearCheckCode;
    private EditText s2_yourPassword;
    private TextView s2_tvSignUpConfirm;


    /**
     * Filled from the arguments; onCreateView calls mPhoneNumber.length(), so this must be
     * non-null by then.
     */
    private String mPhoneNumber;
    private String mPassword;
    private ImageView hidePassword;
    /**
     * True while the password field is masked; flipped by the eye icon after each switch.
     */
    private boolean isPasswordMode = true;
    /**
     * True selects registration and false selects password reset; it decides the title, the
     * confirm label, which existence-check result counts as success, and what confirm does.
     */
    private boolean mIsNewUser = true;

    /**
     * The resend countdown timer, replaced on each start and cancelled and cleared in onPause.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set in onPause when a countdown was still running, so onResume starts a new one.
     */
    private boolean resumeTimer = false;

    private LoginActivity mLoginActivity = null;

    /**
     * Packs the values under the keys onCreate reads back; a null phone number or password makes
     * onCreate throw from requireNonNull.
     */
    public static HomeRegisterFragmentG2 newInstance(String phonenumber, String password, boolean isNewUser) {
        HomeRegisterFragmentG2 fragment = new HomeRegisterFragmentG2();
        Bundle bundle = new Bundle();
        bundle.putString("PhoneNumber", phonenumber);
        bundle.putString("Password", password);
        bundle.putBoolean("NewUser",isNewUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a LoginActivity.
        mLoginActivity = (LoginActivity) getActivity();
        if (getArguments() != null) {
            // requireNonNull throws NullPointerException when a key is missing or holds null, so
            // both strings are always non-null after this block.
            mPhoneNumber = Objects.requireNonNull(getArguments().get("PhoneNumber")).toString();
            mPassword =  Objects.requireNonNull(getArguments().get("Password")).toString();
            // Unboxing a missing NewUser value would throw NullPointerException, so the arguments
            // are expected to come from newInstance.
            mIsNewUser = (boolean) getArguments().get("NewUser");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_number_signup, container, false);

        TextView tvTitle = view.findViewById(R.id.tv_bar_title);
        // The same layout serves both modes; only the title text tells them apart here.
        if (mIsNewUser) {
            tvTitle.setText(this.getString(R.string.login_new_user));
        } else {
            tvTitle.setText(this.getString(R.string.boot_forget_password_title));
        }

        // Clicks on the bare root reach this class's onClick, which acts only on the clear icon's
        // id.
        view.setOnClickListener(this);

        yourPhoneNumber = view.findViewById(R.id.yourPhoneNumber);
        ivClear = view.findViewById(R.id.ivClear);
        tvSignUpGetCheckCode = view.findViewById(R.id.tvSignUpGetCheckCode);

        rl_container_step1 = view.findViewById(R.id.rl_container_step1);
        ll_container_step2 = view.findViewById(R.id.ll_container_step2);
        s2_yourCheckCode = view.findViewById(R.id.yourCheckCode);
        s2_tvGetCheckCodeAgain = view.findViewById(R.id.tvGetCheckCodeAgain);
        s2_ivClearCheckCode = view.findViewById(R.id.ivClearCheckCode);
        s2_yourPassword = view.findViewById(R.id.yourPassword);
        s2_tvSignUpConfirm = view.findViewById(R.id.tvSignUpConfirm);

        ImageView ivBack = view.findViewById(R.id.iv_bar_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // setText("") also fires the phone watcher, which hides the icon too; updateUIFromUser
        // then re-checks whether confirm is ready.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yourPhoneNumber.setText("");
                ivClear.setVisibility(View.INVISIBLE);
                updateUIFromUser();
            }
        });

        s2_ivClearCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s2_yourCheckCode.setText("");
                s2_ivClearCheckCode.setVisibility(View.INVISIBLE);
                updateUIFromUser();
            }
        });

        // Reads the field at click time, so edits made after the prefill are the ones sent.
        tvSignUpGetCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCheckCode4signUp(yourPhoneNumber.getText().toString());
            }
        });

        // Shared watcher that re-checks the confirm button on every edit of the fields it is
        // attached to.
        TextWatcher inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                GTLog.d(TAG,"onTextChanged:"+s.toString());
                updateUIFromUser();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        yourPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        // Keeps the clear icon and the get-code button style in step with the phone text.
        yourPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneNumberChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows the code's clear icon only while there is text, then re-checks confirm readiness.
        s2_yourCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (s2_ivClearCheckCode.getVisibility() != View.VISIBLE)
                        s2_ivClearCheckCode.setVisibility(View.VISIBLE);
                } else {
                    if (s2_ivClearCheckCode.getVisibility() != View.INVISIBLE)
                        s2_ivClearCheckCode.setVisibility(View.INVISIBLE);
                }
                updateUIFromUser();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Resends only when the tag is true, that is after the countdown reached zero; the tag
        // goes false before the new countdown, so taps during it do nothing. The countdown starts
        // here whatever the request's outcome.
        s2_tvGetCheckCodeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean canGet = (boolean) v.getTag();

                if (canGet) {
                    getCheckCode4signUp(yourPhoneNumber.getText().toString());
                    s2_tvGetCheckCodeAgain.setTag(false);
                    startGetCodeTimer();
                }
            }
        });

        // Starts masked, matching the initial isPasswordMode of true.
        s2_yourPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        s2_yourPassword.addTextChangedListener(inputWatcher);
        // Consumes a hardware Enter key on the password field so no default action runs; every
        // other case returns false for normal handling.
        s2_yourPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // soft keyboard actions arrive without a key event
                if (event == null) {
                    return false;
                }
                int keyCode = event.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        // The code field uses the phone keypad and also feeds the shared watcher.
        s2_yourCheckCode.setInputType(InputType.TYPE_CLASS_PHONE);
        s2_yourCheckCode.addTextChangedListener(inputWatcher);

        hidePassword = view.findViewById(R.id.ivHide);
        hidePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between masked and plain display and swaps the icon to match the new
                // state.
                if (isPasswordMode) {
                    //display password
                    s2_yourPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hidePassword.setImageResource(R.drawable.passwordshow);
                } else {
                    s2_yourPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hidePassword.setImageResource(R.drawable.passwordhide);
                }
                isPasswordMode = !isPasswordMode;
                s2_yourPassword.postInvalidate();
                // Puts the cursor back at the end of the text after the display switch.
                s2_yourPassword.setSelection(s2_yourPassword.getText().toString().length());
            }
        });


        // Confirm reads the three fields at click time and hands them to the mode-specific action.
        s2_tvSignUpConfirm.setOnClickListener((v)->{
            registerOrChangePasswordButtonConfirm();
        });

        // setText also fires the phone watcher attached above; the checks below set the same icon
        // and style for the prefilled number.
        yourPhoneNumber.setText(mPhoneNumber);
        if (mPhoneNumber.length()>0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.INVISIBLE);
        }

        // Only the length is tested for styling: an 11-character prefill gets the black button, a
        // 10-character one the gray; real validation happens when the request is made.
        if (mPhoneNumber.length() == 11) {
            tvSignUpGetCheckCode.setBackgroundResource(R.drawable.rounded_rectangle_black_button_style);
        } else {
            tvSignUpGetCheckCode.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray);
        }

        // Prefilling the password fires the shared watcher, so confirm readiness is evaluated once
        // here.
        s2_yourPassword.setText(mPassword);

        ll_container_step2.setVisibility(View.INVISIBLE);

        // Resend stays disabled until a countdown reaches zero and sets the tag true.
        s2_tvGetCheckCodeAgain.setTag(false);
        if (mIsNewUser) {
            s2_tvSignUpConfirm.setText(getString(R.string.sign_up));
        } else {
            s2_tvSignUpConfirm.setText(getString(R.string.alert_yes));
        }
        return view;
    }


    /**
     * Registration is handed off by posting a LoginEvent on the default EventBus for a subscriber
     * to act on; a reset is requested directly from here.
     */
    private void registerOrChangePasswordButtonConfirm() {

        String phoneNumber = yourPhoneNumber.getText().toString();
        String checkCode = s2_yourCheckCode.getText().toString();
        String password = s2_yourPassword.getText().toString();

        if (mIsNewUser) {
            //Register new account
            EventBus.getDefault().post(new LoginEvent(phoneNumber, password, false, checkCode, true, false));
        } else {
            //Change Password.
            changePassword(phoneNumber, password, checkCode);
        }
    }

    /**
     * A countdown interrupted by onPause is restarted here from 60 rather than from where it
     * stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUi();
        hideIme();
        if (resumeTimer) startGetCodeTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the fragment is paused. A countdown still running then starts
        // again from 60 in onResume.
        resumeTimer = timer != null && Boolean.FALSE.equals(s2_tvGetCheckCodeAgain.getTag());
        // Cancelling stops the per-second posts that touch views while paused; nulling lets the
        // next onPause see that no timer is live.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Toggles the clear icon on empty versus non-empty text and styles the get-code button by
     * length alone, 11 characters meaning ready.
     */
    private void phoneNumberChanged(String s) {
        if (s.length() > 0) {
            if (ivClear.getVisibility() != View.VISIBLE) {
                ivClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivClear.getVisibility() != View.INVISIBLE)
                ivClear.setVisibility(View.INVISIBLE);
        }

        if (s.length() == 11) {
            tvSignUpGetCheckCode.setBackgroundResource(R.drawable.rounded_rectangle_black_button_style);
        } else {
            tvSignUpGetCheckCode.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray);
        }
    }

    /**
     * Marks confirm ready, black with tag true, only when the phone passes checkPhoneNumberCN, the
     * code has exactly 6 characters and the password has 6 to 22; a 5-character password or a
     * 7-digit code leaves it gray with tag false.
     */
    private void updateUIFromUser() {
        String phoneNumber = yourPhoneNumber.getText().toString();
        String checkCode = s2_yourCheckCode.getText().toString();
        String password = s2_yourPassword.getText().toString();

        if (Common.checkPhoneNumberCN(phoneNumber) && checkCode.length() == 6 && !password.isEmpty()  && password.length() >= 6 && password.length() <= 22) {
            s2_tvSignUpConfirm.setBackgroundResource(R.drawable.rounded_rectangle_black_button_style);
            s2_tvSignUpConfirm.setTag(true);
        } else {
            s2_tvSignUpConfirm.setBackgroundResource(R.drawable.bg_textinput_roundconner_deepgray);
            s2_tvSignUpConfirm.setTag(false);
        }
    }

    /**
     * Clears the phone field when the clicked view carries the clear icon's id.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ivClear) {
            yourPhoneNumber.setText("");
        }
    }


    /**
     * An empty number returns silently and an invalid one shows a toast before any request. The
     * existence check reads its outcome per mode: for registration, success means the number is
     * taken and 404 means it is free, so the register SMS is requested; for reset, success leads
     * to the reset SMS and 404 means not registered. Every callback checks isAdded before using
     * views or resources, since a response can arrive after the fragment is detached.
     */
    private void getCheckCode4signUp(String phoneNumber) {

        if (phoneNumber.length() == 0) {
            return;
        }

        if (!Common.checkPhoneNumberCN(phoneNumber)) {
            String failText = "";
            failText += getString(R.string.parse_fail_phone_number);
            ToastHelper.showToast(getActivity(), failText, null);
            return;
        }

        AudioGumRequest.checkPhoneNumber(phoneNumber, new GumCallback<Void>() {
            @Override
            public void onSuccess(Void responseObj) {
                if (!isAdded()) return;
                if (mIsNewUser) {
                    ToastHelper.showToast(getActivity(), getString(R.string.user_registered));
                } else {
                    //Change Password
                    AudioGumRequest.getSmsForChangePassword(phoneNumber, new GumCallback<Void>() {
                        @Override
                        public void onSuccess(Void responseObj) {
                            if (!isAdded()) return;
                            // A sent SMS moves to step 2 and starts the countdown from 60.
                            rl_container_step1.setVisibility(View.GONE);
                            ll_container_step2.setVisibility(View.VISIBLE);
                            startGetCodeTimer();
                        }

                        @Override
                        public void onFailure(int code, ResponseBody body) {
                            if (!isAdded()) return;
                            // A 400 is shown as an invalid number; a 409 carries a code read by
                            // getSmsErrorCode, where 3 maps to one message, 1 or 2 to another, and
                            // anything else to a general failure. Other status codes show nothing.
                            if (code == 400) {
                                ToastHelper.showToast(getActivity(), getString(R.string.parse_fail_phone_number));
                            } else if (code == 409) {
                                int ios_error_code = AudioGumRequest.getSmsErrorCode(body);
                                if (ios_error_code == 3) {
                                    ToastHelper.showToast(getActivity(), getString(R.string.ios_vcode_max));
                                } else if (ios_error_code == 1 || ios_error_code == 2) {
                                    ToastHelper.showToast(getActivity(), getString(R.string.ios_vcode_max_01));
                                } else {
                                    ToastHelper.showToast(getActivity(), getString(R.string.bug_report_ios_send_to_zalrivik_fail));
                                }
                            }
                        }

                        @Override
                        public void onTimeout(String msg) {
                            if (!isAdded()) return;
                            ToastHelper.showToast(getActivity(), getString(R.string.parse_fail_io_error));
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, ResponseBody body) {
                if (!isAdded()) return;
                if (mIsNewUser) {
                    // Registration continues only when the check returns 404; a 400 shows the
                    // invalid-number toast and other codes show nothing.
                    if (code == 404) {
                        AudioGumRequest.getSmsForRegister(phoneNumber, new GumCallback<Void>() {
                            @Override
                            public void onSuccess(Void responseObj) {
                                if (!isAdded()) return;
                                rl_container_step1.setVisibility(View.GONE);
                                ll_container_step2.setVisibility(View.VISIBLE);
                                startGetCodeTimer();
                            }

                            @Override
                            public void onFailure(int code, ResponseBody body) {
                                if (!isAdded()) return;
                                // Unlike the reset path, every non-409 failure here is shown as an
                                // invalid number.
                                if (code == 409) {
                                    int ios_error_code = AudioGumRequest.getSmsErrorCode(body);
                                    if (ios_error_code == 3) {
                                        ToastHelper.showToast(getActivity(), getString(R.string.ios_vcode_max));
                                    } else if (ios_error_code == 1 || ios_error_code == 2) {
                                        ToastHelper.showToast(getActivity(), getString(R.string.ios_vcode_max_01));
                                    } else {
                                        ToastHelper.showToast(getActivity(), getString(R.string.bug_report_ios_send_to_zalrivik_fail));
                                    }
                                } else {
                                    ToastHelper.showToast(getActivity(), getString(R.string.parse_fail_phone_number));
                                }
                            }

                            @Override
                            public void onTimeout(String msg) {
                                if (!isAdded()) return;
                                ToastHelper.showToast(getActivity(), getString(R.string.parse_fail_io_error));

                            }
                        });
                    } else if (code == 400) {
                        ToastHelper.showToast(getActivity(), getString(R.string.parse_fail_phone_number));
                    }
                } else {
                    // In reset mode a 404 means the number has no account; other codes apart from
                    // 400 show nothing.
                    if (code == 404) {
                        ToastHelper.showToast(getActivity(), getString(R.string.user_not_registered));
                    } else if (code == 400) {
                        ToastHelper.showToast(getActivity(), getString(R.string.parse_fail_phone_number));
                    }
                }
            }

            @Override
            public void onTimeout(String msg) {
                if (!isAdded()) return;
                ToastHelper.showToast(getActivity(), getString(R.string.parse_fail_io_error));
            }
        });
    }

    /**
     * A positive count shows the resend label with a suffix, e.g. 42 becomes label(42s); at 60,
     * the first tick, it also switches to the gray look. At zero it restores the black look and
     * sets the tag true to allow a resend.
     */
    private void updateTvGetCheckCodeAgain(int second) {
        if (second > 0) {
            String nextText = getString(R.string.check_code_reget) + "(" + second + "s)";
            s2_tvGetCheckCodeAgain.setText(nextText);
            GTLog.d(TAG, "seconds:" + second);
            if (second == 60) {
                GTLog.d(TAG, "seconds:" + second);
                s2_tvGetCheckCodeAgain.setTextColor(UI.getColor(R.color.text_des));
                s2_tvGetCheckCodeAgain.setBackgroundResource(R.drawable.bg_textinput_roundconner_gray);
            }
        } else {
            s2_tvGetCheckCodeAgain.setText(getString(R.string.check_code_reget));
            s2_tvGetCheckCodeAgain.setTextColor(UI.getColor(R.color.white_text_color));
            s2_tvGetCheckCodeAgain.setBackgroundResource(R.drawable.bg_textinput_roundconner_black);
            s2_tvGetCheckCodeAgain.setTag(true);
        }
    }

    /**
     * Cancels any previous timer first so only one countdown runs at a time. The task fires at
     * once and then every 1000 ms, posting to the main looper so views are only touched on the UI
     * thread; seconds is read and changed only inside that posted runnable. Ticks with seconds 60
     * down to 0 update the label, 61 updates in all, and the tick at -1 cancels the timer.
     */
    private void startGetCodeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            int seconds = 60;

            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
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

        // A delay of 0 shows the 60-second state immediately instead of one second later.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Uses the same empty and format checks as the SMS request before sending the number, new
     * password and code to the reset endpoint.
     */
    private void changePassword(String phoneNumber, String newPassword, String checkCode) {
        if (phoneNumber.length() == 0) {
            return;
        }

        if (!Common.checkPhoneNumberCN(phoneNumber)) {
            String failText = "";
            failText += getString(R.string.parse_fail_phone_number);
            ToastHelper.showToast(getActivity(), failText, null);
            return;
        }
        //requestServer
        AudioGumRequest.resetPasswordByPhoneNumber(phoneNumber, newPassword, checkCode, new GumCallback<GumVerify>() {
            @Override
            public void onSuccess(GumVerify responseObj) {
                if (!isAdded()) return;
                // On success the lambda passed with the toast pops this fragment off the back
                // stack.
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.alert_phone_password_changed), () ->{
                    getFragmentManager().popBackStack();
                });
                GTLog.v(TAG, "reset phone password OK");
            }

            @Override
            public void onFailure(int code, ResponseBody body) {
                if (!isAdded()) return;
                // A 500 is shown as a wrong check code and a 400 as a failed change; any other
                // code shows the response body's text, falling back to the failed-change message
                // if reading it throws IOException.
                if (code == 500) {
                    ToastHelper.showToast(getActivity(), getString(R.string.checkcode_error), null);
                } else if (code == 400) {
                    ToastHelper.showToast(getActivity(), getString(R.string.ios_modify_fail), null);
                } else {
                    String text;
                    try {
                        text = body.string();
                    } catch (IOException e) {
                        text = getString(R.string.ios_modify_fail);
                    }
                    ToastHelper.showToast(getActivity(), text, null);
                }
            }

            @Override
            public void onTimeout(String msg) {
                // A timeout shows the fixed connection-failure text from Constants.
                ToastHelper.showToast(getActivity(), Constants.ERROR_CONNACT_FAILED, null);
            }
        });
    }

    private void updateUi() {
    }


}
