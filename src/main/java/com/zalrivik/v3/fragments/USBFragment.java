/*
 * Shows one speaker's USB play queue and lets the user reorder it, switch tracks on and off and
 * change play mode, talking to the speaker over HTTP at its IP. The queue is fetched in pages of
 * up to 323 tracks, and each reply is turned into handler messages that fetch the next page,
 * finish loading or report failure. All tracks go into mListEdit, shown in a draggable
 * RecyclerView while editing, and only tracks marked "Valid" go into mListDisplay, the ListView
 * shown otherwise. Saving posts the whole edit list with a fresh random appSEQ mark, and the
 * screen stays in its sending state until a UsbPlayListUpdateEvent brings that mark back or
 * reports failure. EventBus events received between onStart and onStop, and play-info callbacks,
 * keep the playing row, play mode, colours and available sources in step with the speaker.
 */
package com.zalrivik.v3.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrivik.R;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.PlayModeEvent;
import com.zalrivik.v3.SourceInfoNotifyEvent;
import com.zalrivik.v3.UsbPlayIdGetEvent;
import com.zalrivik.v3.UsbPlayListUpdateEvent;
import com.zalrivik.v3.WifiInputWaysNotifyEvent;
import com.zalrivik.v3.activities.ToolBarActivity;
import com.zalrivik.v3.adapters.ItemTouchHelperCallback;
import com.zalrivik.v3.adapters.UsbAdapter;
import com.zalrivik.v3.adapters.UsbRecyclerListAdapter;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.DeviceInputWay;
import com.zalrivik.v3.enums.PlayMode;
import com.zalrivik.v3.extension.StringExtKt;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.usb.PlayQueue;
import com.zalrivik.v3.model.usb.PlayerState;
import com.zalrivik.v3.model.usb.UsbInfo;
import com.zalrivik.v3.model.usb.UsbSong;
import com.zalrivik.v3.net.UsbService;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.DevicePlayInfoManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.LoadMoreListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serves as click handler, shake detector, drag starter for the edit adapter and play-info
 * listener. Three views carry state as tags: ll_edit holds the display-list snapshot,
 * mListViewDisplay holds the edit-list snapshot, and mRecyclerViewEdit holds the last accepted
 * play-mode click time.
 */
