/*
 * Displays channels in a RecyclerView, each row with a name, an intro text, an optional picture
 * and a click passed to the caller's AdapterItemTouchHelper. getItemViewType maps each channel's
 * channel_type to one of the CHANNEL_ constants. onCreateViewHolder turns that type into the
 * placeholder icon of a newly inflated row, so the icon is fixed per view type. onBindViewHolder
 * then fills in the per-item text and image. The list is replaced wholesale through setItems,
 * which also redraws.
 */
package com.zalrivik.v3.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.zalrivik.v3.util.GTLog;

import java.util.ArrayList;

public class BrowseChannelListAdapter extends RecyclerView.Adapter<BrowseChannelListAdapter.ItemViewHolder> {
    private static final String TAG = "BrowseChannelListAdapter";
    private final AdapterItemTouchHelper mItemTouchHelper;
    private final boolean mIsWifi;
    private ArrayList<Channel> mItems = new ArrayList<>();
    private final Context mContext;
    private ChannelInfoForDevice mChannelExtData;

    /**
     * The context is taken from the application rather than from the caller and serves string
     * lookups.
     */
    public BrowseChannelListAdapter(AdapterItemTouchHelper itemTouchHelper,ChannelInfoForDevice mChannelExtData,boolean isWifi) {
        mItemTouchHelper = itemTouchHelper;
        mIsWifi = isWifi;
        this.mChannelExtData = mChannelExtData;
        mContext = ZalrivikApplication.getContext();
        GTLog.d(TAG, "mIsWifi:" + isWifi);
    }

    /**
     * Callback for row clicks, receiving the row view and the position the row was bound at.
     */
    public interface AdapterItemTouchHelper{
        void onItemClick(View itemView, int position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_channel_edit, parent, false);
        //在这之前拿viewType进行判别
        int kind = R.drawable.collectionlistdempty;
        // RecyclerView calls getItemViewType first, so viewType is one of the CHANNEL_ constants.
        // Types without a case here, such as CHANNEL_DEEZER, keep the empty-list placeholder.
        switch (viewType){
            case CHANNEL_XIMALAYA://喜马拉雅
                kind = R.drawable.collectionlistximalaya;
                break;
            case CHANNEL_VTUNER://vtuner
                kind = R.drawable.collectionlistvtuner;
                break;
            case CHANNEL_BAIDU://BAIDU

                kind = R.drawable.collectionlistbaidu;
                break;
            case CHANNEL_KAISHU://KAISHU
                kind = R.drawable.collectionlistkaishu;
                break;
            case CHANNEL_DOUBAN://DOUBAN
                kind = R.drawable.collectionlistdouban;
                break;
            case CHANNEL_TIDAL://TIDAL
                kind = R.drawable.collectionlisttidal;
                break;
            case CHANNEL_NAPSTER://napster
                kind = R.drawable.collectionlistnapster;
                break;
            case CHANNEL_SPOTIFY://spotify
                kind = R.drawable.collectionlistspotify;
                break;
            case CHANNEL_EMPTY:
                kind = R.drawable.collectionlistdempty;
                break;
            case CHANNEL_MYCOLLECTION:
                kind = R.drawable.icon_collection;
                break;
        }
        SimpleDraweeView TextDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_music_icon);
        // Setting the placeholder once per created view is enough, because RecyclerView only
        // reuses a holder for items of the same view type.
        TextDraweeView.getHierarchy().setPlaceholderImage(kind);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Guards against binding when no items are set.
        if(mItems==null||mItems.size()==0){
            return;
        }
        final Channel channel = mItems.get(position);
        holder.tv_channel_name.setText(channel.channel_name);
        // Channels named "vtuner" or "vairable" get one intro text and every other channel gets
        // the other; the name, not channel_type, decides here.
        if("vtuner".equals(channel.channel_name)||"vairable".equals(channel.channel_name)){
            holder.tv_intro.setText("网络电台");
        }else{
            holder.tv_intro.setText("豆瓣FM");
        }

