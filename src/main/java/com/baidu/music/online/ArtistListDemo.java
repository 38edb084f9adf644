/*
 * Activity that pages through the hot-artist list. onCreate shows a cancelable spinner and builds
 * the list, then after 500 ms requests page 1 of 20 artists. Each reply arrives in
 * onGetHotArtistList, which appends to singerList, the list the adapter reads, and turns off the
 * load-more animation when a page is short or empty. Reaching the end of the list calls
 * fetchAlbums, which raises mPageNo and requests the next page. Tapping a row checks the artist id
 * against the application's invalid-channel list and either shows a toast or opens the channel
 * screen. isFeatching keeps onResume from dismissing the spinner before the first reply.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.music.model.AlbumList;
import com.baidu.music.model.Artist;
import com.baidu.music.model.ArtistList;
import com.baidu.music.model.MusicList;
import com.baidu.music.onlinedata.ArtistManager;
import com.baidu.music.onlinedata.OnlineManagerEngine;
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
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.InvalidChannelBean;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.LoadMoreListView;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.util.ArrayList;
import java.util.List;

public class ArtistListDemo extends ToolBarActivity implements ArtistManager.ArtistListener{
	
	public static final String SINGER_ID = "com.ting.mp3.android.onlinedata.test.SINGER_ID";
	private static final String TAG = "ArtistListDemo";
	
	/**
	 * onGetHotArtistList treats any page with fewer items than this as the last one.
	 */
	private final int PAGE_SIZE = 20;
	
	/**
	 * Page numbers start at 1; fetchAlbums increments first, so the first load-more asks for page
	 * 2.
	 */
	private int mPageNo = 1;
	
	private TextView mTextViewNoData;
	private LoadMoreListView mListView;
	private List<Artist> singerList = new ArrayList<Artist>();
	private SingerListAdapter adapter;
	
	private boolean isSearch = false;
	
	private SpinnerDialog mSpinnerDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_my_music_base_layout);
		setTitle(R.string.baidu_artist);
		
		initView();
		
		// The adapter reads singerList through the outer field on every call, so replacing the
		// list after initView still feeds the adapter.
		singerList = new ArrayList<Artist>();
		// Marks the first request as pending so onResume leaves the spinner visible until data
		// arrives.
		isFeatching = true;
		Handler handler= new Handler();
		// The request is posted on this thread's handler 500 ms later; the reply comes back to
		// this activity as the ArtistListener.
		handler.postDelayed(new Runnable(){
	         public void run() {
	        	 OnlineManagerEngine.getInstance(getApplicationContext())
	 			.getArtistManager(getApplicationContext())
	 			.getHotArtistListAsync(getApplicationContext(), mPageNo, PAGE_SIZE,
	 					ArtistListDemo.this);
	         }
	    }, 500);
	}
	
	private void initView() {
		if(mSpinnerDialog == null) {
			mSpinnerDialog = new SpinnerDialog(this);
		}
		// The spinner is shown before the list is set up, and cancelling it closes the whole
		// screen.
		mSpinnerDialog.show();
		mSpinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ArtistListDemo.this.finish();
			}
		});
		mTextViewNoData = (TextView) findViewById(R.id.tv_no_data);
		mListView = (LoadMoreListView) findViewById(R.id.lv_music);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Artist artist = (Artist) mListView.getAdapter().getItem(position);
				// 屏蔽无效频道
				boolean bValidFind = false;
				// An artist is blocked only when its id matches, ignoring case, the channel of one
				// of the invalid entries; with no list or no artist entries, every artist opens.
				if (ZalrivikApplication.isValidListExist()
						&& ZalrivikApplication.getGumInvalidChannelContain().getBaidu_artist() != null) {
					List<InvalidChannelBean> temp = ZalrivikApplication.getGumInvalidChannelContain().getBaidu_artist();
					for (InvalidChannelBean item : temp) {
						if (item.getChannel().equalsIgnoreCase(artist.mArtistId)) {
							bValidFind = true;
							break;
						}
					}
				}
				if (bValidFind) {
					AlertDialogHelper.toastBuilder(ArtistListDemo.this,
							ArtistListDemo.this.getResources().getString(R.string.channel_try_invalid_tip), 3000);
				} else {
					// The Channel carries the artist name, a fixed type tag and the artist id; the
					// cover extra is the middle avatar, or null when that is empty.
					Channel bdChannel = new Channel(artist.mName, "baidu_artist", artist.mArtistId);
					Intent i = new Intent(ArtistListDemo.this, ChannelActionActivity.class);
					i.putExtra("station_url", "");
					i.putExtra("intro", "");
					i.putExtra("cover_url",
							TextUtils.isEmpty(artist.mAvatarMiddle) ? null : artist.mAvatarMiddle);
					i.putExtra("title", bdChannel.channel_name);
					i.putExtra("CHANNEL_ITEM", bdChannel);
					startActivity(i);
					NavigationLogUtil.saveLogStartActivityByList(position, artist.mName);
				}
			}
		});
		adapter = new SingerListAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			
			@Override
			public void onTouchScroll() {
				
			}
			
			@Override
			public void onLoadMore() {
				// Called by the list when it reaches its end; each call asks for one more page.
				if(!isSearch) {
					fetchAlbums();
				}
			}
		});
	}
	
	private void fetchAlbums() {
		// mPageNo moves forward before the request is sent, and the reply handler never changes
		// it.
		mPageNo ++; 
		OnlineManagerEngine.getInstance(getApplicationContext())
				.getArtistManager(getApplicationContext())
				.getHotArtistListAsync(getApplicationContext(), mPageNo, PAGE_SIZE,
						this);
	}

	@Override
	public void onGetArtist(Artist artist) {
		GTLog.d(TAG, "onGetArtist : " + artist.toString());
	}

	@Override
	public void onGetArtistInArea(ArtistList artistList) {
		
	}

	@Override
	public void onGetArtistAlbumList(AlbumList list) {
		
	}

	@Override
	public void onGetArtistMusicList(MusicList list) {
		
	}

	@Override
	public void onGetHotArtistList(ArtistList singers) {
		GTLog.d(TAG, "onGetHotArtistList : " + singers);
		// Every reply, whether success, empty or null, ends the pending state and hides the
		// spinner and footer.
		isFeatching = false;
		Common.dismissSpinner(mSpinnerDialog);
		mListView.hideFooterView();
		if(singers != null) {
			List<Artist> artists = singers.getItems();
			// A non-empty page is appended. With PAGE_SIZE 20, a page of 20 keeps loading on,
			// while a page of 13 turns the load animation off.
			if (artists != null && artists.size() > 0) {
				singerList.addAll(artists);
				adapter.notifyDataSetChanged();
				if(artists.size() < PAGE_SIZE) {
					mListView.setShowLoadAnim(false);
				}
			} else {
				// An empty page shows the "no data" label only when nothing has loaded yet; after
				// earlier pages, the list stays visible.
				mTextViewNoData.setVisibility(singerList == null || singerList.size() == 0 ? View.VISIBLE : View.GONE);
				// Only error codes -902 and -900 produce the connection-failure message; an empty
				// page with any other code just stops loading.
				if (singers.getErrorCode() == -902
						|| singers.getErrorCode() == -900) {
					handleFailData(
							getResources().getString(R.string.error_connect_failed),
							true);
				}
				mListView.setShowLoadAnim(false);
			}
		} else {
			// A null reply is reported as a connection failure, and the load animation is left as
			// it was.
			handleFailData(
					getResources().getString(R.string.error_connect_failed),
					true);
		}
	}
	
	private class SingerListAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		private Context mContext;
		
		public SingerListAdapter(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are read from singerList by position, matching getCount and getItem.
			final Artist artist = singerList.get(position);
			View view = convertView;
			ViewHolder2 holder;
			// View-holder pattern: a new row is inflated and its children looked up once, then
			// kept in the tag so recycled rows skip findViewById.
			if(view == null) {
				LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = li.inflate(R.layout.list_view_item_vtuner_station, parent, false);
				holder = new ViewHolder2();
				holder.mTitle = (TextView) view.findViewById(R.id.list_view_item_station_name);
				holder.llItem = (LinearLayout) view.findViewById(R.id.ll_item);
				holder.mIcon = (SimpleDraweeView) view.findViewById(R.id.list_view_item_station_playing);
				holder.mIcon.getHierarchy().setPlaceholderImage(R.drawable.collectionlistbaidu);
				view.setTag(holder);
			} else {
				holder = (ViewHolder2) view.getTag();
			}
			TextView title = holder.mTitle;
			// An empty artist name is shown as a fixed fallback label.
			if(TextUtils.isEmpty(artist.mName)) {
				title.setText("未知歌手");
			} else {
				title.setText(artist.mName);
			}
			// Avatar choice goes middle, then small, then big; if all are empty, an empty string
			// is used so Uri.parse gets a non-null value.
			String url = null;
			if (!TextUtils.isEmpty(artist.mAvatarMiddle)) {
				url = artist.mAvatarMiddle;
			} else if (!TextUtils.isEmpty(artist.mAvatarSmall)) {
				url = artist.mAvatarSmall;
			} else if (!TextUtils.isEmpty(artist.mAvatarBig)) {
				url = artist.mAvatarBig;
			}
			if(url == null) {
				url = "";
			}
			Uri uri = Uri.parse(url);
			// Asks Fresco to decode the image at 150 by 150 rather than full size.
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
					.setResizeOptions(new ResizeOptions(150, 150))
					.build();
			PipelineDraweeController controller = (PipelineDraweeController) 
		      Fresco.newDraweeControllerBuilder()
		          .setImageRequest(request)
		          .setOldController(holder.mIcon.getController())
		          .build();
			holder.mIcon.setController(controller);
			return view;
		}

		private class ViewHolder2 {
			public LinearLayout llItem;
			private SimpleDraweeView mIcon;
			public TextView mTitle;
		}

		@Override
		public int getCount() {
			return singerList.size();
		}

		@Override
		public Object getItem(int position) {
			return singerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is mUid parsed as a long. It is -1 when mUid is empty, the literal "null", or
			// not numeric: "123" gives 123, while "abc" throws, is caught and leaves -1.
			Artist rcd = singerList.get(position);
			long id = -1;
			try{
				if(!TextUtils.isEmpty(rcd.mUid) && !"null".equals(rcd.mUid)) {
					id = Long.parseLong(rcd.mUid);
				}
			}catch (Exception e) {
				e.getStackTrace();
			}
			return id;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When the activity returns, the spinner is dismissed only if the first page has already
		// answered.
		if (isFeatching == false) {
			Common.dismissSpinner(mSpinnerDialog);
		}
	}


	@Override
	protected void onDestroy() {
		// The spinner is dismissed before super.onDestroy so the dialog does not outlive the
		// activity's window.
		Common.dismissSpinner(mSpinnerDialog);
		super.onDestroy();
	}

	/**
	 * Set true in onCreate and false in onGetHotArtistList, and read by onResume.
	 */
	private boolean isFeatching = false;
}
