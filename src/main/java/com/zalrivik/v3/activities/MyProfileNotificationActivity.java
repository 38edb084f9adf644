/*
 * Shows the stored push notification messages as a swipeable list, where a swipe reveals a delete
 * button and a tap opens a detail screen. On each resume it reads the saved JSON array string from
 * SCManager, parses it into the shared listNotifications list and binds a new adapter. If nothing
 * is stored or the list is empty, it shows the empty-state text instead. Deleting removes the
 * entry from that same list, writes the whole list back as JSON and refreshes the adapter, so the
 * list, the adapter and the saved string stay in step.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.model.ParseNotifyMessage;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.swipemenulistview.SwipeMenu;
import com.zalrivik.v3.util.swipemenulistview.SwipeMenuCreator;
import com.zalrivik.v3.util.swipemenulistview.SwipeMenuItem;
import com.zalrivik.v3.util.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileNotificationActivity extends ToolBarActivity {
    private SwipeMenuListView mListView;
    NotificationAdapter mAdapter;
    private String TAG = this.getClass().getName();
    /**
     * Shared by the adapter and by the swipe and row click handlers. The positions those handlers
     * receive index straight into this list, so it must match what the adapter shows.
     */
    private List<ParseNotifyMessage> listNotifications = new ArrayList<ParseNotifyMessage>();
    private TextView parse_notification_text;
    private boolean isStartApp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_profile_notification);
        setTitle(R.string.my_profile_notification);
        mListView = (SwipeMenuListView) findViewById(R.id.my_profile_notification);
        parse_notification_text = (TextView) findViewById(R.id.parse_notification_text);
        initView();
        mListView.setFocusable(false);
        initListView();
        isStartApp = getIntent().getBooleanExtra("isStartApp",false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initNotification();

    }

    private void initView() {
        setTitlebar((RelativeLayout) findViewById(R.id.titlebar));
        if (getTitlebar() != null) {
            setTitlebarTitle((TextView) findViewById(R.id.tv_bar_title));
        }
    }

    /**
     * Wires the swipe menu, its click handler and the row click handler. It runs once in onCreate,
     * before any adapter exists, because initNotification supplies the adapter later in onResume.
     */
    private void initListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());

                // Alpha 0xFF keeps the delete button background fully opaque.
                deleteItem.setBackground(new ColorDrawable(Color.argb(0xFF, 0x09, 0x09, 0x09)));
                // set item width
                deleteItem.setWidth(UI.dp2px(90f));
                // set a icon
                deleteItem.setIcon(R.drawable.groupremove);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };


        // set creator
        mListView.setMenuCreator(creator);

        // listen for menu item clicks
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // delete
                listNotifications.remove(position);
                // The whole remaining list is re-serialised and saved over the stored string, so a
                // deletion lasts across resumes. For example, deleting position 1 of three
                // messages saves a two-element array.
                String jString = getJsonArrayFromList();
                SCManager.getInstance().saveAllPushNotification(jString);
                mAdapter.notifyDataSetChanged();
                // When the last message goes, the list is hidden and the empty text shown. The
                // adapter stays attached to the list view.
                if (listNotifications.size() <= 0) {
                    updateNotificationUI();
                }
                return false;
            }
        });

        // set SwipeListener
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });


        mListView.setOnChildViewClickListener(true, new SwipeMenuListView.OnChildViewClickListener() {

            @Override
            public boolean onChildViewClick(int position) {
                //click event
                Intent intent = new Intent(MyProfileNotificationActivity.this, ParseNotificationDetailActivity.class);
                intent.putExtra("isStart", true);
                // The position indexes listNotifications directly, so this relies on the adapter
                // showing the list in the same order.
                intent.putExtra("com.parse.Data", listNotifications.get(position).toString());
                startActivity(intent);
                return false;
            }
        });


    }

    /**
     * Reloads from storage on every resume, so changes saved while the screen was away show up. A
     * null string and an empty or unparsable array both lead to the empty-state view.
     */
    private void initNotification() {

        String allPushNotifications = SCManager.getInstance().getPushNotificationContent();

        if (allPushNotifications == null) {

            updateNotificationUI();

        } else {
            getListFromJsonArray(allPushNotifications);
            if (listNotifications.size() > 0) {
                parse_notification_text.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // A new adapter is created on each resume. It reads listNotifications live, so it
                // holds no copy of the data.
                mAdapter = new NotificationAdapter();
                mListView.setAdapter(mAdapter);
            } else {
                updateNotificationUI();
            }


        }
    }

    private void updateNotificationUI() {
        parse_notification_text.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * Adapter over listNotifications. Count and items come straight from the list, and the
     * position doubles as the item id.
     */
    class NotificationAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean deleteMode;

        public NotificationAdapter() {
            deleteMode = false;
            inflater = LayoutInflater.from(MyProfileNotificationActivity.this);

        }

        @Override
        public int getCount() {
            return listNotifications.size();
        }

        @Override
        public Object getItem(int i) {
            return listNotifications.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            ParseNotifyMessage notifyMessage = (ParseNotifyMessage) getItem(i);

            // Rows are inflated once and then reused. The holder is kept under the tag_view_holder
            // key so reused rows skip the findViewById lookup.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.parse_notification_item, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.parse_notification_text);
                convertView.setTag(R.id.tag_view_holder, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.id.tag_view_holder);
            }

            // Each row shows only the message's alert text.
            viewHolder.name.setText(notifyMessage.getAlert());

            return convertView;
        }


        public void setDeleteMode(boolean deleteMode) {
            this.deleteMode = deleteMode;
        }

    }


    private static class ViewHolder {

        public TextView name;
        public ImageView icon;

    }

    /**
     * Clears the shared list, then appends one ParseNotifyMessage per array element. A
     * JSONException from bad input or a non-object element prints the stack trace. In that case
     * the list keeps only the entries added before the failure, possibly none.
     */
    private void getListFromJsonArray(String jsonArray) {
        try {
            if (listNotifications.size() > 0) {
                listNotifications.clear();
            }
            JSONArray array = new JSONArray(jsonArray);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    listNotifications.add(new ParseNotifyMessage(object));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the string that saveAllPushNotification stores. Each message becomes an object
     * holding only an alert key, in list order. An empty list gives "[]", and a JSONException
     * gives null.
     */
    private String getJsonArrayFromList() {
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < listNotifications.size(); i++) {
                JSONObject notification = new JSONObject();
                notification.put("alert", listNotifications.get(i).getAlert());
                array.put(notification);
            }

            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
