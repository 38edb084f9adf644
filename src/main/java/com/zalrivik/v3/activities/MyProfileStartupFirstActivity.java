/*
 * Shows the first profile setup step as a one-row list. Tapping row 0 closes this screen and opens
 * the second setup step.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.zalrivik.R;
import com.zalrivik.v3.util.ListitemCommon;

public class MyProfileStartupFirstActivity extends BaseActivity  {

	private String TAG=this.getClass().getName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The list data is built from resources before super.onCreate and passed to
		// virtualSetListView after the layout is set.
		Resources res=getResources();
		ListitemCommon[] data = { new ListitemCommon(res.getString(R.string.my_profile_setup_foot), 0,R.drawable.forwardblack,
				getResources().getColor(R.color.list_default_dark)),

		};
	
		super.onCreate(savedInstanceState);

		virtualSetContentView(R.layout.activity_my_profile_startup_first);		
		virtualSetListView(data);
		setTitle(R.string.my_profile_setup);
	}

	/**
	 * Supplies the outer toolbar layout; the screen body comes from virtualSetContentView in
	 * onCreate.
	 */
	@Override
	protected void SetContentView() {

		setContentView(R.layout.activity_base_toolbar_black_with_back_bird);

	}

	@Override
	public void OnItemClick(int no) {
		switch (no) {
		case 0:
			// Because this screen finishes before the next one starts, pressing back from the
			// second step does not return here.
			finish();
			startActivity(new Intent(this,MyProfileStartupSecondActivity.class));	
			break;
		default:
			break;

		}
	}

}