        // The playing indicator is hidden on every bind.
        holder.iv_playing.setVisibility(View.GONE);

        // A null or empty picture_url leaves the image view as it is, so a new row shows the
        // placeholder chosen at creation.
        if(channel.picture_url!=null&&!channel.picture_url.isEmpty()){
            holder.simpleDraweeView.setImageURI(channel.picture_url);
        }

        // Set the main root view onClickListener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound.
                mItemTouchHelper.onItemClick(holder.itemView, position);
            }
        });

    }

    /**
     * Looks up the row's views once at creation, so binding does not repeat findViewById.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_channel_name;
        private final ImageView iv_playing;
        private final TextView tv_intro;
        private final SimpleDraweeView simpleDraweeView ;
        ItemViewHolder(View view) {
            super(view);
            tv_channel_name = view.findViewById(R.id.list_view_item_station_name);
            iv_playing = view.findViewById(R.id.iv_playing);
            tv_intro = view.findViewById(R.id.list_view_item_station_format_location);
            simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_music_icon);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, matching the early return in onBindViewHolder.
        return (mItems == null) ? 0 : mItems.size();
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int CHANNEL_EMPTY = 0;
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

    private static final int CHANNEL_MYCOLLECTION = 12;

    /**
     * The channel_type value that marks the collection entry.
     */
    public static final String MyCollection = "MyCollection";
    @Override
    public int getItemViewType(int position) {
        if (mItems == null || mItems.size() == 0){
            return CHANNEL_EMPTY;
        }

        final Channel channel = mItems.get(position);

        String channel_type = channel.channel_type;
        // An empty type or name wins over any type match. For example, type "spotify" with an
        // empty name gives CHANNEL_EMPTY, while type "vairable" with a name gives CHANNEL_VTUNER
        // and the vtuner placeholder.
        if (TextUtils.isEmpty(channel_type) || TextUtils.isEmpty(channel.channel_name)){
            return CHANNEL_EMPTY;
        }else if (channel_type.equals(MyCollection)) {
            return CHANNEL_MYCOLLECTION;
        }else if(channel_type.equals("doubanfm")){//豆瓣
            return CHANNEL_DOUBAN;
        }else if(channel_type.equals("xmly")){//喜马拉雅
            return CHANNEL_XIMALAYA;
        }else if(channel_type.equals("vtuner")||channel_type.equals("vairable")){
            return CHANNEL_VTUNER;
        }else if(channel_type.equals("kaishu")){//KAI SHU
            return CHANNEL_KAISHU;
        }else if(channel_type.equals("spotify")){//SPOTIFY
            return CHANNEL_SPOTIFY;
        }else if(channel_type.equals("tidal")){//TIDAL
            return CHANNEL_TIDAL;
        }else if(channel_type.equals("deezer")){
            return CHANNEL_DEEZER;
        }else if(channel_type.equals("napster")){
            return CHANNEL_NAPSTER;
        }else{
            return CHANNEL_EMPTY;
        }
    }

    public void refreshList(){
        this.notifyDataSetChanged();
    }

    /**
     * True when the name is empty or equals either the no-favourite or the speaker string
     * resource.
     */
    private boolean isEmptyChannel(Channel channel) {
        return TextUtils.isEmpty(channel.channel_name)
                || mContext.getString(R.string.no_channel_fav).equals(channel.channel_name)
                || mContext.getString(R.string.deviceinfo_speaker).equals(channel.channel_name);
    }

    /**
     * Keeps the caller's list object itself, so getItems returns that same list and later edits to
     * it appear after refreshList.
     */
    public void setItems(ArrayList<Channel> categories) {
        mItems = categories;
        notifyDataSetChanged();
    }

    public ArrayList<Channel> getItems() {
        return mItems;
    }

}
