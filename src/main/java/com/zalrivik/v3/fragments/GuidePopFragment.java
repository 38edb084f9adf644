/*
 * Shows a single pop-up guide card with an icon, a title and an optional info line. All three are
 * read as resource ids from the arguments set by newInstance. Both the close icon and the OK
 * button pop the activity's fragment back stack.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.widget.GifView;

public class GuidePopFragment extends PageFragment implements
		View.OnClickListener {

	private final static String TAG = GuidePopFragment.class.getName();

	private TextView mTextViewNext;

	/**
	 * All three arguments are resource ids; an info value of 0 means the card has no info text.
	 */
	public static GuidePopFragment newInstance(int iconResourceId, int text, int info) {
		GuidePopFragment fragment = new GuidePopFragment();
		Bundle args = new Bundle();
		args.putInt("icon", iconResourceId);
		args.putInt("title", text);
		args.putInt("info", info);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_quick_guide_pop,
				container, false);
		view.findViewById(R.id.iv_close).setOnClickListener(this);
		GifView icon = (GifView) view.findViewById(R.id.quick_guide_icon);
		TextView textView = (TextView) view.findViewById(R.id.quick_guide_title);

		TextView infoTextView = (TextView) view.findViewById(R.id.quick_guide_info);
		icon.setImageResourceId(getArguments().getInt("icon"));
		textView.setText(getArguments().getInt("title"));
		int info = getArguments().getInt("info");
		// 0 is never a valid resource id, so it serves as the "no info" marker and leaves the info
		// view with its layout text.
		if (info != 0) {
			infoTextView.setText(info);
		}
		View next = view.findViewById(R.id.button_next);
		next.setOnClickListener(this);
		// The label is looked up inside the button view, so the id resolves within that button.
		mTextViewNext = (TextView) next.findViewById(R.id.list_item_text);
		mTextViewNext.setText(getString(R.string.ok_letgo));
		return view;
	}


	@Override
	public void onClick(View v) {
		// Clicks that arrive after the fragment is detached are ignored, since there is no
		// activity whose back stack could be popped.
		if (getActivity() == null) return;
		switch(v.getId()) {
	        // Both ids fall through to the same back-stack pop.
	        case R.id.button_next:
	        case R.id.iv_close:
				getActivity().getSupportFragmentManager().popBackStack();
	        	break;
		}
	}


}
