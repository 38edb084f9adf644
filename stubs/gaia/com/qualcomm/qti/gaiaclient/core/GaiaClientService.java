// Stand-in for the GAIA v3 client library's service: holds the publication and request managers between
// prepare and release; release drops the request manager's link.
package com.qualcomm.qti.gaiaclient.core;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;

public final class GaiaClientService {
    private static PublicationManager publicationManager;
    private static RequestManager requestManager;

    private GaiaClientService() {
    }

    public static synchronized void prepare(Context context) {
        if (publicationManager == null) {
            publicationManager = new PublicationManager();
            requestManager = new RequestManager(publicationManager);
        }
    }

    public static synchronized void release(Context context) {
        if (requestManager != null) requestManager.disconnect();
        publicationManager = null;
        requestManager = null;
    }

    public static synchronized PublicationManager getPublicationManager() {
        return publicationManager;
    }

    public static synchronized RequestManager getRequestManager() {
        return requestManager;
    }
}
