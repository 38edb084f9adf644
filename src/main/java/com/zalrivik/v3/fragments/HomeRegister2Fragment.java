/*
 * Second sign-up step: reads a password, rejects whitespace as it is typed, checks the trimmed
 * length, and posts a LoginEvent carrying the password and the email stored under "email" in args
 * by HomeRegister1Fragment. The eye icon toggles between masked and plain display, as on the login
 * screen. Nothing here calls the network directly. After a connectivity check, the event on the
 * default EventBus is the only hand-off, and the fragment stays in place.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.LoginEvent;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.widget.EdittextLayout;
import com.zalrivik.v3.widget.LineEditText;

import org.greenrobot.eventbus.EventBus;

public class HomeRegister2Fragment extends PageFragment implements View.OnClickListener {

    public static final String TAG = "HomeStartFragment";

    private LineEditText editPassword;
    private ImageView hidePassword;
    private EdittextLayout passwordLayout;
    /**
     * True while masked; it must start true to match the PasswordTransformationMethod applied in
     * onCreateView.
     */
    private boolean isPasswordMode=true;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment HomeRegister2Fragment.
     */
    public static HomeRegister2Fragment newInstance() {
        HomeRegister2Fragment fragment = new HomeRegister2Fragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home_register2, container, false);
        ProgressBar progressBar = root.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        passwordLayout = (EdittextLayout) root.findViewById(R.id.yourPassword);
        // The input type uses the visible-password variation, so masking comes only from the
        // transformation method set on editPassword below.
        passwordLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        passwordLayout.setHint(getResources().getString(R.string.my_profile_setup_detail_password));
        editPassword = (LineEditText) passwordLayout.findViewById(R.id.contents);

        // reject any input containing whitespace
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Scans only the inserted range from start to end. A single space character anywhere
            // rejects the whole insertion: pasting "ab cd" inserts nothing and shows the toast,
            // because returning "" replaces the insertion with nothing.
            for (int i = start; i < end; i++) {
                if (Character.isSpaceChar(source.charAt(i))) {
                    ToastHelper.showToast(getActivity(), getString(R.string.does_not_support_the_input), null);
                    return "";
                }
            }
            // Returning null keeps the insertion exactly as typed.
            return null;
        };
        // setFilters replaces any filters already on the field with this single one.
        editPassword.setFilters(new InputFilter[]{filter});
        editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        hidePassword = root.findViewById(R.id.ivHide);
        hidePassword.setOnClickListener(v -> {
            if (isPasswordMode){
                editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                hidePassword.setImageResource(R.drawable.passwordshow);
            }else {
                editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                hidePassword.setImageResource(R.drawable.passwordhide);
            }
            isPasswordMode = !isPasswordMode;
            editPassword.postInvalidate();
            editPassword.setSelection(editPassword.getText().toString().length());
        });
        // Puts the cursor in the password field when the screen opens.
        editPassword.requestFocus();
        LinearLayout btn = root.findViewById(R.id.ll_next);
        btn.setOnClickListener(this);

        TextView textView = root.findViewById(R.id.list_item_text);
        textView.setText(getString(R.string.sign_up));

        TextView title = (TextView) root.findViewById(R.id.tv_bar_title);
        title.setText(getResources().getText(R.string.new_user));
        ImageView back = root.findViewById(R.id.iv_bar_back);
        back.setOnClickListener(v -> {
            hideIme();
            getActivity().getSupportFragmentManager().popBackStack();
        });
        return root;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_next:
                // Trimmed before the checks. Character.isSpaceChar does not match tabs or line
                // breaks, but trim removes them from the ends.
                String pwd = editPassword.getText().toString().trim();

                if (pwd.length() == 0) {
                    String toast = "";
                    toast += getString(R.string.pwd_not_empty);
                    ToastHelper.showToast(getActivity(), toast,null);
                    return;
                }

                // Accepted lengths are 6 through 22 inclusive. For example, "abcde" (5) and any
                // 23-character password are rejected, while "abcdef" (6) passes.
                if (pwd.length() < 6 || pwd.length() > 22) {
                    String toast = "";
                    toast += getString(R.string.set_long_password);
                    ToastHelper.showToast(getActivity(), toast,null);
                    return;
                }
                // Stored in args so that signUp reads both values from the same place.
                args.put("password", pwd);
                signUp();
                break;
        }
    }

    private void signUp() {
        // The email is the value HomeRegister1Fragment put into args before opening this screen.
        String tempEmail = args.get("email");
        String tempPwd = args.get("password");

        // Saved before the network check, so the login screen can prefill this email even if
        // sign-up stops here for lack of a connection.
        SCManager.getInstance().setMailAddress(tempEmail);

        if(!NetworkProber.isNetworkAvailable(getActivity())){
            ToastHelper.showToast(getActivity(), getResources().getString(R.string.error_connect_failed),null);
            return;
        }
        // Same event type as sign-in, but with true as the fifth argument where HomeLoginFragment
        // passes false. The last argument is the news preference read from SCManager.
        EventBus.getDefault().post(new LoginEvent(tempEmail, tempPwd, true,"",true,SCManager.getInstance().getReceiveNewsStatus()));
    }
}
