/*
 * Backs a ListView with its own copy of a list of KasishuAlbumContent. setData replaces that copy
 * and notifies the list. getView fills the reused station row layout with each album's name,
 * description and picture. A ViewHolder kept in each row's tag saves repeated view lookups when
 * rows are recycled.
 */
package com.zalrivik.v3.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrivik.R;
import com.zalrivik.v3.model.kaishu.KasishuAlbumContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Kaishu albums: name, description and picture of each, in the station row layout.
 */
public class kaishuListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and changed only through setData, so later changes to a caller's list
     * do not show here.
     */
    private final List<KasishuAlbumContent> mData = new ArrayList<>();

    /** Shows a copy of the given albums in place of the current ones. */
    public void setData(List<KasishuAlbumContent> data) {
        mData.clear();
        // A null list leaves the adapter empty instead of failing.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public KasishuAlbumContent getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; recycled rows bring them back
        // through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_item_vtuner_station, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.list_view_item_station_name);
            holder.describe = convertView.findViewById(R.id.list_view_item_station_format_location);
            holder.picture = convertView.findViewById(R.id.list_view_item_station_playing);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KasishuAlbumContent album = getItem(position);
        holder.name.setText(album.getContent_name());
        holder.describe.setText(album.getContent_describe());
        holder.picture.setImageURI(Uri.parse(album.getContent_pic()));
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView describe;
        SimpleDraweeView picture;
    }
}
