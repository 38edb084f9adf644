/*
 * Shows the user's saved channel collection and lets the user reorder and save it; when the intent
 * asks for the add animation, it adds one channel instead. The list comes from the SCManager cache
 * or from AudioGumRequest.getUserConfig. Every network result is posted as a message code to
 * MyHandler, which calls handleLoadResult or handleUpdateResult on the main thread. In add mode,
 * updateDataToServer checks the limit and may fetch a picture, then sendData2Server uploads a copy
 * with the channel on top, while a progress bar expands and later collapses, shows a toast and
 * finishes the activity. In normal mode the header button moves between NORMAL, EDIT and UPLOAD,
 * and the RecyclerView tag keeps the last saved list as the baseline for edits.
 */
package com.zalrivik.v3.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.R;
import com.zalrivik.v3.adapters.ItemTouchHelperCallback;
import com.zalrivik.v3.adapters.MyCollectionRecyclerAdapter;
import com.zalrivik.v3.enums.CollectionEditStatusModel;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.DoubanPlayList;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumPlayableDetail;
import com.zalrivik.v3.model.GumPlayableParam;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.DoubanLoginUtil;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.widget.MyItemDecoration;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MyCollectionFragment extends BaseFragment implements View.OnClickListener, MyCollectionRecyclerAdapter.MyCollectionOnStartDragHelper, RecyclerView.OnItemTouchListener{
    private static final String TAG = "MyCollectionFragment";
    /**
     * Upper bound on the list: with 300 or more entries and the new channel not already among
     * them, updateDataToServer refuses the add with UPDATE_COLLECTION_FAILED_OVER_LIMIT.
     */
    private static final int MAX_LIST_SIZE = 300;
    /**
     * Message codes read by MyHandler: the update codes go to handleUpdateResult and the load
     * codes go to handleLoadResult.
     */
    private static final int UPDATE_COLLECTION_SUCCESS = 0;
    private static final int UPDATE_COLLECTION_FAILED = 1;
    private static final int FINISH_LOAD_PLAYLIST = 2;
    private static final int FAILED_LOAD_PLAYLIST = 3;
    /**
     * The gum picture requests also send this code when they time out. MyHandler handles it
     * exactly like UPDATE_COLLECTION_FAILED, and the toast text on collapse is chosen from the
     * list size, not from this code.
     */
    private static final int UPDATE_COLLECTION_FAILED_OVER_LIMIT = 4;
    /**
     * Key for both the SCManager cache and the putUserConfig upload; fetchCollections reads the
     * same name as a literal.
     */
    public static final String LIST_NAME_COLLECTION = "collection";

    /**
     * Intent boolean extra that turns on add mode: touch is blocked, header clicks are ignored,
     * and the progress bar animation runs.
     */
    public static final String SHOW_ADD_ANIM = "showAddAnim";

    /**
     * Upload body built by topNewChannel in add mode; mChannels takes it over only when the
     * collapse animation ends after a successful upload.
     */
    private ArrayList<Channel> mTempChannels;
    private RecyclerView rv_list;
    private MyCollectionRecyclerAdapter mAdapterDisplay;
    private TextView tv_total, tv_save;
    private TextView tv_no_data;
    private ImageView iv_no_data;
    private ImageView iv_edit;

    private SpinnerDialog mSpinnerDialog;

    /**
     * Set to null by releaseSource; each callback re-creates it lazily before posting.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * Lets the first onResume skip a reload, because initView has already started one.
     */
    private boolean mFirstShowThisPage = true;

    private CollectionEditStatusModel mEditStatusModel = CollectionEditStatusModel.NORMAL;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Channel taken from the intent; add mode clears and rewrites its fields before the upload.
     */
    private Channel newChannel;

    private String mDeviceId;
    protected AbstractSpeakerDevice mDevice;

    private boolean mShowAddAnim;
    private ProgressBar pb_add_anim;
    private ValueAnimator mAnimatorAddItem;
    /**
     * Result of the add upload, read when the collapse animation ends to pick the toast and to
     * decide whether mTempChannels is adopted.
     */
    private boolean mAddChannelSuccess;//标识新增收藏的结果（成功/失败），仅用于做动画时
    /**
     * Set by handleUpdateResult; if it is already true when the expand animation ends, the
     * collapse is scheduled from there instead.
     */
    private boolean mHasGotAddChannelResult;//已经收到了新增收藏的请求结果，用于做动画赌断点

    /**
     * Index of the new channel in mChannels, or -1 when it is not there; topNewChannel uses it to
     * choose between moving the entry and prepending.
     */
    private int mPositionChannelSaved = -1;//新加入Channel在列表的位置
    /**
     * When true, generateChannelSavedPosition does not parse the new identity, and topNewChannel
     * computes the position again after the identity is rewritten.
     */
    private boolean mGenerateSavedPositionLater;//在动画收起之后再计算新加入值在列表中的位置

    /**
     * Handed to the adapter at construction, then replaced by the cache, by a fetch result, or by
     * mTempChannels on collapse; the adapter only sees a replacement through setChannels.
     */
    private ArrayList<Channel> mChannels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity; the channel, the mode flag and the device id all come from
        // the host activity's intent.
        Intent intent = getActivity().getIntent();
        newChannel = (Channel) intent.getSerializableExtra("channel");
        mShowAddAnim = intent.getBooleanExtra(SHOW_ADD_ANIM, false);
        mDeviceId = intent.getStringExtra("SOUNDSPACE_ITEM");
        GTLog.d(TAG, "new add channel: " + (newChannel == null ? "" : newChannel.toString()) + " mDeviceId:" + mDeviceId);
        // May be null; it is read only in updateDataToServer, to choose the wifi path for gum
        // channels.
        mDevice = DeviceManager.getInstance().getDevice(mDeviceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages including the delayed collapse, dismisses the spinner and detaches
        // the animator update listener.
        releaseSource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Add mode never reloads here, because the add flow runs its own requests. Otherwise each
        // return to the page reloads, except on the first resume and while the adapter is in edit
        // state, so unsaved reordering is kept.
        if (!mShowAddAnim) {
            if (mAdapterDisplay.isIsEditing() || mFirstShowThisPage) {
                mFirstShowThisPage = false;
            } else {
                fetchCollections();
            }
        }
    }

    private void initView(View view) {
        initHeaderView(view);
        initListView(view);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        iv_no_data = (ImageView) view.findViewById(R.id.iv_no_data);
        //use sc cache first
        ArrayList<Channel> channelList= SCManager.getInstance().getArrayList_Channels(LIST_NAME_COLLECTION);
        if (channelList != null) {
            mChannels = channelList;
            // With a cached list in add mode, the fetch and the spinner are skipped and the add
            // goes straight to the upload path; in that case mSpinnerDialog stays null.
            if (mShowAddAnim) {
                updateDataToServer();
                return;
            }
        }
        //load data from server
        fetchCollections();

        final FragmentActivity activity = getActivity();
        // Modal spinner for the load; handleLoadResult dismisses it, and cancelling it finishes
        // the whole activity.
        mSpinnerDialog = new SpinnerDialog(activity);
        if (activity != null && !activity.isFinishing()
                && !mSpinnerDialog.isShowing()) {
            mSpinnerDialog.show();
            mSpinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    getActivity().finish();
                }
            });
        }
    }

    private void initListView(View view) {
        rv_list = (RecyclerView) view.findViewById(R.id.lv_display);
        //设置线性布局
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the list object mChannels holds at this moment, which is the
        // initial empty list, because the cache is read only after this call.
        mAdapterDisplay = new MyCollectionRecyclerAdapter(getActivity(), this, mChannels, mDeviceId);
        //设置 item的 分割线
        rv_list.addItemDecoration(new MyItemDecoration());
        //设置adapter
        rv_list.setAdapter(mAdapterDisplay);
        // Registers this fragment so that onInterceptTouchEvent can swallow list touches in add
        // mode.
        rv_list.addOnItemTouchListener(this);

        //创建并设置Callback
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapterDisplay);
        mItemTouchHelper = new ItemTouchHelper(callback);
        //和RecyclerView建立关联
        mItemTouchHelper.attachToRecyclerView(rv_list);
    }

    private void initHeaderView(View view) {
        iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        // Shows a count of 0 until the first updateEditStatus(NORMAL) writes the real size.
        tv_total.setText(getString(R.string.mycolleciton_list_total) + "(" + 0 + ")");
        tv_total.setOnClickListener(this);
        FrameLayout fl_edit = (FrameLayout) view.findViewById(R.id.fl_edit);
        fl_edit.setOnClickListener(this);
        tv_save = (TextView) view.findViewById(R.id.tv_save);
        pb_add_anim = (ProgressBar)view.findViewById(R.id.pb_add_anim);
        // In add mode the bar starts expanding as soon as the view is built; it collapses once the
        // upload result is known.
        if (mShowAddAnim) {
            pb_add_anim.setVisibility(View.VISIBLE);
            showAddItemAnimation(pb_add_anim, false);
        } else {
            pb_add_anim.setVisibility(View.GONE);
        }
    }

    private void fetchCollections() {
        // Each callback only stores data and posts a message code; the UI work happens in
        // MyHandler on the main thread.
        AudioGumRequest.getUserConfig("collection", new GumCallback<JsonArray>() {
            @Override
            public void onSuccess(JsonArray jsonArr) {
                GTLog.d(TAG, "fetchCollections->onSuccess");
                Gson gson = new Gson();
                if (jsonArr != null) {
                    // Replaces mChannels with a newly parsed list; the adapter and the cache get
                    // it only when FINISH_LOAD_PLAYLIST is handled.
                    mChannels = gson.fromJson(jsonArr, new TypeToken<List<Channel>>() {
                    }.getType());

                    if (mHandler == null) {
                        mHandler = new MyHandler(MyCollectionFragment.this);
                    }
                    Message message = mHandler.obtainMessage();
                    message.what = FINISH_LOAD_PLAYLIST;
                    mHandler.sendMessage(message);
                } else {
                    // A null array is routed through onTimeout, so it ends as
                    // FAILED_LOAD_PLAYLIST.
                    onTimeout("responseObj.get(GUM_KEY_USER_COLLECTION) = null");
                }
            }

            @Override
            public void onFailure(int code, ResponseBody responseBody) {
                GTLog.e(TAG, "fetchCollections->onFailure code: " + code + "/body: " + responseBody);
                if (mHandler == null) {
                    mHandler = new MyHandler(MyCollectionFragment.this);
                }
                Message message = mHandler.obtainMessage();
                // A 404 counts as a finished load with mChannels left as it was, so, for example,
                // an empty starting list is shown as an empty collection rather than as an error.
                if (code == 404) {
                    message.what = FINISH_LOAD_PLAYLIST;
                } else {
                    message.what = FAILED_LOAD_PLAYLIST;
                }
                mHandler.sendMessage(message);
            }

            @Override
            public void onTimeout(String msg) {
                GTLog.e(TAG, "fetchCollections->onTimeout message: " + msg);
                if (mHandler == null) {
                    mHandler = new MyHandler(MyCollectionFragment.this);
                }
                Message message = mHandler.obtainMessage();
                message.what = FAILED_LOAD_PLAYLIST;
                mHandler.sendMessage(message);
            }
        });
    }

    private void sendData2Server() {
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
        // The message is taken from the pool before the request, and its what code is filled in by
        // whichever callback runs.
        final Message message = mHandler.obtainMessage();
        Map<String, ArrayList<Channel>> params = new HashMap<>();
        ArrayList<Channel> tempBody;
        // Add mode uploads the topNewChannel copy and keeps it in mTempChannels for the collapse
        // step. Normal mode uploads the adapter's current order, which is the user's edit.
        if (mShowAddAnim){
            tempBody = topNewChannel();
            mTempChannels = tempBody;
        } else {
            tempBody = mAdapterDisplay.getItems();
        }
        // Success posts UPDATE_COLLECTION_SUCCESS; failure and timeout both post
        // UPDATE_COLLECTION_FAILED.
        AudioGumRequest.putUserConfig(LIST_NAME_COLLECTION, tempBody, new GumCallback<Object>() {
            @Override
            public void onSuccess(Object responseObj) {
                GTLog.d(TAG, "sendData2Server->onSuccess responseObj: " + responseObj);
                if (mHandler == null) {
                    mHandler = new MyHandler(MyCollectionFragment.this);
                }
                message.what = UPDATE_COLLECTION_SUCCESS;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(int code, ResponseBody responseBody) {
                GTLog.e(TAG, "sendData2Server->onFailure code: " + code + "/body: " + responseBody);
                if (mHandler == null) {
                    mHandler = new MyHandler(MyCollectionFragment.this);
                }
                message.what = UPDATE_COLLECTION_FAILED;
                mHandler.sendMessage(message);
            }

            @Override
            public void onTimeout(String msg) {
                GTLog.e(TAG, "sendData2Server->onTimeout message: " + msg);
                if (mHandler == null) {
                    mHandler = new MyHandler(MyCollectionFragment.this);
                }
                message.what = UPDATE_COLLECTION_FAILED;
                mHandler.sendMessage(message);
            }
        });
    }

    private void updateDataToServer() {
        // Shows the current list in NORMAL state before the add begins, so the header count and
        // the empty state reflect it.
        mAdapterDisplay.setChannels(mChannels);
        updateEditStatus(CollectionEditStatusModel.NORMAL);
        // The intent extra decides whether the saved position is computed now or only after the
        // picture fetch; the gum branch below forces the later computation.
        mGenerateSavedPositionLater = getActivity().getIntent().getBooleanExtra("FromChannelSaveActivity", false);
        // newChannel must be non-null from here on, because it is dereferenced in this call and
        // below.
        generateChannelSavedPosition();

        // Example: with 300 stored channels and the new one not found (position -1), the add is
        // refused. If it is found, the add is only a move, and the size limit does not apply.
        if (mChannels != null && mChannels.size() >= MAX_LIST_SIZE && mPositionChannelSaved == -1) {
            if (mHandler == null) {
                mHandler = new MyHandler(this);
            }
            Message message = mHandler.obtainMessage();
            message.what = UPDATE_COLLECTION_FAILED_OVER_LIMIT;
            mHandler.sendMessage(message);
        } else {
            // These playback and account fields are null in the uploaded entry.
            newChannel.station_url = null;
            newChannel.channel_id = null;
            newChannel.isPlaying = null;
            newChannel.password = null;
            newChannel.username = null;
            newChannel.play_token = null;
            String channelType = newChannel.channel_type;
            // A channel that already has a picture skips every fetch and is uploaded directly.
            if (TextUtils.isEmpty(newChannel.picture_url)) {
                // channelType must be non-null here, because equals is called on it.
                if (channelType.equals("doubanfm")) {
                    fetchDoubanPic();
                } else if (channelType.equals("spotify")) {
                    sendData2Server();
                } else if (Channel.isFromAudioGum(newChannel.channel_type)) {
                    // Gum channels get their identity rewritten by the picture fetch, so their
                    // position is computed afterwards, in topNewChannel.
                    mGenerateSavedPositionLater = true;
                    if (channelType.equals("xmly") || channelType.equals("vtuner")) {
                        if (!TextUtils.isEmpty(channelType) && channelType
                                .equals("vtuner")) {
                            // Wraps the bare identity in GumPlayableParam JSON, which
                            // fetchAudiogumPic parses back to call createPlayable.
                            GumPlayableParam gumPlayableParam = new GumPlayableParam(newChannel.channel_identity, "vtuner", "internetradio");
                            Gson gson = new Gson();
                            newChannel.channel_identity = gson.toJson(gumPlayableParam);
                        } else if (!TextUtils.isEmpty(channelType) && channelType
                                .equals("xmly")) {
                            // Adds the "album:" prefix to the ref; handleFetchGumPic strips it
                            // again for xmly channels.
                            GumPlayableParam gumPlayableParam = new GumPlayableParam("album:" + newChannel.channel_identity, "ximalaya", "playlist");
                            Gson gson = new Gson();
                            newChannel.channel_identity = gson.toJson(gumPlayableParam);
                        }
                        fetchAudiogumPic();
                    } else if (channelType.equals("vairable")) {
                        if (!TextUtils.isEmpty(channelType)) {
                            GumPlayableParam gumPlayableParam = new GumPlayableParam(newChannel.channel_identity, "vairable", "internetradio");
                            Gson gson = new Gson();
                            newChannel.channel_identity = gson.toJson(gumPlayableParam);
                        }
                        fetchAudiogumPic();
                    }  else {
                        // protocol 1: wifi device
                        if (mDevice != null && mDevice.getProtocol() == AbstractSpeakerDevice.PR_WIFI){
                            fetchAudiogumPicOfwifi();
                        } else{
                            fetchAudiogumPic();
                        }
                    }
                } else {
                    // Other channel types without a picture are uploaded with no picture.
                    sendData2Server();
                }
            } else {
                sendData2Server();
            }
        }
    }

    //检查新加入的Channel在列表中是否已经存在，如果存在，则取到该position
    private void generateChannelSavedPosition(){
        // Channels that use gum identity are matched by their identity parsed as a JSON map, so
        // key order does not matter; other channels are matched by type and identity string. A
        // match sets mPositionChannelSaved, but nothing here resets it to -1, so an earlier value
        // stays when nothing matches.
        String newChannelIdentity = newChannel.channel_identity;
        Map<String, String> newChannelMap = null;
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        // While the computation is deferred, newChannelMap stays null, so no gum-style entry can
        // match in this pass.
        if (newChannel.needUseGumIdentity() && newChannelIdentity != null && !mGenerateSavedPositionLater) {
            newChannelMap = gson.fromJson(newChannelIdentity, type);
        }
        if (mChannels != null) {
            for (int i = 0; i < mChannels.size(); i++) {
                Channel mChannel = mChannels.get(i);
                String type_ = mChannel.channel_type;
                String channel_identity = mChannel.channel_identity;
                Map<String, String> tmpChannelMap = null;

                if (mChannel.needUseGumIdentity() && channel_identity != null) {
                    try {
                        tmpChannelMap = gson.fromJson(channel_identity, type);
                        // Example: {"ref":"1","service":"s"} and {"service":"s","ref":"1"} give
                        // equal maps and count as the same channel.
                        if (newChannelMap != null && tmpChannelMap != null && tmpChannelMap.equals(newChannelMap)) {
                            mPositionChannelSaved = i;
                            break;
                        }
                    } catch (JsonSyntaxException ignored) {
                        // Unparsable stored JSON ends the whole scan and leaves the position
                        // unchanged.
                        break;
                    }
                } else {
                    // Non-gum match: same non-empty type and identical identity text.
                    if (!TextUtils.isEmpty(type_) && type_.equals(newChannel.channel_type)
                            && !TextUtils.isEmpty(channel_identity) && channel_identity.contentEquals(newChannelIdentity)) {
                        mPositionChannelSaved = i;
                        break;
                    }
                }

            }
        }
    }

    private void fetchAudiogumPicOfwifi(){
        // Uses the identity itself as the playable id.
        AudioGumMusicRequest.getPlayable(newChannel.channel_identity, new GumCallback<GumPlayableDetail>() {
            @Override
            public void onSuccess(GumPlayableDetail gumPlayable) {
                handleFetchGumPic(gumPlayable);
            }

            @Override
            public void onFailure(int code, ResponseBody responseBody) {
                audiogumRequestFail(UPDATE_COLLECTION_FAILED);
            }

            @Override
            public void onTimeout(String msg) {
                // A timeout is reported with the over-limit code, which MyHandler treats as a
                // failed upload.
                audiogumRequestFail(UPDATE_COLLECTION_FAILED_OVER_LIMIT);
            }
        });
    }

    private void fetchAudiogumPic() {
        //Gson --> GumPlayableParam
        Gson gson = new Gson();
        Type type = new TypeToken<GumPlayableParam>() {
        }.getType();
        // Expects the identity to be GumPlayableParam JSON, as written by updateDataToServer.
        GumPlayableParam tmpChannelMap = gson.fromJson(newChannel.channel_identity, type);

        //create gum playlist
        AudioGumMusicRequest.createPlayable(tmpChannelMap.getService(), tmpChannelMap.getRef(), tmpChannelMap.getType(), new GumCallback<GumPlayable>() {
            @Override
            public void onSuccess(GumPlayable gumPlayable) {
                //fetch gum playlist photo and song info from gum
                AudioGumMusicRequest.getPlayable(gumPlayable.getId(), new GumCallback<GumPlayableDetail>() {
                    @Override
                    public void onSuccess(GumPlayableDetail gumPlayable) {
                        handleFetchGumPic(gumPlayable);
                    }

                    @Override
                    public void onFailure(int code, ResponseBody responseBody) {
                        audiogumRequestFail(UPDATE_COLLECTION_FAILED);
                    }

                    @Override
                    public void onTimeout(String msg) {
                        audiogumRequestFail(UPDATE_COLLECTION_FAILED_OVER_LIMIT);
                    }
                });
            }

            @Override
            public void onFailure(int code, ResponseBody responseBody) {
                audiogumRequestFail(UPDATE_COLLECTION_FAILED);
            }

            @Override
            public void onTimeout(String msg) {
                audiogumRequestFail(UPDATE_COLLECTION_FAILED_OVER_LIMIT);
            }
        });
    }

    public void handleFetchGumPic(GumPlayableDetail gumPlayable) {
        // Copies the icon and the description from the detail and rewrites the identity from the
        // returned parameters, then uploads.
        newChannel.picture_url = gumPlayable.getChannelIcon();
        GumPlayableParam gumP = gumPlayable.getParameters();
        if (gumP != null) {
            String channelIdentity;
            // xmly keeps the bare id, for example "album:123" becomes "123"; vtuner keeps the ref;
            // every other type stores the whole parameter object as JSON.
            if (newChannel.isXMLY()) {
                channelIdentity = gumP.getRef().replace("album:", "");
            } else if (newChannel.isVtuner()) {
                channelIdentity = gumP.getRef();
            } else {
                Gson gson = new Gson();
                channelIdentity = gson.toJson(gumP);
            }
            newChannel.channel_identity = channelIdentity;
        }
        newChannel.channel_info = gumPlayable.getDescription();
        // The upload runs whatever the icon value is; topNewChannel then works out the final
        // position.
        sendData2Server();
    }

    /**
     * Posts a failure code, so a failed picture step ends the add flow through handleUpdateResult.
     */
    private void audiogumRequestFail(int result){
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
        Message message = mHandler.obtainMessage();
        message.what = result;
        mHandler.sendMessage(message);
    }

    private ArrayList<Channel> topNewChannel() {
        // Deferred position computed now, after the identity has its final form; the flag is
        // cleared so it runs only once.
        if (mGenerateSavedPositionLater) {
            mGenerateSavedPositionLater = false;
            //生成经过动画收起之后新加入到列表的position
            generateChannelSavedPosition();
        }

        ArrayList<Channel> tempList = null;
        if (mChannels != null) {
            // A shallow copy, so mChannels stays unchanged until a successful upload lets the
            // collapse step adopt this list.
            tempList = (ArrayList<Channel>) mChannels.clone();
        }
        // 1. 判断newChannel在mChanels中是否存在（替换)
        // 2. 判断新加入的是否存在 电台 (带有picture_url)
        GTLog.d(TAG,"topNewChannel->mPositionChannelSaved:" + mPositionChannelSaved );
        if (tempList != null) {
            if (mPositionChannelSaved != -1) {
                // Found and no new picture: the stored entry is moved to the front. Example: at
                // position 2 in [A,B,C,D], add(0,C) gives [C,A,B,C,D], then remove(3) gives
                // [C,A,B,D].
                if (TextUtils.isEmpty(newChannel.picture_url)) {
                    //将已存在的Channel移到列表开头
                    tempList.add(0, mChannels.get(mPositionChannelSaved));
                    tempList.remove(mPositionChannelSaved + 1);
                } else {
                    //将已存在的Channel移除列表，并将newChannel置顶在列表开头
                    tempList.remove(mPositionChannelSaved);
                    tempList.add(0, newChannel);
                }
            } else {
                // Not found: newChannel is put first, which can grow the list past MAX_LIST_SIZE
                // only if the earlier limit check let it through.
                tempList.add(0, newChannel);
            }
        }
        // Returns null when mChannels is null, and that is what gets uploaded.
        return tempList;
    }

    private void fetchDoubanPic() {
        // Requests a playlist for the channel; the first song's picture becomes the channel
        // picture when Common.pictureUrlIsRight accepts it.
        Call<DoubanPlayList> call = DoubanLoginUtil.getDoubanService().getPlayList("YOUR_DOUBAN_APP_KEY", "YOUR_DOUBAN_SECRET",
                "1", "n", newChannel.channel_identity, "0",
                "s:mobile|y:android|f:603|m:Douban|d:-1081994751|e:google", "");
        call.enqueue(new retrofit2.Callback<DoubanPlayList>() {
            @Override
            public void onResponse(Call<DoubanPlayList> call, Response<DoubanPlayList> response) {
                DoubanPlayList playList = response.body();
                if (playList != null && playList.getSong() != null && playList.getSong().size() > 0) {
                    String imageUrl = playList.getFirstSong().getPicture();
                    boolean isRight = Common.pictureUrlIsRight(imageUrl);
                    if (isRight) {
                        newChannel.picture_url = imageUrl;
                    }
                }
                GTLog.d(TAG, "load douban picture success -> channel type: " + newChannel.channel_type + " picture_url:" + newChannel.picture_url);
                // Uploads whether or not a picture was found; an empty playlist or a rejected URL
                // only leaves picture_url as it was.
                sendData2Server();
            }

            @Override
            public void onFailure(Call<DoubanPlayList> call, Throwable t) {
                GTLog.e(TAG, "load douban picture error: " + t.getMessage());
                // A failed picture request still goes on to the upload.
                sendData2Server();
            }
        });
    }

    private void releaseSource() {
        if (mHandler != null) {
            // Passing null removes every queued message and runnable, including the delayed
            // collapse posted by showAddItemAnimation.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mSpinnerDialog != null) {
            mSpinnerDialog.dismiss();
            mSpinnerDialog = null;
        }
        if (mAnimatorAddItem != null){
            // Only the update listeners are removed; the end listener stays, but it returns early
            // once the activity is gone or finishing.
            mAnimatorAddItem.removeAllUpdateListeners();
            mAnimatorAddItem = null;
        }
    }

    private void rememberList() {
        if (mChannels == null) {
            return;
        }
        //copy list to memory cache, for restore of editing list state
        rv_list.setTag(mChannels.clone());
        // The cache gets the live list object, which initView reads on the next open.
        SCManager.getInstance().setArrayList_Channels(LIST_NAME_COLLECTION, mChannels);
    }

    @Override
    public void onClick(View view) {
        // Header clicks do nothing while the add flow runs.
        if (mShowAddAnim) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_edit:
                if (mEditStatusModel == CollectionEditStatusModel.NORMAL) {
                    // An empty list cannot enter edit state.
                    if (mChannels == null || mChannels.size() == 0) {
                        return;
                    }
                    mAdapterDisplay.showEditStatus(true);
                    updateEditStatus(CollectionEditStatusModel.EDIT);
                } else if (mEditStatusModel == CollectionEditStatusModel.UPLOAD) {
                    //do nothing
                } else if (mEditStatusModel == CollectionEditStatusModel.EDIT) {
                    //do save
                    //本页内只从EDIT状态进入UPLOAD状态
                    if (isListEdited()) {
                        // Uploads only when the order really changed; UPLOAD freezes the list
                        // until MyHandler reports the result.
                        sendData2Server();
                        updateEditStatus(CollectionEditStatusModel.UPLOAD);
                    } else {
                        updateEditStatus(CollectionEditStatusModel.NORMAL);
                        mAdapterDisplay.showEditStatus(false);
                    }
                }
                break;
            case R.id.tv_total:
                // In EDIT state the total label acts as the cancel control and shows the state's
                // left subtitle.
                if (mEditStatusModel == CollectionEditStatusModel.EDIT) {
                    cancelEditList();
                }
                break;
        }
    }

    private void updateEditStatus(CollectionEditStatusModel status) {
        // Draws the header from the state. NORMAL shows the count and the empty placeholder, a
        // state without an edit icon shows the right-hand text button, and frozen states block the
        // list.
        mEditStatusModel = status;
        if (mEditStatusModel == CollectionEditStatusModel.NORMAL) {
            // mChannels must be non-null whenever NORMAL is set.
            tv_total.setText(getString(R.string.mycolleciton_list_total) + "(" + mChannels.size() + ")");
            // The empty placeholder stays hidden in add mode, even for an empty list.
            boolean noData = mChannels.size() == 0 && !mShowAddAnim;
            tv_no_data.setVisibility(noData ? View.VISIBLE : View.INVISIBLE);
            iv_no_data.setVisibility(noData ? View.VISIBLE : View.INVISIBLE);
        } else {
            tv_total.setText(mEditStatusModel.getSubTitleLeft());
        }
        if (mEditStatusModel.getEditIcon() == null) {
            iv_edit.setVisibility(View.GONE);
            tv_save.setVisibility(View.VISIBLE);
            tv_save.setText(mEditStatusModel.getSubTitleRight());
        } else {
            //list is not empty, show edit icon
            boolean listExist = mChannels != null && mChannels.size() != 0;
            iv_edit.setVisibility(listExist ? View.VISIBLE : View.INVISIBLE);
            tv_save.setVisibility(View.GONE);
        }
        if (mEditStatusModel.isNeedFrozen()) {
            mAdapterDisplay.setUpdatingState(true);
            rv_list.setEnabled(false);
            // A frozen layout also stops scrolling, and together with setUpdatingState it keeps
            // the list from changing while the upload is pending.
            rv_list.setLayoutFrozen(true);
        } else {
            mAdapterDisplay.setUpdatingState(false);
            rv_list.setEnabled(true);
            rv_list.setLayoutFrozen(false);
        }
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive; a message that arrives
     * after the fragment is collected is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MyCollectionFragment> mReference;

        public MyHandler(MyCollectionFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MyCollectionFragment fragment = mReference.get();
            if (fragment != null) {
                switch (msg.what) {
                case UPDATE_COLLECTION_SUCCESS://send to server success  加入收藏成功
                    handleUpdateResult(fragment, true);
                    break;
                case FINISH_LOAD_PLAYLIST://拉去手机端歌单列表结束
                    handleLoadResult(fragment, true);
                    break;
                case UPDATE_COLLECTION_FAILED://上传到服务器失败
                    handleUpdateResult(fragment, false);
                    break;
                case FAILED_LOAD_PLAYLIST://拉取手机端歌单失败
                    handleLoadResult(fragment, false);
                    break;
                case UPDATE_COLLECTION_FAILED_OVER_LIMIT://超过收藏上限或请求超时
                    handleUpdateResult(fragment, false);
                    break;
                }
            }
        }

        /**
         * Ignored once the activity is finishing. Add mode records the result for the collapse
         * step; normal mode settles the edit state.
         */
        private void handleUpdateResult(MyCollectionFragment fragment, boolean isSuccess){
            FragmentActivity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                if (fragment.mShowAddAnim) {
                    fragment.mAddChannelSuccess = isSuccess;
                    fragment.mHasGotAddChannelResult = true;
                    // The expand animation has finished when the measured height equals the full
                    // dimension; otherwise its end listener starts the collapse, because
                    // mHasGotAddChannelResult is now true.
                    boolean hasShown = fragment.pb_add_anim.getMeasuredHeight() == (int) fragment.getResources()
                            .getDimension(R.dimen.pb_height_my_collection);
                    if (hasShown) {
                        fragment.showAddItemAnimation(fragment.pb_add_anim, true);
                    }
                } else {
                    // Failure goes back to EDIT, keeping the adapter's order for another save;
                    // success returns to NORMAL, and rememberList moves the baseline.
                    fragment.mAdapterDisplay.showEditStatus(!isSuccess);
                    fragment.updateEditStatus(isSuccess ? CollectionEditStatusModel.NORMAL : CollectionEditStatusModel.EDIT);
                    fragment.mAdapterDisplay.setChannels(fragment.mChannels);
                    if (isSuccess) {
                        fragment.rememberList();
                    } else {
                        ToastHelper.showToast(fragment.getActivity(), fragment.getString(R.string.usb_senddata_failed_tip), null);
                    }
                }
            }
        }

        /**
         * Shows the loaded list, dismisses the spinner and, in add mode, continues the add or
         * reports failure.
         */
        private void handleLoadResult(MyCollectionFragment fragment, boolean isSuccess){
            FragmentActivity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                fragment.mAdapterDisplay.setChannels(fragment.mChannels);
                fragment.updateEditStatus(CollectionEditStatusModel.NORMAL);
                // mSpinnerDialog is non-null here, because every path that starts a load goes
                // through its creation in initView.
                fragment.mSpinnerDialog.dismiss();
                if (fragment.mShowAddAnim) {
                    // A successful load continues the add with the fresh list; a failed load ends
                    // the add as a failed update.
                    if (isSuccess) {
                        fragment.updateDataToServer();
                    } else {
                        handleUpdateResult(fragment, false);
                    }
                }
                if (isSuccess) {
                    //copy list to memory cache, for restore of editing list state
                    fragment.rememberList();
                } else {//数据加载失败，且没有列表数据的话，提示用户数据加载失败
                    // The error toast appears only when there is no list at all to show.
                    if (fragment.mChannels == null || fragment.mChannels.isEmpty()) {
                        ToastHelper.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.error_connect_failed), null);
                    }
                }
            }
        }
    }

    public void cancelEditList() {
        // Restores the last saved order from the tag, then leaves edit state whether or not
        // anything changed.
        if (isListEdited()) {
            //restore list data from memory cache, for clear list edit states
            ArrayList<Channel> tag = (ArrayList<Channel>) rv_list.getTag();
            if (tag != null) {
                // Refilled in place, so the mChannels object keeps its identity.
                mChannels.clear();
                mChannels.addAll(tag);
                mAdapterDisplay.notifyDataSetChanged();
            }
        }
        updateEditStatus(CollectionEditStatusModel.NORMAL);
        mAdapterDisplay.showEditStatus(false);
    }

    /**
     * isListEdited: 原列表是否已经被编辑过. <br/>
     */
    private boolean isListEdited() {
        // List.equals compares element by element with Channel.equals; a null tag with non-null
        // items counts as edited, and null items count as not edited.
        ArrayList<Channel> tag = (ArrayList<Channel>) rv_list.getTag();
        List<Channel> itemList = mAdapterDisplay.getItems();
        return itemList != null && !itemList.equals(tag);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter to start a drag for the given row.
        mItemTouchHelper.startDrag(viewHolder);
    }


    private void showAddItemAnimation(final View target, final boolean collapse){
        FragmentActivity activity = getActivity();
        if(activity == null || activity.isFinishing()){
            return;
        }
        // Full height of the bar; the animation runs between 0 and this value over 1000 ms, in
        // either direction.
        final int pbHeight = (int)getResources().getDimension(R.dimen.pb_height_my_collection);

        if (collapse) {
            mAnimatorAddItem = ValueAnimator.ofInt(pbHeight, 0);
        } else {
            mAnimatorAddItem = ValueAnimator.ofInt(0, pbHeight);
        }
        mAnimatorAddItem.setDuration(1000).start();
        mAnimatorAddItem.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (Integer) animation.getAnimatedValue();
                // Writes the animated value straight into the layout params and requests a layout
                // on every frame.
                target.getLayoutParams().height = currentHeight;
                target.requestLayout();
            }
        });
        mAnimatorAddItem.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                FragmentActivity activity = getActivity();
                if(activity == null || activity.isFinishing()){
                    return;
                }
                // End of the collapse: hide the bar, adopt the uploaded list on success, cache it,
                // and finish the activity once the toast is dismissed.
                if (collapse) {
                    target.setVisibility(View.GONE);
                    String toastStr;
                    if (mAddChannelSuccess) {
                        toastStr = getString(R.string.collection_add_success);
                        mChannels = mTempChannels;
                    } else {
                        // Example: 300 stored entries and the channel not found gives the limit
                        // message; any other failure gives the generic message.
                        toastStr = (mChannels.size() >= MAX_LIST_SIZE && mPositionChannelSaved == -1) ?
                                getString(R.string.up_limitation) : getString(R.string.collection_add_fail);
                    }
                    mAdapterDisplay.setChannels(mChannels);
                    tv_total.setText(getString(R.string.mycolleciton_list_total) + "(" + mChannels.size() + ")");
                    rememberList();
                    ToastHelper.showToast(activity, toastStr, new OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            activity.finish();
                        }
                    });
                }else if(mHasGotAddChannelResult){
                    //请求结果早于展开动画结束返回，延迟后进行收起动画
                    //Delay 3 seconds.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAddItemAnimation(target, true);
                        }
                    }, 3000);
                }
            }
            @Override public void onAnimationCancel(Animator animation) { }
            @Override public void onAnimationRepeat(Animator animation) { }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returns true in add mode, which swallows every list touch, so no scrolling or dragging
        // happens then.
        return mShowAddAnim;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
}
