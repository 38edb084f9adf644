/*
 * First sign-up step: reads an email, checks it locally, then asks the server through
 * AudioGumRequest.checkEmail whether the address is taken. The callbacks branch on the result. A
 * successful response shows an already-exists toast. A 404 puts the email into args and opens
 * HomeRegister2Fragment. A 400 shows the invalid-email toast, and a timeout shows an I/O error
 * toast. The isWorking flag blocks further Next clicks while a request is pending.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.widget.EdittextLayout;

import okhttp3.ResponseBody;

public class HomeRegister1Fragment extends PageFragment implements View.OnClickListener {

    public static final String TAG = "HomeStartFragment";

    private EdittextLayout mUsername;
    private ProgressBar progressBar;

    /**
     * Set just before the request starts and cleared in each of onSuccess, onFailure and
     * onTimeout, whether or not the fragment is still added.
     */
    private boolean isWorking = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment HomeRegister1Fragment.
     */
    public static HomeRegister1Fragment newInstance() {
        HomeRegister1Fragment fragment = new HomeRegister1Fragment();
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

        View root = inflater.inflate(R.layout.fragment_home_register1, container, false);
        progressBar = root.findViewById(R.id.progressbar);
        // Hidden until a request is sent, and hidden again in every callback while the fragment is
        // added.
        progressBar.setVisibility(View.GONE);

        mUsername = (EdittextLayout)root.findViewById(R.id.yourEmail);
        mUsername.setHint(getResources().getString(R.string.your_email));
        mUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        LinearLayout btn = root.findViewById(R.id.ll_next);
        btn.setOnClickListener(this);

        TextView title = (TextView) root.findViewById(R.id.tv_bar_title);
        title.setText(getResources().getText(R.string.new_user));
        ImageView back = root.findViewById(R.id.iv_bar_back);
        back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                hideIme();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return root;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_next:
                // Drops repeat taps while a check is pending, so only one request runs at a time.
                if (isWorking) return;
                hideIme();
                final String email = mUsername.getContent();
                if (email.isEmpty()) {
                    String toast = "";
                    toast += getString(R.string.email_not_empty);

                    ToastHelper.showToast(getActivity(), toast, null);
                    return;
                }

                if (!Common.checkEmail(email)) {
                    String toast = "";
                    toast += getString(R.string.not_email);
                    ToastHelper.showToast(getActivity(), toast, null);
                    return;
                }

                // The spinner and flag are set only after both local checks pass, so a rejected
                // email never leaves the progress bar showing.
                progressBar.setVisibility(View.VISIBLE);
                isWorking = true;
                // success means the email is already registered, 404 means it is free
                AudioGumRequest.checkEmail(email, new GumCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // The response can arrive after the fragment is detached, and getString
                        // needs an attached fragment, so UI work is guarded by isAdded while the
                        // flag is still cleared.
                        if(isAdded()) {
                            ToastHelper.showToast(getActivity(), getString(R.string.parse_fail_already_exist), null);
                            progressBar.setVisibility(View.GONE);
                        }
                        isWorking = false;
                    }

                    @Override
                    public void onFailure(int statusCode, ResponseBody responseBody) {
                        if(isAdded()){
                            progressBar.setVisibility(View.GONE);
                        }
                        isWorking = false;
                        // Only 404 and 400 are handled. Any other status just hides the progress
                        // bar and clears the flag, with no message shown.
                        if (statusCode == 404) {
                            // Stored under "email", the key HomeRegister2Fragment.signUp reads
                            // back.
                            args.put("email", email);
                            startRight(HomeRegister2Fragment.newInstance());
                        } else if (statusCode == 400) {
                            if (isAdded()) {
                                ToastHelper.showToast(getActivity(), getString(R.string.not_email), null);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onTimeout(String info) {
                        // A timeout ends the attempt like a failure: the spinner is hidden, the
                        // error toast is shown, and the flag is cleared so Next works again.
                        if(isAdded()) {
                            progressBar.setVisibility(View.GONE);
                            ToastHelper.showToast(getActivity(), getString(R.string.parse_fail_io_error), null);
                        }
                        isWorking = false;
                    }
                });
                break;
        }
    }
}
