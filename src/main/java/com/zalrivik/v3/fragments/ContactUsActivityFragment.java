/*
 * Contact-support form: it collects an email address, a topic, a product name and a free-text
 * message, then posts them as a support request. When a user is signed in, onCreateView pre-fills
 * the email and name from SCManager's stored user data and locks the name field. The send button
 * checks the email and message, shows a SpinnerDialog, and passes a combined title to
 * sendContactUs. Every callback result dismisses the spinner. Success opens MessageSentActivity
 * and closes this screen, while failure or timeout shows a toast.
 */
package com.zalrivik.v3.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.MessageSentActivity;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.GumReqBody;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.EdittextLayout;
import com.zalrivik.v3.widget.SpinnerDialog;

import okhttp3.ResponseBody;

public class ContactUsActivityFragment extends BaseFragment {
    private String TAG = getClass().getName();
    private TextView bt_next;
    private EdittextLayout product_name;
    private EdittextLayout contact_email;
    private EdittextLayout contact_topic;
    private EditText contact_mess;
    /**
     * Last text seen in contact_mess, copied by the TextWatcher after each edit; it stays null
     * until the user types, which TextUtils.isEmpty treats the same as empty.
     */
    private String mess;
    private EdittextLayout contact_name;
    private View view;
    /**
     * Spinner shown while a request is pending; onDestroy and all three callbacks null-check it
     * and reset it to null, so whichever runs first dismisses it and the others skip it.
     */
    private SpinnerDialog dialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a spinner still showing when the fragment is destroyed before any callback has
        // run.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        contact_name = (EdittextLayout) view.findViewById(R.id.contact_name);
        contact_name.setContent(getResources().getString(R.string.contact_name_key));

        product_name = (EdittextLayout) view.findViewById(R.id.product_name);
        product_name.setContent(getResources().getString(R.string.contact_product_name));

        contact_email = (EdittextLayout) view.findViewById(R.id.contact_email);
        contact_email.setContent(getResources().getString(R.string.contact_email_key));
        contact_topic = (EdittextLayout) view.findViewById(R.id.contact_topic);
        contact_topic.setContent(getResources().getString(R.string.contact_topic_key));
        contact_mess = (EditText) view.findViewById(R.id.contact_mess);
        bt_next = (TextView) view.findViewById(R.id.contact_next);
        //check user signin
        boolean isUserSignIn = AudioGumRequest.isUserSignin();
        // Pre-filling only applies to signed-in users; guests see the empty fields.
        if (isUserSignIn) {
            //set the email layout
            GumUser userData = SCManager.getInstance().getUserData();
            if (null != userData) {
                String email = userData.getEmail();
                if (!TextUtils.isEmpty(email)) {
                    contact_email.settextshow(email);
                } else if (!TextUtils.isEmpty(userData.getContactemail())) {
                    contact_email.settextshow(userData.getContactemail());
                }

                formatNameFromUserData();

            }
            // The name field is greyed and disabled for every signed-in user, even when userData
            // was null and no name was filled in.
            contact_name.setEditColor(Color.GRAY);
            //set not clickable
            contact_name.setEnable(false);

        }
        contact_mess.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The message is cached on each edit so the click handler can check the mess field
            // without reading the view again.
            @Override
            public void afterTextChanged(Editable s) {
                mess = contact_mess.getText().toString();
            }
        });
        bt_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks run in order, and only the first failing one shows a toast: empty email,
                // then bad email format, then empty message; the request is sent only when all
                // three pass.
                String email = contact_email.getEditText().getText().toString();
                if (TextUtils.isEmpty(email)) {
                    // The activity may be gone or finishing, and a toast needs a live context.
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        ToastHelper.showToast(getActivity(), ContactUsActivityFragment.this.getResources().getString(R.string.email_not_empty), null);
                    }
                } else if (!Common.checkEmail(email)) {
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        ToastHelper.showToast(getActivity(), ContactUsActivityFragment.this.getResources().getString(R.string.parse_fail_email_addr), null);
                    }
                } else if (TextUtils.isEmpty(mess)) {
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        ToastHelper.showToast(getActivity(), ContactUsActivityFragment.this.getResources().getString(R.string.contactus_activity_fragment_empty_message), null);
                    }
                } else {
                    NavigationLogUtil.saveLogByButtonInSamePage(getActivity(), "help");
                    dialog = new SpinnerDialog(getActivity());
                    dialog.show();
                    String topic = contact_topic.getContent();
                    String sProductName = product_name.getContent();
                    // The product name is wrapped in brackets and then joined with two spaces,
                    // e.g. product "X1" and topic "Setup" give "[X1]  Setup"; an empty product
                    // gives "  Setup".
                    String productName = sProductName.isEmpty() ? "" : "[" + sProductName + "]";


                    sendContactUs(productName + "  " + topic, mess, email);

                }
            }
        });


        return view;
    }

    /**
     * Builds a callback that undoes the spinner on every result, then posts title, message and
     * email through AudioGumRequest; all UI reaction happens in the callback methods.
     */
    private void sendContactUs(String title, String mess, String email) {

            GumCallback<GumReqBody> callback = new GumCallback<GumReqBody>() {
                @Override
                public void onSuccess(GumReqBody response) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Finishing the host activity after starting MessageSentActivity means Back
                    // does not return to the filled-in form.
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        Intent intent = new Intent(getActivity(), MessageSentActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }

                }

                @Override
                public void onFailure(int code, ResponseBody responseBody) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // The form stays open with its input intact, so the user can press send again.
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        ToastHelper.showToast(getActivity(), getResources().getString(R.string.error_connect_failed), null);
                    }
                }

                @Override
                public void onTimeout(String error) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        // The timeout path uses a fixed constant message instead of a string
                        // resource, and unlike onFailure it also writes an error log.
                        ToastHelper.showToast(getActivity(), Constants.ERROR_CONNACT_FAILED, null);
                    }
                    GTLog.e(TAG, "Gum::support failure");
                }
            };

            AudioGumRequest.postSupportContact(title, mess, email, callback);

    }

    /**
     * Reads the stored user again instead of taking it as a parameter; a user without a name gets
     * the field hidden.
     */
    private void formatNameFromUserData() {
        GumUser userData = SCManager.getInstance().getUserData();
        if (Utils.isUserHasName(userData)) {
            contact_name.setVisibility(View.VISIBLE);
            contact_name.settextshow(Utils.getCurrentUserName(userData));
            contact_name.setFocusable(true);
        } else {
            // INVISIBLE instead of GONE keeps the row's space in the layout, so the fields below
            // it do not shift.
            contact_name.setVisibility(View.INVISIBLE);
            contact_name.setFocusable(false);
        }
    }
}
