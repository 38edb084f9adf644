// Stand-in for the voice-service SDK's environment switch; the user center is not reachable (".invalid" never resolves).
package com.tencent.ai.tvs.env;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class EnvManager {
    private static final EnvManager INSTANCE = new EnvManager();

    private final List<EnvChangedListener> listeners = new ArrayList<>();
    private ELoginEnv env = ELoginEnv.FORMAL;

    private EnvManager() {
    }

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public ELoginEnv getEnv() {
        return env;
    }

    public void setEnv(ELoginEnv now) {
        ELoginEnv previous = env;
        env = now;
        if (previous != now) {
            for (EnvChangedListener l : new ArrayList<>(listeners)) l.onEnvChanged(previous, now);
        }
    }

    public void addEnvChangedListener(EnvChangedListener listener) {
        listeners.add(listener);
    }

    public String getUserCenterBaseUrl() {
        return "https://usercenter.tvs.invalid";
    }

    public interface EnvChangedListener {
        void onEnvChanged(ELoginEnv previous, ELoginEnv now);
    }
}
