/*
 * Shows a paged list from a music service's catalogue, either browsing a folder by its parent
 * reference or running a text search, and plays or opens the rows the user taps. All rows live in
 * browseItems. Index 0 is always the search box row added by loading(). loadNextPage and
 * loadNextSearchPage append pages through appendBrowseItems, while setLoading adds and removes a
 * trailing wait row and the isLoading and noMorePage flags gate further requests. The scroll
 * listener asks for the next page from currentIndex once the end of the list is visible. Opening a
 * folder, or searching from a browse page, starts a new instance of this activity with the
 * matching extras; playable rows go to jumpToPlay.
 */
package com.zalrivik.v3.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.zalrivik.R;
import com.zalrivik.v3.enums.MyMusicType;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.GumBrowse;
import com.zalrivik.v3.model.GumBrowseItem;
import com.zalrivik.v3.model.GumContent;
import com.zalrivik.v3.model.GumContentResult;
import com.zalrivik.v3.model.GumPlayableParam;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.model.RecyclerViewHeader;
import com.zalrivik.v3.model.RecyclerViewItem;
import com.zalrivik.v3.model.RecyclerViewSearch;
import com.zalrivik.v3.model.RecyclerViewWait;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.Constants;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class GumChannelBrowseActivity extends ToolBarActivity {
    private static final String TAG = "GumChannelBrowseActivity";
    private GumBrowseAdapter mAdapter = null;
    /**
     * First server offset for a fresh page; it is sent as the start-index extra and is also the
     * fallback when that extra is missing.
     */
    public static final int START_INDEX = 0;
    /**
     * Items requested per page. It is also the threshold in loadNextSearchPage below which a short
     * search page triggers another fetch.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Intent extra keys read in onCreate and loading(); code in this class fills them when it
     * opens a new instance.
     */
    private static final String ARG_SERVICE = "service";
    private static final String ARG_PARENT = "parent";
    private static final String ARG_STARTINDEX = "startindex";
    private static final String ARG_ITEMSPERPAGE = "itemsperpage";
    private static final String ARG_TYPE = "type";
    private static final String ARG_QUERY = "query";
    private static final String ARG_TEXTITEMNAME = "textItemName";
    private static final String ARG_SPEAKERID = "speakerid";
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; 0 is
     * returned for unknown rows, which fall to the default item layout.
     */
    public static final int ITEM_SEARCH = 1;
    public static final int ITEM_WAIT = 2;
    public static final int ITEM_HEADER = 3;
    public static final int ITEM_ITEM = 4;
    private MyMusicType service;//GUM id
    /**
     * Reference of the folder being browsed; empty at the root, where loadNextPage sends null
     * instead.
     */
    private String parent;

    /**
     * Backing list for the adapter: the search row at index 0, then header or catalogue rows, with
     * one wait row at the end while a request runs. Checks of size() > 1 elsewhere mean that
     * something beyond the search row is shown.
     */
    private List<RecyclerViewItem> browseItems = new ArrayList<>();
    private TextView mTextViewNoData;

    /**
     * True between setLoading(true) and setLoading(false). Both loaders and the scroll listener
     * return early while it is set, so a second page request is not started while one is pending.
     */
    private boolean isLoading = false;
    private boolean noMorePage = false;//为false，表示还有下一页
    /**
     * Search button of the search row. It is null until that row's holder is built, and setLoading
     * disables it while a request is pending.
     */
    private ImageView ivSearch;
    /**
     * Search text. It is null in browse mode (no query extra), which is how loading() chooses
     * between browsing and searching.
     */
    private String query = "";
    /**
     * Result type sent to getContentByType; when it is empty or null, loading() first asks
     * getContent which types exist.
     */
    private String queryType = "";
    /**
     * Page size taken from the intent, defaulting to PAGE_SIZE.
     */
    private int itemsPerpage;
    /**
     * Server offset of the next page. appendBrowseItems advances it by the raw number of items
     * received, hidden ones included.
     */
    private int currentIndex;
    /**
     * Cancelling this dialog finishes the activity; each load path dismisses it when a response
     * arrives.
     */
    private SpinnerDialog spinnerDialog;
    /**
     * 最近一次搜索结果中添加到列表的数量
     */
    private int addCount = 0;
    /**
     * Target speaker id, passed on to child pages and to jumpToPlay; empty when none was given.
     */
    private String mSpeakerId = "";

    /**
     * Opens the root of a service's catalogue in browse mode. No query extra is set, so loading()
     * browses from an empty parent at offset 0, with pages of PAGE_SIZE and no target speaker.
     */
    public static void goToChannelBrowse(Context context, MyMusicType service) {
        Intent intent = new Intent(context, GumChannelBrowseActivity.class);
        intent.putExtra(ARG_SERVICE, service);
        intent.putExtra(ARG_PARENT, "");
        intent.putExtra(ARG_STARTINDEX, START_INDEX);
        intent.putExtra(ARG_ITEMSPERPAGE, PAGE_SIZE);
        intent.putExtra(ARG_SPEAKERID, "");
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but carries a speaker id, which jumpToPlay uses to hand playable
     * items straight to that device.
     */
    public static void goToChannelBrowse(Context context, MyMusicType service, String speakerId) {
        Intent intent = new Intent(context, GumChannelBrowseActivity.class);
        intent.putExtra(ARG_SERVICE, service);
        intent.putExtra(ARG_PARENT, "");
        intent.putExtra(ARG_STARTINDEX, START_INDEX);
        intent.putExtra(ARG_ITEMSPERPAGE, PAGE_SIZE);
        intent.putExtra(ARG_SPEAKERID, speakerId);
        context.startActivity(intent);
    }

    /**
     * Builds the list, its scroll paging and the spinner, reads the service, query, type and
     * speaker extras, then starts the first load through loading().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gum_music_base_layout);
        RecyclerView listView = findViewById(R.id.lv_music);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(mLayoutManager);
        mAdapter = new GumBrowseAdapter(getInstance());
        listView.setAdapter(mAdapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A pending request already covers the next page; without this return, each idle
                // scroll at the bottom would try again.
                if (isLoading) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // getItemCount is the total row count, not a position; the test below is true
                    // once the visible rows reach the end. Example: 21 rows, first visible
                    // position 12 and 9 attached children gives 21 >= 21, so the next page is
                    // requested.
                    int lastItemPosition = mLayoutManager.getItemCount();
                    int hasChildCount = mLayoutManager.getChildCount();
                    int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    if (hasChildCount + firstItemPosition >= lastItemPosition) {
                        // Browse pages continue by parent reference and search pages by query;
                        // both continue from currentIndex.
                        if (TextUtils.isEmpty(query)) {
                            loadNextPage(parent, currentIndex);
                        } else {
                            loadNextSearchPage(currentIndex);
                        }
                    }
                }
            }
        });
        mTextViewNoData = findViewById(R.id.tv_no_data);
        spinnerDialog = new SpinnerDialog(this);
        spinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        // Reset before any load so that the first page starts counting from zero.
        currentIndex = 0;
        service = (MyMusicType) getIntent().getSerializableExtra(ARG_SERVICE);
        query = getIntent().getStringExtra(ARG_QUERY);
        queryType = getIntent().getStringExtra(ARG_TYPE);
        mSpeakerId = getIntent().getStringExtra(ARG_SPEAKERID);
        loading();
    }

    /**
     * Adds the search row first, so it sits at index 0, then chooses the mode. A null query
     * browses the parent from the intent, a query with a known type fetches search results
     * directly, and a query without a type first asks getContent which result types exist.
     * launchQuery calls this again after clearing the list.
     */
    private void loading() {
        browseItems.add(new RecyclerViewSearch());
        //1.启动
        if (query == null) {
            //获取title
            String textItemName = getIntent().getStringExtra(ARG_TEXTITEMNAME);
            // Child pages pass the tapped row's shown name; the root falls back to the service
            // title.
            String title = TextUtils.isEmpty(textItemName) ? service.getTitle() : textItemName;
            setTitle(title);
            parent = getIntent().getStringExtra(ARG_PARENT);
            int startIndex = getIntent().getIntExtra(ARG_STARTINDEX, START_INDEX);
            itemsPerpage = getIntent().getIntExtra(ARG_ITEMSPERPAGE, PAGE_SIZE);
            loadNextPage(parent, startIndex);
        }
        //2.搜索
        else {
            if (TextUtils.isEmpty(queryType)) {
                setTitle(R.string.search_title);
                // Blocks scroll-triggered paging while the type lookup runs. It is cleared again
                // only when a single result type lets search paging start.
                noMorePage = true;
                setLoading(true);
                // Asks which content types match the query for this service. The callback either
                // continues into typed paging or lists one header row per type.
                AudioGumMusicRequest.getContent(query, 3, service.getId(), new GumCallback<GumContent>() {
                    @Override
                    public void onSuccess(GumContent content) {
                        List<GumContentResult> results = content.getResults();
                        setLoading(false);
                        if (results != null && results.size() != 0) {
                            // Exactly one result type: it is adopted as queryType and its items
                            // are paged straight away. Because setLoading(false) ran just above,
                            // isLoading is false and loadNextSearchPage is not blocked.
                            if (results.size() == 1) {
                                //直接搜索
                                GumContentResult result = results.get(0);
                                final int startIndex = getIntent().getIntExtra(ARG_STARTINDEX, START_INDEX);
                                itemsPerpage = getIntent().getIntExtra(ARG_ITEMSPERPAGE, PAGE_SIZE);
                                queryType = result.getType();
                                noMorePage = false;
                                loadNextSearchPage(startIndex);
                            } else {
                                //显示多个结果
                                for (GumContentResult gumResult : results) {
                                    String serviceName = gumResult.getService();
                                    if (serviceName == null || !serviceName.equals(service.getId())) {
                                        continue;
                                    }
                                    String text = "";
                                    if (gumResult.getName() != null) {
                                        text = gumResult.getType();
                                    }
                                    RecyclerViewHeader header = new RecyclerViewHeader(text.toUpperCase(), gumResult.getType());
                                    // Makes item rows built later use the station layout, the
                                    // default branch in onCreateViewHolder.
                                    mAdapter.setServiceType("itemlist");
                                    browseItems.add(header);
                                }
                            }
                        }
                        // Index 0 is the search row, so the empty-state text shows when no header
                        // or item was added.
                        mTextViewNoData.setVisibility(browseItems.size() > 1 ? View.GONE : View.VISIBLE);
                        Common.dismissSpinner(spinnerDialog);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, ResponseBody errorBody) {
                        // Called with null only to drop the wait row and refresh the list.
                        appendBrowseItems(null);
                        mTextViewNoData.setVisibility(browseItems.size() > 1 ? View.GONE : View.VISIBLE);
                        // Toasts and closes the page only if nothing beyond the search row is
                        // shown; see handleFailData.
                        handleFailData(Constants.ERROR_CONNACT_FAILED, true);
                        Common.dismissSpinner(spinnerDialog);
                    }

                    @Override
                    public void onTimeout(String message) {
                        appendBrowseItems(null);
                        mTextViewNoData.setVisibility(browseItems.size() > 1 ? View.GONE : View.VISIBLE);
                        handleFailData(Constants.ERROR_CONNACT_FAILED, true);
                        Common.dismissSpinner(spinnerDialog);
                    }
                });
            } else {
                // The type is already chosen (from a header tap or a launchQuery call with a
                // type), so search paging starts directly at the intent's start offset.
                setTitle(R.string.search_title);
                final int startIndex = getIntent().getIntExtra(ARG_STARTINDEX, START_INDEX);
                itemsPerpage = getIntent().getIntExtra(ARG_ITEMSPERPAGE, PAGE_SIZE);
                loadNextSearchPage(startIndex);
            }
        }
    }

    /**
     * Keeps the wait row and the isLoading flag in step. true appends a wait row at the end. false
     * removes the last row only when it is a wait row, so a repeated false or an empty list
     * removes nothing else.
     */
    private void setLoading(boolean loading) {
        isLoading = loading;
        if (loading) {
            browseItems.add(new RecyclerViewWait());
            // Only the insert is announced here; after a removal, the callers follow with
            // notifyDataSetChanged.
            mAdapter.notifyItemInserted(browseItems.size() - 1);
        } else if (!browseItems.isEmpty()) {
            if (browseItems.get(browseItems.size() - 1) instanceof RecyclerViewWait) {
                browseItems.remove(browseItems.size() - 1);
            }
        }
        if (ivSearch != null) {
            // Stops the button from launching a new search while a page is loading.
            ivSearch.setEnabled(!loading);
        }
    }

    //处理浏览结果的下一页内容
    private void loadNextPage(String ref, final int startIndex) {
        // Requests one browse page of folder ref starting at startIndex. It does nothing once the
        // end was reached or while another request runs.
        if (noMorePage) {
            return;
        }
        if (isLoading) {
            return;
        }
        setLoading(true);
        // An empty ref is sent as null, as at the root opened by goToChannelBrowse.
        AudioGumMusicRequest.getBrowse(TextUtils.isEmpty(ref) ? null : ref, service, startIndex, itemsPerpage, new GumCallback<GumBrowse>() {
            @Override
            public void onSuccess(GumBrowse browse) {
                setLoading(false);
                if (browse != null) {
                    GTLog.d(TAG, "AudioGumMusicRequest.getBrowse start:" + startIndex + " psize:" + itemsPerpage + " total:" + browse.getTotal());
                    List<GumBrowseItem> itemList = browse.getItems();
                    appendBrowseItems(itemList);
                    // Tidal paging ends by the reported total, where next offset = start + page
                    // size. Example: total 45 and page size 20 give offsets 0, 20 and 40; after
                    // the page at 40, 60 >= 45 sets noMorePage. A missing total also ends paging.
                    if (service.getId().equals("tidal")) {
                        int nextIndex = browse.getStartindex() + browse.getItemsperpage();
                        if (browse.getTotal() == null) {
                            noMorePage = true;
                        } else if (nextIndex >= browse.getTotal()) {
                            noMorePage = true;
                        }
                    } else {
                        // Other services stop at the first page shorter than requested, e.g. 13
                        // items for a page size of 20. If the total is an exact multiple of the
                        // page size, this takes one more, empty request.
                        if (itemList.size() < itemsPerpage) {
                            noMorePage = true;
                        }
                    }
                } else {
                    // A null body ends paging and only clears the wait row.
                    appendBrowseItems(null);
                    noMorePage = true;
                }
                mTextViewNoData.setVisibility(browseItems.size() > 1 ? View.GONE : View.VISIBLE);
                Common.dismissSpinner(spinnerDialog);
            }

            @Override
            public void onFailure(int code, ResponseBody errorBody) {
                // Failure leaves noMorePage and currentIndex unchanged, so a later idle scroll at
                // the end requests the same offset again.
                appendBrowseItems(null);
                mTextViewNoData.setVisibility(browseItems.size() > 1 ? View.GONE : View.VISIBLE);
                handleFailData(Constants.ERROR_NULL_TEXT, true);
                Common.dismissSpinner(spinnerDialog);
            }

            @Override
            public void onTimeout(String message) {
                appendBrowseItems(null);
                mTextViewNoData.setVisibility(browseItems.size() > 1 ? View.GONE : View.VISIBLE);
                handleFailData(Constants.ERROR_CONNACT_FAILED, true);
                Common.dismissSpinner(spinnerDialog);
            }
        });
    }

    //处理搜索结果内容
    private void loadNextSearchPage(final int startIndex) {
        // Requests one page of search results of queryType at startIndex, with the same guards as
        // loadNextPage.
        if (noMorePage) {
            return;
        }
        if (isLoading) {
            return;
        }
        setLoading(true);
        AudioGumMusicRequest.getContentByType(queryType, service.getId(), query, startIndex, itemsPerpage, new GumCallback<GumContentResult>() {
            @Override
            public void onSuccess(GumContentResult result) {
                setLoading(false);
                // The result's type picks the layout for item rows; appendBrowseItems may then
                // override it with the first item's type.
                mAdapter.setServiceType(result.getType());
                GTLog.d(TAG, "AudioGumMusicRequest.getContentByType start:" + result.getStartindex() + " psize:" + itemsPerpage + " total:" + result.getTotal());
                List<GumBrowseItem> itemList = result.getItems();
                //显示
                addCount = appendBrowseItems(itemList);
                // A short page that still added rows triggers the next page at once, chaining
                // until a page is full or adds nothing. Example: page size 20, 15 returned and 12
                // visible, so the next request starts at startIndex + 20. setLoading(false) above
                // lets it pass the isLoading guard; the end-of-list checks and the spinner wait
                // for the last page of the chain.
                if (itemList.size() < PAGE_SIZE && addCount != 0) {
                    //loadMoreItems
                    loadNextSearchPage(startIndex + itemsPerpage);
                } else {
                    addCount = 0;
                    if (service.getId().equals("tidal")) {
                        // Tidal ends paging once this page reaches the reported total, e.g. offset
                        // 40 plus 15 items reaches a total of 55.
                        if (itemList.size() + startIndex >= result.getTotal()) {
                            noMorePage = true;
                        }
                    } else {
                        // Other services use the same short-page rule as loadNextPage.
                        if (itemList.size() < itemsPerpage) {
                            noMorePage = true;
                        }
                    }
                    mTextViewNoData.setVisibility(browseItems.size() > 1 ? View.GONE : View.VISIBLE);
                    Common.dismissSpinner(spinnerDialog);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, ResponseBody errorBody) {
                // As in loadNextPage, failure leaves noMorePage unchanged, so scrolling retries.
                appendBrowseItems(null);
                mTextViewNoData.setVisibility(browseItems.size() > 1 ? View.GONE : View.VISIBLE);
                handleFailData(Constants.ERROR_NULL_TEXT, true);
                Common.dismissSpinner(spinnerDialog);
            }

            @Override
            public void onTimeout(String message) {
                appendBrowseItems(null);
                mTextViewNoData.setVisibility(browseItems.size() > 1 ? View.GONE : View.VISIBLE);
                handleFailData(Constants.ERROR_CONNACT_FAILED, true);
                Common.dismissSpinner(spinnerDialog);
            }
        });
    }

    /**
     * 返回可见并添加到列表的条目数量
     *
     * @param itemList
     * @return
     */
    private int appendBrowseItems(List<GumBrowseItem> itemList) {
        // The offset grows by every received item, so the next request also skips the hidden ones.
        // Example: 20 received and 3 hidden; currentIndex grows by 20, while 17 rows are added and
        // 17 is returned.
        int addedCount = 0;
        // Removes the trailing wait row before new rows are added, so it is never left between
        // items.
        setLoading(false);
        if (itemList != null) {
            if (itemList.size() > 0) {
                currentIndex += itemList.size();
                GTLog.d(TAG, "http browse currentIndex = " + currentIndex);
                for (GumBrowseItem bItem : itemList) {
                    if (bItem.getVisible()) {
                        browseItems.add(bItem);
                        addedCount++;
                    }
                }
                //统一服务类型
                mAdapter.setServiceType(itemList.get(0).getType());
            }
        }
        // Runs even for null or empty input, which is how the error paths refresh the list after
        // the wait row is dropped.
        mAdapter.notifyDataSetChanged();
        return addedCount;
    }

    @Override
    protected void handleFailData(String message, boolean isToast) {
        // Does nothing while the activity is finishing or while an alert from here is already
        // showing, so a second failure does not stack another toast.
        if (!isFinishing() && !getMIsShowWifiAlert()) {
            // The toast appears only when the list holds no rows besides the search row. Dismissing
            // it closes the page.
            if (isToast && (browseItems == null || browseItems.size() <= 1)) {
                // The flag is cleared on dismiss, just before finish().
                setMIsShowWifiAlert(true);
                ToastHelper.showToast(this, message, new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setMIsShowWifiAlert(false);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Spotify 条目交给 Spotify 客户端，其他条目发送到当前音箱播放
     *
     * @param item
     */
    private void jumpToPlay(final GumBrowseItem item) {
        // Spotify items open the Spotify app. Other items open ChannelActionActivity, or go
        // straight to the target speaker when its protocol is PR_WIFI, but only after the
        // subscription and channel checks.
        GTLog.d(TAG, "jumpToPlay " + item.toString());
        // Spotify items go to their own client with the item ref; no channel is built.
        if (item.getService() != null) {
            if (item.getService().equals("spotify")) {
                Common.triggerSpotifyClient(this, item.getRef());
                return;
            }
        }
        Intent intent = new Intent(this, ChannelActionActivity.class);
        intent.putExtra("station_url", "");
        intent.putExtra("intro", item.getDescription());
        intent.putExtra("speakerid", mSpeakerId);
        //先直接获取第一个(icon_url,image_url)
        String imageUrl = "";
        if (item.getImages() != null && item.getImages().size() > 0) {

            // Takes whichever value the images map yields first; which key that is depends on the
            // map's iteration order.
            imageUrl = (String) item.getImages().values().toArray()[0];
        }
        intent.putExtra("cover_url", imageUrl);
        intent.putExtra("title", item.getName());

        String identity;
        String channelType = "";
        // Maps the item's service name to the channel type used by the subscription and channel
        // checks. A null service or any unlisted name falls back to vtuner and logs the item type.
        switch (item.getService() == null ? "" : item.getService()) {
            case "vairable":
                channelType = "vairable";
                break;
            case "deezer":
                channelType = "deezer";
                break;
            case "tidal":
                channelType = "tidal";
                break;
            case "vtuner":
                channelType = "vtuner";
                break;
            case "napster":
                channelType = "napster";
                break;
            case "ximalaya":
                channelType = "xmly";
                break;
            case "spotify":
                channelType = "spotify";
                break;
            case "douban":
                channelType = "doubanfm";
                break;
            default:
                GTLog.e(TAG, "uncase type:" + item.getType());
                channelType = "vtuner";
                break;
        }
        // vtuner and vairable channels are identified by the raw ref, and ximalaya by the ref
        // without its album: prefix (album:123 becomes 123). Every other type is identified by the
        // JSON of ref, service and type.
        if (channelType.equals("vtuner") || channelType.equals("vairable")) {
            identity = item.getRef();
        } else if (channelType.equals("xmly")) {
            //ximalaya 不需要传 json
            if (item.getRef() != null) {
                identity = item.getRef().replace("album:", "");
            } else {
                GumPlayableParam gumPlayableParam = new GumPlayableParam(item.getRef(), item.getService(), item.getType());
                identity = new Gson().toJson(gumPlayableParam);
            }
        } else {
            GumPlayableParam gumPlayableParam = new GumPlayableParam(item.getRef(), item.getService(), item.getType());
            identity = new Gson().toJson(gumPlayableParam);
        }
        //判断音乐服务是否有效
        if (SCManager.getInstance().isMusicServiceSubscriptionValidByName(channelType)) {
            if (FavoriteChannelUtil.isChannelValid(channelType, identity)) {
                //构建Channel
                Channel channel = new Channel(item.getName(), channelType, identity);
                Player player = new Player(channel.channel_name, channel.channel_name, channel.channel_type, channel.channel_identity, "");
                // With a target speaker whose protocol is PR_WIFI, the player is handed to the
                // device and no activity opens. An unknown id or another protocol falls through to
                // ChannelActionActivity.
                if (!mSpeakerId.isEmpty()) {
                    AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(mSpeakerId);
                    if (device != null) {
                        if (device.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {//遥控器
                            device.setPlayer(player);
                            ToastHelper.showToast(this, getResources().getString(R.string.channel_action_alert_to_send));
                            return;
                        }
                    }
                }
                intent.putExtra("CHANNEL_ITEM", channel);
                startActivity(intent);
            } else {
                ToastHelper.showToast(this, getResources().getString(R.string.channel_try_invalid_tip), null);
            }
        } else {
            ToastHelper.showToast(this, getResources().getString(R.string.dislog_des_renew_service), null);
        }
    }

    /**
     * 发起搜索：当前页面不是搜索结果时打开新的搜索页面，否则在当前页面重新加载
     *
     * @param editText
     * @param keyWord
     * @param musicType
     * @param serviceType //null if is a query
     */
    private void launchQuery(EditText editText, String keyWord, MyMusicType musicType, String serviceType) {
        // Blank keywords are ignored. A null serviceType means the result type is unknown, which
        // makes loading() ask getContent first.
        GTLog.d(TAG, "launchQuery keyWord = " + keyWord + ", musicType = " + musicType + ", serviceType = " + serviceType);
        if (!TextUtils.isEmpty(keyWord)) {
            // From a browse page, a new search page opens and the field is cleared; on a search
            // page, the current page is reset and reloaded in place.
            if (TextUtils.isEmpty(query)) {
                Intent intent = new Intent(GumChannelBrowseActivity.this, GumChannelBrowseActivity.class);
                intent.putExtra(ARG_QUERY, keyWord);
                intent.putExtra(ARG_SERVICE, musicType);
                intent.putExtra(ARG_TYPE, serviceType);
                intent.putExtra(ARG_SPEAKERID, mSpeakerId);
                startActivity(intent);
                if (editText != null) {
                    editText.setText("");
                }
            } else {
                query = keyWord;
                currentIndex = 0;
                noMorePage = false;
                // Clears isLoading and any wait row before the list is emptied, so the old
                // request's flag does not block the new load.
                setLoading(false);
                browseItems.clear();
                queryType = serviceType;
                mAdapter.notifyDataSetChanged();
                // Re-adds the search row and starts the new search.
                loading();
            }
            // The keyword is logged on both paths.
            NavigationLogUtil.saveSearchLog(keyWord);
        }
    }

    /**
     * Adapter over browseItems. The row kind comes from the item's class, and item rows pick their
     * layout from serviceType, which the load callbacks update as results arrive.
     */
    public class GumBrowseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final LayoutInflater mLayoutInflater;
        private String serviceType;

        public GumBrowseAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            // Until a result sets it, item rows use the directory layout.
            serviceType = "categorylist";
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header rows reuse the directory layout. Item rows use it only for category types;
            // otherwise they use the station layout with description and image views. Directory
            // holders leave tvLocation and image null, which is why binding checks them.
            RecyclerView.ViewHolder holder = null;
            GumViewHolder gumViewHolder = null;
            switch (viewType) {
                case ITEM_SEARCH:
                    View hvSearch = mLayoutInflater.inflate(R.layout.header_search, parent, false);
                    holder = new SearchViewHolder(hvSearch);
                    break;
                case ITEM_HEADER:
                    View hvHeader = mLayoutInflater.inflate(R.layout.list_view_item_vtuner_directory, parent, false);
                    holder = new HeaderViewHolder(hvHeader);
                    ((HeaderViewHolder) holder).tvName = hvHeader.findViewById(R.id.list_view_item_directory_text);
                    break;
                case ITEM_WAIT:
                    View waitView = mLayoutInflater.inflate(R.layout.pageshow, parent, false);
                    holder = new WaitViewHolder(waitView);
                    break;
                case ITEM_ITEM:
                default:
                    View view = null;
                    // Read when the holder is built, so holders built before a serviceType change
                    // keep their earlier layout.
                    switch (serviceType) {
                        case "categorylist":
                        case "category":
                            view = mLayoutInflater.inflate(R.layout.list_view_item_vtuner_directory, parent, false);
                            gumViewHolder = new GumViewHolder(view);
                            gumViewHolder.tvName = view.findViewById(R.id.list_view_item_directory_text);
                            break;
                        case "internetradio":
                        case "radioplaylist":
                        case "playlist":
                        case "stationlist":
                        case "itemlist":
                        default:
                            view = mLayoutInflater.inflate(R.layout.list_view_item_vtuner_station, parent, false);
                            gumViewHolder = new GumViewHolder(view);
                            gumViewHolder.tvName = view.findViewById(R.id.list_view_item_station_name);
                            gumViewHolder.tvLocation = view.findViewById(R.id.list_view_item_station_format_location);
                            gumViewHolder.image = view.findViewById(R.id.list_view_item_station_playing);
                            break;
                    }
                    holder = gumViewHolder;
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Binds by row kind. Search and wait rows need nothing here, because their holders set
            // themselves up when built.
            final RecyclerViewItem recyclerViewItem = browseItems.get(position);
            if (recyclerViewItem == null) {
                return;
            }
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM_HEADER:
                    RecyclerViewHeader hv = (RecyclerViewHeader) recyclerViewItem;
                    ((HeaderViewHolder) holder).tvName.setText(hv.getName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-runs the current query with the header's type. query is non-empty
                            // here, so launchQuery reloads this page.
                            launchQuery(null, query, service, hv.getType());
                        }
                    });
                    break;
                case ITEM_ITEM:
                    final GumBrowseItem item = (GumBrowseItem) recyclerViewItem;
                    final GumViewHolder itemHolder = (GumViewHolder) holder;
                    itemHolder.tvName.setText(item.getName());
                    if (itemHolder.tvLocation != null) {
                        itemHolder.tvLocation.setText(item.getDescription());
                    }
                    // Images are set only on station-layout holders. The placeholder follows the
                    // item's service; an unlisted service keeps the holder's current placeholder.
                    if (itemHolder.image != null) {
                        //placeholderImage
                        SimpleDraweeView simpleDraweeView = itemHolder.image;
                        if (item.getService() != null) {
                            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
                            switch (item.getService()) {
                                case "deezer":
                                    hierarchy.setPlaceholderImage(R.drawable.icon_source_dezzer_r_black);
                                    break;
                                case "tidal":
                                    hierarchy.setPlaceholderImage(R.drawable.collectionlisttidal);
                                    break;
                                case "vtuner":
                                case "vairable":
                                    hierarchy.setPlaceholderImage(R.drawable.collectionlistvtuner);
                                    break;
                                case "napster":
                                    hierarchy.setPlaceholderImage(R.drawable.collectionlistnapster);
                                    break;
                                case "ximalaya":
                                    hierarchy.setPlaceholderImage(R.drawable.collectionlistximalaya);
                                    break;
                                default:
                                    break;
                            }
                        }
                        simpleDraweeView.setImageURI(Uri.parse(item.getImageUrl()));
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            String type = item.getType();
                            // Rows without a type do nothing and are not logged.
                            if (type == null) {
                                return;
                            } else {
                                switch (type) {
                                    case "dynamicplaylist":
                                    case "single":
                                    case "song":
                                    case "album":
                                    case "audiobook":
                                    case "radioplaylist":
                                    case "internetradio":
                                    case "playlist":
                                        // Playable types go to jumpToPlay.
                                        jumpToPlay(item);
                                        break;
                                    case "category":
                                    case "stationlist":
                                        // Folder types open a child browse page. It gets no query
                                        // extra, so it browses from offset 0 with this item's ref
                                        // as parent.
                                        intent.setClass(GumChannelBrowseActivity.this, GumChannelBrowseActivity.class);
                                        intent.putExtra(ARG_SERVICE, service);
                                        intent.putExtra(ARG_PARENT, item.getRef());
                                        intent.putExtra(ARG_STARTINDEX, START_INDEX);
                                        intent.putExtra(ARG_ITEMSPERPAGE, PAGE_SIZE);
                                        intent.putExtra(ARG_TYPE, type);
                                        //取 item name, 页面上的show
                                        String textItemName = ((GumViewHolder) holder).tvName.getText().toString();
                                        intent.putExtra(ARG_TEXTITEMNAME, textItemName);
                                        intent.putExtra(ARG_SPEAKERID, mSpeakerId);
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // position - 1 skips the search row at index 0. Types with no action
                            // are still logged.
                            NavigationLogUtil.saveLogStartActivityByList(position - 1, item.getName());
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the search row and any wait row.
            return (browseItems == null) ? 0 : browseItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Unknown classes return 0, which onCreateViewHolder builds as an item row and
            // onBindViewHolder leaves unbound.
            RecyclerViewItem recyclerViewItem = browseItems.get(position);
            if (recyclerViewItem instanceof RecyclerViewHeader) {
                return ITEM_HEADER;
            } else if (recyclerViewItem instanceof GumBrowseItem) {
                return ITEM_ITEM;
            } else if (recyclerViewItem instanceof RecyclerViewSearch) {
                return ITEM_SEARCH;
            } else if (recyclerViewItem instanceof RecyclerViewWait) {
                return ITEM_WAIT;
            }
            return 0;
        }

        /**
         * Affects only holders created after the call.
         */
        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }
    }

    /**
     * Holder for type header rows; tvName is assigned in onCreateViewHolder.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for catalogue items; tvLocation and image stay null in the directory layout.
     */
    private class GumViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvLocation;
        public SimpleDraweeView image;

        GumViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the search row. It wires the field and button when built and stores the button in
     * ivSearch for setLoading.
     */
    private class SearchViewHolder extends RecyclerView.ViewHolder {
        SearchViewHolder(View itemView) {
            super(itemView);

            final EditText etSearch = itemView.findViewById(R.id.et_search);
            // On a search page, the field shows the current query.
            if (query != null) {
                etSearch.setText(query);
            }

            ivSearch = itemView.findViewById(R.id.iv_search);
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Besides being disabled by setLoading, the button also ignores taps while a
                    // page loads.
                    if (!isLoading) {
                        launchQuery(etSearch, etSearch.getText().toString().trim(), service, null);
                        hiddenKeyBoard();
                    }
                }
            });

            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    GTLog.d(TAG, "onEditorAction: " + actionId + ", " + event);
                    // The keyboard action does not check isLoading. Returning false leaves the
                    // editor's default handling in place.
                    launchQuery(etSearch, etSearch.getText().toString().trim(), service, null);
                    return false;
                }
            });

            etSearch.setOnFocusChangeListener((v, hasFocus) -> {
                GTLog.d(TAG, "onFocusChange: " + v + " hasFocus: " + hasFocus);
                if (hasFocus) {
                    showKeyBoard();
                }
            });

            etSearch.setNextFocusDownId(R.id.lv_music);
        }
    }

    /**
     * Holder for the trailing wait row added by setLoading.
     */
    private class WaitViewHolder extends RecyclerView.ViewHolder {

        WaitViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the spinner before the activity is torn down.
        Common.dismissSpinner(spinnerDialog);
        super.onDestroy();
    }

}
