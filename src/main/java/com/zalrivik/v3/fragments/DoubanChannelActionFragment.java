/*
 * Runs a playback page for one radio channel: it plays or pauses the current song through the
 * shared MusicMediaPlayer, and lets the user like, unlike, ban or skip that song. The first song
 * comes from the arguments bundle that newInstance builds. When no play URL was given,
 * onCreateView asks doubanService for a playlist and takes its first song. Skipping pops songs off
 * songList; once the list is empty, it fetches a refreshed list keyed on the current sid and
 * closes the page with a toast if that list comes back empty. Play state comes back through
 * EventBus events on the main thread, which switch the play and pause icons and hide the loading
 * dot.
 */
package com.zalrivik.v3.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalrivik.R;
import com.zalrivik.v3.MusicPlayStateEvent;
import com.zalrivik.v3.activities.DoubanLoginActivity;
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager;
import com.zalrivik.v3.channel.mediaplayer.MusicMediaPlayer;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.DoubanPlayList;
import com.zalrivik.v3.model.DoubanToken;
import com.zalrivik.v3.model.Song;
import com.zalrivik.v3.net.DoubanLoginUtil;
import com.zalrivik.v3.net.DoubanService;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 该类是豆瓣模块的播放界面fragment类，用于提供设备的播放控制、红心、垃圾桶、下一首的业务功能
 * 创建入口：newInstance(Channel channel,
 * String song_name,String artist,String sid,String channelid,String collectStatus,String station_url,String cover_url)方法;
 * 播放链接为空时，会先请求播放列表
 **/
public class DoubanChannelActionFragment extends BaseFragment
{
	/**
	 * Bundle key for the Channel argument; the other argument keys are string literals that
	 * newInstance and onCreate must keep identical.
	 */
	private static final String	ARG_CHANNEL			= "channel";
	private static final String	TAG					= "DoubanChannelActionFragment";
	private Activity activity;
	/**
	 * Together with isPlay, these mirror the last MusicPlayStateEvent; isPlay decides whether a
	 * skip starts the next song at once and whether the loading dot appears.
	 */
	private boolean isPause = false;                    		//是否暂停
	private boolean isPlay;
	private ImageView douban_delete;                            //垃圾桶
	private ImageView douban_collect;                           //红心
	private ImageView douban_next;
	private SimpleDraweeView circle_blur_speaker;       		//封面图片
	private ImageView touch_play_spinner_dot;                   //小圆点
	private ImageView play_status;                              //开启箭头
	private View play_status_pause;                             //关闭箭头
	private FrameLayout relative_touch_play;
	private TextView tv_song_name;
	private TextView tv_artist;
	private String collectStatus;                               //收藏的状态
	private String station_url;                                 //音乐播放地址
	private String cover_url;
	private String song_name;                                   //歌曲名称
	private String artist;                                      //歌曲作者
	private String sid;                                         //歌曲的sid
	private String channelid;                                   //刚进入时频道的id
	private DoubanService doubanService;
	/**
	 * Songs still queued after the current one; loadNextPlay removes from the front, so index 0 is
	 * the next song to show.
	 */
	private List<Song> songList;                                //请求成功的播放列表
	/**
	 * Rewritten before each remote action, but only loadSecondPageList sends it to the server;
	 * accessPlayList passes its own local "n" instead.
	 */
	private String TYPE = "n";                                  //n:初始获取播放歌单，s：歌单刷新，r，u
	private AnimationDrawable animationDrawable;
	/**
	 * Built from the arguments in onCreate, then replaced by songs taken from songList; the heart
	 * click reads its like flag and the like and unlike callbacks update it.
	 */
	private Song currentPlaySong;                               //当前播放的歌曲
	private Animation alphaAnimation;
	private AudioManager mAudioManager;
	private AudioManager.OnAudioFocusChangeListener mAudioFouceChangeListener;

	public DoubanChannelActionFragment()
	{
	}

