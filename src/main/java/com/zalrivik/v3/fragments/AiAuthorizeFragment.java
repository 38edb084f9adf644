/*
 * Shows the voice-assistant authorization intro for one device during setup and drives its
 * authorization. onCreateView picks a layout by mVSModel and wires the start and later buttons. A
 * start button sets the login platform, then onNext checks the network and device state before
 * showing the spinner and calling fetchAVSMetaData. The result arrives on the main thread as
 * AiServiceAuthReqResultEvent, which either runs the success action or, once authorization is no
 * longer in progress, ends setup with a failure message; a removed device also ends setup.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivik.R;
import com.zalrivik.v3.AiServiceAuthReqResultEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.model.HotelConfig;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.wxapi.TencentAuthorizeDataReq;
import com.tencent.ai.tvs.env.ELoginPlatform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiAuthorizeFragment extends BleConfigBaseFragment {
    private static final String TAG = "[config--AiAuthorizeFragment]";
    private TextView tvStart;
    private TextView tvStartQQ;

    /**
     * Stores the device id under device_id and the model, as a Serializable, under ai_id in the
     * fragment's arguments.
     */
    public static AiAuthorizeFragment newInstance(String deviceId, VSModel vsModel) {
        AiAuthorizeFragment fragment = new AiAuthorizeFragment();
        Bundle args = new Bundle();
        args.putString("device_id", deviceId);
        args.putSerializable("ai_id", vsModel);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSpinner runs in onCreate, before any button tap can reach showSpinner in onNext.
        initSpinner();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = null;
        GTLog.e(TAG, "onCreateView() is called");

        // With no model, or a model outside the two handled cases, rootView stays null and the
        // fragment has no view.
        if (mVSModel != null) {
            switch (mVSModel) {
                case TENCENT:
                    // This model creates a new authorize-data request and registers mContext and
                    // this fragment as its proxy each time the view is created.
                    mTencentAuthorizeDataReq = new TencentAuthorizeDataReq();
                    mTencentAuthorizeDataReq.registerProxy(mContext, this);
                    rootView = inflater.inflate(R.layout.fragment_tencent_intro, container, false);
                    TextView title = rootView.findViewById(R.id.tv_bar_title);
                    title.setText(getResources().getText(R.string.enable_voice_assistant));
                    tvStartQQ = rootView.findViewById(R.id.ll_start_qq);
                    tvStart = rootView.findViewById(R.id.ll_start);
                    tvStart.setText(R.string.tencent_intro_enable_btn);
                    // In hotel mode only the second start button is visible, so the platform set
                    // by that button's listener is the only one the user can pick.
                    if (HotelConfig.INSTANCE.isHotel()) {
                        tvStartQQ.setVisibility(View.VISIBLE);
                        tvStart.setVisibility(View.GONE);
                    }
                    TextView tvLaterTencent = rootView.findViewById(R.id.ll_later);
                    tvLaterTencent.setVisibility(View.VISIBLE);
                    // The later button skips authorization by going through the failure handler
                    // with an empty message.
                    tvLaterTencent.setOnClickListener(v -> handleAllFailCase(""));
                    break;
                case ALEXA:
                    rootView = inflater.inflate(R.layout.activity_avs_intro, container, false);
                    tvStart = rootView.findViewById(R.id.ll_start);
                    tvStart.setText(R.string.alexa_intro_enable_btn);
                    RelativeLayout toolbar = rootView.findViewById(R.id.titlebar);
                    toolbar.setVisibility(View.GONE);
                    TextView tvAlexaLater = rootView.findViewById(R.id.ll_later);
                    tvAlexaLater.setVisibility(View.VISIBLE);

                    tvAlexaLater.setOnClickListener(v -> handleAllFailCase(""));
                    break;
                default:
                    GTLog.d(TAG, "onCreate() enter for no entry" );
                    // Other models end setup at once with no message.
                    finishConfigAndShowInfoInSpace(null);
                    break;
            }
        }

        // Both buttons share onNext and differ only in the platform value they set first; a button
        // the chosen layout left null gets no listener.
        if (tvStart != null) {
            tvStart.setOnClickListener(v -> {
                platform = ELoginPlatform.WX;
                onNext();
            });
        }

        if (tvStartQQ != null) {
            tvStartQQ.setOnClickListener(v -> {
                platform = ELoginPlatform.QQOpen;
                onNext();
            });
        }

        return rootView;
    }


    private void onNext() {
        // Checks run in order: the network first, then whether a device is present, then whether
        // authorization is already under way, in which case a toast replaces a second request.
        if (!NetworkProber.isNetworkAvailable(mContext)) {
            handleAllFailCase(getString(R.string.error_connect_failed));
            return;
        }

        if (mCurrentDevice != null) {
            if (mCurrentDevice.isAiServiceAuthorizing()) {
                // 授权中
                ToastHelper.showToast(mContext, getString(R.string.Login));
            } else {
                showSpinner();
                fetchAVSMetaData();
            }
        } else {
            handleAllFailCase(getString(R.string.setup_ai_failed_toast));
        }
    }

    // 腾讯授权进行中时，回到页面后继续显示等待并重新计时
    @Override
    public void onResume() {
        super.onResume();
        if (mVSModel != null) {
            if (mVSModel != null && mVSModel.equals(VSModel.TENCENT) && bAvsAuthorizeProcessing) {
                showSpinner();
                addTimeoutTimerForAvsResult(65537);
            }
        } else {
            GTLog.d(TAG, "\nonResume() empty ai entry and exit" );
            // A null model at resume ends setup with the failure message, even when onCreateView
            // has already run.
            handleAllFailCase(getString(R.string.setup_ai_failed_toast));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiServiceAuthReqResultEvent event) {
        {
            // The event's key is compared case-insensitively with mDeviceId; events for other
            // devices, and any event while mCurrentDevice is null, are ignored.
            GTLog.d(TAG, "\nAiServiceAuthReqResultEvent receive");
            //授权成功
            if (mCurrentDevice != null &&
                    event.getKey().equalsIgnoreCase(mDeviceId)) {
                if (mCurrentDevice.isAiServiceAuthorized()) {
                    //AI 授权成功
                    ActionAfterAiAuthorizedSuccess();
                } else {
                    //延迟一秒后以授权失败信息结束配置
                    if (!mCurrentDevice.isAiServiceAuthorizing()){
                        // The failure finish is posted 1000 ms later on the main looper; while
                        // authorization is still in progress nothing is done, and a later event
                        // decides.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishConfigAndShowInfoInSpace(getString(R.string.setup_ai_failed_toast));
                            }
                        }, 1000);
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DeviceRemovedEvent event) {
        // The sticky event is removed first, so a later subscriber, or this one after registering
        // again, does not receive the same removal.
        EventBus.getDefault().removeStickyEvent(event);
        GTLog.d(TAG, "\nDeviceRemovedEvent() receive " + event.getKey() + " ;resume: " + this.isResumed());
        // Only an exact, case-sensitive match with a non-empty mDeviceId ends setup with the
        // device-closed message.
        if (!TextUtils.isEmpty(mDeviceId) && mDeviceId.equals(event.getKey())) {
            showMessageAndFinishConfig(getResources().getString(R.string.close_device));
        }
    }
}
