/*
 * Shows a list of saved channels in a RecyclerView and lets the user reorder them by dragging.
 * Each row's view type comes from the channel's type string and picks the placeholder icon.
 * Binding then dims rows that are invalid, unsubscribed, still loading or empty. showEditStatus
 * and hideEditStatus switch between two modes: in click mode taps go to
 * AdapterItemTouchHelper.onItemClick, and in edit mode touching the handle calls onStartDrag and
 * drag steps reach onItemMove. While edit mode is on, setItems and refreshList do nothing, so the
 * reordered mItems is not replaced until editing ends.
 */
package com.zalrivik.v3.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoForDevice;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * @Description: 歌单列表, 支持拖动排序
 */
public class MusicPageChannelListAdapter extends RecyclerView.Adapter<MusicPageChannelListAdapter.ItemViewHolder> implements ItemTouchHelperCallback.ItemDragAdapterHelper {
    private static final String TAG = "ChannelListAdapter";
    /**
     * Host callbacks for row clicks and drag start, set once in the constructor.
     */
    private AdapterItemTouchHelper mItemTouchHelper;

    /**
     * True while the list is in reorder mode. It decides handle visibility, which listener each
     * row gets, and whether setItems and refreshList are ignored.
     */
    private boolean mShowEdit;
    /**
     * Fixed at construction. When false, binding also checks the service subscription and whether
     * the channel's playlist has loaded.
     */
    private final boolean mIsWifi;
    /**
     * The constructor and setItems store the reference they are given without copying it, so
     * onItemMove's swaps happen in that same list, which getItems returns.
     */
    private ArrayList<Channel> mItems;
    /**
     * Per-device extra data. A null value skips the loading check in onBindViewHolder.
     */
    private ChannelInfoForDevice mChannelExtData;
    private final Context mContext;
    /**
     * 空频道类型
     */
    private static final int CHANNEL_EMPTY = 0;

    /**
     * View type codes returned by getItemViewType and mapped to placeholder icons in
     * onCreateViewHolder.
     */
    private static final int CHANNEL_XIMALAYA = 1;

    private static final int CHANNEL_VTUNER = 2;

    private static final int CHANNEL_BAIDU = 3;

    private static final int CHANNEL_KAISHU = 4;

    private static final int CHANNEL_DOUBAN = 5;

    private static final int CHANNEL_TIDAL = 6;

    private static final int CHANNEL_NAPSTER = 7;

    private static final int CHANNEL_SPOTIFY = 8;

    private static final int CHANNEL_IHEART = 9;

    private static final int CHANNEL_QOBUZ = 10;

    private static final int CHANNEL_DEEZER = 11;

