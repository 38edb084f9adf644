/*
 * Lists music services with a switch on each row that shows, and changes, whether the user is
 * bound to that service. The bound state lives in mBoundMusicServices, filled from
 * AudioGumMusicRequest.getBoundMusicServices plus "douban" when the Douban login flag is set.
 * Every rebind sets each switch from that list. Lifting a finger from a bound service's switch
 * asks for confirmation, then logs Douban out locally or unbinds other services through a request.
 * On an unbound service it opens the Douban login screen, or marks the service bound and starts
 * its login. updateBoundMusicService rereads the bound list and redraws.
 */
package com.zalrivik.v3.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.DoubanLoginActivity;
import com.zalrivik.v3.enums.MyMusicType;
import com.zalrivik.v3.net.AudioGumMusicRequest;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class MusicServiceAdapter extends BaseAdapter {
    private final Activity mActivity;
    private List<MyMusicType> mMusicTypes = new ArrayList<>();
    /**
     * Service ids counted as bound. Switch states are derived from this list in each getView, so
     * changes show after notifyDataSetChanged.
     */
    private List<String> mBoundMusicServices;
    /**
     * Holds the holder of the most recently bound row, not one per position.
     */
    private ViewHolder viewHolder;

    public MusicServiceAdapter(Activity activity) {
        mActivity = activity;
        //进来时，要获取当前已经绑定的音乐服务
        List<String> services = AudioGumMusicRequest.getBoundMusicServices();
        //增加豆瓣FM服务商
        if (SCManager.getInstance().getDoubanLoginStatus()) {
            // Douban is added from the local login flag; the list returned by the request is
            // modified in place.
            services.add("douban");
        }
        mBoundMusicServices = services;
    }

    public void updateBoundMusicService() {
        //重新获取当前已经绑定的音乐服务
        List<String> services = AudioGumMusicRequest.getBoundMusicServices();
        //增加豆瓣FM服务商
        if (SCManager.getInstance().getDoubanLoginStatus()) {
            services.add("douban");
        }
        mBoundMusicServices = services;
        // Redraw so every switch reflects the reread list.
        notifyDataSetChanged();
    }

    public void setData(List<MyMusicType> musicTypes) {
        mMusicTypes = musicTypes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMusicTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mMusicTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyMusicType myMusicType = (MyMusicType) getItem(position);

        // Views are inflated and looked up only for a new row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = ((LayoutInflater) ZalrivikApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_music_service, null);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_service_name);
            viewHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
            viewHolder.sb_setting = convertView.findViewById(R.id.sb_setting);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(myMusicType.getTitle());
        viewHolder.iv_icon.setImageResource(myMusicType.getImageResourceId());

        // A new listener is set on each bind so it captures this row's service.
        viewHolder.sb_setting.setChecked(mBoundMusicServices.contains(myMusicType.getId()));
        viewHolder.sb_setting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP. Returning false below lets the SwitchButton handle the
                // touch itself, so its visual state can differ from the list until the next
                // notifyDataSetChanged.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mBoundMusicServices.contains(myMusicType.getId())) {
                        String title = mActivity.getString(R.string.log_out_info);
                        String message = "";
                        // Services without a case here get an empty message.
                        switch (myMusicType) {
                            case DOUBAN:
                                message = mActivity.getString(R.string.douban_loginout_notice);
                                break;
                            case TIDAL:
                                message = mActivity.getString(R.string.tidal_loginout_notice);
                                break;
                            case NAPSTER:
                                message = mActivity.getString(R.string.napster_loginout_notice);
                                break;
                            case DEEZER:
                                message = mActivity.getString(R.string.deezer_loginout_notice);
                                break;
                        }

                        AlertDialogHelper.askBuilder(mActivity, title, message)
                                .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                            @Override
                            public void onClickYes() {
                                // Douban logout is local only: the stored token and login flag are
                                // cleared and the id is removed, with no server call.
                                if (myMusicType.equals(MyMusicType.DOUBAN)) {
                                    SCManager.getInstance().setObject("Token", null);
                                    SCManager.getInstance().setDoubanLoginStatus(false);
                                    mBoundMusicServices.remove(myMusicType.getId());
                                    NavigationLogUtil.saveLogByButtonInSamePage(mActivity, "disabledoubanservice");

                                } else {
                                    // Other services are removed from the list only once the
                                    // unbind succeeds; getUser then reloads the user info.
                                    AudioGumMusicRequest.unbindService(myMusicType.getId(), new GumCallback<JsonObject>() {
                                        @Override
                                        public void onSuccess(JsonObject data) {
                                            mBoundMusicServices.remove(myMusicType.getId());
                                            notifyDataSetChanged();
                                            //解绑成功后重新获取用户信息
                                            AudioGumRequest.getUser(null);
                                        }

                                        @Override
                                        public void onFailure(int errorCode, ResponseBody errorBody) {
                                            // The list is unchanged, so the redraw puts the switch
                                            // back to bound.
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onTimeout(String timeource) {
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onClickNo() {
                                // Sets the last-bound holder's switch. The full redraw then resets
                                // every switch from the list, which still holds this service.
                                viewHolder.sb_setting.setChecked(true);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        if (myMusicType.equals(MyMusicType.DOUBAN)) {
                            // Clears any earlier Douban session before opening the login screen.
                            // The list is not changed here, so the row stays off until
                            // updateBoundMusicService rereads the login flag.
                            SCManager.getInstance().setDoubanLoginStatus(false);
                            SCManager.getInstance().setObject("Token", null);
                            Intent intent = new Intent(mActivity, DoubanLoginActivity.class);
                            intent.putExtra("ISPROFILESET", true);
                            mActivity.startActivity(intent);
                        } else {
                            // The id is added before login starts, so the switch shows on at once;
                            // updateBoundMusicService later replaces the list with a freshly
                            // fetched one.
                            mBoundMusicServices.add(myMusicType.getId());
                            notifyDataSetChanged();
                            Common.goToChannelLogin(mActivity, myMusicType);
                        }
                    }
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * Views of one row, stored in its tag.
     */
    public static class ViewHolder {
        public TextView tv_name;
        public ImageView iv_icon;
        public SwitchButton sb_setting;
    }
}
