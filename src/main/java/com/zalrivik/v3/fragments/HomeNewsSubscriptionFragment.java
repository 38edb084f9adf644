/*
 * Shows a news subscription prompt whose checkbox, Confirm action and Later action all write the
 * receive-news preference to SCManager. Confirm and Later also send that choice through
 * AudioGumRequest.putUserForCustomSetting, and both then post a NewsSubscriptionEvent on the
 * default EventBus. The same event is posted on back press. None of these paths removes the
 * fragment itself, so what happens next is left to the event's subscribers.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.NewsSubscriptionEvent;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.widget.GifView;

import org.greenrobot.eventbus.EventBus;

public class HomeNewsSubscriptionFragment extends PageFragment implements View.OnClickListener {

    public static final String TAG = "HomeStartFragment";



    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment HomeNewsSubscriptionFragment.
     */
    public static HomeNewsSubscriptionFragment newInstance() {
        HomeNewsSubscriptionFragment fragment = new HomeNewsSubscriptionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root =inflater.inflate(R.layout.fragment_news_subscription_g2, container, false);
        GTLog.d(TAG, "onCreateView");

        TextView tvConfirm = root.findViewById(R.id.tv_confirm);
        TextView tvLater = root.findViewById(R.id.tv_later);
        tvConfirm.setOnClickListener(this);
        tvLater.setOnClickListener(this);

        TextView title = root.findViewById(R.id.tv_bar_title);
        title.setText(getResources().getText(R.string.news_subscription));
        ImageView back = root.findViewById(R.id.iv_bar_back);

        // INVISIBLE keeps the arrow's space in the bar while hiding it, and no click listener is
        // set on it.
        back.setVisibility(View.INVISIBLE);
        // The checkbox is not initialised from SCManager here, so it starts in whatever state the
        // layout declares.
        CheckBox checkBoxReceiveNews = root.findViewById(R.id.id_checkbox_receivenews);
        checkBoxReceiveNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean receiveNewsStatus =SCManager.getInstance().getReceiveNewsStatus();
                // Writes only when the new state differs from the stored one. For example,
                // checking the box while the stored status is already true writes nothing.
                if(isChecked!=receiveNewsStatus){
                    SCManager.getInstance().setReceiveNewsStatus(isChecked);
                }
            }
        });

        GifView gifView = (GifView) root.findViewById(R.id.dialog_progressbar);
        gifView.setImageResourceId(R.drawable.bird_loading_400);

        return root;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_confirm:
                // Stores true locally, then sends true through putUserForCustomSetting with a null
                // second argument. Later does the same with false.
                SCManager.getInstance().setReceiveNewsStatus(true);
                AudioGumRequest.putUserForCustomSetting(true,null);
                hideIme();
                EventBus.getDefault().post(new NewsSubscriptionEvent());
                break;
            case R.id.tv_later:
                SCManager.getInstance().setReceiveNewsStatus(false);
                AudioGumRequest.putUserForCustomSetting(false,null);
                hideIme();
                EventBus.getDefault().post(new NewsSubscriptionEvent());
                break;

            default:
                break;
        }
    }


    @Override
    public boolean onBackPressed() {
        hideIme();
        // Posts the same event as Confirm and Later but changes no preference, so the stored
        // status stays as it was, and returns true.
        EventBus.getDefault().post(new NewsSubscriptionEvent());
        return true;
    }


}
