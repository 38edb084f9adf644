/*
 * Lets the user change their password. It checks the current and new password fields and network
 * availability, then sends the change request with a callback that updates the UI. A progress bar
 * replaces the right-hand icon while the request is pending and also blocks repeat submissions. On
 * success the returned user is saved and a toast is shown, with logout and closing handed to it.
 * Failures mark the current-password field red; timeouts show a connection error.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrivik.R;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.StringMachine;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;

import okhttp3.ResponseBody;

public class MyProfileChangePasswordActivity extends ToolBarActivity implements View.OnClickListener {

    private EditText mCurrentEdit, mNewEdit;
    /**
     * Original colours of the current-password field, captured in onCreate so changePassword can
     * undo the red marking from an earlier failure.
     */
    private ColorStateList mCurrentTextColors, mCurrentHintColors;
    private LinearLayout forgetpassword;
    private ImageView mRight;
    private ProgressBar progressBar;
    private String TAG = this.getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_change_password);
        setTitle(R.string.my_profile_changepassword_title);

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        mRight = (ImageView) findViewById(R.id.list_item_right_img);

        LinearLayout mLlChange = (LinearLayout) findViewById(R.id.list_item_ll);
        mLlChange.setOnClickListener(this);

        mNewEdit = (EditText) findViewById(R.id.profile_changepassword_new_password);
        // Masks the typed characters; the TextInputLayout toggles set below let the user reveal
        // them.
        mNewEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mNewEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        mCurrentEdit = (EditText) findViewById(R.id.profile_changepassword_current);
        mCurrentEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Must be read before any failure recolours the field.
        mCurrentTextColors = mCurrentEdit.getTextColors();
        mCurrentHintColors = mCurrentEdit.getHintTextColors();
        mCurrentEdit.requestFocus();
        TextInputLayout textInputLayout1 = (TextInputLayout) findViewById(R.id.ti_current_password);
        textInputLayout1.setPasswordVisibilityToggleDrawable(R.drawable.password_toggle);
        TextInputLayout textInputLayout2 = (TextInputLayout) findViewById(R.id.ti_new_password);
        textInputLayout2.setPasswordVisibilityToggleDrawable(R.drawable.password_toggle);

        forgetpassword = (LinearLayout) findViewById(R.id.profile_changepassword_forget_pwd);
        forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the forgot-password flow and logs the tap; this screen stays underneath
                // it.
                startActivity(new Intent(MyProfileChangePasswordActivity.this, BootForgetPasswordActivity.class));
                NavigationLogUtil.saveLogByButtonInSamePage(MyProfileChangePasswordActivity.this, "forgetpasssword");
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.list_item_ll) {
            String currentPassword = mCurrentEdit.getText().toString();
            String newPassword = mNewEdit.getText().toString();
            // Checks run in order: empty current password, empty new password, new length from 6
            // to 22 inclusive, then network. Only the first check that fails shows a toast; a new
            // password of 5 or 23 characters gets the length message.
            if (TextUtils.isEmpty(currentPassword)) {
                ToastHelper.showToast(this, getResources().getString(R.string.change_password_empty), null);
            } else if (TextUtils.isEmpty(newPassword)) {
                ToastHelper.showToast(this, getResources().getString(R.string.change_new_password_empty), null);
            } else {
                if (newPassword.length() >= 6 && newPassword.length() <= 22) {
                    // Network is checked only after the input passes, so an offline user still
                    // sees input errors first.
                    boolean isConnectNetwork = NetworkProber.isNetworkAvailable(this);
                    if (!isConnectNetwork) {
                        ToastHelper.showToast(this, getResources().getString(R.string.error_connect_failed), null);
                    } else {
                        changePassword(currentPassword, newPassword);
                    }
                } else {
                    ToastHelper.showToast(this, getResources().getString(R.string.set_long_password), null);
                }

            }

        }
    }

    private void changePassword(String currentPassword, String newPassword) {
        // A visible progress bar means a request is in flight, so repeated taps return here
        // without sending another.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        mCurrentEdit.setTextColor(mCurrentTextColors);
        mCurrentEdit.setHintTextColor(mCurrentHintColors);
        // Every callback path below shows the icon again and hides the spinner.
        mRight.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        NavigationLogUtil.saveLogByButtonInSamePage(this, "changepassword");
        GumCallback<GumUser> callback = new GumCallback<GumUser>() {

            @Override
            public void onSuccess(GumUser object) {
                mRight.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // Saves the returned user first; logout and finish are passed to the toast helper
                // as its callback rather than run here.
                SCManager.getInstance().saveUserData(object);
                ToastHelper.showToast(MyProfileChangePasswordActivity.this, getResources().getString(R.string.your_password_reset), () -> {
                    HomeActivity.Companion.logout(MyProfileChangePasswordActivity.this);
                    finish();
                });
            }

            @Override
            public void onFailure(int status, ResponseBody errorBody) {
                mRight.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // Every failure status is treated as a wrong current password and turns that field
                // red. The next attempt restores the original colour.
                mCurrentEdit.setTextColor(Color.RED);
                mCurrentEdit.setHintTextColor(Color.RED);
                ToastHelper.showToast(MyProfileChangePasswordActivity.this, StringMachine.translation(getString(R.string.parse_fail_wrong_param)), null);
            }

            @Override
            public void onTimeout(String errorInfo) {
                mRight.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // A timeout leaves the field colours unchanged and shows the shared
                // connection-error text.
                GTLog.e(TAG, "Gum::changePassword failure");
                ToastHelper.showToast(MyProfileChangePasswordActivity.this, Constants.ERROR_CONNACT_FAILED, null);
            }
        };
        // The callbacks change views directly, so they must be delivered on the main thread.
        AudioGumRequest.changePassword(currentPassword, newPassword, callback);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
