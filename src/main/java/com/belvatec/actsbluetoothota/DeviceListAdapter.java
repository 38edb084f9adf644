/*
 * Feeds a ListView with Bluetooth device entries. Each row shows the device name, shows a progress
 * bar when the entry's state is 12 and shows an icon when it is 11. Rows are reused through a
 * ViewHolder stored in the view's tag, so the child views are looked up only when a row is first
 * inflated.
 */
package com.belvatec.actsbluetoothota;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {
    // 资源管理器
    private LayoutInflater mInflater;
    // 数据集合
    private ArrayList mData;

    public DeviceListAdapter(Context context, ArrayList data) {
        mData = data;
        mInflater = LayoutInflater.from(context);//可不用this
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position itself serves as the item id.
        return id;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (converView == null) {
            // Because the parent is null here, the row root's layout params are not resolved
            // against the ListView.
            converView = mInflater.inflate(R.layout.list_device_item, null);
            //findViewById必须converView.
            holder.progressBar = (ProgressBar) converView
                    .findViewById(R.id.progressBarConnection);
            holder.textView = (TextView) converView
                    .findViewById(R.id.textViewDeviceName);
            holder.imageView = (ImageView) converView
                    .findViewById(R.id.imageViewConnected);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        DeviceEntry device = (DeviceEntry) mData.get(position);
        holder.textView.setText(device.device.getName());
        //设置BluetoothDevice的连接状态
        if (device.state == 12) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
        // The two checks are independent: any state other than 11 or 12 hides both the bar and the
        // icon.
        if (device.state == 11) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.INVISIBLE);
        }
        return converView;
    }

    private final class ViewHolder {
        ProgressBar progressBar;
        ImageView imageView;
        TextView textView;
    }
}
