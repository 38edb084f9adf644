/*
 * Shows a list of music charts ("bills") that is fetched asynchronously through TopListManager,
 * covered by a spinner dialog until the callback arrives. onCreate builds the views, obtains the
 * manager and posts the request 500 ms later. onGetTopList removes two bill ids from the result
 * and binds the rest to TopListItemAdapter. Tapping a row checks the bill id against the
 * application's invalid list, then either shows a toast or opens ChannelActionActivity.
 * isFeatching, shared by onCreate, onGetTopList and onResume, keeps the spinner up while the load
 * is pending.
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

import com.baidu.music.model.MusicList;
import com.baidu.music.model.TopList;
import com.baidu.music.model.TopListDescriptionList;
import com.baidu.music.model.TopLists;
import com.baidu.music.onlinedata.OnlineManagerEngine;
import com.baidu.music.onlinedata.TopListManager;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.ChannelActionActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.InvalidChannelBean;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.widget.LoadMoreListView;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.util.Iterator;
import java.util.List;

public class TopListDemo extends ToolBarActivity implements
		TopListManager.TopListListener {

	private static final String TAG = TopListDemo.class.getSimpleName();
	private LoadMoreListView mListView;
	private SpinnerDialog mSpinnerDialog;

	private TextView mTextViewNoData;
	/**
	 * Obtained in onCreate before the post, so the delayed runnable can use it directly.
	 */
	private TopListManager mTagManager;
	private boolean isFeatching = false;
	/**
	 * Assigned only in onGetTopList. Before that the list has no rows to click, so the click
	 * handler does not read it while it is null.
	 */
	private BaseAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_music_base_layout);
		setTitle(R.string.baidu_toplist);
		initView();
		mTagManager = OnlineManagerEngine.getInstance(getApplicationContext())
				.getTopListManager(getApplicationContext());
		isFeatching = true;
		// The request runs on the main looper after 500 ms, and its result returns through
		// onGetTopList on this activity.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mTagManager.getTopListAsync(getApplicationContext(), TopListDemo.this);
			}
		}, 500);
	}

	private void initView() {

		// The spinner is shown before the list exists, and cancelling it finishes the activity
		// because nothing can be shown without data.
		if (mSpinnerDialog == null) {
			mSpinnerDialog = new SpinnerDialog(this);
		}
		mSpinnerDialog.show();
		mSpinnerDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						TopListDemo.this.finish();
					}
				});

		mListView = (LoadMoreListView) findViewById(R.id.lv_music);
		mListView.setShowLoadAnim(false);

		mTextViewNoData = (TextView) findViewById(R.id.tv_no_data);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TopList topList = (TopList) mAdapter.getItem(position);
				if (topList != null) {

					// look the bill up in the list of channels marked invalid
					boolean bValidFind = false;
					// The loop body runs at most once, and its breaks leave early when there is no
					// invalid list or no bill entry. Bill ids are matched ignoring case.
					do
					{
						if(!ZalrivikApplication.isValidListExist())
							break;
						if(com.zalrivik.v3.ZalrivikApplication.getGumInvalidChannelContain().getBaidu_bill() == null)
							break;
						
						java.util.List<InvalidChannelBean> ret = com.zalrivik.v3.ZalrivikApplication.getGumInvalidChannelContain().getBaidu_bill();
						Iterator<InvalidChannelBean> iterator = ret.iterator();
						while(iterator.hasNext())
						{
							InvalidChannelBean item = iterator.next();
							if(item.getChannel().equalsIgnoreCase(topList.mBillId))
							{
								bValidFind = true;
								break;
							}
						}
						break;
					}while(true);
					
					if(bValidFind)
					{
						AlertDialogHelper.toastBuilder(TopListDemo.this, getResources().getString(R.string.channel_try_invalid_tip), 3000);
					}
					else
					{
						// The chart is wrapped as a Channel under a fixed source tag, with mInCata
						// sent as the cover URL.
						Channel channel = new Channel(topList.mName, "baidu_bill", topList.mBillId);

						Intent intent = new Intent(TopListDemo.this,
								ChannelActionActivity.class);

						intent.putExtra("station_url", "");
						intent.putExtra("intro", "");
						intent.putExtra("cover_url", topList.mInCata);
						intent.putExtra("title", channel.channel_name);
						intent.putExtra("CHANNEL_ITEM", channel);
						startActivity(intent);
						NavigationLogUtil.saveLogStartActivityByList(position, topList.mName);
					}
				}
			}

		});
	}


	@Override
	public void onGetTopListMusic(MusicList musicList) {

	}

	@Override
	public void onGetDescriptionList(TopListDescriptionList descriptionList) {

	}

	@Override
	public void onGetTopList(TopLists list) {
		isFeatching = false;
		Common.dismissSpinner(mSpinnerDialog);
		// Visibility is decided from the raw result, before the two bill ids are removed.
		mTextViewNoData.setVisibility(null == list
				|| null == list.getItems()
				|| list.getItems().size() == 0 ? View.VISIBLE: View.GONE);
		// On a null result or error codes -902 and -900, the failure is reported and the rest is
		// skipped. Other error codes still reach the items.
		if(list ==null || list.getErrorCode() == -902 || list.getErrorCode() == -900)
		{	handleFailData(getResources().getString(R.string.error_connect_failed), true);
			return;
		}
		if (list != null) {

			if (list.mItems != null) {

				// drop the bills with id 26 and 10
				Iterator<TopList> iter = list.mItems.listIterator();
				while(iter.hasNext())
				{
					TopList top= iter.next();  
				    if(top.mBillId.equals("26") || top.mBillId.equals("10")){  
				         iter.remove();  
				    }  
				} 			
				// The adapter is set even if the removals leave the list empty.
				mAdapter = new TopListItemAdapter(this, list.mItems);
				mListView.setAdapter(mAdapter);
			}

		}
		}

	@Override
	protected void onResume() {
		super.onResume();
		// Right after onCreate the fetch is still pending, so the spinner is kept. On a later
		// resume it is dismissed.
		if (!isFeatching) {
			Common.dismissSpinner(mSpinnerDialog);
		}
	}

	@Override
	protected void onDestroy() {
		Common.dismissSpinner(mSpinnerDialog);
		super.onDestroy();
	}

	private class TopListItemAdapter extends BaseAdapter {
		private Context mContext;
		private List<TopList> mRadioList;
		LayoutInflater mInflater;

		public TopListItemAdapter(Context context, List<TopList> objects) {
			mContext = context;
			mRadioList = objects;
			mInflater = (LayoutInflater) mContext
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TopList itemInfo = mRadioList.get(position);

			View v = convertView;
			ViewHolder2 holder;
			// A row is inflated and its holder cached only when no recycled view is given.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_view_item_vtuner_directory, parent, false);
				holder = new ViewHolder2();

				holder.mLine1Text = (TextView) v
						.findViewById(R.id.list_view_item_directory_text);
				v.setTag(holder);
			} else {
				holder = (ViewHolder2) v.getTag();
			}
			// An empty name sets blank text explicitly, so a recycled row does not keep the
			// previous chart's title.
			if (TextUtils.isEmpty(itemInfo.mName)) {
				holder.mLine1Text.setText("");
			} else {
				holder.mLine1Text.setText(itemInfo.mName);
			}

			return v;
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
			// Every row reports id 0. The click handler looks items up by position, not by id.
			return 0;
		}

		private class ViewHolder2 {
			public TextView mLine1Text;
		}
	}

}
