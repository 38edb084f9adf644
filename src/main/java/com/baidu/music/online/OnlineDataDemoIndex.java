/*
 * Shows a menu of four entries and, on a tap, starts the matching screen: radio, top list, artist
 * list or playlist tags. One click handler serves all four layouts by comparing the clicked view,
 * by identity, with the fields filled in initView. It then records the entry's label and position
 * in the navigation log.
 */
package com.baidu.music.online;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrivik.R;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;

public class OnlineDataDemoIndex extends ToolBarActivity implements
		View.OnClickListener {

	protected static final String TAG = "OnlineDataDemo";
	public static final int BAIDU_WIDTH = 150;
	public static final int BAIDU_HEIGHT = 150;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_data);
		setTitle(R.string.baidu_channel);
		initView();
	}

	private LinearLayout mRadio;
	private LinearLayout mToplist;
	private LinearLayout mSingerlist;
	private LinearLayout mBtnPlayList;

	/**
	 * Must run after setContentView, because findViewById only finds the views in the layout that
	 * has been set.
	 */
	private void initView() {
		mRadio = (LinearLayout) findViewById(com.facebook.R.id.radio);
		mToplist = (LinearLayout) findViewById(R.id.toplist);
		mSingerlist = (LinearLayout) findViewById(R.id.singerList);
		mBtnPlayList = (LinearLayout) findViewById(R.id.playlist);

		mRadio.setOnClickListener(this);
		mToplist.setOnClickListener(this);
		mSingerlist.setOnClickListener(this);
		mBtnPlayList.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String itemContent = "";
		// The first three entries log positions 0 to 2; the playlist entry leaves position at -1.
		int position = -1;
		if (v == mRadio) {
			itemContent = getResources().getString(R.string.baidu_radio);
			Intent i = new Intent(this, RadioDemo.class);
			startActivity(i);
			position = 0;
		} else if (v == mToplist) {
			itemContent = getResources().getString(R.string.baidu_toplist);

			Intent i = new Intent();
			i.setClass(this, TopListDemo.class);
			startActivity(i);
			position = 1;
		} else if (v == mSingerlist) {
			itemContent = getResources().getString(R.string.baidu_artist);

			Intent i = new Intent(this, ArtistListDemo.class);
			startActivity(i);
			position = 2;
		} else if (v == mBtnPlayList) {
			itemContent = getResources().getString(R.string.baidu_playlist);

			Intent i = new Intent(this, PlayListTagDemo.class);
			startActivity(i);
		}
		// Logging runs on every click, after the chosen activity has been started.
		NavigationLogUtil.saveLogStartActivityByList(position,itemContent);
	}
}
