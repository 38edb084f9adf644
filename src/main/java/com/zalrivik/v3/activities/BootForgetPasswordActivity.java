/*
 * Lets a user request a password-reset email through an email field and one list item that sends
 * the request. For a signed-in user with an email, the field is prefilled and locked. Clicking the
 * item validates the address, checks the network, shows a spinner and calls resetPassword; the
 * isclicked flag blocks new requests until one of the three callbacks clears it. Success closes
 * the screen once its toast is dismissed, while failures and timeouts leave it open for another
 * try.
 */
package com.zalrivik.v3.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import com.zalrivik.R;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.GumVerify;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ListitemCommon;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

public class BootForgetPasswordActivity extends BaseActivity {

    private String TAG = this.getClass().getName();
    private EditText editText;
    /**
     * Set while a reset request is in flight; each callback clears it so the item can be used
     * again.
     */
    private boolean isclicked = false;

    private SpinnerDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Resources res = getResources();

        // The single item has index 0, the only index OnItemClick handles.
        ListitemCommon[] settingItems = new ListitemCommon[1];

        settingItems[0] = new ListitemCommon(res.getString(R.string.boot_forget_password_foot), 0, R.drawable.forwardblack, getResources().getColor(R.color.list_default_dark));

        super.onCreate(savedInstanceState);
        setTitle(R.string.boot_forget_password_title);
        virtualSetContentView(R.layout.activity_boot_forget_password);
        virtualSetListView(settingItems);

        editText = (EditText) findViewById(R.id.forget_password_text_id);

        // The address is filled in and the field made non-editable, so the reset goes to the
        // signed-in account's email.
        if(AudioGumRequest.isUserSignin()){
            GumUser user = SCManager.getInstance().getUserData();
            if(!TextUtils.isEmpty(user.getEmail())){
                editText.setText(user.getEmail());
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setClickable(false);
            }
        }


        // The keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog = new SpinnerDialog(this);
        dialog.setMessage("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        hiddenKeyBoard();
    }

    @Override
    protected void onDestroy() {
        // The spinner is dismissed here so it is not left showing on a destroyed window.
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void SetContentView() {
        setContentView(R.layout.activity_base_toolbar_black_trans_with_back);
    }

    @Override
    public void OnItemClick(int i) {
        switch (i) {
            case 0:
                // A second click while a request is pending does nothing.
                if (isclicked) {
                    return;
                }


                NavigationLogUtil.saveLogByButtonInSamePage(this,"changepassword");

                // Checks run in order: empty, then format, then network; the first failing one
                // shows its toast and stops before any request is sent.
                String inputemail = editText.getText().toString().trim();

                if (inputemail.isEmpty()) {
                    ToastHelper.showToast(this, getString(R.string.email_not_empty), null);
                    return;
                }

                if (!Common.checkEmail(inputemail)) {
                    ToastHelper.showToast(this, getString(R.string.not_email), null);
                    return;
                }

                if (!NetworkProber.isNetworkAvailable(this)) {
                    ToastHelper.showToast(this, getResources().getString(R.string.error_connect_failed), null);
                    return;
                }
                dialog.show();
                isclicked = true;
                AudioGumRequest.resetPassword(inputemail, new GumCallback<GumVerify>() {
                    @Override
                    public void onSuccess(GumVerify response) {
                        dialog.dismiss();
                        // The screen closes only after the success toast is dismissed.
                        ToastHelper.showToast(BootForgetPasswordActivity.this, getResources().getString(R.string.alert_forget_password_right), new OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                BootForgetPasswordActivity.this.finish();
                            }
                        });
                        isclicked = false;
                        GTLog.v(TAG, "reset password OK");
                    }

                    @Override
                    public void onFailure(int code, ResponseBody response) {
                        dialog.dismiss();
                        // 404 means no account for the address. 400 reuses the local invalid-email
                        // message. Other codes show the response body text.
                        if (code == 404) {
                            ToastHelper.showToast(BootForgetPasswordActivity.this, getString(R.string.no_user_found), null);
                        } else if (code == 400) {
                            ToastHelper.showToast(BootForgetPasswordActivity.this, getString(R.string.not_email), null);
                        } else {
                            String message = getString(R.string.error_connect_failed);
                            if (response != null) {
                                try {
                                    // string() reads the whole body; if that throws, the generic
                                    // connection error stays as the message.
                                    message = response.string();
                                } catch (IOException e) {
                                    GTLog.v(TAG, "reset password body unreadable");
                                }
                            }
                            ToastHelper.showToast(BootForgetPasswordActivity.this, message, null);
                        }
                        isclicked = false;
                    }

                    @Override
                    public void onTimeout(String strErrorMessage) {
                        dialog.dismiss();
                        // Timeouts are passed to the base class's handleFailData with the
                        // connection-failed code.
                        handleFailData(Constants.ERROR_CONNACT_FAILED, true);
                        isclicked = false;
                    }

                });
                break;
        }
    }
}
