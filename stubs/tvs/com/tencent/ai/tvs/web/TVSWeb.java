// Stand-in for the voice-service SDK: settings of the user-center web layer.
package com.tencent.ai.tvs.web;

import com.tencent.ai.tvs.web.tms.JsHandle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TVSWeb {
    private static final Configuration CONFIGURATION = new Configuration();

    private TVSWeb() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static final class Configuration {
        private final List<JsHandle> jsHandles = new CopyOnWriteArrayList<>();

        /** Signing in on the page also binds the current device to the account. */
        public boolean isEnableBinding() {
            return true;
        }

        public boolean isRefreshErrorFinish() {
            return false;
        }

        public boolean isDefaultTitle() {
            return false;
        }

        public List<JsHandle> getJsHandles() {
            return jsHandles;
        }

        public void registerJsHandle(JsHandle handle) {
            jsHandles.add(handle);
        }
    }
}
