/*
 * Shows the playlist tags and opens PlayListDemo for the tag the user taps. onCreate shows a
 * spinner, then asks the playlist manager for the tags 500 ms later with the argument "1000". The
 * answer arrives in onGetPlayListCatagory, which dismisses the spinner, shows or hides the no-data
 * text, and sets a new adapter over the returned list. Tapping a row passes that tag string to
 * PlayListDemo as the "tag" extra.
 */
package com.baidu.music.online;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.music.model.PlaylistTag;
import com.baidu.music.onlinedata.OnlineManagerEngine;
import com.baidu.music.onlinedata.PlaylistManager;
import com.zalrivik.R;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.LoadMoreListView;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.util.List;

public class PlayListTagDemo extends ToolBarActivity implements
		PlaylistManager.PlayListInterface.onGetPlayListCatagoryListener {

	private static final String TAG = "PlayListTagDemo";
	/**
	 * Null until the first non-empty answer; it is then replaced by the answer's list, never
	 * appended to.
	 */
	private List<String> mItems;
	private LoadMoreListView mListView;
	private BaseAdapter mAdapter;
	private TextView mTextViewNoData;
	private String mQuery;
	private SpinnerDialog mSpinnerDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_music_base_layout);
		setTitle(R.string.baidu_playlist);
		initView();
		// The request is posted to a Handler on the main thread's looper and runs 500 ms after
		// onCreate.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				OnlineManagerEngine
				.getInstance(getApplicationContext())
				.getPlayListManager(getApplicationContext())
				.getPlayListTag(getApplicationContext(), "1000",
						PlayListTagDemo.this);
			}
		}, 500);
	}

	private void initView() {
		// Cancelling this spinner closes the screen.
		mSpinnerDialog = new SpinnerDialog(this);
		mSpinnerDialog.show();
		mSpinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		mTextViewNoData = (TextView) findViewById(R.id.tv_no_data);
		mListView = (LoadMoreListView) findViewById(R.id.lv_music);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(PlayListTagDemo.this, PlayListDemo.class);
                // The position indexes mItems directly; rows exist only after the adapter is set,
                // so mItems is filled by then.
                String item = mItems.get(position);
				intent.putExtra("tag", item);
                startActivity(intent);
				NavigationLogUtil.saveLogStartActivityByList(position, item);
			}
		});
		// All tags come in a single answer, so the load-more animation is turned off.
		mListView.setShowLoadAnim(false);
	}

	@Override
	public void onGetPlayListCatagory(PlaylistTag list) {
		Common.dismissSpinner(mSpinnerDialog);
		// The no-data text is hidden only when the answer holds at least one tag.
		mTextViewNoData
				.setVisibility((list != null && list.getItems() != null && list.getItems().size() != 0) ? View.GONE
						: View.VISIBLE);
		if (list != null) {
			if (list.getItems() != null && list.getItems().size() > 0) {
				GTLog.d(TAG, "List size is " + list.getItems().size());
				mItems = list.getItems();
				mAdapter = new RadioItemAdapter(this, mItems);
				mListView.setAdapter(mAdapter);
			} else if(list.getErrorCode() == -902 || list.getErrorCode()
					== -900)
				handleFailData(getResources().getString(R.string.error_connect_failed),
						true);
		} else {
			// A null answer is handled as a connection failure.
			handleFailData(getResources().getString(R.string.error_connect_failed),
					true);
		}
	}

	@Override
	protected void onDestroy() {
		Common.dismissSpinner(mSpinnerDialog);
		super.onDestroy();
	}

	/**
	 * Keeps the list reference it is given and reads from it for count, items and rows.
	 */
	private class RadioItemAdapter extends BaseAdapter {

		private Context mContext;

		private List<String> mRadioList;

		LayoutInflater mInflater;

		public RadioItemAdapter(Context context, List<String> objects) {
			super();
			mContext = context;
			mRadioList = objects;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mRadioList.size();
		}

		@Override
		public Object getItem(int position) {
			return mRadioList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item = mRadioList.get(position);
            ViewHolder2 holder;
			// A row is inflated only when no recycled view is given, and its holder is kept in the
			// tag.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_view_item_vtuner_directory, parent,false);
				holder = new ViewHolder2();
				holder.mLine1Text = (TextView) convertView.findViewById(R.id.list_view_item_directory_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			 final TextView title = holder.mLine1Text;
			// An empty tag shows as a blank row.
			if (TextUtils.isEmpty(item)) {
				title.setText("");
			} else {
				title.setText(item);
			}

			return convertView;
		}

		private class ViewHolder2 {
			public TextView mLine1Text;
		}
	}
}
