/*
 * Collects the Wi-Fi name and password for a speaker and hands them to ConnectWifiFragment.
 * newInstance stores a speaker id, a container view id and an optional Network in the arguments.
 * onCreate sets isManual when no usable Network is present, and onCreateView then shows an SSID
 * field instead of the "enter password for" label. Pressing Done in the password field builds a
 * Network when needed and either reports that it is already connected or replaces the container
 * with the connect screen. The keyboard is opened on view creation and hidden on detach and on
 * each exit path, using the window token of the last focused field.
 */
package com.zalrivik.v3.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.model.Network;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.WifiConnect;

public class EditWifiFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener{
	

	private static final String TAG = EditWifiFragment.class.getSimpleName();
	private TextView mEnterPassword;
	private EditText mEditPW;
	private EditText mNetworkName;
	/**
	 * Holds the field that most recently gained focus. hideIme reads its window token, so the
	 * focus listeners below must set it before the keyboard is hidden.
	 */
	private EditText mFocusEdit = null;
	private Network network;
	private static final String ID = "SpeakerId";
	private static final String VIEW_HOLDER = "viewholder";
	private String speakerId;
	/**
	 * A container view id, not a list position: it becomes the target of the replace transaction
	 * and is passed on to ConnectWifiFragment.
	 */
	private int viewHolder;
	private RelativeLayout header;
	private ImageView headerCancel;
	/**
	 * True when the arguments hold no Network, or one whose toString is empty. In that case the
	 * user types the network name.
	 */
	private boolean isManual;

	public static EditWifiFragment newInstance(String id,int viewHolder,Network network) {
		EditWifiFragment fragment = new EditWifiFragment();
		Bundle args = new Bundle();
		args.putString(ID, id);
		args.putInt(VIEW_HOLDER, viewHolder);
		args.putSerializable("NETWORK", network);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			speakerId = getArguments().getString(ID);
			viewHolder = getArguments().getInt(VIEW_HOLDER);
			// A null value and an empty toString both count as "no network", so either one
			// switches to manual entry.
			if (getArguments().getSerializable("NETWORK")!=null&&!TextUtils.isEmpty(getArguments().getSerializable("NETWORK").toString())) {
				network = (Network) getArguments().getSerializable("NETWORK");
			}else{
				isManual = true;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_edit_wifi, container, false);
		header = (RelativeLayout) view.findViewById(R.id.header);
		headerCancel = (ImageView) view.findViewById(R.id.close);
		headerCancel.setOnClickListener(this);
		mEditPW = (EditText) view.findViewById(R.id.edit_enter_password);
		mNetworkName = (EditText) view.findViewById(R.id.edit_enter_ssid);
		mEnterPassword = (TextView) view.findViewById(R.id.text_enter_password);
		mEditPW.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					mFocusEdit = mEditPW;
				}
			}
		});
		mNetworkName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					mFocusEdit = mNetworkName;
				}
				
			}
		});
		// Whichever field is made visible here also gets focus, so the keyboard that showIme opens
		// is aimed at it.
		if (isManual) {
			mNetworkName.setVisibility(View.VISIBLE);
			mNetworkName.requestFocus();
		}else{
			mEnterPassword.setVisibility(View.VISIBLE);
			mEnterPassword.setText(String.format(getResources().getString(R.string.enter_password_for), network.getName()));
			mEditPW.requestFocus();
		}
		showIme();

		// Only the password field reports editor actions, so in manual mode submission comes from
		// the password field, after the name is typed.
		mEditPW.setOnEditorActionListener(this);
		return view;
	}
	
	
	
	@Override
	public void onDetach() {
		hideIme();
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			getFragmentManager().popBackStack();
			break;
		default:
			break;
		}	
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			
			String password =  mEditPW.getText().toString();
			if (isManual) {
				String SSID =  mNetworkName.getText().toString();
				// An empty name hides the keyboard, closes the host activity and shows a toast
				// instead of building a network.
				if (TextUtils.isEmpty(SSID)) {
				        hideIme();
						getActivity().finish();
						ToastHelper.showToast(getActivity(), getResources().getString(R.string.please_input_network_name), null);
					return false;
				}
				// A manually entered network has only its name set. The other constructor
				// arguments are empty strings, and its WPA mode, configure method, DHCP mode and
				// "CCMP" security are fixed values.
				network = new Network("", SSID, "", "");
				network.setWpaMode(3);
				network.setConfigureMode(Network.WifiConfigMethod.WIFI_OPEN_AP_METHOD.ordinal());
				network.setDHCP(Network.DhcpMode.AUTO.ordinal());
				network.setSecurity(network.getWpaMode(), "CCMP");
				network.setorgSSID();
			}
			if (network != null) {
				// If the chosen name equals the currently connected SSID, only a toast is shown
				// and this screen stays open.
				String connectedSSID = WifiConnect.getConnectedSSID();
				if (connectedSSID != null && connectedSSID.equals(network.getName())) {
				    ToastHelper.showToast(getActivity(), getResources().getString(R.string.editwifi_fragment_has_exist), null);
				}else {
				    ConnectWifiFragment f=ConnectWifiFragment.newInstance(speakerId,  viewHolder,network, password);
				    
				    // The back stack entry lets a back press return from the connect screen to
				    // this form.
				    getFragmentManager().beginTransaction().replace(viewHolder, f).addToBackStack("EditWifiFragment").commit();
				    hideIme();
				}
				
			}else {
			    ToastHelper.showToast(getActivity(), getResources().getString(R.string.no_network_error), null);
			    hideIme();
			    getActivity().finish();
			}
		}
		// Returning false for every action, Done included, leaves the editor's default handling of
		// the action in place.
		return false;
	}

	private void showIme() {
		final InputMethodManager toggle = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput switches the keyboard between hidden and shown rather than forcing it
		// open.
		toggle.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void hideIme() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the window token of the last focused field.
		if (imm.isActive()) {  
		    imm.hideSoftInputFromWindow(mFocusEdit.getWindowToken(), 0);  
		}  
	}


}
