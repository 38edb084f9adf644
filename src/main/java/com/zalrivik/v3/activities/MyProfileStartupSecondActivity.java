/*
 * Runs the second profile setup step, which switches between register and login modes on one
 * layout. In register mode the footer row can be tapped only while the policy box is checked. In
 * login mode it can always be tapped, and the username is filled in from the saved mail when
 * remember-email is on. The remember-email box writes its state to SystemConfigManager as soon as
 * it changes. The screen registers with ExitWizard and starts in register mode.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SystemConfigManager;

public class MyProfileStartupSecondActivity extends BaseActivity {

	private String TAG = this.getClass().getName();
	private EditText mUsername;
	private EditText mPassword;
	private CheckBox policy, receivenews, remberemail;
	private LinearLayout tvRegister, tvLogin;
	private LinearLayout layoutRegisterSelect1, layoutRegisterSelect2, layoutLoginSelect1, layoutLoginSelect2;
	/**
	 * True in register mode, false in login mode; only enableRegister and enableLogin set it.
	 */
	private boolean isRegister = true;
	private TextView tvFooter;
	private LinearLayout lr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ExitWizard.getInstance().addActivity(this);
		virtualSetContentView(R.layout.activity_my_profile_startup_second);

		mUsername = (EditText) findViewById(R.id.id_username);
		mPassword = (EditText) findViewById(R.id.id_password);
		setTitle(R.string.my_profile_setup);

		policy = (CheckBox) findViewById(R.id.id_checkbox_registpollicy);
		lr = (LinearLayout) findViewById(R.id.list_item_register);
		// The footer row cannot be tapped until the policy box is checked.
		lr.setClickable(false);// initial
		// Checking the policy box turns the footer text black and makes the row tappable;
		// unchecking turns it gray and disables it.
		policy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					GTLog.e("registpolicy", "" + policy.isChecked());
					tvFooter.setTextColor(Color.BLACK);
					
					lr.setClickable(true);
				} else {
					GTLog.e("registpolicy", "false");
					tvFooter.setTextColor(Color.GRAY);
					lr.setClickable(false);
				}
			}
		});

		receivenews = (CheckBox) findViewById(R.id.id_checkbox_receivenews);
		// This box only logs its state; nothing is saved.
		receivenews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					GTLog.e("receivenews", "" + receivenews.isChecked());
				} else {
					GTLog.e("receivenews", "" + receivenews.isChecked());
				}
			}
		});

		remberemail = (CheckBox) findViewById(R.id.ic_checkbox_remberemail);
		// Each change is written to the config at once, then read back for the log.
		remberemail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					GTLog.e("remberemail", "" + remberemail.isChecked());
					SystemConfigManager.getInstance().setRemeberEmailStatus(true);
					GTLog.e("remberemail", "" + SystemConfigManager.getInstance().getRemeberEmailStatus());

				} else {
					GTLog.e("remberemail", "" + remberemail.isChecked());
					SystemConfigManager.getInstance().setRemeberEmailStatus(false);
					GTLog.e("remberemail", "" + SystemConfigManager.getInstance().getRemeberEmailStatus());

				}
			}
		});

		TextView pollicy = (TextView) findViewById(R.id.regist_policy);

		tvRegister = (LinearLayout) findViewById(R.id.id_register);
		tvRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableRegister();
			}
		});

		tvLogin = (LinearLayout) findViewById(R.id.id_login);
		tvLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableLogin();
			}
		});

		layoutRegisterSelect1 = (LinearLayout) findViewById(R.id.register_select1);
		layoutRegisterSelect2 = (LinearLayout) findViewById(R.id.register_select2);

		layoutLoginSelect1 = (LinearLayout) findViewById(R.id.login_select1);
		layoutLoginSelect2 = (LinearLayout) findViewById(R.id.login_select2);
		// The second login row opens the password reset screen.
		layoutLoginSelect2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyProfileStartupSecondActivity.this, BootForgetPasswordActivity.class));
			}
		});

		// Must be assigned before enableRegister, which sets its color and text; the checkbox
		// listeners also use it.
		tvFooter = (TextView) findViewById(R.id.list_item_register_text);

		//最初に登録状態にする
		enableRegister();

	}

	@Override
	protected void SetContentView() {

		setContentView(R.layout.activity_base_toolbar_black_with_back_bird);

	}

	// register step
	private void enableRegister() {
		// Clears the username and makes the footer row tappable only if the policy box is already
		// checked. The selected tab gets a transparent background and the other gets white.
		isRegister = true;
		mUsername.setText("");
		if (policy.isChecked()) {
			tvFooter.setTextColor(Color.BLACK);
			lr.setClickable(true);
		} else {
			tvFooter.setTextColor(Color.GRAY);
			lr.setClickable(false);
		}
		tvRegister.setBackgroundColor(0);// 透明
		tvLogin.setBackgroundColor(Color.WHITE);
		tvFooter.setText(R.string.my_profile_setup_detail_foot);

		// INVISIBLE keeps the hidden rows' space, so the layout does not shift when the mode
		// changes.
		layoutRegisterSelect1.setVisibility(View.VISIBLE);
		layoutRegisterSelect2.setVisibility(View.VISIBLE);

		layoutLoginSelect1.setVisibility(View.INVISIBLE);
		layoutLoginSelect2.setVisibility(View.INVISIBLE);

	}

	// login step
	private void enableLogin() {

		// In login mode the footer row is always tappable, with no policy check.
		lr.setClickable(true);

		isRegister = false;
		tvRegister.setBackgroundColor(Color.WHITE);
		tvLogin.setBackgroundColor(0);// 透明
		tvFooter.setTextColor(Color.BLACK);
		tvFooter.setText(R.string.my_profile_setup_detail_foot_log);

		// keep the rember email status

		if (SystemConfigManager.getInstance().getRemeberEmailStatus()) {
			// The saved mail address is filled in only when remember-email is on; otherwise the
			// box is cleared.
			mUsername.setText(SystemConfigManager.getInstance().getMailAddress());
		} else {
			mUsername.setText("");
		}
		// setChecked fires the remember-email listener when the state changes, and the listener
		// writes the same value back to the config.
		remberemail.setChecked(SystemConfigManager.getInstance().getRemeberEmailStatus());

		layoutRegisterSelect1.setVisibility(View.INVISIBLE);
		layoutRegisterSelect2.setVisibility(View.INVISIBLE);

		layoutLoginSelect1.setVisibility(View.VISIBLE);
		layoutLoginSelect2.setVisibility(View.VISIBLE);

	}

}
