/*
 * Runs the last page of a sign-up flow. It shows a sign-up button and a checkbox for receiving
 * news, and saves the checkbox state to SystemConfigManager each time it changes. Tapping the next
 * row saves the email address and checks the network. When the network is up, it posts a
 * LoginEvent on the EventBus with the email and password from the inherited args. The back arrow
 * pops the fragment back stack.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.LoginEvent;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SystemConfigManager;

import org.greenrobot.eventbus.EventBus;

public class HomeRegister3Fragment extends PageFragment implements View.OnClickListener {
    public final static String TAG = "HomeStartFragment";

    /**
     * Assigned in onCreateView, so signUp may only run after the view exists; signUp reads it
     * again so the posted event carries the box's state at tap time.
     */
    private CheckBox receivenews;

    /**
     * Attaches an empty Bundle; the email and password that signUp uses come from the inherited
     * args field, not from this Bundle.
     */
    public static HomeRegister3Fragment newInstance() {
        HomeRegister3Fragment fragment = new HomeRegister3Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_register3, container, false);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        LinearLayout next = (LinearLayout)view.findViewById(R.id.ll_next);
        next.setOnClickListener(this);
        TextView textView = (TextView)view.findViewById(R.id.list_item_text);
        textView.setText(getString(R.string.sign_up));
        TextView tittle = (TextView)view.findViewById(R.id.tv_bar_title);
        tittle.setText(getResources().getText(R.string.new_user));
        ImageView back = (ImageView)view.findViewById(R.id.iv_bar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves this page through the activity's back stack without posting any event.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        receivenews = (CheckBox)view.findViewById(R.id.id_checkbox_receivenews);
        receivenews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GTLog.e("receivenews",""+receivenews.isChecked());
                // Saved on every toggle, so the stored choice is kept even if the user goes back
                // without tapping next.
                SystemConfigManager.getInstance().setReceiveNewsStatus(isChecked);
            }

        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_next:
                signUp();
                break;

        }
    }

    private void signUp() {
        String accountName = args.get("email");
        String acPw = args.get("password");
        // The address is stored before the network check, so it is kept even when the sign-up
        // attempt stops offline.
        SystemConfigManager.getInstance().setMailAddress(accountName);
        if (!NetworkProber.isNetworkAvailable(getActivity())) {
            String message = getResources().getString(R.string.error_connect_failed);
            // Offline, nothing is posted and the page stays open, so the user can tap next again.
            AlertDialogHelper.toastBuilder(getActivity(), message, 3000);
        }else {
            // The last argument passes the current checkbox state along with the credentials.
            EventBus.getDefault().post(new LoginEvent(accountName, acPw, true, "", true, receivenews.isChecked()));
        }
    }
}
