/*
 * Offers account deletion from a security screen: a click asks for confirmation, a yes sends a
 * delete-user request, and the result decides what follows. On success a toast is shown, and only
 * once it is dismissed is the account logged out and gotoSoundspace called; on failure or timeout
 * an error toast is shown instead. A flag shared by the request callbacks and the key handler
 * blocks key events from the moment the request starts.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.ToastHelper;

import okhttp3.ResponseBody;

public class SecurityCenterActivity extends BaseActivity{

	private String TAG = this.getClass().getName();
	TextView btn_goto_signout;
	TextView tv_signout_description;
	/**
	 * Set in onClickYes and read by onKeyDown; the failure and timeout callbacks clear it, but
	 * onSuccess never does, so keys stay blocked after a successful deletion.
	 */
	boolean isWaitingForToastDismiss = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		virtualSetContentView(R.layout.activity_security_center);
		setTitle(R.string.title_security_center);
		
		btn_goto_signout = (TextView) findViewById(R.id.btn_goto_signout);
		tv_signout_description = (TextView) findViewById(R.id.tv_signout_description);
		
		btn_goto_signout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialogHelper.askBuilder(SecurityCenterActivity.this, getString(R.string.account_sign_out), getString(R.string.account_sign_out_description))
				.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener()
				{
					
					@Override
					public void onClickYes()
					{
						// Set before the request starts so the back key is blocked from then on;
						// it is cleared on failure or timeout.
						isWaitingForToastDismiss = true;
						AudioGumRequest.deleteUser(new GumCallback<Void>(){
							
							@Override
							public void onSuccess(Void responseObj)
							{
								GTLog.e(TAG, "TODO signout");
								// Logout waits for the toast's dismiss listener so the deletion
								// notice is seen before the account is signed out.
								ToastHelper.showToast(SecurityCenterActivity.this, getResources().getString(R.string.alert_user_has_deleted), new OnDismissListener()
								{
									@Override
									public void onDismiss()
									{
										AccountAndSecurityActivity.logout(SecurityCenterActivity.this);
										gotoSoundspace();
									}
								});
								GTLog.v(TAG, "reset phone password OK");
							}
							
							@Override
							public void onFailure(int errCode, ResponseBody responseBody)
							{
								// A failure leaves the user signed in, so the back key must work again.
								isWaitingForToastDismiss = false;
								ToastHelper.showToast(SecurityCenterActivity.this, getString(R.string.parse_fail_io_error));
							}

							@Override
							public void onTimeout(String msg)
							{
								// no logout follows, so the back key must work again
								isWaitingForToastDismiss = false;
								ToastHelper.showToast(SecurityCenterActivity.this, getString(R.string.parse_fail_io_error));
							}
						});
					}
					
					// Declining sends no request and leaves the flag false, so keys keep working.
					@Override
					public void onClickNo()
					{
					}
				});
				
			}
		});
	}

	@Override
	protected void SetContentView()
	{
		setContentView(R.layout.activity_base_toolbar_black_with_back_bird);
	}
	
	// Keys are swallowed while the sign-out toast is pending dismissal.
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default key handling, so for example
		// back does not finish the screen while the flag is set.
		if(!isWaitingForToastDismiss)
			return super.onKeyDown(keyCode, event);
		else
			return false;
    }
	
	
}
