/*
 * Shows a list of channel categories parsed from a JSON string extra and opens the channel list
 * for the one tapped. onCreate decodes the extra with Gson into a List<Category> and finishes when
 * the string is empty or the parsed list is null or empty. It then wires a vertical RecyclerView
 * to the inner adapter, with this activity as the click listener. Row clicks report the list index
 * stored in each row's tag, and onItemClick passes that category's getCategory() value to
 * DomesticChannelListActivity under the shared CHANEL_LIST_TAG key. Pull-to-refresh is disabled,
 * and its listener only clears the spinner.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.R;
import com.zalrivik.v3.interfaces.IRecyclerViewOnItemClickListener;
import com.zalrivik.v3.model.Category;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 国内电台分类列表
 */
public class DomesticChannelCategoryListActivity extends ToolBarActivity implements IRecyclerViewOnItemClickListener {

    private RecyclerView abroadChannelsRecyclerView;
    private SwipeRefreshLayout abroadView;
    private AbroadChannelsAdapter abroadChannelsAdapter;
    /**
     * Starts as an empty list so the adapter always has something to size; the Gson result
     * replaces it.
     */
    private List<Category> channelProviders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domestic_channel_list);
        Intent intent = getIntent();
        String indiaCategoryListStr = intent.getStringExtra(DomesticChannelListActivity.CHANEL_LIST_TAG);
        if (!TextUtils.isEmpty(indiaCategoryListStr)) {
            Gson gson = new Gson();
            // An anonymous TypeToken subclass keeps the generic List<Category> type that erasure
            // would otherwise drop, so Gson builds Category objects rather than maps.
            Type listType = new TypeToken<List<Category>>() {
            }.getType();
            channelProviders = gson.fromJson(indiaCategoryListStr, listType);

            if (channelProviders == null || channelProviders.size() <= 0) {
                finish();
            }
        } else {
            finish();
        }

        setTitle(R.string.usb_playqueue);
        getTitlebarBird().setVisibility(View.GONE);
        abroadChannelsRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        abroadChannelsRecyclerView.setLayoutManager(linearLayoutManager);
        abroadChannelsAdapter = new AbroadChannelsAdapter();
        abroadChannelsAdapter.setItemClickListener(this);
        abroadChannelsRecyclerView.setAdapter(abroadChannelsAdapter);
        abroadView = findViewById(R.id.swipeRefreshLayout);
        // Disabling the layout stops pull gestures; the listener below would only reset the
        // refreshing indicator anyway.
        abroadView.setEnabled(false);
        abroadView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                abroadView.setRefreshing(false);
            }
        });

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, DomesticChannelListActivity.class);
        // The position is the real list index taken from the row tag, not an adapter position, so
        // no header offset applies. DomesticChannelListActivity reads this extra back with
        // getSerializableExtra.
        intent.putExtra(DomesticChannelListActivity.CHANEL_LIST_TAG, channelProviders.get(position).getCategory());
        startActivity(intent);
    }

    /**
     * Adapter over the enclosing activity's channelProviders list, with an optional header view at
     * adapter position 0. When a header is set, every data row shifts down by one. getItemCount,
     * getItemViewType and getRealPosition all apply that same offset.
     */
    public class AbroadChannelsAdapter extends RecyclerView.Adapter<AbroadChannelsAdapter.MyViewHolder> {
        private IRecyclerViewOnItemClickListener mItemClickListener;
        private View mHeaderView;
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_NORMAL = 1;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //如果设置了回调，则设置点击事件

            if (mHeaderView != null && viewType == TYPE_HEADER) return new MyViewHolder(mHeaderView);

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item, parent,
                    false);
            // The click reads the index from the view tag written in onBindViewHolder, so a
            // recycled view reports the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        int position = (int) v.getTag();
                        mItemClickListener.onItemClick(position);
                    }
                }
            });

            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) return;
            int realPostion = getRealPosition(holder);
            Category channelProvider = channelProviders.get(realPostion);
            if (holder instanceof MyViewHolder) {
                holder.mChannelName.setText(channelProvider.getCategory().getZalrivik_category_display_name_cn());
            }
            // Storing the real index lets the click handler skip the header offset; the index is
            // boxed to Integer here and unboxed by the cast in onClick.
            holder.itemView.setTag(realPostion);
        }

        private int getRealPosition(RecyclerView.ViewHolder holder) {
            int position = holder.getLayoutPosition();
            // Example: with a header, layout position 3 maps to list index 2; without one, the
            // position is used directly.
            return mHeaderView == null ? position : position - 1;
        }


        @Override
        public int getItemCount() {
            return mHeaderView == null ? channelProviders.size() : channelProviders.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (mHeaderView == null) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                //第一个item应该加载Header
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mChannelName;

            public MyViewHolder(View view) {
                super(view);
                // The header view is not looked up for channel_name, so mChannelName stays null;
                // onBindViewHolder returns early for header rows.
                if (view == mHeaderView) {
                    return;
                }
                mChannelName = view.findViewById(R.id.channel_name);
            }
        }

        //设置回调监听
        public void setItemClickListener(IRecyclerViewOnItemClickListener mItemClickListener) {
            this.mItemClickListener = mItemClickListener;
        }

        public void setHeaderView(View mHeaderView) {
            this.mHeaderView = mHeaderView;
        }

    }

}
