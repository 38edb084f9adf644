/*
 * Shows a list of radio channels that is fetched asynchronously through RadioManager, with a
 * spinner dialog covering the screen until the result arrives. onCreate builds the views and posts
 * the fetch. onGetRadioList then gets the result, flattens the radio groups into one filtered list
 * of channels and binds it to RadioItemAdapter. Tapping a row checks the channel against the
 * application's invalid-channel list and either shows a toast or opens ChannelActionActivity.
 * isFeatching is shared between onCreate, onGetRadioList and onResume so that the spinner stays up
 * while the load is pending.
 */
package com.baidu.music.online;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.music.model.Channel;
import com.baidu.music.model.Radio;
import com.baidu.music.model.RadioList;
import com.baidu.music.onlinedata.OnlineManagerEngine;
import com.baidu.music.onlinedata.RadioManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.ChannelActionActivity;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.model.InvalidChannelBean;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.LoadMoreListView;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RadioDemo extends ToolBarActivity implements RadioManager.RadioListener {

	private static final String TAG = RadioDemo.class.getSimpleName();
	private LoadMoreListView mListView;
	private SpinnerDialog mSpinnerDialog;

	private TextView mTextViewNoData;
	/**
	 * Set to true in onCreate and cleared in onGetRadioList. onResume reads it, so the spinner is
	 * only dismissed there once the fetch has answered.
	 */
	private boolean isFeatching = false;
	/**
	 * mBegin and mEnd only feed the load-time log line in onGetRadioList.
	 */
	private long mBegin;
	private long mEnd;
	private int mIconWidth, mIconHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_music_base_layout);
		setTitle(R.string.baidu_radio);
		initView();
		// The timestamp is taken before the delayed post, so the logged load time includes the 500
		// ms wait. For example, a callback arriving 1300 ms after this line logs 1300.
		mBegin = System.currentTimeMillis();
		isFeatching = true;
		// The Handler is created on the UI thread in onCreate, so the request is issued 500 ms
		// later on the main looper. The result comes back through onGetRadioList, because this
		// activity is passed as the listener.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				OnlineManagerEngine
						.getInstance(getApplicationContext())
						.getRadioManager(getApplicationContext())
						.getRadioListAsync(RadioDemo.this);
			}
		}, 500);

		mIconWidth = (int) getResources().getDimension(R.dimen.icon_width);
		mIconHeight = (int) getResources().getDimension(R.dimen.icon_height);
	}

	private void initView() {

		// The dialog is created once and shown before the list is wired up. Cancelling it finishes
		// the activity, because nothing can be shown without the fetched data.
		if (mSpinnerDialog == null) {
			mSpinnerDialog = new SpinnerDialog(this);
		}
		mSpinnerDialog.show();
		mSpinnerDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						RadioDemo.this.finish();
					}
				});

		mListView = (LoadMoreListView) findViewById(R.id.lv_music);
		mListView.setShowLoadAnim(false);

		mTextViewNoData = (TextView) findViewById(R.id.tv_no_data);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter holds only the filtered channels, so position indexes that list and
				// not the raw result.
				Channel rcd = (Channel) mListView.getAdapter().getItem(position);
				boolean bValidFind = false;

				// look the channel up in the list of channels marked invalid
				do
				{
					if(!ZalrivikApplication.isValidListExist())
						break;
					if(com.zalrivik.v3.ZalrivikApplication.getGumInvalidChannelContain().getBaidu_radio() == null)
						break;
					
					java.util.List<InvalidChannelBean> ret = com.zalrivik.v3.ZalrivikApplication.getGumInvalidChannelContain().getBaidu_radio();
					Iterator<InvalidChannelBean> iterator = ret.iterator();
					while(iterator.hasNext())
					{
						InvalidChannelBean item = iterator.next();
						if(item.getChannel().equalsIgnoreCase(rcd.mChannelId))
						{
							bValidFind = true;
							break;
						}
					}
					break;
				}while(true);
				
				if(bValidFind)
				{
					// A channel that is listed as invalid only gets the tip toast for 3000 and is
					// not opened.
					AlertDialogHelper.toastBuilder(RadioDemo.this, getResources().getString(R.string.channel_try_invalid_tip), 3000);
				}
				else
				{
					// The result is wrapped in the app's own Channel model under a fixed source
					// tag. The thumbnail goes along as the cover URL, and the URL and intro extras
					// are empty.
					com.zalrivik.v3.model.Channel channel = new com.zalrivik.v3.model.Channel(rcd.mName, "baidu_radio", rcd.mChannelId);

					Intent intent = new Intent(RadioDemo.this,
							ChannelActionActivity.class);

					intent.putExtra("station_url", "");
					intent.putExtra("intro", "");
					intent.putExtra("cover_url", rcd.mThumb);
					intent.putExtra("title", channel.channel_name);
					intent.putExtra("CHANNEL_ITEM", channel);
					startActivity(intent);
					NavigationLogUtil.saveLogStartActivityByList(position, rcd.mName);

				}
			}

		});

	}

	@Override
	public void onGetArtistChannel(Channel channel) {

	}

	@Override
	public void onGetPublicChannel(Channel channel) {

	}

	/**
	 * Runs once per fetch and ends the loading state. After that it either reports a failure or
	 * builds the adapter from the result.
	 */
	@Override
	public void onGetRadioList(RadioList radioList) {
		isFeatching = false;
		Common.dismissSpinner(mSpinnerDialog);
		// The label is decided from the radio groups before channels are filtered. So it is
		// visible only when the result is null, has no item list, or has zero groups.
		mTextViewNoData.setVisibility(null == radioList
				|| null == radioList.getItems()
				|| radioList.getItems().size() == 0 ? View.VISIBLE : View.GONE);
		// A null result and error codes -902 and -900 go to handleFailData. Any other code falls
		// through and the items are processed.
		if(radioList ==null || radioList.getErrorCode() == -902 || radioList.getErrorCode() == -900)
			handleFailData(getResources().getString(R.string.error_connect_failed), true);
		else
		{
			if (radioList != null) {
				if (radioList.getItems() != null) {
					mEnd = System.currentTimeMillis();
					GTLog.d("LoadTime", "load time of radio : " + (mEnd - mBegin));
					GTLog.d("LoadTime", "RadioList : " + radioList.toString());
	
					// keep only channels that have a name, an id and a thumbnail
					ArrayList<Channel> RadioList = new ArrayList<>();
					if (RadioList != null) {
						List<Radio> radioListItems = radioList.getItems();
						if (radioListItems != null) {
							for (Radio item : radioListItems) {
								List<Channel> radioes = item.getItems();
								if (radioes != null && radioes.size() > 0) {
									for (Channel curritem : radioes) {
										if (TextUtils.isEmpty(curritem.mName) || TextUtils.isEmpty(curritem.mChannelId) || TextUtils.isEmpty(curritem.mThumb))
											continue;
										
										RadioList.add(curritem);
										
									}
								}
							}
						}
		
					// An adapter is set only when at least one channel survives filtering.
					// Otherwise the list keeps whatever adapter it had, which is none on the first
					// load.
					if (RadioList != null && RadioList.size() > 0) {
						RadioItemAdapter adapter = new RadioItemAdapter(this, RadioList);
	
						mListView.setAdapter(adapter);
						mListView.invalidate();
					}
				}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate while the fetch is pending. The flag keeps the
		// spinner up in that case.
		if (!isFeatching) {
			Common.dismissSpinner(mSpinnerDialog);
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy, so it is not left attached to the window
		// of a destroyed activity.
		Common.dismissSpinner(mSpinnerDialog);
		super.onDestroy();
	}

	private class RadioItemAdapter extends BaseAdapter {
		private Context mContext;
		private List<Channel> mRadioList;
		LayoutInflater mInflater;

		public RadioItemAdapter(Context context, List<Channel> objects) {
			mContext = context;
			mRadioList = objects;
			mInflater = (LayoutInflater) mContext
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Channel itemInfo = mRadioList.get(position);

			View v = convertView;
			ViewHolder2 holder;
			// A row is inflated and its holder cached only when no recycled view is given. The
			// placeholder image is set once here because the drawee hierarchy stays with the
			// recycled view.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_view_item_vtuner_station, parent, false);
				holder = new ViewHolder2();

				holder.mLine1Text = (TextView) v
						.findViewById(R.id.list_view_item_station_name);
				holder.mIcon = (SimpleDraweeView) v
						.findViewById(R.id.list_view_item_station_playing);
				holder.mIcon.getHierarchy().setPlaceholderImage(R.drawable.collectionlistbaidu);
				v.setTag(holder);
			} else {
				holder = (ViewHolder2) v.getTag();
			}

			final TextView title = holder.mLine1Text;
			if (TextUtils.isEmpty(itemInfo.mName)) {
				title.setText("未知电台");
			} else {
				title.setText(itemInfo.mName);
			}

			String artUrl = itemInfo.mThumb;
			// A null thumbnail is turned into an empty string so that Uri.parse is not given null.
			Uri imageUri = Uri
					.parse(artUrl == null ? "" : artUrl);
			ImageRequest request = ImageRequestBuilder
					.newBuilderWithSource(imageUri)
					.setResizeOptions(new ResizeOptions(150, 150))
					.build();
			// Passing the recycled view's old controller lets Fresco reuse it instead of building
			// a fresh one for every bind.
			PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
					.setImageRequest(request)
					.setOldController(holder.mIcon.getController())
					.build();
			holder.mIcon.setController(controller);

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

		/**
		 * The channel id is parsed as a number first, and the artist id only when the channel id
		 * is empty. The literal "null", an unparsable value, or both ids being empty give -1. For
		 * example, "123" gives 123, while "abc" throws NumberFormatException, which is caught,
		 * leaving -1.
		 */
		@Override
		public long getItemId(int position) {
			Channel rcd = mRadioList.get(position);
			long ret = -1;
			try {
				if (!TextUtils.isEmpty(rcd.mChannelId)) {
					if ("null".equals(rcd.mChannelId)) {
						ret = -1;
					} else {
						ret = Long.parseLong(rcd.mChannelId);
					}
				} else if (!TextUtils.isEmpty(rcd.mArtistId)) {
					if ("null".equals(rcd.mArtistId)) {
						ret = -1;
					} else {
						ret = Long.parseLong(rcd.mArtistId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		private class ViewHolder2 {
		    private SimpleDraweeView mIcon;
			public TextView mLine1Text;
		}
	}
}
