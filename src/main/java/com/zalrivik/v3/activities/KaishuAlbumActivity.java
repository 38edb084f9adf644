/*
 * Lists story albums from a remote content service, one page at a time, with an optional keyword
 * search. onCreate builds the list with a search header and reads the intent keyword. It then
 * either starts a search or loads the default listing. fetchAlbums blocks overlapping calls with
 * isFeatching, waits 500 ms, then asks for page currentPageNo with five items. Each successful
 * reply is appended to albumList, the page number moves on and the adapter is refreshed. mFetchSeq
 * lets initSearch drop replies that belong to an older query. Tapping an album checks a list of
 * blocked content ids before it opens the channel action screen.
 */
package com.zalrivik.v3.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.adapters.kaishuListAdapter;
import com.zalrivik.v3.channel.kaishu.KaishuRemoteContentAccess;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.InvalidChannelBean;
import com.zalrivik.v3.model.kaishu.KaishuAlbumInfo;
import com.zalrivik.v3.model.kaishu.KaishuAlbumInfoFull;
import com.zalrivik.v3.model.kaishu.KasishuAlbumContent;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.widget.LoadMoreListView;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KaishuAlbumActivity extends ToolBarActivity {

    private static final String TAG = "KaishuAlbumActivity";

    private EditText et_search = null;
    private ImageView iv_search = null;
    /**
     * Query text; when it is empty on start, the screen runs in browse mode with no filter.
     */
    private String keyword;
    private TextView mTextViewNoData = null;
    /**
     * Holds every page loaded so far; it is cleared when a new search starts.
     */
    private List<KasishuAlbumContent> albumList = new ArrayList<KasishuAlbumContent>();
    private kaishuListAdapter mAdapter = null;
    /**
     * Next page to request; it starts at 1 and moves on only after a reply that has contents.
     */
    private int currentPageNo = 1;
    private int mTotalCount; // 开碎故事返回的总数

    /**
     * True once this instance is showing search results; it decides whether a new search reruns
     * here or opens another instance.
     */
    private boolean isSearch = false;
    private LoadMoreListView mListView;
    private SpinnerDialog spinnerDialog;
    /**
     * True from the start of a fetch until its reply, so load-more and footer taps cannot request
     * the same page twice.
     */
    private boolean isFeatching = false;
    /** Incremented when a new search starts; a fetch whose number no longer matches is ignored. */
    private int mFetchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_music_base_layout);
        initView();
        initData();
        setListener();
    }

    /**
     * The header is added here, before setlistViewAdapter first sets the adapter, so header rows
     * come before album rows in list positions.
     */
    private void initView() {
        mListView = (LoadMoreListView) findViewById(R.id.lv_music);
        View header = getLayoutInflater().inflate(R.layout.header_search, null);
        mListView.addHeaderView(header);
        et_search = (EditText) header.findViewById(R.id.et_search);
        iv_search = (ImageView) header.findViewById(R.id.iv_search);
        // 自动加载更多开碎故事数据
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                //自动加载更多监听方法
                fetchAlbums();
            }

            @Override
            public void onTouchScroll() {
                // Scrolling the list takes focus away from the search box.
                if (et_search.isFocused()) {
                    et_search.clearFocus();
                }
            }
        });

        // The spinner is created here so that initData can attach its cancel listener.
        if (spinnerDialog == null) {
            spinnerDialog = new SpinnerDialog(KaishuAlbumActivity.this);
        }

        mTextViewNoData = (TextView) findViewById(R.id.tv_no_data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen comes back, the spinner is hidden unless a request is still pending.
        if (!isFeatching) {
            Common.dismissSpinner(spinnerDialog);
        }
    }

    private void initData() {
        keyword = getIntent().getStringExtra("keyword");

        // Cancelling the spinner while data loads closes the whole screen.
        spinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                KaishuAlbumActivity.this.finish();
            }
        });
        if (spinnerDialog == null) {
            spinnerDialog = new SpinnerDialog(KaishuAlbumActivity.this);
        }

        if (spinnerDialog != null) {
            spinnerDialog.show();
        }

        // A non-empty keyword starts search mode with the box filled in; otherwise the unfiltered
        // listing loads from page 1.
        if (!TextUtils.isEmpty(keyword)) {
            setTitle(getResources().getString(R.string.search_title));
            et_search.setText(keyword);
            initSearch();
        } else {//默认
            setTitle(getResources().getString(R.string.kaishu_channel));
            isSearch = false;
            albumList.clear();
            fetchAlbums();
        }
    }

    public void fetchAlbums() {
        if (isFeatching) {
            return;
        }
        isFeatching = true;
        // Captures the sequence number of this call. It is checked again after the delay and in
        // each callback, so a run whose number no longer matches returns without touching the
        // list. Example: seq 0 is captured, the user searches and mFetchSeq becomes 1, so the
        // seq-0 reply is dropped.
        final int seq = mFetchSeq;
        // The Handler is bound to the calling thread's looper, so the delayed request starts on
        // the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (seq != mFetchSeq) {
                    return;
                }
                Map<String, String> querys = new HashMap<String, String>();

                querys.put("page_no", String.valueOf(currentPageNo));
                querys.put("page_size", "5");
                // The q parameter is added only in search mode with a keyword, so browse requests
                // carry only paging.
                if (isSearch && !TextUtils.isEmpty(keyword)) {
                    querys.put("q", keyword);
                }

                KaishuRemoteContentAccess.loadAlbumFullInfo(querys,
                        new KaishuRemoteContentAccess.KaishuCallback<KaishuAlbumInfoFull>() {

                            @Override
                            public void onSuccess(KaishuAlbumInfoFull responsedata) {
                                if (seq != mFetchSeq) {
                                    return;
                                }
                                // The footer, spinner and busy flag are reset only for the current
                                // sequence.
                                mListView.hideFooterView();
                                Common.dismissSpinner(spinnerDialog);
                                isFeatching = false;
                                KaishuAlbumInfo result = responsedata.getResult();
                                // When the server reports no more pages, the load animation is
                                // switched off so scrolling stops asking for more.
                                if (result != null && !result.getMore()) {
                                    mListView.setShowLoadAnim(false);
                                }
                                // mTotalCount is used here only in the log line; the list length
                                // alone decides whether the no-data label shows.
                                if (result != null && result.getContents() != null) {
                                    List<KasishuAlbumContent> contents = result.getContents();
                                    albumList.addAll(contents);
                                    mTotalCount = result.getTotal_count();
                                    GTLog.d(TAG, "kaish::onSuccess()->sum: " + mTotalCount + "; list: " + albumList.size());
                                    mTextViewNoData.setVisibility(albumList.size() != 0 ? View.GONE : View.VISIBLE);
                                    // The page moves on even if the contents list is empty but
                                    // non-null. Example: after two successful pages, currentPageNo
                                    // is 3.
                                    currentPageNo++;
                                    setlistViewAdapter();
                                } else {
                                    // A missing result or contents list stops further loading and
                                    // leaves the page number unchanged.
                                    mListView.setShowLoadAnim(false);
                                    mTextViewNoData.setVisibility(albumList.size() != 0 ? View.GONE : View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(String failMess) {
                                if (seq != mFetchSeq) {
                                    return;
                                }
                                // On failure the page number is not moved on, so the next load
                                // asks for the same page again.
                                mListView.hideFooterView();
                                Common.dismissSpinner(spinnerDialog);
                                isFeatching = false;
                                mTextViewNoData.setVisibility(albumList.size() == 0 ? View.VISIBLE : View.GONE);
                                handleFailData(getResources().getString(R.string.error_connect_failed), false);
                            }
                        });
            }
        }, 500L);
    }

    /**
     * The adapter is created once; later calls give it the same growing albumList.
     */
    private void setlistViewAdapter() {
        Common.dismissSpinner(spinnerDialog);
        if (mAdapter == null) {
            mAdapter = new kaishuListAdapter();
            mListView.setAdapter(mAdapter);
        }
        mAdapter.setData(albumList);
    }

    /**
     * 初始化搜索
     */
    private void initSearch() {
        // Order matters: raising mFetchSeq makes any pending fetch stale, and clearing isFeatching
        // lets the fetchAlbums guard start the new query right away.
        isSearch = true;
        currentPageNo = 1;
        mFetchSeq++;
        isFeatching = false;

        if (albumList != null) {
            albumList.clear();
        }
        fetchAlbums();

        // This screen is recorded as both source and target before the keyword is saved to the
        // search log.
        NavigationLogUtil.setSourPage(this.getClass().getSimpleName());
        NavigationLogUtil.setTargetPage(this.getClass().getSimpleName());
        NavigationLogUtil.saveSearchLog(keyword);
    }

    private void setListener() {
        iv_search.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyword is trimmed, so a box with only spaces does nothing, though the
                // keyboard is still hidden.
                keyword = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    if (isSearch) {
                        initSearch();
                    } else {
                        // From browse mode a search opens a new instance with the keyword. The box
                        // and keyword are then cleared so this browse list keeps loading
                        // unfiltered pages.
                        Intent intent = new Intent(KaishuAlbumActivity.this, KaishuAlbumActivity.class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                        et_search.setText("");
                        keyword = "";
                    }
                }
                hiddenKeyBoard();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key works like the button, but it does not clear the box or
                // hide the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        if (isSearch) {
                            initSearch();
                        } else {
                            Intent intent = new Intent(KaishuAlbumActivity.this, KaishuAlbumActivity.class);
                            intent.putExtra("keyword", keyword);
                            startActivity(intent);
                        }
                    }
                }

                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int dataSize = albumList.size();
                // Positions count header rows too. Example: with 1 header and 10 albums, positions
                // 1–10 are albums and position 11 is the load-more footer.
                if (position >= dataSize + mListView.getHeaderViewsCount()) {//加载更多按钮
                    fetchAlbums();
                } else {
                    // mListView.getAdapter() returns the adapter that wraps the header, so the raw
                    // position maps to the right row. A tap on the header gives null, which the
                    // check skips.
                    KasishuAlbumContent rcs = (KasishuAlbumContent) mListView.getAdapter().getItem(position);
                    if (rcs != null) {
                        //-----------Try channel check begin-----------//
                        boolean bValidFind = false;
                        // An album is blocked when its content id matches any blocked channel
                        // entry, ignoring case; a blocked album shows a tip instead of opening.
                        if (ZalrivikApplication.isValidListExist() && ZalrivikApplication.getGumInvalidChannelContain().getKaishustory() != null) {
                            List<InvalidChannelBean> ret = ZalrivikApplication.getGumInvalidChannelContain().getKaishustory();
                            if (ret != null) {
                                for (InvalidChannelBean item : ret) {
                                    if (item.getChannel().equalsIgnoreCase(rcs.getContent_id())) {
                                        bValidFind = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (bValidFind) {
                            AlertDialogHelper.toastBuilder(KaishuAlbumActivity.this, getResources().getString(R.string.channel_try_invalid_tip), 3000);
                        } else {
//---------Try Channel check end--------//
                            Channel channel = new Channel(rcs.getContent_name(), "kaishu", rcs.getContent_id());
                            // The channel is built from the album's name and id with type
                            // "kaishu". The intro falls back to the album name when the
                            // description is empty.
                            channel.channel_type = "kaishu";

                            Intent intent = new Intent(KaishuAlbumActivity.this, ChannelActionActivity.class);
                            intent.putExtra("station_url", "");
                            if (!TextUtils.isEmpty(rcs.getContent_describe())) {
                                intent.putExtra("intro", rcs.getContent_describe());
                            } else {
                                intent.putExtra("intro", rcs.getContent_name());
                            }

                            String imageUrl = rcs.getContent_pic();
                            intent.putExtra("cover_url", imageUrl);
                            intent.putExtra("title", channel.channel_name);
                            intent.putExtra("CHANNEL_ITEM", channel);
                            startActivity(intent);

                            // The list position and album name are logged after the channel screen
                            // is started.
                            NavigationLogUtil.saveLogStartActivityByList(position, rcs.getContent_name());
                        }
                    }
                }
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // The spinner is dismissed so no dialog stays attached to the destroyed screen.
        if (spinnerDialog != null) {
            Common.dismissSpinner(spinnerDialog);
        }
    }
}
