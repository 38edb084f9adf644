/*
 * Lists the subcategories of one support item passed in the intent, as rows of title and subtitle,
 * and opens SupportFaqDetailActivity with the tapped subcategory. The data comes straight from the
 * intent extra, so the spinner dialog shown in onCreate is dismissed again before onCreate
 * returns.
 */
package com.zalrivik.v3.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.model.GumSupportItem;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.SpinnerDialog;

import java.util.ArrayList;

public class SupportFAQActivity extends ToolBarActivity {
    private String TAG = getClass().getName();

    private ArrayList<GumSupportItem> mSubcategoryList;
    private ListView list_support_faq;
    private SupportDetailAdapter adapter;
    private SpinnerDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_faq);
        dialog = new SpinnerDialog(this);
        dialog.show();
        // Cancelling the spinner closes the screen.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        // Must run before the adapter is set, since the adapter reads mSubcategoryList.
        getData();
        list_support_faq = (ListView) findViewById(R.id.list_support_faq_detail);
        adapter = new SupportDetailAdapter();
        list_support_faq.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        dialog.dismiss();
        list_support_faq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions map straight to indexes in mSubcategoryList.
                GumSupportItem item = mSubcategoryList.get(position);
                Intent intent = new Intent();
                intent.setClass(SupportFAQActivity.this, SupportFaqDetailActivity.class);
                Bundle bundle = new Bundle();
                // Passed under the same "gumSupportItem" key that getData reads here, so the
                // detail screen receives the tapped subcategory.
                bundle.putSerializable("gumSupportItem", item);
                intent.putExtras(bundle);
                startActivity(intent);
                NavigationLogUtil.saveLogStartActivityByList(position, item.getTitle());
            }
        });
    }

    private void getData() {
        // With no extra the list stays null and the adapter reports zero rows. An empty title
        // leaves the current title in place.
        GumSupportItem item = (GumSupportItem) getIntent().getSerializableExtra("gumSupportItem");
        if (item != null) {
            mSubcategoryList = (ArrayList<GumSupportItem>) item.getSubcategories();
            String title = item.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so no items are added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Decodes the whole array as one image and returns null for a null array.
     */
    public Bitmap getBitmapFromByte(byte[] temp) {
        if (temp != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Holds a row's two text views so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        TextView category_name;
        TextView sub_name;
    }

    private class SupportDetailAdapter extends BaseAdapter {
        /**
         * A single holder field, reassigned on each getView call to the row being bound.
         */
        ViewHolder holder;

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mSubcategoryList == null ? 0 : mSubcategoryList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the GumSupportItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {

                // Inflated with the application context and no parent.
                convertView = LayoutInflater.from(getApplicationContext()).
                        inflate(R.layout.list_view_item_support, null);
                holder = new ViewHolder();
                holder.category_name = (TextView) convertView.findViewById(R.id.support_category_name);
                holder.sub_name = (TextView) convertView.findViewById(R.id.support_category_sub);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GumSupportItem gumSupportItem = mSubcategoryList.get(position);
            String title = gumSupportItem.getTitle();
            String subTitle = gumSupportItem.getSubtitle();
            // A null title or subtitle becomes an empty string, so a recycled row doesn't keep the
            // previous row's text.
            if (title != null) {
                holder.category_name.setText(title);
            } else {
                holder.category_name.setText("");
            }
            if (subTitle != null) {
                holder.sub_name.setText(subTitle);
            } else {
                holder.sub_name.setText("");
            }
            return convertView;
        }
    }
}
