/*
 * Shows the users bound to the current device, cast to LSSDPNode, as a list with the main owner,
 * when there is one, pinned as row 0 and the other users below it. Users with an empty id are
 * dropped. Tapping a removable user row asks for confirmation and then sends a removal request for
 * that user to the device. A "remove all" control is shown only to the main owner while other
 * users exist. UserInfoChangedMessageEvent events for this device replace userList and deviceOwner
 * and then refresh the adapter, which reads both fields directly, so they must be set before
 * notifyDataSetChanged.
 */
package com.zalrivik.v3.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrivik.R;
import com.zalrivik.v3.UserInfoChangedMessageEvent;
import com.zalrivik.v3.fragments.SpeakerSoundSpaceFragment;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.WifiDeviceOwnerItem;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.SCManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductUserListActivity extends BaseDeviceActivity {

    /**
     * Created in onCreate and refreshed by the event handler after userList and deviceOwner
     * change.
     */
    private SelectSpeakerAdapter listAdapter;

    /**
     * Holds only non-owner users with a non-empty id, rebuilt in place by filterUserList; the main
     * owner is kept separately in deviceOwner.
     */
    private List<WifiDeviceOwnerItem> userList = new ArrayList<>();
    /**
     * May be null; when set it occupies list row 0 and shifts every user row down by one.
     */
    private WifiDeviceOwnerItem deviceOwner;

    private LinearLayout mRemoveContainer;
    /**
     * Read once when the activity is constructed; isShouldShowDeleteIcon uses it to let a
     * non-owner remove their own entry.
     */
    private GumUser mCurrUser = SCManager.getInstance().getUserData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        setTitle(R.string.settings_user_list);
        if (device == null) {
            finish();
            return;
        }
        // The list must be filled before the adapter is attached, because getCount and getView
        // read userList and deviceOwner on the first layout.
        filterUserList(((LSSDPNode) device).getUserList());
        deviceOwner = ((LSSDPNode) device).getDeviceMainOwner();
        ListView listView = findViewById(R.id.list_register_product);
        listView.setAdapter(listAdapter = new SelectSpeakerAdapter(this, R.layout.listitem_select_speaker_fragment));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With an owner, row 0 never opens a dialog and row position maps to
                // userList[position - 1], so row 3 maps to userList[2]. Without an owner, row
                // position maps to userList[position].
                if (position == 0 && deviceOwner != null) {
                    return;
                }

                final int currPosition = deviceOwner != null ? position - 1 : position;
                // A row only reacts when the same permission check that decides the delete icon
                // passes, so rows without the icon ignore taps.
                if (userList != null && isShouldShowDeleteIcon(userList.get(currPosition).getId())) {
                    // Both branches remove the same user and differ only in dialog title and
                    // message: the main owner removes someone else, while a non-owner can only
                    // reach here for their own entry.
                    if (device != null && ((LSSDPNode) device).isDeviceMainOwner()) {
                        AlertDialogHelper.askBuilder(ProductUserListActivity.this, "", getString(R.string.set_name_alert))
                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickYes() {
                                        remove(currPosition);
                                        //删除之后需要刷新声音空间
                                        SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
                                    }
                                });
                    } else {
                        AlertDialogHelper.askBuilder(ProductUserListActivity.this, getString(R.string.set_name_alert), getString(R.string.dialog_remove_user))
                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                                    @Override
                                    public void onClickYes() {
                                        remove(currPosition);
                                        //删除之后需要刷新声音空间
                                        SpeakerSoundSpaceFragment.shouldLoadUserDevices = true;
                                    }
                                });
                    }
                }
            }
        });

        mRemoveContainer = findViewById(R.id.remove_all_user);

        // Same visibility rule as in the event handler: main owner and at least one other user.
        if (((LSSDPNode) device).isDeviceMainOwner() && userList != null && userList.size() > 0) {
            mRemoveContainer.setVisibility(View.VISIBLE);
        } else {
            mRemoveContainer.setVisibility(View.GONE);
        }

        mRemoveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogHelper.askBuilder(ProductUserListActivity.this, null, getString(R.string.log_out_info))
                        .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickYes() {
                                removeAllUser();
                            }
                        });
            }
        });

    }

    /**
     * Clears first, so repeated calls replace rather than append. A null or empty input leaves the
     * list empty, and ids are filtered, e.g. users with ids "a" and "" leave only "a".
     */
    private void filterUserList(List<WifiDeviceOwnerItem> list) {
        userList.clear();
        if (list ==null || list.isEmpty())
            return;
        for (WifiDeviceOwnerItem user : list) {
            if (!TextUtils.isEmpty(user.getId()))
                userList.add(user);
        }
    }

    /**
     * If the device has gone by the time the screen resumes, the activity closes instead of
     * showing stale data.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (device != null) {
            setBackgroundColor(device.getDeviceColor());
        } else {
            finish();
        }
    }

    /**
     * Passes an empty string to removeUserInfo, unlike remove(int), which passes a JSON object
     * naming one user.
     */
    private void removeAllUser() {
        ((LSSDPNode) device).removeUserInfo("");
    }

    /**
     * Out-of-range indices are ignored. Only the id is carried in the request: the other fields
     * are blank or null before Gson serialises the item. userList itself is not changed here.
     */
    private void remove(int index) {
        if (index < userList.size()) {
            WifiDeviceOwnerItem owner = userList.get(index);
            if (owner != null) {
                String id = owner.getId();
                Gson gson = new Gson();
                WifiDeviceOwnerItem data = new WifiDeviceOwnerItem(id, "", "", "", null);
                String json = gson.toJson(data);
                ((LSSDPNode) device).removeUserInfo(json);
            }
        }
    }

    //判断是否显示删除
    private boolean isShouldShowDeleteIcon(String userid) {
        boolean isMainOwner = ((LSSDPNode) device).isDeviceMainOwner();
        if (!isMainOwner && mCurrUser != null && !TextUtils.isEmpty(mCurrUser.getUserid()) && !TextUtils.isEmpty(userid)) {
            isMainOwner = isMainOwner || userid.equalsIgnoreCase(mCurrUser.getUserid());
        }
        return isMainOwner;
    }

    /**
     * Holds no items of its own: getCount and getView read the outer activity's fields, so changes
     * there appear only after notifyDataSetChanged.
     */
    public class SelectSpeakerAdapter extends ArrayAdapter {
        private LayoutInflater mLayoutInflater;

        public SelectSpeakerAdapter(Context context, int resource) {
            super(context, resource);
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One row per user plus one for the owner, e.g. 3 users and an owner give 4 rows, and
            // no users and no owner give 0.
            return userList != null ? userList.size() + (deviceOwner == null ? 0 : 1) : ((deviceOwner == null) ? 0 : 1);
        }

        /**
         * 刷新ListView
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                // Inflates listitem_select_user, not the layout passed to the constructor;
                // recycled rows are reused and every visible field is reset below.
                view = mLayoutInflater.inflate(R.layout.listitem_select_user, null);
            }
            TextView name = view.findViewById(R.id.select_speaker_list_view_item_tv);
            TextView subUserName = view.findViewById(R.id.subUserName);
            ImageView deleteImage = view.findViewById(R.id.user_info_image);


            if (i == 0) {//账户持有者
                if (deviceOwner != null) {
                    if (!TextUtils.isEmpty(deviceOwner.getName())) {
                        name.setText(deviceOwner.getName());
                    } else {
                        name.setText(Utils.createUserNameById(deviceOwner.getId()));
                    }
                    subUserName.setText(R.string.user_owner);
                    // The owner row never shows the delete icon.
                    deleteImage.setVisibility(View.INVISIBLE);
                } else {
                    // Without an owner, row 0 is simply the first user, userList[0].
                    if (userList != null) {
                        if (!TextUtils.isEmpty(userList.get(i).getName())) {
                            name.setText(userList.get(i).getName());
                        } else {
                            name.setText(Utils.createUserNameById(userList.get(i).getId()));
                        }
                        subUserName.setText(R.string.user_user);
                        //设置显示删除icon
                        if (isShouldShowDeleteIcon(userList.get(i).getId())) {
                            deleteImage.setVisibility(View.VISIBLE);
                        } else {
                            deleteImage.setVisibility(View.INVISIBLE);
                        }
                    }
                }

            } else {//非账户持有者
                if (userList != null) {
                    if (deviceOwner != null) {
                        // Converts the row index to a userList index, e.g. row 2 with an owner
                        // reads userList[1].
                        i--;
                    }
                    if (!TextUtils.isEmpty(userList.get(i).getName())) {
                        name.setText(userList.get(i).getName());
                    } else if (!TextUtils.isEmpty(userList.get(i).getId())) {
                        name.setText(Utils.createUserNameById(userList.get(i).getId()));
                    }
                    subUserName.setText(R.string.user_user);
                    //设置显示删除icon
                    if (isShouldShowDeleteIcon(userList.get(i).getId())) {
                        deleteImage.setVisibility(View.VISIBLE);
                    } else {
                        deleteImage.setVisibility(View.INVISIBLE);
                    }
                }

            }
            return view;
        }
    }

    //event bus recall method for user info changed event
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedMessageEvent event) {
        // Events for other devices are ignored.
        if (deviceId != null && deviceId.equals(event.getKey())) {
            // If the device no longer has any owner, the screen leaves for the sound space rather
            // than showing an empty list.
            if (!((LSSDPNode) device).isDeviceAnyOneOwner()) {
                gotoSoundspace();
            } else {
                // An event without user info keeps the current list unchanged.
                if (event.getUserInfo() != null) {
                    filterUserList(event.getUserInfo().getUser());
                    deviceOwner = event.getUserInfo().getOwner();
                    if (((LSSDPNode) device).isDeviceMainOwner() && userList != null && userList.size() > 0) {
                        mRemoveContainer.setVisibility(View.VISIBLE);
                    }else {
                        mRemoveContainer.setVisibility(View.GONE);
                    }

                    listAdapter.notifyDataSetChanged();
                }
            }
        }

    }

}