public class USBFragment extends BaseFragment implements View.OnClickListener,
        UsbRecyclerListAdapter.OnItemCountChangeListener, SensorEventListener,
        UsbRecyclerListAdapter.UsbOnStartDragHelper, DevicePlayInfoManager.OnPlayInfoChangeListener {
    private static final String TAG = "USBFragment";
    /**
     * The speaker's not-found reply, compared as a whole string against the Gson-serialised body,
     * so it matches only when key order and spacing are identical.
     */
    public static final String ERROR_404_NOTIFICATION_NOT_FOUND_PAGE = "{\"Error\":\"404\",\"Notification\":\"Not found page\"}";
    /**
     * Values a UsbPlayListUpdateEvent can carry besides a list mark: "1" reset done, "2" reset
     * failed, "0" send failed. makeListMark adds 3 to a non-negative number, so its marks never
     * read as any of these.
     */
    public static final String RESET_PLAY_LIST_SUCCESS = "1";
    public static final String RESET_PLAY_LIST_FAILED = "2";
    public static final String SEND_DATA_FAILED_STRING = "0";

    private static final int REPEAT_MODE_REPEAT_ALL = 0;
    private static final int REPEAT_MODE_REPEAT_ONE = 1;
    private static final int REPEAT_MODE_NO_REPEAT = 2;

    /**
     * what-codes handled by MyHandler.handleMessage.
     */
    private static final int FINISH_LOAD_PLAYLIST = 3;
    private static final int UPDATE_PLAY_LOCATION = 5;
    private static final int CONTINUE_FETCH_PLAYLIST = 7;
    private static final int LOAD_PLAYLIST_FAILED = 8;
    private static final int SEND_DATA_FAILED = 9;
    /**
     * Page size for playlist fetches. The first request asks for Index 1 to End 323, and a
     * "Complete" reply whose count is exactly 323 is taken to mean more pages may follow.
     */
    private static final int COUNT_INCREASE = 323;

    private Retrofit mRetrofit;

    private LoadMoreListView mListViewDisplay;
    private RecyclerView mRecyclerViewEdit;
    private TextView tv_no_data;
    private LinearLayout ll_edit;
    private View footView;
    private ValueAnimator mValueAnimatorCollapseHead;
    private FrameLayout fl_edit_fake;
    private RelativeLayout rl_edit_fake;
    private TextView tv_edit_fake;
    private TextView tv_edit;
    private TextView tv_shuffle;
    private TextView tv_repeat;
    private ImageView iv_shuffle;
    private ImageView iv_repeat;
    private RelativeLayout rl_playMode;
    private TextView tv_cancel;
    private UsbAdapter mAdapterDisplay;
    private UsbRecyclerListAdapter mAdapterEdit;

    /**
     * Kept only so that releaseSource can cancel the call while it is in flight.
     */
    private Call<JsonObject> mCallbackFetchPlayList;
    private Call<JsonObject> mCallbackResetPlayList;
    private ItemTouchHelper mItemTouchHelper;
    private PlayQueue mPlayQueue;
    /**
     * The appSEQ from the last fetch reply or from the last save. An update event carrying it is
     * recognised as the echo of this screen's own list, and it is also sent with a reset request.
     */
    private String mListMark;
    private ArrayList<UsbSong> mListEdit = new ArrayList<>();
    /**
     * Subset of mListEdit with valid_status "Valid", in the same order; row positions here are the
     * 1-based play ids minus one.
     */
    private ArrayList<UsbSong> mListDisplay = new ArrayList<>();
    private ArrayList<DeviceInputWay> mSupportSource = new ArrayList<>();
    private LSSDPNode mDevice;
    private PlayMode mPlayMode = PlayMode.NORMAL;
    private String mSpeakerId;
    /**
     * Last play id marked as playing, as a 1-based string; the list's item-click handler compares
     * against it.
     */
    private String mOldId;

    private SensorManager mSensorManager;
    /**
     * Shake state: the first strong shake sets mHasSendShowDialogMessage, and the 2-second timer
     * sets mMoreThan2S.
     */
    private boolean mMoreThan2S = false;
    private boolean mHasSendShowDialogMessage = false;
    /**
     * True from onCreate, and again from each reload, until FINISH_LOAD_PLAYLIST or
     * LOAD_PLAYLIST_FAILED is handled. While it is true, ordinary update events start no refetch.
     */
    private boolean mIsLoadingPlayList;
    private boolean mHasScrollToPlayingPosition;
    /**
     * Set when the reset dialog opens and held until the reset resolves. While set, save, cancel
     * and a second dialog are all blocked.
     */
    private boolean mIsShowResetListDialog = false;
    private boolean mIsEditing;
    /**
     * True between a save tap that found edits and the speaker's answer for that list.
     */
    private boolean mIsSendingPlayList;
    /**
     * Set to null in releaseSource; the network callbacks test for null to learn whether the
     * screen is gone.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Reads the speaker id from the activity intent and looks up the device. If no device is found
     * the activity finishes and mDevice stays null, which onCreateView checks again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSpeakerId = getActivity().getIntent().getStringExtra("SOUNDSPACE_ITEM");
        mDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(mSpeakerId);
        if (mDevice == null) {
            getActivity().finish();
            return;
        } else {
            mIsLoadingPlayList = true;
        }

        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * initView must run before initListViewAdapter, because the adapters attach to views that
     * initView looks up. The first page request then covers tracks 1 to 323.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mDevice == null) {
            getActivity().finish();
            return null;
        }

        View view = initView();
        initListViewAdapter();
        fetchPlayingList(1, COUNT_INCREASE);
        DevicePlayInfoManager.getInstance().addPlayInfoChangeListener(this);

        return view;
    }

    /**
     * Registration here is paired with the unregistration in onStop. Accelerometer readings feed
     * the shake-to-reset check in onSensorChanged.
     */
    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Closes the screen when the speaker no longer offers USB disk input. Otherwise, if USB is the
     * current source, marks the playing row by matching the current track URL; if not, sets id
     * "0", which lies below the 1-based row ids.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!deviceSupportUdisk(mDevice.getWifiAvailableSource())) {
            getActivity().finish();
        } else {
            if (mDevice.getSourceInfo().isUdisk()) {
                updateSpeakerIconPositionByUsbInfo();
            } else {
                updateSpeakerIconPosition("0");
            }
            updateColor(mDevice.getDeviceColor());

        }
    }

    @Override
    public void onStop() {

        EventBus.getDefault().unregister(this);
        mSensorManager.unregisterListener(this);
        super.onStop();
    }


    /**
     * releaseSource runs before super so that pending calls and handler messages are dropped
     * first.
     */
    @Override
    public void onDestroy() {
        releaseSource();
        super.onDestroy();

    }

    /**
     * Save and cancel are ignored while a save or reset is in progress. A save with no changes
     * only closes the edit view; a save with changes locks the controls until the speaker answers
     * through a UsbPlayListUpdateEvent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fl_save:
                if(mIsSendingPlayList|| mIsShowResetListDialog){
                    return;
                }
                mIsEditing= false;
                boolean isEdited = isListEdited();
                if (isEdited) {
                    // The assignment inside the argument sets mIsSendingPlayList to true and
                    // passes true to updateSendDataStatus.
                    updateSendDataStatus(mIsSendingPlayList = true);
                    sendData2Server(mListEdit);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("editusbplaylist", mSpeakerId);
                } else {
                    hideEditList();
                }
                break;
            case R.id.tv_cancel:
                if(mIsSendingPlayList|| mIsShowResetListDialog){
                    return;
                }
                // The edit view closes first, then both lists are put back to the last snapshot.
                hideEditList();
                cancelEditList();
                break;
            case R.id.ll_edit:
                // Re-entry is guarded so that a second tap while editing does not restart the
                // header animation.
                if (!mIsEditing) {
                    mIsEditing = true;
                    mAdapterEdit.setUpdatingState(false);
                    mAdapterEdit.notifyDataSetChanged();
                    showEditList(true);
                    switchHeader(true);

                }
                break;
            case R.id.iv_shuffle:
            case R.id.iv_repeat: {
                // Taps less than a second after the last accepted play-mode tap are dropped.
                if (clickTooFast())
                    break;
                // The next mode follows from the current one and from which icon was tapped; it is
                // stored on the device object and then shown.
                PlayMode nextMode = PlayMode.getNextMode(mPlayMode, v.getId() == R.id.iv_shuffle, true);
                mPlayMode = nextMode;
                mDevice.setUsbPlayMode(nextMode.getValue());
                updatePlayMode(mPlayMode);

                break;
            }

        }

    }

    @Override
    public void onPlayerDataChange(String key) {
        //判断推送信息为当前设备时，设置播放index
        if (key.equals(mSpeakerId)) {
            updateSpeakerIconPosition("0");
        }
    }

    @Override
    public void onUsbPlayDataChange(String key, String eventType, String src) {
        //判断推送信息为当前设备时，设置播放index
        if (key.equals(mSpeakerId)) {
            if (!TextUtils.isEmpty(src)) {
                String matchId = matchUrlForId(src);
                updateSpeakerIconPosition(matchId);
            }
        }
    }


    /**
     * Runs only when the lists differ from their snapshots. It copies back the lists that
     * rememberList stored in SCManager and sets the tags to those same lists, so isListEdited
     * reports no change afterwards.
     */
    public void cancelEditList() {
        boolean edited = isListEdited();
        if (edited) {
            ArrayList<UsbSong> arrayList_usbSongs1 = SCManager.getInstance().getArrayList_UsbSongs("mListDisplay");
            if (arrayList_usbSongs1 != null) {
                mListDisplay.clear();
                mListDisplay.addAll(arrayList_usbSongs1);
                mAdapterDisplay.notifyDataSetChanged();
                ll_edit.setTag(arrayList_usbSongs1);
            }

            ArrayList<UsbSong> arrayList_usbSongs2 = SCManager.getInstance().getArrayList_UsbSongs("mListEdit");
            if (arrayList_usbSongs2 != null) {
                mListEdit.clear();
                mListEdit.addAll(arrayList_usbSongs2);
                mAdapterEdit.notifyDataSetChanged();
                mListViewDisplay.setTag(arrayList_usbSongs2);
            }
        }
    }

    /**
     * ArrayList.equals compares in order with UsbSong.equals, so a reorder alone counts as an
     * edit. Before the first rememberList the tags are null, equals returns false and the result
     * is true.
     */
    private boolean isListEdited() {
        ArrayList<UsbSong> listDisplay = (ArrayList<UsbSong>) ll_edit.getTag();
        ArrayList<UsbSong> listEdit = (ArrayList<UsbSong>) mListViewDisplay.getTag();
        return !(mListDisplay.equals(listDisplay) && mListEdit.equals(listEdit));
    }

    /**
     * Toggles one track in the edit list: "Valid" becomes "Invalid", and anything else, including
     * null or empty, becomes "Valid". The display list is then rebuilt from the edit list so that
     * the change shows in both views.
     */
    @Override
    public void onPlayingIconClicked(int position) {
        UsbSong cur_data = mListEdit.get(position);
        String valid_status = cur_data.valid_status;
        if (!TextUtils.isEmpty(valid_status) && valid_status.equals("Valid")) {
            cur_data.valid_status = "Invalid";
        } else {
            cur_data.valid_status = "Valid";
        }
        //编辑页和显示页进行同时更新,主要用来更新list信息的状态。
        mAdapterDisplay.clear();
        ListEdit2ListDisplay();//编辑页面刷新下面的列表。
        mAdapterEdit.notifyDataSetChanged();//编辑页面刷新。

    }


    /**
     * Fires when any axis reads above 15 m/s². The first strong shake while editing starts a
     * 2-second timer, and a strong reading after the timer has run, still while editing, opens the
     * reset dialog. For example, shakes at 0 s, 1 s and 2.5 s: the 1 s one matches neither branch,
     * and the 2.5 s one opens the dialog.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int sensor = sensorEvent.sensor.getType();
        float[] values = sensorEvent.values;

        //摇晃手机：第一次摇晃后等待2秒，再次摇晃时弹出重置列表对话框
        if (sensor == Sensor.TYPE_ACCELEROMETER && (Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15 || Math.abs(values[2]) > 15)) {
            // These flags are not cleared when editing ends, so after an early shake a later
            // editing session opens the dialog on its first strong shake.
            if (!mIsShowResetListDialog && !mHasSendShowDialogMessage && mIsEditing) {
                mHasSendShowDialogMessage = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMoreThan2S = true;
                    }
                }, 2000);
            } else if (mHasSendShowDialogMessage && !mIsShowResetListDialog && mMoreThan2S&&mIsEditing) {
                mIsShowResetListDialog = true;
                mHasSendShowDialogMessage = false;
                mMoreThan2S = false;
                // If the user answers yes, mIsShowResetListDialog stays true, which blocks save
                // and cancel. FINISH_LOAD_PLAYLIST or LOAD_PLAYLIST_FAILED clears it when the list
                // reload ends, and a failed reset clears it at once.
                AlertDialogHelper.askBuilder(getActivity(), getResources().getString(R.string.usb_reset_playlist_title), getResources().getString(R.string.usb_reset_playlist_tip))
                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickNo() {
                        mIsShowResetListDialog = false;
                    }

                    @Override
                    public void onClickYes() {
                        // Sending-state mode also freezes the edit list while the reset runs.
                        resetPlayList();
                        updateSendDataStatus(true);
                    }
                });

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Both adapters wrap the fragment's own list objects, so a change to mListEdit or mListDisplay
     * appears once the adapter is notified.
     */
    private void initListViewAdapter() {
        mAdapterEdit = new UsbRecyclerListAdapter(this, mListEdit);
        mAdapterDisplay = new UsbAdapter(getActivity(), mListDisplay);

        mAdapterEdit.setOnItemCountChangeListener(this);
        mListViewDisplay.setAdapter(mAdapterDisplay);
        mRecyclerViewEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On finger up the display list is rebuilt from the edit list, so drag reorders
                // reach it. Returning false lets the RecyclerView and the ItemTouchHelper still
                // handle the touch.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ListEdit2ListDisplay();
                }
                return false;
               
            }
        });
        mRecyclerViewEdit.setAdapter(mAdapterEdit);
        // The callback drives drag moves on the edit adapter; dragging starts through onStartDrag.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapterEdit);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerViewEdit);


    }

    private View initView() {
        // Inflated with no parent; onCreateView returns this view as the fragment's root.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_usb, null);
        mRecyclerViewEdit = rootView.findViewById(R.id.drag_view);
        mRecyclerViewEdit.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListViewDisplay = rootView.findViewById(R.id.lv_display);
        mListViewDisplay.showFooterView();
        tv_no_data = rootView.findViewById(R.id.tv_no_data);

        rl_edit_fake = rootView.findViewById(R.id.rl_edit_fake);
        fl_edit_fake = rootView.findViewById(R.id.fl_save);
        fl_edit_fake.setOnClickListener(this);

        //取消
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        //OK
        tv_edit_fake = rootView.findViewById(R.id.tv_edit);
        // The compact header stays hidden until a collapse animation ends.
        rl_edit_fake.setVisibility(View.GONE);
        //给ListView里面的每一个条目添加点击事件
        mListViewDisplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are 0-based and play ids are 1-based, so row 0 asks the device for
                // id "1".
                GTLog.d(TAG, "THE POSITION IS == " + position + "//// the playId is == ");
                //播放的id是从1开始算起
                mDevice.setUsbPlayId("" + (position + 1));
                String curId = "" + (position + 1);
                // The local mark changes only when the tapped row is already the current id and
                // USB is not the current source. In every other case the mark waits for the
                // speaker's own report.
                if (!TextUtils.isEmpty(mOldId) && mOldId.equals(curId)) {
                    if (mDevice.getSourceInfo().isUdisk()) {
                        return;
                    }
                    mAdapterDisplay.setCurrentPlayId(position + 1);
                    mAdapterDisplay.notifyDataSetChanged();
                }
            }
        });
        initHeaderView(rootView);
        return rootView;
    }

    /**
     * Sets up the header from the device's stored colour and play mode.
     */
    private void initHeaderView(View rootView) {

        ll_edit = rootView.findViewById(R.id.ll_edit);
        ll_edit.setOnClickListener(this);
        tv_edit = rootView.findViewById(R.id.tv_edit);
        iv_shuffle = rootView.findViewById(R.id.iv_shuffle);
        iv_repeat = rootView.findViewById(R.id.iv_repeat);
        tv_repeat = rootView.findViewById(R.id.tv_repeat);
        tv_shuffle = rootView.findViewById(R.id.tv_shuffle);
        tv_shuffle.setAlpha(0.5f);
        rl_playMode = rootView.findViewById(R.id.rl_playmode);

        updateColor(mDevice.getDeviceColor());

        iv_repeat.setOnClickListener(this);
        iv_shuffle.setOnClickListener(this);

        mPlayMode = PlayMode.getPlayMode(mDevice.getPlayMode());
        updatePlayMode(mPlayMode);
    }

    /**
     * The time is stored only on an accepted click, so the window counts from the last accepted
     * one. A null tag counts as 0, which lets the first click through. For example: accepted at
     * 10000 ms, a tap at 10600 is dropped, and a tap at 11000 is accepted.
     */
    private boolean clickTooFast() {
        Long lastClickTime = (Long) mRecyclerViewEdit.getTag();
        if (lastClickTime == null) {
            lastClickTime = 0L;
        }

        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return true;
        } else {
            mRecyclerViewEdit.setTag(System.currentTimeMillis());
            return false;
        }
    }

    private void showEditList(boolean show) {
        if (show) {
            mRecyclerViewEdit.setVisibility(View.VISIBLE);
            mListViewDisplay.setVisibility(View.GONE);

        } else {
            mRecyclerViewEdit.setVisibility(View.GONE);
            mListViewDisplay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collapsing shrinks the play-mode header while editing; expanding restores it.
     */
    private void switchHeader(boolean collapse) {
        if (collapse) {
            collapseHead(rl_playMode, true);
        } else {
            collapseHead(rl_playMode, false);
        }
    }

    /**
     * Animates the header height between 110 dp and 50 dp over 200 ms, setting the layout height
     * on every frame. The compact header appears only after a collapse ends, and it is hidden at
     * once when expanding.
     */
    private void collapseHead(final View target, final boolean collapse) {
        final int COLLAPSE_HEIGHT = UI.dp2px(50F);
        final int EXTEND_HEIGHT = UI.dp2px(110F);

        // Each call replaces the field, so releaseSource can clear the listeners of the latest
        // animator only.
        mValueAnimatorCollapseHead = null;

        if (collapse) {
            mValueAnimatorCollapseHead = ValueAnimator.ofInt(EXTEND_HEIGHT, COLLAPSE_HEIGHT);
        } else {
            rl_edit_fake.setVisibility(View.GONE);
            mValueAnimatorCollapseHead = ValueAnimator.ofInt(COLLAPSE_HEIGHT, EXTEND_HEIGHT);
        }
        mValueAnimatorCollapseHead.setDuration(200).start();

        mValueAnimatorCollapseHead.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                target.getLayoutParams().height = value.intValue();
                target.requestLayout();
            }
        });

        mValueAnimatorCollapseHead.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (collapse) {
                    rl_edit_fake.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                return;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                return;
            }
        });
    }

    /**
     * Repaints the header, the compact header overlay, and the activity background and status bar
     * for the device colour.
     */
    private void updateColor(DeviceColor color) {
        rl_playMode.setBackgroundColor(color.getMainColor());
        rl_edit_fake.setBackgroundColor(color.getLightOverlay());
        UI.updateBgAndStatusBarColor((ToolBarActivity) getActivity(), mDevice);
    }

    /**
     * Cancels both tracked network calls and drops every queued message, including the shake
     * timer. It also sets the handler to null, which the callbacks read as the screen being gone.
     */
    private void releaseSource() {

        if (mCallbackFetchPlayList != null) {
            mCallbackFetchPlayList.cancel();
            mCallbackFetchPlayList = null;
        }
        if (mCallbackResetPlayList != null) {
            mCallbackResetPlayList.cancel();
            mCallbackResetPlayList = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mValueAnimatorCollapseHead != null) {
            mValueAnimatorCollapseHead.removeAllUpdateListeners();
        }
        DevicePlayInfoManager.getInstance().removeUpdateListener(this);

    }

    /**
     * Asks for tracks Index to End of the "Default" list, posted as plain text "json=" followed by
     * a JSON object. The reply is read on the main thread, which Retrofit uses for callbacks on
     * Android, and each branch ends by posting exactly one of FINISH_LOAD_PLAYLIST,
     * CONTINUE_FETCH_PLAYLIST or LOAD_PLAYLIST_FAILED.
     */
    private void fetchPlayingList(int index, int end) {

        Map<String, String> params = new HashMap<>();
        params.put("ListName", "Default");
        params.put("Index", index + "");
        params.put("End", end + "");
        initRetrofit();

        RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), "json=" + new JSONObject(params).toString());
        UsbService service = mRetrofit.create(UsbService.class);
        mCallbackFetchPlayList = service.getList(body);
        mCallbackFetchPlayList.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                GTLog.d(TAG, "THE JSON IS == " + (body != null ? body.toString() : null));
                if (body == null || body.toString().equals(ERROR_404_NOTIFICATION_NOT_FOUND_PAGE)) {
                    Message message = mHandler.obtainMessage();
                    message.what = FINISH_LOAD_PLAYLIST;
                    mHandler.sendMessage(message);
                } else {
                    mPlayQueue = StringExtKt.<PlayQueue>parseJson(body.toString(), PlayQueue.class);
                    if (mPlayQueue != null) {
                        // The speaker's current list mark replaces the stored one, so later update
                        // events are compared against it.
                        mListMark = mPlayQueue.appSEQ;
                        List<UsbSong> tracks = mPlayQueue.tracks;
                        // A reply with no tracks adds nothing, and loading finishes with what is held.
                        if (tracks == null) {
                            Message message = mHandler.obtainMessage();
                            message.what = FINISH_LOAD_PLAYLIST;
                            mHandler.sendMessage(message);
                            return;
                        }
                        PlayerState playerState = mPlayQueue.PlayerState;
                        String serverStatus = playerState.listLoadingState.LoadingState;

                        // Stays 0 when the current track id is missing or not a number. Because
                        // the check below compares against size + 1, which is at least 1, no
                        // playing row is then reported.
                        int currentUsbId = 0;
                        try {
                            currentUsbId = Integer.parseInt(playerState.PlayState.CurrentTrack.id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (UsbSong usbSong : tracks) {
                            // Checked before the track is added. For example, with currentUsbId 5
                            // and four tracks already shown, 4 + 1 equals 5, so this track's row
                            // is marked as playing.
                            int listDisplaySize = mListDisplay.size() + 1;
                            if (listDisplaySize == currentUsbId) {
                                Message message = mHandler.obtainMessage();
                                message.what = UPDATE_PLAY_LOCATION;
                                message.arg1 = currentUsbId;
                                mHandler.sendMessage(message);
                            }

                            // Every track goes into the edit list, but only "Valid" ones go into
                            // the display list.
                            if (usbSong.valid_status.equals("Valid")) {
                                mListDisplay.add(usbSong);
                            }
                            mListEdit.add(usbSong);
                        }

                        //根据服务器端的status状态来确定是否重复请求
                        if (!TextUtils.isEmpty(serverStatus) && serverStatus.equals("Loading")) {
                            Message message = mHandler.obtainMessage();
                            message.what = CONTINUE_FETCH_PLAYLIST;
                            mHandler.sendMessage(message);
                        } else if (!TextUtils.isEmpty(serverStatus) && serverStatus.equals("Complete")) {
                            String count = mPlayQueue.count;
                            if (!TextUtils.isEmpty(count) && Integer.parseInt(count) == COUNT_INCREASE) {
                                Message message = mHandler.obtainMessage();
                                message.what = CONTINUE_FETCH_PLAYLIST;
                                mHandler.sendMessage(message);
                            } else {
                                Message message = mHandler.obtainMessage();
                                message.what = FINISH_LOAD_PLAYLIST;
                                mHandler.sendMessage(message);
                            }
                        } else {
                            Message message = mHandler.obtainMessage();
                            message.what = FINISH_LOAD_PLAYLIST;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage();
                            message.what = LOAD_PLAYLIST_FAILED;
                            mHandler.sendMessage(message);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.what = LOAD_PLAYLIST_FAILED;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Snapshots the lists first, so a later cancel returns to the list being sent. It then builds
     * a queue from the edit list under a new mark and stores that mark, so the speaker's answer
     * event can be matched to this save.
     */
    private void sendData2Server(List<UsbSong> listMzUsbSimpleSongs) {

        rememberList();
        Gson gson = new Gson();
        PlayQueue playQueue = new PlayQueue();
        playQueue.count = "" + listMzUsbSimpleSongs.size();
        playQueue.source = "USB";
        playQueue.listname = "Default";
        playQueue.tracks = listMzUsbSimpleSongs;
        playQueue.appSEQ = makeListMark();
        mListMark = playQueue.appSEQ;
        GTLog.d(TAG, "the seq is == " + mListMark);
        // Renumbers the track ids 1..n in their new order and tags each track "default_exist".
        // This changes the UsbSong objects themselves, which the display list shares.
        for (int i = 0; i < listMzUsbSimpleSongs.size(); i++) {
            UsbSong simpleUsbInfo = listMzUsbSimpleSongs.get(i);
            simpleUsbInfo.id = "" + (i + 1);
            listMzUsbSimpleSongs.get(i).from = "default_exist";
        }
        String json = gson.toJson(playQueue);

        initRetrofit();
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), json);
        UsbService service = mRetrofit.create(UsbService.class);
        Call<JsonObject> save = service.postList(body);
        // The HTTP reply is ignored on success; the result comes later as a UsbPlayListUpdateEvent
        // carrying the mark or "0".
        save.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Editing already ended at the save tap, so the toast's SEND_DATA_FAILED would do
                // nothing. The controls are released here, as for a failed send reported by "0",
                // unless releaseSource has run and the screen is gone.
                if (mHandler != null) {
                    mIsSendingPlayList = false;
                    updateSendDataStatus(false);
                    showToast(getResources().getString(R.string.usb_senddata_failed_tip));
                }
            }
        });
    }


    /**
     * Asks the speaker to delete its default list while keeping the play mode, using the current
     * mark. Only a not-found reply is handled here; a successful reset arrives as a "1" update
     * event, whose reload then clears the reset state.
     */
    private void resetPlayList() {
        Map<String, String> params = new HashMap<>();
        params.put("appSEQ", mListMark);
        params.put("Cmdtype", "Reset_default_playlist_request");
        params.put("Delete_default_playlist", "YES");
        params.put("Reset_playmode", "NO");

        initRetrofit();
        RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), "json=" + new JSONObject(params).toString());
        UsbService service = mRetrofit.create(UsbService.class);
        mCallbackResetPlayList = service.resetPlayList(body);
        mCallbackResetPlayList.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body counts as neither success nor failure, and the reset state is left
                // as it is.
                if (response.body() != null && response.body().toString().equals(ERROR_404_NOTIFICATION_NOT_FOUND_PAGE)) {
                    mIsShowResetListDialog = false;
                    updateSendDataStatus(false);
                    showToast(getResources().getString(R.string.bt_radio_notice_savefail));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The reset did not reach the speaker, so no result will come and the reset state
                // ends here. After releaseSource (which cancels the call) the fragment is left alone.
                if (mHandler != null) {
                    mIsShowResetListDialog = false;
                    updateSendDataStatus(false);
                    showToast(getResources().getString(R.string.usb_reset_palylist_failed));
                }
            }
        });
    }

    /**
     * A random non-negative int plus 3, as a decimal string.
     */
    private String makeListMark() {
        String s = "" + (Math.abs((int) (Math.random() * Integer.MAX_VALUE)) + 3);
        return s;
    }

    /**
     * Alpha 1 marks a label as active and 0.5 as off. The shuffle label is active in the three
     * SHUFFLE modes, the repeat label is dimmed in NORMAL and SHUFFLE_NO_REPEAT, and the
     * repeat-one text shows for REPEAT_ONE and SHUFFLE_REPEAT_ONE.
     */
    private void updatePlayMode(PlayMode mode) {
        String repeatText = getContext().getResources().getString(R.string.usb_playmode_repeat);
        String repeatOneText = getContext().getResources().getString(R.string.usb_playmode_repeat1);
        int repeatRes = mode.getRepeat(2);
        int shuffleRes = mode.getShuffle(2);
        iv_repeat.setImageResource(repeatRes);
        iv_shuffle.setImageResource(shuffleRes);
        switch (mode) {
            case NORMAL:
                tv_shuffle.setAlpha(0.5f);
                tv_repeat.setText(repeatText);
                tv_repeat.setAlpha(0.5f);
                break;
            case REPEAT_ALL:
                tv_shuffle.setAlpha(0.5f);
                tv_repeat.setText(repeatText);
                tv_repeat.setAlpha(1f);
                break;
            case REPEAT_ONE:
                tv_shuffle.setAlpha(0.5f);
                tv_repeat.setText(repeatOneText);
                tv_repeat.setAlpha(1f);
                break;
            case SHUFFLE:
                tv_shuffle.setAlpha(1f);
                tv_repeat.setText(repeatText);
                tv_repeat.setAlpha(1f);
                break;
            case SHUFFLE_NO_REPEAT:
                tv_shuffle.setAlpha(1f);
                tv_repeat.setText(repeatText);
                tv_repeat.setAlpha(0.5f);
                break;
            case SHUFFLE_REPEAT_ONE:
                tv_shuffle.setAlpha(1f);
                tv_repeat.setText(repeatOneText);
                tv_repeat.setAlpha(1f);
                break;
            default:
                break;
        }
    }

    /**
     * true puts both header labels into sending text, empties the cancel label, and disables and
     * freezes the edit list so it cannot scroll or drag. false restores the normal labels and
     * interaction.
     */
    private void updateSendDataStatus(boolean updating) {
        if (updating) {
            tv_edit.setText(getResources().getString(R.string.usb_senddata));
            tv_edit_fake.setText(getResources().getString(R.string.usb_senddata));
            tv_cancel.setText("");
            mAdapterEdit.setUpdatingState(true);
            mRecyclerViewEdit.setEnabled(false);
            mRecyclerViewEdit.setLayoutFrozen(true);
        } else {
            tv_edit.setText(getResources().getString(R.string.usb_ok));
            tv_edit_fake.setText(getResources().getString(R.string.usb_ok));
            tv_cancel.setText(getResources().getString(R.string.usb_cancel));
            mAdapterEdit.setUpdatingState(false);
            mRecyclerViewEdit.setEnabled(true);
            mRecyclerViewEdit.setLayoutFrozen(false);
        }
    }

    /**
     * Every toast shown here posts SEND_DATA_FAILED when it is dismissed, which restores the
     * controls if editing is still open.
     */
    private void showToast(String msgText) {
        ToastHelper.showToast(getActivity(), msgText, new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = SEND_DATA_FAILED;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Only the id "0" is acted on, which moves the mark to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbPlayIdGetEvent event) {
        if (event.getKey().equals(mSpeakerId)) {
            String newId = event.getValue();
            if (!newId.isEmpty() && newId.equals("0")) {
                String matchId = "0";
                updateSpeakerIconPosition(matchId);

            }
        }
    }

    /**
     * The edit adapter is redrawn as well, since its rows may reflect the play mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayModeEvent event) {
        if (event.getKey().equals(mSpeakerId)) {
            GTLog.d(TAG, "the PlayMode is == " + event.getMode());
            mPlayMode = PlayMode.getPlayMode(event.getMode());
            updatePlayMode(mPlayMode);
            mAdapterEdit.notifyDataSetChanged();

        }
    }

    /**
     * event.getValue() decides the branch: this screen's mark confirms a save, "0" a failed send,
     * and "2" a failed reset. "1", or any other value while not loading and not editing, triggers
     * a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbPlayListUpdateEvent event) {
        if (event.getKey().equals(mSpeakerId)) {
            if (event.getValue().equals(mListMark)) {
                if (mIsSendingPlayList) {
                    mIsSendingPlayList = false;
                    hideEditList();
                    updateSendDataStatus(false);
                    showToast(getResources().getString(R.string.usb_update_playlist_sucess));
                }

                // With no valid tracks left, the device's stored play title is cleared.
                if (mAdapterDisplay.getCount() == 0) {
                    mDevice.getUsbInfo().setPlayTitle(null);
                }
            } else if (event.getValue().equals(SEND_DATA_FAILED_STRING)){
                //发送数据失败了。
                if (mIsSendingPlayList) {
                    mIsSendingPlayList = false;
                    updateSendDataStatus(false);
                    showToast(getResources().getString(R.string.usb_senddata_failed_tip));
                }
            } else if (event.getValue().equals(RESET_PLAY_LIST_FAILED)) {
                if (mIsShowResetListDialog) {
                    mIsShowResetListDialog = false;
                    updateSendDataStatus(false);
                }
                showToast(getResources().getString(R.string.usb_reset_palylist_failed));
            } else if (!mIsLoadingPlayList && !mIsEditing || event.getValue().equals(RESET_PLAY_LIST_SUCCESS)) {
                if (event.getValue().equals(RESET_PLAY_LIST_SUCCESS))
                    showToast(getResources().getString(R.string.usb_reset_playlist_success));
                updatePlayList();
            }
        }

    }

    /**
     * The End of the request is the old edit count + 2, read before the lists are cleared. The
     * reply arrives after this method returns, so it fills both lists from empty. For example, 10
     * held tracks give a request for 1 to 12.
     */
    private void updatePlayList() {
        mIsLoadingPlayList = true;
        fetchPlayingList(1, mListEdit.size() + 2);
        mListEdit.clear();
        mListDisplay.clear();
    }

    /**
     * Stores the speaker's new input list and closes the screen when USB disk input is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiInputWaysNotifyEvent event) {
        if (event.getKey().equals(mSpeakerId)) {
            mSupportSource = event.getSupportSource();
            updateSupportSource(mSupportSource);
        }
    }

    private void updateSupportSource(ArrayList<DeviceInputWay> way) {

        if (!deviceSupportUdisk(way)) {
            getActivity().finish();
        }
    }

    /**
     * Linear scan. An empty list returns false, which closes the screen in both callers.
     */
    private boolean deviceSupportUdisk(ArrayList<DeviceInputWay> way) {
        boolean isHas = false;
        for (DeviceInputWay inputWay : way) {
            if (inputWay == DeviceInputWay.INPUT_WAY_UDISK) {
                isHas = true;
                break;
            }
        }
        return isHas;
    }

    /**
     * Empty ids are ignored. Otherwise the 1-based id is marked in the display adapter and kept in
     * mOldId for the item-click check.
     */
    private void updateSpeakerIconPosition(String matchId) {
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        //播放的id是从1开始算起
        int index = Integer.parseInt(matchId);
        mAdapterDisplay.setCurrentPlayId(index);
        mAdapterDisplay.notifyDataSetChanged();
        mOldId = matchId;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HWColorEvent event) {
        if (event.getKey().equals(mSpeakerId)) {
            DeviceColor color = event.getColor();
            updateColor(color);
        }
    }


    /**
     * Sticky, so a removal posted before registration is still delivered. It is removed at once so
     * that it is not delivered again; only a removal of this speaker opens the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DeviceRemovedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (mSpeakerId.equals(event.getKey())) {
            askAndQuitActivity(getResources().getString(R.string.close_device));
        }
    }


    /**
     * Source changes re-mark the playing row: id "0" when USB is not the source, and a URL match
     * when it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceInfoNotifyEvent event) {
        if (mSpeakerId.equals(event.getKey())) {
            if (!mDevice.getSourceInfo().isUdisk()) {//当前为非udisk源
                String curMatchId = "0";
                updateSpeakerIconPosition(curMatchId);
            } else {
                updateSpeakerIconPositionByUsbInfo();
            }
        }
    }

    /**
     * Goes home either from the dialog button or when the dialog's animation ends.
     */
    private void askAndQuitActivity(String content) {
        AlertDialogHelper.toastBuilder(getActivity(), content, getResources().getString(R.string.ok_letgo), 6000)
        .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNext() {
                gotoSoundSpace();

            }

            @Override
            public void onAnimationOver() {
                gotoSoundSpace();
            }
        });
    }


    public void gotoSoundSpace() {
        ToolBarActivity.Companion.goHome(getActivity());

    }

    /**
     * Compares the URL with the first info_detail URI of each display row and returns the 1-based
     * position of the first match as a string, or "" if none matches. For example, a match on the
     * third row returns "3".
     */
    private String matchUrlForId(String url) {
        String matchId = "";
        int listSize = mListDisplay.size();
        for (int i = 0; i < listSize; i++) {
            UsbSong karioUsb = mListDisplay.get(i);
            String mzUrl = karioUsb.info_detail.get(0).uri;
            if (mzUrl.equals(url)) {
                matchId = "" + (i + 1);
                break;
            }
        }
        return matchId;
    }



    /**
     * Expands the header, redraws the edit adapter, switches back to the display list and ends
     * editing.
     */
    public void hideEditList() {
        switchHeader(false);//展开HEAD
        mAdapterEdit.notifyDataSetChanged();
        showEditList(false);
        mIsEditing = false;
    }

    //记住list
    private void rememberList() {
        // Shallow clones kept as view tags are the baseline for isListEdited. The lists handed to
        // SCManager under these two keys are the ones cancelEditList reads back.
        ll_edit.setTag(mListDisplay.clone());
        mListViewDisplay.setTag(mListEdit.clone());
        SCManager.getInstance().setArrayList_UsbSongs("mListDisplay", mListDisplay);
        SCManager.getInstance().setArrayList_UsbSongs("mListEdit", mListEdit);
    }

    /**
     * The play title detail is matched as a track URI. When there is no USB info, no title, or no
     * match, the current mark is left unchanged.
     */
    private void updateSpeakerIconPositionByUsbInfo() {

        UsbInfo usbInfo = mDevice.getUsbInfo();
        String playTitleInDetail;
        if (usbInfo != null && !TextUtils.isEmpty(playTitleInDetail = usbInfo.getPlayTitleInDetail())) {
            String matchId = matchUrlForId(playTitleInDetail);
            updateSpeakerIconPosition(matchId);
        }
    }

    private void initRetrofit() {
        if (mRetrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(logging).build();
            String mIp = mDevice.getIP();
            mRetrofit = new Retrofit.Builder().baseUrl("http://" + mIp + "/").client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
        }
    }

    /**
     * Rebuilds the display list from the edit list in edit order, keeping only "Valid" tracks,
     * then re-marks the playing row from the current URL.
     */
    private void ListEdit2ListDisplay() {
        mListDisplay.clear();
        for (UsbSong mUsbSong :
                mListEdit) {
            if (mUsbSong.valid_status.equals("Valid")) {
                mListDisplay.add(mUsbSong);
            }
        }
        updateSpeakerIconPositionByUsbInfo();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDeviceMasterStateChange(final String key) {

    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Messages for a fragment
     * that has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<USBFragment> mActivity;

        public MyHandler(USBFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            USBFragment context = mActivity.get();
            if (context != null) {
                switch (msg.what) {
                    // Ends the reset state and the loading state, shows the list, and snapshots it
                    // through rememberList, so the loaded list becomes the baseline for edit
                    // checks and cancel.
                    case FINISH_LOAD_PLAYLIST:
                        if (context.mIsShowResetListDialog) {
                            context.mIsShowResetListDialog = false;
                            context.updateSendDataStatus(false);
                        }
                        context.mIsLoadingPlayList = false;
                        // A load that finishes after a failed one takes the failure's empty-list text away.
                        context.tv_no_data.setVisibility(View.GONE);
                        //通知UI更新进来点
                        if (context.mAdapterEdit.getItemCount() == 0) {
                            // Runs only when the edit adapter reports no tracks at all.
                            context.mAdapterDisplay.addAll(context.mListDisplay);
                        }
                        context.mAdapterDisplay.notifyDataSetChanged();
                        context.rememberList();
                        context.mListViewDisplay.hideFooterView();
                        break;

                    // Refreshes whichever list is visible so that partial pages show, then asks
                    // for the next page. For example, after 323 tracks it requests 324 to 646.
                    case CONTINUE_FETCH_PLAYLIST:
                        if (context.mIsEditing) {
                            context.mAdapterEdit.notifyDataSetChanged();
                        } else {
                            context.mAdapterDisplay.notifyDataSetChanged();
                        }
                        context.fetchPlayingList(context.mListEdit.size() + 1, context.mListEdit.size() + COUNT_INCREASE);
                        break;
                    case UPDATE_PLAY_LOCATION:
                        // Acts only for a speaker that is ungrouped or the group master, and only
                        // while USB is its source.
                        if (!context.mDevice.isGrouped() || context.mDevice.isMaster()) {
                            if (!context.mDevice.getSourceInfo().isUdisk()) {//当前为非udisk源
                                return;
                            }
                            int position = msg.arg1;
                            String newId = String.valueOf(position);
                            context.mOldId = newId;

                            context.mAdapterDisplay.setCurrentPlayId(position);
                            context.mAdapterDisplay.notifyDataSetChanged();
                            // Zero-based row of the playing track, since play ids start at 1.
                            final int tempPosition = position - 1;

                            // Each time the scroll state changes, the handler checks whether the
                            // target row reached the top. If it did not, the message is posted
                            // again and the scroll retried, until the target is the first visible
                            // row or the flag is set. Nothing in this class sets the flag back to
                            // false, so this runs at most until it is first reached.
                            context.mListViewDisplay.setOnScrollListener(new AbsListView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(AbsListView view, int scrollState) {

                                    if (view.getFirstVisiblePosition() == tempPosition || context.mHasScrollToPlayingPosition) {
                                        context.mHasScrollToPlayingPosition = true;
                                    } else {
                                        Message message = obtainMessage();
                                        message.what = UPDATE_PLAY_LOCATION;

                                        message.arg1 = position; //主要的作用就是为了循环调用
                                        sendMessage(message);
                                    }
                                }
        
                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                    // The first visible index once the list is at its bottom. For
                                    // example, with 100 items and 10 visible it is 90; at that
                                    // point a target of 95 can never be the top row, so the
                                    // retries stop.
                                    int lastPositionAfterInitVisiblePos = (totalItemCount - visibleItemCount);
                                    if (firstVisibleItem == lastPositionAfterInitVisiblePos) {
                                        if (tempPosition > lastPositionAfterInitVisiblePos) {
                                            context.mHasScrollToPlayingPosition = true;
                                        }
        
                                    }
                                }
                            });

                            // Scrolls the target row to the top edge over 500 ms.
                            context.mListViewDisplay.smoothScrollToPositionFromTop(tempPosition, 0, 500);
                        }
                        break;
                    case LOAD_PLAYLIST_FAILED:
                        // A failed load ends the loading, and the reset state of a reload after a
                        // confirmed reset, as a finished one does, so later list changes are fetched.
                        if (context.mIsShowResetListDialog) {
                            context.mIsShowResetListDialog = false;
                            context.updateSendDataStatus(false);
                        }
                        context.mIsLoadingPlayList = false;
                        // The empty-list text shows only when no tracks are held at all.
                        if (context.mListEdit.size() == 0) {
                            context.tv_no_data.setVisibility(View.VISIBLE);
                        }

                        context.mListViewDisplay.setShowLoadAnim(false);
                        break;
                    // Posted by every toast dismissal; it restores the send controls only while
                    // editing is still open.
                    case SEND_DATA_FAILED:
                        if (context.mIsEditing) {
                            context.updateSendDataStatus(false);
                        }
                        break;
                }
            }
        }
    }
}