    public MusicPageChannelListAdapter(AdapterItemTouchHelper mItemTouchHelper, ArrayList<Channel> mItems, ChannelInfoForDevice ChannelExtData, boolean isWifi) {
        this.mItemTouchHelper = mItemTouchHelper;
        this.mItems = mItems;
        mChannelExtData = ChannelExtData;
        mIsWifi = isWifi;
        mContext = ZalrivikApplication.getContext();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type uses the same row layout; the view type only chooses the placeholder image of
        // the icon view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_listitem_channel_edit, parent, false);
        int imgRes;
        switch (viewType) {
            case CHANNEL_VTUNER:
                imgRes = R.drawable.collectionlistvtuner;
                break;
            case CHANNEL_KAISHU:
                imgRes = R.drawable.collectionlistkaishu;
                break;
            case CHANNEL_SPOTIFY:
                imgRes = R.drawable.collectionlistspotify;
                break;
            case CHANNEL_TIDAL:
                imgRes = R.drawable.collectionlisttidal;
                break;
            case CHANNEL_NAPSTER:
                imgRes = R.drawable.collectionlistnapster;
                break;
            case CHANNEL_DOUBAN:
                imgRes = R.drawable.collectionlistdouban;
                break;
            case CHANNEL_BAIDU:
                imgRes = R.drawable.collectionlistbaidu;
                break;
            case CHANNEL_XIMALAYA:
                imgRes = R.drawable.collectionlistximalaya;
                break;
            // Types with no case here, including CHANNEL_EMPTY and CHANNEL_DEEZER, get the
            // empty-list icon.
            default:
                imgRes = R.drawable.collectionlistdempty;
                break;
        }
        SimpleDraweeView sdv_music_icon = view.findViewById(R.id.iv_music_icon);
        sdv_music_icon.getHierarchy().setPlaceholderImage(imgRes);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Views are recycled, so the handle's visibility must be reset on every bind to match the
        // current mode.
        holder.rl_move.setVisibility(mShowEdit ? View.VISIBLE : View.GONE);

        if (mItems == null || mItems.size() == 0) {
            return;
        }

        //获取数据
        Channel item = mItems.get(position);
        String channelName = item.channel_name;
        float alpha = 1.0f;

        // Alpha 0.5 marks a row as unusable. Example: on a non-Wi-Fi connection with a valid
        // subscription, ext data present, no playlist yet for channel_id and a valid region, the
        // name becomes the loading text and the row is dimmed. Without a valid subscription the
        // row is dimmed but keeps its name.
        boolean isChannelValid = FavoriteChannelUtil.isChannelValid(item.channel_type, item.channel_identity);
        if (isChannelValid == false) {
            alpha = 0.5f;
        } else if(mIsWifi == false){
            if (SCManager.getInstance().isMusicServiceSubscriptionValidByName(item.channel_type)) {
                if (mChannelExtData != null && mChannelExtData.getChannelPlayList(item.channel_id) == null) {
                    if (Channel.isChannelRegionValid(item.channel_type)) {
                        channelName = mContext.getString(R.string.bt_radio_notice_loading);
                        alpha = 0.5f;
                    }
                }
            } else {
                alpha = 0.5f;
            }
        }

        // Checked last so an empty channel overrides any name or alpha chosen above.
        boolean isEmpty = isEmptyChannel(item);
        if (isEmpty) {
            channelName = mContext.getString(R.string.no_channel_fav);
            alpha = 0.5f;
        }

        holder.tv_channel_name.setText(channelName);
        holder.tv_channel_name.setAlpha(alpha);

        holder.tv_intro.setAlpha(alpha);
        if (isEmpty) {
            holder.tv_intro.setText(R.string.no_channel_fav_des);
        } else {
            // The second argument is empty, so the text is just the service name from
            // Common.getChannelNameByChannelType.
            holder.tv_intro.setText(String.format("%s%s", Common.getChannelNameByChannelType(item.channel_type, item.channel_attribution, true), ""));
        }

        // The playing indicator is hidden on every row of this list.
        holder.iv_playing.setVisibility(View.GONE);

        // In edit mode the row click is cleared. In click mode the handle is hidden, so its
        // earlier touch listener cannot fire.
        if (mShowEdit) {
            holder.itemView.setOnClickListener(null);
            holder.rl_move.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The drag starts as soon as the handle is pressed; returning false leaves the
                    // event unconsumed.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        GTLog.d(TAG, "UsbRecyclerListAdapter -> onBindViewHolder() called" + ">>>" + "MotionEvent.ACTION_DOWN");
                        mItemTouchHelper.onStartDrag(holder);
                    }
                    return false;
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    mItemTouchHelper.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * 包括空频道/失效频道
     */
    @Override
    public int getItemCount() {
        return (mItems == null) ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns CHANNEL_EMPTY for an empty list, a missing type or a missing name, so such rows
        // use the empty placeholder.
        if (mItems == null || mItems.size() == 0) {
            return CHANNEL_EMPTY;
        }
        Channel channel = mItems.get(position);
        String channelType = channel.channel_type;
        if (TextUtils.isEmpty(channelType) || TextUtils.isEmpty(channel.channel_name)) {
            return CHANNEL_EMPTY;
        }
        int channelViewType;
        if (channelType.equals("doubanfm")) {
            channelViewType = CHANNEL_DOUBAN;
        } else if (channelType.equals("xmly")) {
            channelViewType = CHANNEL_XIMALAYA;
        } else if (channelType.equals("vtuner")
                || channelType.equals("vairable")) {
            channelViewType = CHANNEL_VTUNER;
        } else if (channelType.equals("kaishu")) {
            channelViewType = CHANNEL_KAISHU;
        } else if (channelType.equals("spotify")) {
            channelViewType = CHANNEL_SPOTIFY;
        } else if (channelType.equals("tidal")) {
            channelViewType = CHANNEL_TIDAL;
        } else if (channelType.equals("deezer")) {
            channelViewType = CHANNEL_DEEZER;
        } else if (channelType.equals("napster")) {
            channelViewType = CHANNEL_NAPSTER;
        } else {
            channelViewType = CHANNEL_EMPTY;
        }
        return channelViewType;
    }

    /**
     * 互换数据源的位置 并没有写入数据库
     *
     * @param fromPosition
     * @param toPosition
     * @return
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges only the two entries, which equals a move when the positions
        // are adjacent. Example: dragging from 0 to 2 in steps 0 to 1 and 1 to 2 turns [A,B,C]
        // into [B,A,C] and then [B,C,A].
        Collections.swap(mItems, fromPosition, toPosition);
        // 进行移动
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * 刷新数据
     */
    public void refreshList() {
        // Does nothing in edit mode; hideEditStatus redraws the list when editing ends.
        if (!isShowEdit()) {
            notifyDataSetChanged();
        }
    }

    /**
     * 判断是否是空频道
     *
     * @param channel
     * @return
     */
    private boolean isEmptyChannel(Channel channel) {
        // A channel counts as empty when its name is blank or equals either placeholder string
        // from resources. onBindViewHolder then shows the no-favorite texts for it.
        return TextUtils.isEmpty(channel.channel_name)
                || mContext.getString(R.string.no_channel_fav).equals(channel.channel_name)
                || mContext.getString(R.string.deviceinfo_speaker).equals(channel.channel_name);
    }

    /**
     * 显示对该视图的编辑模式
     */
    public void showEditStatus() {
        mShowEdit = true;
        // Full redraw so every visible row rebinds with the handle and its drag listener.
        notifyDataSetChanged();
    }

    /**
     * 隐藏编辑模式
     */
    public void hideEditStatus() {
        mShowEdit = false;
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     *
     * @param items
     */
    public void setItems(ArrayList<Channel> items) {
        // Ignored in edit mode, so data arriving during a reorder is dropped, not queued.
        if (!isShowEdit()) {
            mItems = items;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     *
     * @return
     */
    public ArrayList<Channel> getItems() {
        // Returns the same list onItemMove reorders, so after editing the caller can read the new
        // order from it.
        return mItems;
    }

    /**
     * 判断界面是否是编辑
     *
     * @return
     */
    public boolean isShowEdit() {
        return mShowEdit;
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_channel_name;
        private final ImageView iv_playing;
        private final View rl_move;
        private final TextView tv_intro;

        ItemViewHolder(View itemView) {
            super(itemView);
            tv_channel_name = itemView.findViewById(R.id.list_view_item_station_name);
            iv_playing = itemView.findViewById(R.id.iv_playing);
            rl_move = itemView.findViewById(R.id.rl_move);
            tv_intro = itemView.findViewById(R.id.list_view_item_station_format_location);
        }
    }

    /**
     * Implemented by the host to receive row taps in click mode and drag starts from the handle in
     * edit mode.
     */
    public interface AdapterItemTouchHelper {

        /**
         * 点击频道时携带点击的位置
         * @param view
         * @param position
         */
        void onItemClick(View view, int position);

        /**
         * 开始拖动
         *
         * @param viewHolder
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
