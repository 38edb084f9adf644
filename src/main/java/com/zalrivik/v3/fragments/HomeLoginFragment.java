/*
 * Shows an email and password sign-in screen that checks the inputs locally and, when they pass,
 * hands the credentials off by posting a LoginEvent on the default EventBus instead of making a
 * network call itself. onCreateView wires the views and prefills the email from SCManager. A Sign
 * In click runs the email checks and then loginIn, which repeats them, stores the email in
 * SCManager, checks the password and connectivity, and posts the event. Before opening the
 * register screen, and after posting, the typed email and password are copied into fields so that
 * onResume can write them back into the inputs.
 */
package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.LoginEvent;
import com.zalrivik.v3.activities.BootForgetPasswordActivity;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.widget.EdittextLayout;
import com.zalrivik.v3.widget.LineEditText;

import org.greenrobot.eventbus.EventBus;

public class HomeLoginFragment extends PageFragment implements View.OnClickListener {


    public static final String TAG = "HomeLoginFragment";
    private ScrollView scrollView;
    private TextView tvSignUp;



    private LineEditText editPassword;
    private ImageView hidePassword;

    /**
     * True while the password is masked. The eye-icon click swaps the transformation first and
     * flips this flag after, so it must start true to match the PasswordTransformationMethod set
     * in onCreateView.
     */
    private boolean isPasswordMode=true;


    private EdittextLayout elUsername,elPassword;
    private ProgressBar progressBar;
    private TextView tvSignIn;



    /**
     * Saved copies of the inputs. They are written when leaving for sign-up and after a login
     * event is posted. An empty string means nothing was saved, so updateUi leaves that input
     * untouched.
     */
    private String userValue = "";
    private String passwordValue = "";
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment HomeLoginFragment.
     */
    public static HomeLoginFragment newInstance() {
        HomeLoginFragment fragment = new HomeLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreateView has filled the fields, so a saved non-empty
        // email replaces the one prefilled from SCManager.
        updateUi();
        hideIme();
    }

    private void updateUi() {
        // Only non-empty saved values are written back. For example, after returning from sign-up
        // with an email typed and the password blank, the email is restored and the password input
        // is not set.
        if(!userValue.equals("")){
            elUsername.getEditText().setText(userValue);
        }
        if(!passwordValue.equals("")){
            elPassword.getEditText().setText(passwordValue);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home_login, container, false);

        TextView tvForgot = root.findViewById(R.id.tvForgot);
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BootForgetPasswordActivity.class));
            }
        });

        scrollView = root.findViewById(R.id.scrollView);
        progressBar = root.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        elUsername = (EdittextLayout) root.findViewById(R.id.yourEmail);
        elUsername.setHint(getResources().getString(R.string.your_email));
        // Combining the text class with the email variation lets the keyboard offer an
        // email-friendly layout.
        elUsername.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        elPassword = (EdittextLayout) root.findViewById(R.id.yourPassword);
        elPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        elPassword.setHint(getResources().getString(R.string.my_profile_setup_detail_password));
        // Looked up inside elPassword, so the toggle below acts on the password layout's own
        // field.
        editPassword= (LineEditText) elPassword.findViewById(R.id.contents);
        editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        hidePassword=root.findViewById(R.id.ivHide);
        hidePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the characters as typed and
                // PasswordTransformationMethod masks them. The icon is switched to match the new
                // state before the flag flips.
                if (isPasswordMode){
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hidePassword.setImageResource(R.drawable.passwordshow);
                }else {
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hidePassword.setImageResource(R.drawable.passwordhide);
                }
                isPasswordMode = !isPasswordMode;
                editPassword.postInvalidate();
                // keep the cursor at the end of the password
                editPassword.setSelection(editPassword.getText().toString().length());
            }
        });

        tvSignUp = root.findViewById(R.id.tvSignUp);
        tvSignUp.setOnClickListener(this);
        tvSignIn = root.findViewById(R.id.tvSignIn);
        tvSignIn.setOnClickListener(this);


        // prefill the last used email address
        String mailAddress = SCManager.getInstance().getMailAddress();

        // This prefill runs before onResume's updateUi, which overwrites it when a non-empty email
        // was saved earlier.
        elUsername.getEditText().setText(mailAddress);
        TextView title = (TextView) root.findViewById(R.id.tv_bar_title);
        title.setText(getResources().getText(R.string.login_title));
        ImageView back = root.findViewById(R.id.iv_bar_back);
        back.setOnClickListener(view -> {
            hideIme();
            getActivity().getSupportFragmentManager().popBackStack();
        });

        return root;
    }



    @Override
    public void onClick(View v) {

        // Sign In and Sign Up both route here, because both register this fragment as their
        // listener.
        switch (v.getId()) {

            case R.id.tvSignIn:
                // if email is empty
                String userValue = elUsername.getContent();
                // This local hides the field of the same name, so these checks leave the saved
                // userValue unchanged. An empty email gets the email_not_empty toast, and a
                // non-empty one that fails Common.checkEmail gets not_email; both return without
                // calling loginIn.
                if (userValue.isEmpty()) {
                    String toast = "";
                    toast += getString(R.string.email_not_empty);
                    ToastHelper.showToast(getActivity(), toast,null);
                    return;
                }

                if (!Common.checkEmail(userValue)) {
                    String toast = "";
                    toast += getString(R.string.not_email);
                    ToastHelper.showToast(getActivity(), toast, null);
                    return;
                }

                loginIn();
                break;

            case R.id.tvSignUp:
                // Both inputs are saved before opening the register screen, so onResume restores
                // them when the user comes back.
                this.userValue=elUsername.getContent();
                this.passwordValue = elPassword.getContent();

                startRight(HomeRegister1Fragment.newInstance());
                break;


            default:
                break;
        }
    }


    private void loginIn() {
        // Reads both inputs fresh and repeats the email checks from onClick, so the method gives
        // the same result wherever it is called from.
        String tempEmail = elUsername.getContent();
        String tempPwd = elPassword.getContent();

        // if email is empty
        if (tempEmail.isEmpty()) {
            String toast = getString(R.string.email_not_empty);
            ToastHelper.showToast(getActivity(), toast ,null);
            return;
        }

        if (!Common.checkEmail(tempEmail)) {
            String toast = getString(R.string.not_email);
            ToastHelper.showToast(getActivity(), toast, null);
            return;
        }

        // The email is stored before the password and network checks, so a valid email is kept for
        // the next prefill even if login stops on an empty password or a missing connection.
        SCManager.getInstance().setMailAddress(tempEmail);

        // Only an empty password is rejected here; the value is not trimmed, so a password made
        // only of spaces passes on.
        if (tempPwd.length() == 0) {
            String toast = getString(R.string.pwd_not_empty);
            ToastHelper.showToast(getActivity(), toast,null);
            return;
        }

        if(!NetworkProber.isNetworkAvailable(getActivity())){
            ToastHelper.showToast(getActivity(), getResources().getString(R.string.error_connect_failed),null);
            return;
        }

        // Whatever subscribes to LoginEvent performs the actual login. The arguments match
        // HomeRegister2Fragment.signUp except the fifth, which is false here and true there; the
        // last one is the news preference stored in SCManager.
        EventBus.getDefault().post(new LoginEvent(tempEmail, tempPwd, true,"",false,SCManager.getInstance().getReceiveNewsStatus()));
        hideIme();

        // Saved after posting, so a later onResume puts the same values back into the inputs.
        userValue=elUsername.getContent();
        passwordValue=elPassword.getContent();

    }
}