	/**
	 * 创建fragment，把传来的频道和歌曲信息放进参数中
	 */
	public static DoubanChannelActionFragment newInstance(Channel channel,
														  String song_name,
														  String artist,
														  String sid,
														  String channelid,
														  String collectStatus,
														  String station_url,
														  String cover_url)
	{
		// All data travels in the arguments bundle, not in fields, because Android recreates
		// fragments through the empty constructor; onCreate reads it back with the same keys.
		DoubanChannelActionFragment fragment = new DoubanChannelActionFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_CHANNEL, channel);
		args.putString("song_name", song_name);
		args.putString("artist", artist);
		args.putString("sid", sid);
		args.putString("channelid", channelid);
		args.putString("collectStatus", collectStatus);
		args.putString("station_url", station_url);
		args.putString("cover_url", cover_url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			song_name = getArguments().getString("song_name");
			artist = getArguments().getString("artist");
			sid = getArguments().getString("sid");
			channelid = getArguments().getString("channelid");
			collectStatus = getArguments().getString("collectStatus");
			station_url = getArguments().getString("station_url");
			cover_url = getArguments().getString("cover_url");

			// Builds the starting song from the argument strings so play and pause work before any
			// playlist request; its picture is not set here, and cover_url holds it instead.
			currentPlaySong = new Song();
			currentPlaySong.setLike(collectStatus);
			currentPlaySong.setSid(sid);
			currentPlaySong.setArtist(artist);
			currentPlaySong.setTitle(song_name);
			currentPlaySong.setUrl(station_url);
			// The shared player is initialised with the host activity before any playAndPause call
			// reaches it.
			MusicMediaPlayer.getInstance().init(getActivity());
		}
		// Fetched even when there are no arguments, because every remote call in this page goes
		// through it.
		doubanService = DoubanLoginUtil.getDoubanService();
	}

	/**
	 * get the fragment view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState)
	{
		// Cached for the toasts and animations that later callbacks use.
		activity = getActivity();

		View view = inflater.inflate(R.layout.fragment_doubanchannel_action, container, false);
		relative_touch_play = view.findViewById(R.id.frameLayout_touch_play);
		play_status_pause = view.findViewById(R.id.play_status_pause);
		touch_play_spinner_dot = view.findViewById(R.id.touch_play_spinner_dot);
		play_status = view.findViewById(R.id.play_status);

		douban_delete = view.findViewById(R.id.douban_delete);
		douban_collect = view.findViewById(R.id.douban_collect);
		douban_next = view.findViewById(R.id.douban_next);

		tv_song_name = view.findViewById(R.id.tv_song_name);
		tv_artist = view.findViewById(R.id.tv_artist);
		// The dot's background must be an AnimationDrawable, or this cast throws; the dot stays
		// hidden until a skip happens during playback.
		animationDrawable = (AnimationDrawable) touch_play_spinner_dot.getBackground();
		touch_play_spinner_dot.setVisibility(View.GONE);
		circle_blur_speaker = view.findViewById(R.id.circle_blur_speaker);
		// Shows a bundled placeholder cover first; getBlurBitmap replaces it only when cover_url
		// is non-empty, and setOldController lets Fresco reuse the view's existing controller.
		ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.collectionlistdouban).build();
		PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setOldController(circle_blur_speaker.getController())
				.build();
		circle_blur_speaker.setController(controller);
		changeTextView();
		// collectStatus must be a decimal integer string here, because isLike parses it.
		isLike(collectStatus);
		setListener();
		getBlurBitmap();
		// With no URL from the arguments, accessPlayList later replaces the argument song
		// asynchronously; until then, play taps are ignored.
		if (TextUtils.isEmpty(station_url))
		{
			accessPlayList();
		}
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		isPause = false;
		// On return, the UI switches to the playing state only if the shared player is already
		// playing this exact URL; otherwise the icons wait for the next state event.
		if (MusicMediaPlayer.getInstance().isPlaying() && station_url != null && station_url.equals(MusicMediaPlayer.getInstance().getStation_url()))
		{
			isPlay = true;
			isPause = false;
			playUI();
		}
	}

	/**
	 * 加载封面图片
	 */
	private void getBlurBitmap()
	{
		String url = cover_url;
		// An empty or null URL leaves the current cover, which may be the placeholder, on screen.
		if (!TextUtils.isEmpty(url))
		{
			Uri uri = Uri.parse(url);
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
			PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
					.setImageRequest(request)
					.setOldController(circle_blur_speaker.getController())
					.build();
			circle_blur_speaker.setController(controller);
		}
	}

	/**
	 * 每首歌都有红心的状态，方便显示界面UI
	 *
	 * @param collectStatus "0"为未收藏
	 */
	private void isLike(String collectStatus)
	{
		// A parsed value of 0 shows the gray heart and any other number the green one, so "0"
		// gives gray and "1" gives green.
		if (Integer.valueOf(collectStatus) == 0)
			douban_collect.setImageResource(R.drawable.doubanfavgray);
		else
			douban_collect.setImageResource(R.drawable.doubanfavgreen);
	}

	/**
	 * 设置界面的监听事件
	 */
	private void setListener()
	{
		//点击播放或暂停按钮
		relative_touch_play.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Taps do nothing until a URL is known, for example while accessPlayList is still
				// waiting for its reply.
				if (TextUtils.isEmpty(station_url))
				{
					return;
				}
				// When the player holds a different station URL, it is reset first so that this
				// song is handed to a fresh player rather than to the old stream.
				if (!station_url.equals(MusicMediaPlayer.getInstance().getStation_url()))
				{
					MusicMediaPlayer.getInstance().resetMediaPlayer();
				}
				MusicMediaPlayer.getInstance().playAndPause(currentPlaySong);
			}
		});
		//垃圾桶
		douban_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// setBan reads sid while it builds the request, so it must run before loadNextPlay
				// overwrites sid with the next song's id.
				setBan();
				loadNextPlay();

			}
		});
		//收藏
		douban_collect.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A like flag of "0" means not liked, so the tap likes the song; any other flag,
				// or a null song, goes to setUnlike.
				if (currentPlaySong != null && currentPlaySong.getLike().equals("0"))
				{
					setLike();                      //喜欢
				}
				else
				{
					setUnlike();                    //不喜欢
				}
			}
		});
		//下一首箭头
		douban_next.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The dot appears only during playback; the next state event hides it through
				// dismissDot.
				if (isPlay)
				{
					//点击下一首箭头后出现加载动画
					showVisibleDot();
				}
				loadNextPlay();

			}
		});
	}

	/**
	 * 从播放列表中取出下一首歌资源，并通知播放器播放，改变界面的显示
	 */
	private void loadNextPlay()
	{
		// Taking the head of the list updates sid, the URL, the cover and the heart. The new song
		// is handed to the player only while playing; otherwise it is just shown, ready for the
		// next tap. With three queued songs, the fourth skip finds the list empty and refetches,
		// and loadSecondPageList calls back here once the list is refilled.
		if (null != songList && songList.size() > 0)
		{
			currentPlaySong = songList.remove(0);
			isLike(currentPlaySong.getLike());
			sid = currentPlaySong.getSid();
			station_url = currentPlaySong.getUrl();
			cover_url = currentPlaySong.getPicture();
			getBlurBitmap();
			if (isPlay)
			{
				MusicMediaPlayer.getInstance().playAndPause(currentPlaySong);
				playUI();
			}
			changeTextView();
		}
		else
		{
			loadSecondPageList();
		}
	}

	private void changeTextView()
	{
		// currentPlaySong must be non-null; onCreate sets it only when arguments exist.
		tv_song_name.setText(currentPlaySong.getTitle());
		tv_artist.setText(currentPlaySong.getArtist());
	}

	/**
	 * 播放后的界面显示
	 */
	private void playUI()
	{
		// Playing hides both arrow views; pauseUI shows them again.
		play_status_pause.setVisibility(View.GONE);
		play_status.setVisibility(View.GONE);
	}

	/**
	 * 暂停后的界面显示
	 */
	private void pauseUI()
	{
		play_status_pause.setVisibility(View.VISIBLE);
		play_status.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示加载动画
	 */
	private void showVisibleDot()
	{
		touch_play_spinner_dot.setVisibility(View.VISIBLE);
		// Starts the frame animation on the dot's background; the fade animation is loaded with
		// fillAfter set.
		alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.text_alpha_anim);
		alphaAnimation.setFillAfter(true);
		animationDrawable.start();
	}

	/**
	 * 隐藏加载动画
	 */
	private void dismissDot()
	{
		// Every state event calls this, so the check skips the work when the dot is already
		// hidden.
		if (touch_play_spinner_dot.getVisibility() != View.GONE)
		{
			alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.text_no_alpha_anim);
			alphaAnimation.setFillAfter(true);
			animationDrawable.stop();
			touch_play_spinner_dot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Events arrive only between onStart and onStop; onResume re-syncs the UI for playback
		// that changed while the page was stopped.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop()
	{
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		circle_blur_speaker = null;
		// Tells MediaPlayerManager to resume its current player as this page goes away, and gives
		// up audio focus only when both focus fields are set.
		MediaPlayerManager.getInstance().resumeCurrentPlayer();
		if (mAudioManager != null && mAudioFouceChangeListener != null)
		{
			mAudioManager.abandonAudioFocus(mAudioFouceChangeListener);
			mAudioFouceChangeListener = null;
		}
	}

	/**
	 * 歌单播放完后重新获取歌单的业务方法
	 */
	private void loadSecondPageList()
	{
		try
		{
			// Marks the request as a refresh; the current sid and channelid are sent with it.
			TYPE = "s";
			DoubanToken token = SCManager.getInstance().getObject("Token", DoubanToken.class);
			// A missing or expired token sends the user to login, which also finishes this
			// activity.
			if (token != null && !token.isExpire())
			{
				// The Authorization value is "Bearer " followed by the stored access token.
				String bearerToken = "Bearer " + token.access_token;
				String appKey = "YOUR_APP_NAME";
				String uuid2 = "YOUR_API_KEY";
				String version = "1";
				String param = "0";
				String aplus = "s:mobile|y:android|f:603|m:Douban|d:-1081994751|e:google";
				doubanService.getNextPlayList(appKey, uuid2, version, TYPE, channelid, param, aplus, sid, bearerToken)
						.enqueue(new Callback<DoubanPlayList>()
						{
							@Override
							public void onResponse(Call<DoubanPlayList> call, Response<DoubanPlayList> response)
							{
								// The reply can arrive after the page has closed, so nothing is
								// touched unless an activity is still attached and running.
								if (getActivity() != null && !getActivity().isFinishing())
								{
									DoubanPlayList doubanPlayList = response.body();
									if (response.isSuccessful() && doubanPlayList != null)
									{
										// The old list is emptied and then replaced by the reply;
										// a non-empty list feeds loadNextPlay, and an empty one
										// ends the page through noPlayDataExit.
										if (null != songList && songList.size() > 0)
										{
											songList.clear();
										}
										songList = doubanPlayList.getSong();
										if (null != songList && songList.size() > 0)
										{
											loadNextPlay();
										}
										else
										{
											noPlayDataExit();
										}
									}
									else
									{
										// On a failed reply or an empty body only a toast appears,
										// and songList is left as it was, so the next skip tries
										// the request again.
										if (activity != null && !activity.isFinishing())
										{
											String mResult = getResources().getString(R.string.usb_reset_palylist_failed);
											ToastHelper.showToast(activity, mResult, null);
										}
									}
								}

							}

							@Override
							public void onFailure(Call<DoubanPlayList> call, Throwable t)
							{
								// A network failure is only logged; the current song stays on
								// screen.
								GTLog.e(TAG, "loadSecondPageList->failure()called: " + t.getMessage());
								if (getActivity() != null)
								{
									if (!getActivity().isFinishing())
									{
									}
								}
							}
						});
			}
			else
			{
				doubanRelogin();
			}
		}
		catch (Exception e)
		{
			// An exception thrown while building the request is only printed; the UI does not
			// change.
			e.printStackTrace();
		}
	}

	/**
	 * 进入页面时，获取第一次的值
	 */
	private void accessPlayList()
	{
		// Unlike the other requests here, a missing or expired token leads to no login redirect;
		// the page keeps showing the argument data.
		DoubanToken token = SCManager.getInstance().getObject("Token", DoubanToken.class);
		if (token != null && !token.isExpire())
		{
			String bearerToken = "Bearer " + token.access_token;
			String appKey = "YOUR_APP_NAME";
			String uuid2 = "YOUR_API_KEY";
			String version = "1";
			String param = "0";
			String type = "n";
			String aplus = "s:mobile|y:android|f:603|m:Douban|d:-1081994751|e:google";
			Call<DoubanPlayList> playList = doubanService.getPlayList(appKey, uuid2, version, type, channelid, param, aplus, bearerToken);
			playList.enqueue(new Callback<DoubanPlayList>()
			{
				@Override
				public void onResponse(Call<DoubanPlayList> call, Response<DoubanPlayList> response)
				{
					if (getActivity() != null && !getActivity().isFinishing())
					{
						DoubanPlayList doubanPlayList = response.body();
						// Only a non-empty list is used: its first song becomes current and the
						// rest stay in songList, and playback is not started, so the user must tap
						// play. An empty reply leaves station_url empty.
						if (doubanPlayList != null && doubanPlayList.getSong() != null && doubanPlayList.getSong().size() > 0)
						{
							songList = doubanPlayList.getSong();
							currentPlaySong = songList.remove(0);
							isLike(currentPlaySong.getLike());
							sid = currentPlaySong.getSid();
							station_url = currentPlaySong.getUrl();
							cover_url = currentPlaySong.getPicture();
							getBlurBitmap();
							changeTextView();
						}
					}
				}

				@Override
				public void onFailure(Call<DoubanPlayList> call, Throwable t)
				{
					GTLog.e(TAG, "\nReader->accessPlayList()->failure() happen in " + t.getMessage());
					if (getActivity() != null)
					{
						if (!getActivity().isFinishing())
						{
						}
					}
				}
			});
		}
	}

	/**
	 * Add to collection
	 */
	private void setLike()
	{
		try
		{
			// TYPE is only recorded here; setLike sends just the sid and the token.
			TYPE = "r";
			DoubanToken token = SCManager.getInstance().getObject("Token", DoubanToken.class);
			if (token != null && !token.isExpire())
			{
				String bearerToken = "Bearer " + token.access_token;
				doubanService.setLike(sid, bearerToken).enqueue(new Callback<DoubanPlayList>()
				{
					@Override
					public void onResponse(Call<DoubanPlayList> call, Response<DoubanPlayList> response)
					{
						if (getActivity() != null)
						{
							if (!getActivity().isFinishing())
							{
								DoubanPlayList doubanPlayList1 = response.body();
								if (response.isSuccessful() && doubanPlayList1 != null)
								{
									// An r value of "0" counts as success, turning the heart green
									// and setting the flag to "1"; other values leave the heart
									// unchanged.
									if (doubanPlayList1.getR().equals("0"))
									{
										douban_collect.setImageResource(R.drawable.doubanfavgreen);
										currentPlaySong.setLike("1");
									}
								}
								else
								{
									if (activity != null && !activity.isFinishing())
									{
										String mResult = getResources().getString(R.string.bt_radio_notice_savefail);
										ToastHelper.showToast(activity, mResult, null);
									}
								}
							}
						}
					}

					@Override
					public void onFailure(Call<DoubanPlayList> call, Throwable t)
					{
						GTLog.e(TAG, "setLike->failure(): " + t.getMessage());
						if (getActivity() == null)
						{
							return;
						}
						if (getActivity().isFinishing())
						{
							return;
						}
						// On a network failure the heart and the flag go back to not liked, since
						// the like did not take effect.
						douban_collect.setImageResource(R.drawable.doubanfavgray);
						currentPlaySong.setLike("0");
					}
				});
			}
			else
			{
				doubanRelogin();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Remove from collection
	 */
	private void setUnlike()
	{
		try
		{
			// Mirrors setLike: success sets the gray heart and flag "0", and a network failure
			// restores the green heart and "1".
			TYPE = "u";
			DoubanToken token = SCManager.getInstance().getObject("Token", DoubanToken.class);
			if (token != null && !token.isExpire())
			{
				String bearerToken = "Bearer " + token.access_token;
				doubanService.setUnlike(sid, bearerToken).enqueue(new Callback<DoubanPlayList>()
				{
					@Override
					public void onResponse(Call<DoubanPlayList> call, Response<DoubanPlayList> response)
					{
						if (getActivity() != null)
						{
							if (!getActivity().isFinishing())
							{
								DoubanPlayList doubanPlayList2 = response.body();
								if (response.isSuccessful() && doubanPlayList2 != null)
								{
									if (doubanPlayList2.getR().equals("0"))
									{
										douban_collect.setImageResource(R.drawable.doubanfavgray);
										currentPlaySong.setLike("0");
									}
								}
								else
								{
									if (activity != null && !activity.isFinishing())
									{
										String mResult = getResources().getString(R.string.bt_radio_notice_savefail);
										ToastHelper.showToast(activity, mResult, null);
									}
								}
							}
						}
					}

					@Override
					public void onFailure(Call<DoubanPlayList> call, Throwable t)
					{
						GTLog.e(TAG, "setUnlike->failure(): " + t.getMessage());
						if (getActivity() == null)
						{
							return;
						}
						if (getActivity().isFinishing())
						{
							return;
						}
						douban_collect.setImageResource(R.drawable.doubanfavgreen);
						currentPlaySong.setLike("1");
					}
				});
			}
			else
			{
				doubanRelogin();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Delete
	 */
	private void setBan()
	{
		try
		{
			// On success nothing changes here, because the delete click has already moved on
			// through loadNextPlay; only a failed reply gives a toast.
			TYPE = "u";
			DoubanToken token = SCManager.getInstance().getObject("Token", DoubanToken.class);
			if (token != null && !token.isExpire())
			{
				String bearerToken = "Bearer " + token.access_token;
				doubanService.setBan(sid, bearerToken).enqueue(new Callback<DoubanPlayList>()
				{
					@Override
					public void onResponse(Call<DoubanPlayList> call, Response<DoubanPlayList> response)
					{
						if (getActivity() != null)
						{
							if (!getActivity().isFinishing())
							{
								DoubanPlayList doubanPlayList3 = response.body();
								if (!response.isSuccessful() || doubanPlayList3 == null)
								{
									if (activity != null && !activity.isFinishing())
									{
										String mResult = getResources().getString(R.string.usb_senddata_failed_tip);
										ToastHelper.showToast(activity, mResult, null);
									}
								}
							}
						}

					}

					@Override
					public void onFailure(Call<DoubanPlayList> call, Throwable t)
					{
						// A network failure is only logged.
						GTLog.e(TAG, "setBan() failure: " + t.getMessage());
						if (getActivity() != null)
						{
							if (!getActivity().isFinishing())
							{
							}
						}

					}
				});
			}
			else
			{
				doubanRelogin();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 如果没有token或token过期，则需要重新登录
	 */
	private void doubanRelogin()
	{
		// Clears the stored token and the login flag, opens the login screen with ISPROFILESET
		// false, and finishes the host activity; getActivity must be non-null when this runs.
		SCManager.getInstance().setObject("Token", null);
		SCManager.getInstance().setDoubanLoginStatus(false);
		Intent intent = new Intent(getActivity(), DoubanLoginActivity.class);
		intent.putExtra("ISPROFILESET", false);
		startActivity(intent);
		getActivity().finish();
	}

	/**
	 * 请求回来的列表为空时提示，提示关闭后退出播放页面
	 */
	private void noPlayDataExit()
	{
		// The activity finishes only after the toast is dismissed; the listener checks the
		// activity again because the fragment may have been detached by then.
		if (activity != null && !activity.isFinishing())
		{
			String mResult = getResources().getString(R.string.error_null_text);
			ToastHelper.showToast(activity, mResult, new OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					FragmentActivity activity = getActivity();
					if (activity != null && !activity.isFinishing())
					{
						activity.finish();
					}
				}
			});
		}
	}

	/**
	 * 通过EventBus监听播放状态切换
	 *
	 * @param playStateEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MusicPlayStateEvent playStateEvent)
	{
		// Each event sets both flags, chooses the playing or paused icons from isPlay, and always
		// hides the loading dot that a skip started.
		isPlay = playStateEvent.isPlay();
		isPause = playStateEvent.isPause();
		if (isPlay)
		{
			playUI();
		}
		else
		{
			pauseUI();
		}
		dismissDot();
	}
}
