/*
 * Shows a reorderable list of saved Channel rows in a RecyclerView. Each row has a name, a service
 * line, a playing marker and a drag handle. getItemViewType maps each channel_type string to a
 * view-type code, and onCreateViewHolder uses that code to choose the placeholder icon.
 * onBindViewHolder fades rows to half opacity when they are unusable, still loading, or empty.
 * showEditStatus and hideEditStatus toggle edit mode. In edit mode the handle starts a drag
 * through AdapterItemTouchHelper, and onItemMove swaps entries in mItems. setItems and refreshList
 * do nothing while editing, so the list being reordered is not replaced.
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

import androidx.annotation.NonNull;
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

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.ItemViewHolder> implements ItemTouchHelperCallback.ItemDragAdapterHelper {
    private static final String TAG = "ChannelListAdapter";
    /**
     * View-type codes returned by getItemViewType. CHANNEL_DEEZER (11) has no case in the
     * onCreateViewHolder switch, so deezer rows get the default empty placeholder.
     */
    private static final int CHANNEL_EMPTY = 0;
    private static final int CHANNEL_XIMALAYA = 1;
    private static final int CHANNEL_VTUNER = 2;
    private static final int CHANNEL_BAIDU = 3;
    private static final int CHANNEL_KAISHU = 4;
    private static final int CHANNEL_DOUBAN = 5;
    private static final int CHANNEL_TIDAL=6;
    private static final int CHANNEL_NAPSTER = 7;
    private static final int CHANNEL_SPOTIFY = 8;
    private static final int CHANNEL_DEEZER = 11;
    /**
     * Application context, used only to look up strings during binding.
     */
    private final Context mContext;
    private final AdapterItemTouchHelper mItemTouchHelper;
    /**
     * Fixed at construction. Only when it is false does binding check the subscription and the
     * play-list state.
     */
    private final boolean mIsWifi;
    private ArrayList<Channel> mItems;
    /**
     * May be null, and then the loading state is never shown.
     */
    private ChannelInfoForDevice mChannelExtData;
    /**
     * Edit-mode flag read by binding, by refreshList and setItems, and by ItemTouchHelperCallback
     * to allow dragging.
     */
    private boolean mShowEdit;
    public ChannelListAdapter(AdapterItemTouchHelper itemTouchHelper, ArrayList<Channel> items, ChannelInfoForDevice channelExtData, boolean isWifi) {
        this.mItemTouchHelper = itemTouchHelper;
        this.mItems = items;
        this.mChannelExtData = channelExtData;
        this.mIsWifi = isWifi;
        this.mContext= ZalrivikApplication.getContext();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_channel_edit, parent, false);
        // 加载占位图
        int imagePlaceHolderRes = R.drawable.collectionlistdempty;
        // Picks the placeholder from the view type. For example, type "xmly" gives
        // CHANNEL_XIMALAYA (1), which gives collectionlistximalaya. Unmatched codes keep
        // collectionlistdempty.
        switch (viewType) {
            case CHANNEL_XIMALAYA:
                imagePlaceHolderRes = R.drawable.collectionlistximalaya;
                break;
            case CHANNEL_VTUNER:
                imagePlaceHolderRes = R.drawable.collectionlistvtuner;
                break;
            case CHANNEL_BAIDU:
                imagePlaceHolderRes = R.drawable.collectionlistbaidu;
                break;
            case CHANNEL_KAISHU:
                imagePlaceHolderRes = R.drawable.collectionlistkaishu;
                break;
            case CHANNEL_DOUBAN:
                imagePlaceHolderRes = R.drawable.collectionlistdouban;
                break;
            case CHANNEL_TIDAL:
                imagePlaceHolderRes = R.drawable.collectionlisttidal;
                break;
            case CHANNEL_NAPSTER: {
                imagePlaceHolderRes = R.drawable.collectionlistnapster;
                break;
            }
            case CHANNEL_SPOTIFY: {
                imagePlaceHolderRes = R.drawable.collectionlistspotify;
                break;
            }
            case CHANNEL_EMPTY:
            default:
                break;
        }

        ((SimpleDraweeView) (view.findViewById(R.id.iv_music_icon))).getHierarchy().setPlaceholderImage(imagePlaceHolderRes);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        // Set before the empty-list guard, so the handle follows edit mode even when nothing else
        // is bound.
        holder.rl_move.setVisibility(mShowEdit ? View.VISIBLE : View.GONE);
        if (mItems == null || mItems.size() == 0) {
            return;
        }
        final Channel item = mItems.get(position);
        String channelName = item.channel_name;
        float alpha = 1.0f;
        // Alpha starts at 1.0 and drops to 0.5 in three cases: the channel is invalid, the network
        // is not wifi and the subscription is not valid, or the row is showing the loading state.
        // On wifi a valid channel always stays at 1.0.
        boolean isChannelValid=FavoriteChannelUtil.isChannelValid(item.channel_type,item.channel_identity);
        if (isChannelValid) {
            if (!mIsWifi) {// if network is not wifi
                if(SCManager.getInstance().isMusicServiceSubscriptionValidByName(item.channel_type)) {
                    // Example: not on wifi, subscription valid, mChannelExtData present but with
                    // no play list for channel_id, region valid. The name is replaced by the
                    // loading string at 0.5 alpha.
                    if (mChannelExtData != null && mChannelExtData.getChannelPlayList(item.channel_id)==null && Channel.isChannelRegionValid(item.channel_type)) {// show loading state while the play list is missing
                        channelName = mContext.getString(R.string.bt_radio_notice_loading);
                        alpha = 0.5f;
                    }
                }else {
                    alpha = 0.5f;
                }
            }
        }else{
            alpha=0.5f;
        }
        // Checked after the validity rules, so an empty slot always shows the no-favourite text at
        // 0.5, whatever the checks above set.
        if(isEmptyChannel(item)) {
            channelName=mContext.getString(R.string.no_channel_fav);
            alpha=0.5f;
        }
        holder.tv_channel_name.setText(channelName);
        holder.tv_channel_name.setAlpha(alpha);
        holder.tv_intro.setAlpha(alpha);
        if(isEmptyChannel(item)) {
            holder.tv_intro.setText(R.string.no_channel_fav_des);
        }else {
            // The second argument is "", so the text is just the service name returned by
            // Common.getChannelNameByChannelType.
            holder.tv_intro.setText(String.format("%s%s", Common.getChannelNameByChannelType(item.channel_type, item.channel_attribution, true), ""));
        }
        if (mShowEdit) {
            // hide playing icon while in edit mode
            holder.iv_playing.setVisibility(View.GONE);
            // Recycled holders may still carry a click listener from a non-edit bind. Clearing it
            // stops taps from selecting a channel while reordering.
            holder.itemView.setOnClickListener(null);
            // enable reorder
            holder.rl_move.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction()== MotionEvent.ACTION_DOWN) {
                        GTLog.d(TAG, "UsbRecyclerListAdapter -> onBindViewHolder() called>>>MotionEvent.ACTION_DOWN");
                        mItemTouchHelper.onStartDrag(holder);
                    }
                    // Returning false leaves the event unconsumed, so the view still gets the rest
                    // of the gesture after the drag starts.
                    return false;
                }
            });
        } else {
            // according to playing state, update playing icon
            holder.iv_playing.setVisibility(item.isCurrentPlaying() ? View.VISIBLE : View.GONE);

            // When not editing, the handle is GONE and gets no touches, so its old touch listener
            // does not need removing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, because drags move rows without
                    // rebinding them. NO_POSITION, which appears during pending layout or after
                    // removal, is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) mItemTouchHelper.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems == null || mItems.size() == 0) {
            return CHANNEL_EMPTY;
        }
        Channel item = mItems.get(position);
        String type=item.channel_type;
        // A missing type or name always counts as empty, before any type is matched.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(item.channel_name)) {
            return CHANNEL_EMPTY;
        }

        if (type.equals("doubanfm")) {
            return CHANNEL_DOUBAN;
        } else if (type.equals("xmly")) {
            return CHANNEL_XIMALAYA;
        } else if (type.equals("vtuner")
                || type.equals("vairable")) {
            return CHANNEL_VTUNER;
        } else if (type.equals("kaishu")) {
            return CHANNEL_KAISHU;
        } else if (type.equals("spotify")) {
            return CHANNEL_SPOTIFY;
        }else if (type.equals("tidal")) {
            return CHANNEL_TIDAL;
        }else if (type.equals("deezer")) {
            return CHANNEL_DEEZER;
        }else if (type.equals("napster")) {
            return CHANNEL_NAPSTER;
        }

        return CHANNEL_EMPTY;
    }

    public void refreshList() {
        // Skipped in edit mode so a full rebind does not interrupt a drag or reset rows
        // mid-reorder.
        if (!isShowEdit()) notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int start, int end) {
        // ItemTouchHelper calls this once for each row crossed, so swapping neighbours moves an
        // item step by step. For example, dragging from 0 to 2 gives swap(0,1), then swap(1,2).
        // Requires mItems to be non-null.
        Collections.swap(mItems, start, end);
        notifyItemMoved(start, end);
        return true;
    }

    private boolean isEmptyChannel(Channel item) {
        // A row is empty if its name is blank or equals either the no-favourite string or the
        // speaker string in the current locale.
        return  TextUtils.isEmpty(item.channel_name)
                || mContext.getString(R.string.no_channel_fav).equals(item.channel_name)
                || mContext.getString(R.string.deviceinfo_speaker).equals(item.channel_name);
    }
    /**
     * Caches the row's child views so binding does not search the layout each time.
     */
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
     * Implemented by the host. It receives row taps outside edit mode, and the holder whose handle
     * was pressed in edit mode.
     */
    public interface AdapterItemTouchHelper {
        void onItemClick(View view, int position);

        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Rebinds every row so all handles appear and playing markers hide.
     */
    public void showEditStatus() {
        mShowEdit = true;
        notifyDataSetChanged();
    }

    public void hideEditStatus() {
        mShowEdit = false;
        notifyDataSetChanged();
    }

    /**
     * A list passed while editing is dropped, not kept for later. Callers must call it again after
     * hideEditStatus.
     */
    public void setItems(ArrayList<Channel> items){
        if(!isShowEdit()){
            mItems=items;
            notifyDataSetChanged();
        }

    }

    /**
     * Returns the adapter's own list, which carries the order produced by drags.
     */
    public ArrayList<Channel> getItems() {
        return mItems;
    }

    public boolean isShowEdit() {
        return mShowEdit;
    }
}
