/*
 * Builds a login form with a username field, a masked password field, a link that opens an
 * account-registration web page, and an eye icon that switches the password between masked and
 * plain text. The fields are EdittextLayout wrappers; the password's inner LineEditText is fetched
 * from its wrapper so its transformation method can be swapped. watchListener is a separate helper
 * that makes a title view visible once the watched field has text.
 */
package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.widget.EdittextLayout;
import com.zalrivik.v3.widget.LineEditText;

public class DoubanLoginFragment extends BaseFragment {

	public EdittextLayout douban_login_username;

	public EdittextLayout douban_login_password;

	private ImageView mHidePassword;

	/**
	 * Tracks whether the password is shown as plain text. It starts false to match the
	 * PasswordTransformationMethod set in onCreateView, and each eye click flips it.
	 */
	private Boolean misplayDot = false;

	private LineEditText mPasswordEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_douban_login, null);

		douban_login_username = (EdittextLayout) view.findViewById(R.id.douban_login_username);
		douban_login_username.setContent(getResources().getString(R.string.douban_login_username));

		douban_login_password = (EdittextLayout) view.findViewById(R.id.yourPassword);
		douban_login_password.setContent(getResources().getString(R.string.douban_login_password));
		// Combining the text class with the password variation marks the field as password input
		// for the keyboard and autofill; the visible masking is set separately below.
		douban_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		TextView register = (TextView) view.findViewById(R.id.register_account);
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An ACTION_VIEW intent with a web URI leaves the system to choose an app able to
				// open the page.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://www.douban.com/accounts/register?source=main"));
				startActivity(intent);
			}
		});

		mHidePassword = (ImageView) view.findViewById(R.id.iv_hidenewpassword);
		// The lookup by the generic contents id runs inside the password wrapper, so it returns
		// the edit text of that layout.
		mPasswordEdit = (LineEditText) douban_login_password.findViewById(R.id.contents);
		mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

		mHidePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While masked, HideReturnsTransformationMethod shows the characters in plain text
				// and the icon changes to the matching drawable; otherwise masking and the other
				// icon are restored.
				if (!misplayDot) {
					mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mHidePassword.setImageResource(R.drawable.passwordshow);
				} else {
					mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mHidePassword.setImageResource(R.drawable.passwordhide);
				}
				misplayDot = !misplayDot;
				mPasswordEdit.postInvalidate();
				// Moves the cursor to the end of the current text after the transformation change,
				// so typing continues after the last character.
				if (mPasswordEdit.getText().toString() != null) {
					mPasswordEdit.setSelection(mPasswordEdit.getText().toString().length());
				} else {
					mPasswordEdit.setSelection(0);
				}

			}
		});
		return view;
	}

	public void watchListener(final LineEditText body, final TextView title) {
		body.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This only ever sets the title to VISIBLE; clearing the field later does not hide
				// it again.
				if (body.getText().length() > 0) {
					title.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
