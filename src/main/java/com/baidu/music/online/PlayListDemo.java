/*
 * Shows a paged list of playlists for one tag, taken from the launching intent, and opens a
 * playlist when its row is tapped. onCreate shows a spinner and asks the online playlist manager
 * for page 1. Each answer arrives in onGetPlayList, which appends the page to the shared mItems
 * list, builds the adapter on page 1 and only refreshes it after that. Later pages are requested
 * by the list's load-more callback or by tapping a row past the data rows, and both raise mPageNo
 * before asking. A tapped playlist id is checked against an application-wide invalid list, which
 * either shows a toast or opens ChannelActionActivity.
 */
package com.baidu.music.online;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.music.model.Playlist;
import com.baidu.music.model.PlaylistItems;
import com.baidu.music.onlinedata.OnlineManagerEngine;
import com.baidu.music.onlinedata.PlaylistManager;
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

public class PlayListDemo extends ToolBarActivity implements
		PlaylistManager.PlayListInterface.onGetPlayListListener,
		PlaylistManager.PlayListInterface.onCollectPlayLisListenert {
	private final static String TAG = "SingerAlbumListActivity";
	/**
	 * Number of items asked for in each request; a page that comes back with fewer items is taken
	 * as the last one.
	 */
	private static int PAGE_SIZE = 20;
	private String tag;
	/**
	 * One-based page number of the latest request; it is raised before each further request, and
	 * onGetPlayList compares it with 1 to choose between creating and refreshing the adapter.
	 */
	private int mPageNo = 1;
	/**
	 * Every item received so far, in page order; the adapter reads this list directly, so
	 * appending and then notifying is what grows the visible list.
	 */
	private List<PlaylistItems> mItems = new ArrayList<PlaylistItems>();
	private LoadMoreListView mListView;
	private BaseAdapter mAdapter;
	private TextView mTextViewNoData;
	private boolean isSearch = false;
	private String mQuery;
	private SpinnerDialog mSpinnerDialog;
	/**
	 * True only while the first request from onCreate is outstanding; onResume reads it to keep
	 * the spinner up until that answer arrives.
	 */
	private boolean isFeatching = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_music_base_layout);
		// PlayListTagDemo puts the chosen tag under this key; it serves both as the title and as
		// the query for every page.
		tag = getIntent().getStringExtra("tag");
		setTitle(tag);
		initView();
		isFeatching = true;
		OnlineManagerEngine
				.getInstance(getApplicationContext())
				.getPlayListManager(getApplicationContext())
				.getPlayList(getApplicationContext(), mPageNo, PAGE_SIZE, tag, this);
	}

	private void initView() {
		if (mSpinnerDialog == null) {
			mSpinnerDialog = new SpinnerDialog(this);
		}
		mSpinnerDialog.show();
		// Cancelling the spinner closes the screen, so backing out while a load is running leaves
		// it.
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
				int dataSize = mItems.size();
				// 点击查看全部之后跳转
				if (position >= mListView.getHeaderViewsCount() + dataSize) {

					mPageNo += 1;
					OnlineManagerEngine
							.getInstance(getApplicationContext())
							.getPlayListManager(getApplicationContext())
							.getPlayList(getApplicationContext(), mPageNo, PAGE_SIZE, tag, PlayListDemo.this);
				} else {
					//baidu_playlist歌单列表打开
                    PlaylistItems rcs = (PlaylistItems) mListView.getAdapter().getItem(position);
                    boolean bValidFind = false;
                    // The invalid list is consulted only when the application holds one with a
                    // baidu_gedan entry; otherwise every playlist counts as valid.
                    if (ZalrivikApplication.isValidListExist()  && ZalrivikApplication.getGumInvalidChannelContain().getBaidu_gedan() != null) {
                        List<InvalidChannelBean> ret = ZalrivikApplication.getGumInvalidChannelContain().getBaidu_gedan();
                        for (InvalidChannelBean item : ret) {
                            // A playlist counts as invalid when an entry's channel equals its list
                            // id, ignoring case.
                            if (item.getChannel().equalsIgnoreCase(rcs.getListid())) {
                                bValidFind = true;
                                break;
                            }
                        }
                    }
                    if (bValidFind) {
                        String text =  PlayListDemo.this.getResources().getString(R.string.channel_try_invalid_tip);
                        AlertDialogHelper.toastBuilder( PlayListDemo.this, text, 3000);
                    } else {
                        Channel channel = new Channel(rcs.getTitle(), "baidu_gedan", rcs.getListid());
                        channel.channel_type = "baidu_gedan";
                        Intent intent = new Intent(PlayListDemo.this, ChannelActionActivity.class);
                        intent.putExtra("station_url", "");
                        intent.putExtra("intro", "");
                        // The cover prefers pic_300 and falls back to pic_w300 when pic_300 is
                        // empty.
                        intent.putExtra("cover_url", !TextUtils.isEmpty(rcs.getPic_300()) ? rcs.getPic_300() :rcs.getPic_w300());
                        intent.putExtra("title", channel.channel_name);
                        intent.putExtra("CHANNEL_ITEM", channel);
                        startActivity(intent);
                        NavigationLogUtil.saveLogStartActivityByList(position, mItems.get(position).getTitle());
                    }
				}
			}
		});
		mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onTouchScroll() {
			}

			@Override
			public void onLoadMore() {
				if (!isSearch) {
						fetchAlbums();
				}
			}
		});
	}

	private void fetchAlbums() {
		// The page number is raised before the request, so load-more asks for pages 2, 3 and so
		// on.
		mPageNo += 1;
		OnlineManagerEngine.getInstance(getApplicationContext())
				.getPlayListManager(getApplicationContext()).getPlayList(getApplicationContext(), mPageNo, PAGE_SIZE, tag, this);
	}

	@Override
	public void onGetPlayList(Playlist albumList) {
		// This runs for every page request; the spinner and footer are hidden whatever the
		// outcome.
		isFeatching = false;
		Common.dismissSpinner(mSpinnerDialog);
		mListView.hideFooterView();
		if (albumList != null) {
			final List<PlaylistItems> items = albumList.getItems();
			if (items != null && items.size() > 0) {
				mItems.addAll(items);
				// Only the first answer creates and attaches the adapter; later pages reuse it and
				// just notify it.
				if (mPageNo == 1) {
					mAdapter = new RadioItemAdapter(this);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				// A short page ends paging: for example, 13 items against a page size of 20 turns
				// the load animation off.
				if (items.size() < PAGE_SIZE) {
					mListView.setShowLoadAnim(false);
				}
			} else {
				// The no-data text appears only when nothing has been loaded yet; an empty later
				// page just ends paging.
				mTextViewNoData
						.setVisibility((mItems != null && mItems.size() != 0) ? View.GONE
								: View.VISIBLE);
				// Only error codes -902 and -900 bring up the connect-failed message; other empty
				// answers show only the no-data text.
				if (albumList.getErrorCode() == -902
						|| albumList.getErrorCode() == -900)
					handleFailData(
							getResources().getString(R.string.error_connect_failed), true);
				mListView.setShowLoadAnim(false);
			}
		} else {
			// A null answer is handled as a connection failure.
			handleFailData(getResources().getString(R.string.error_connect_failed), true);
		}
	}

	@Override
	public void onCollectPlayList(int code) {
        GTLog.d(TAG, "onCollectPlayList--- " + code);
	}

	/**
	 * Lists the outer mItems list without copying it, so it always shows whatever has been
	 * appended so far.
	 */
	private class RadioItemAdapter extends BaseAdapter {

		private Context mContext;

		LayoutInflater mInflater;

		public RadioItemAdapter(Context context) {
			super();
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            PlaylistItems item = mItems.get(position);
			ViewHolder2 holder;
			// A row is inflated only when no recycled view is given; its holder is kept in the
			// view's tag for reuse.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.list_view_item_vtuner_station, parent, false);
				holder = new ViewHolder2();
				holder.mLine1Text = (TextView) convertView
						.findViewById(R.id.list_view_item_station_name);
				holder.mIcon = (SimpleDraweeView) convertView
						.findViewById(R.id.list_view_item_station_playing);
                holder.mIcon.getHierarchy().setPlaceholderImage(R.drawable.collectionlistbaidu);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
            final TextView title = holder.mLine1Text;
            // An empty title shows the fixed text "未知专辑".
            if (TextUtils.isEmpty(item.getTitle())) {
                title.setText("未知专辑");
            } else {
                title.setText(item.getTitle());
            }

            String picUrl = !TextUtils.isEmpty(item.getPic_300()) ? item
                    .getPic_300() : item.getPic_w300();
            // A null URL is replaced so that Uri.parse never receives null; the placeholder set on
            // the icon shows whenever no image loads.
            picUrl = (picUrl == null ? "" : picUrl);
            Uri uri = Uri.parse(picUrl);
            // The image is decoded at 150 by 150 to limit memory for each row.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(150, 150)).build();
            // Handing over the row's old controller lets Fresco reuse it when the row is recycled.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(holder.mIcon.getController()).build();
            holder.mIcon.setController(controller);
			return convertView;
		}

		private class ViewHolder2 {
            private SimpleDraweeView mIcon;
			public TextView mLine1Text;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once the first answer has arrived, returning to the screen makes sure the spinner is
		// gone.
		if (!isFeatching) {
			Common.dismissSpinner(mSpinnerDialog);
		}
	}

	@Override
	protected void onDestroy() {
		Common.dismissSpinner(mSpinnerDialog);
		super.onDestroy();
	}
}
