/*
 * Feeds a ListView with DoubanListDetail rows, each showing a name, an intro and a cover image
 * loaded by Fresco. getView inflates a row once and keeps its views in a ViewHolder stored as the
 * view's tag, then reuses that holder for recycled rows. Rows without a cover fall back to the
 * douban placeholder set when the row is created.
 */
package com.zalrivik.v3.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrivik.R;
import com.zalrivik.v3.model.DoubanListDetail;

import java.util.List;

public class DoubanListDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<DoubanListDetail> mData;
    /**
     * Shared field that holds whichever row's holder getView handled last. It is only meaningful
     * inside a single getView call.
     */
    private ViewHolder viewHolder;
    public DoubanListDetailAdapter(Context context,List<DoubanListDetail> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public DoubanListDetail getItem(int position) {
        // Returns null when the data is null or the position is out of range, instead of throwing.
        return mData != null && position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoubanListDetail doubanListDetail = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflateListItem(R.layout.list_view_item_vtuner_station);
            viewHolder.tv_name = convertView.findViewById(R.id.list_view_item_station_name);
            viewHolder.tv_location = convertView.findViewById(R.id.list_view_item_station_format_location);
            viewHolder.playing = (SimpleDraweeView) convertView.findViewById(R.id.list_view_item_station_playing);
            // Set once per inflated row, so recycled rows keep the douban placeholder.
            viewHolder.playing.getHierarchy().setPlaceholderImage(R.drawable.collectionlistdouban);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder stored in its tag, which skips the findViewById
            // calls.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(doubanListDetail.getName());
        viewHolder.tv_location.setText(doubanListDetail.getIntro());
        if (doubanListDetail.getCover() != null) {
            Uri uri = Uri.parse(doubanListDetail.getCover());
            viewHolder.playing.setImageURI(uri);
        } else {
            // Clearing the URI stops a recycled row from keeping the previous item's cover, so the
            // placeholder shows instead.
            viewHolder.playing.setImageURI((Uri) null);
        }
        return convertView;
    }

    private View inflateListItem(int resID) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the row is not attached here; the ListView adds it.
        return inflater.inflate(resID, null);
    }

    public static class ViewHolder {
        public TextView tv_location;
        public TextView tv_name;
        private SimpleDraweeView playing;
    }
}
