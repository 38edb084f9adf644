/*
 * Keeps one process-wide upgrade repository that reads a firmware file from a content Uri and
 * hands its bytes to the GAIA v3 request manager. prepare creates it and subscribes the subscriber
 * to publications; release unsubscribes it and drops the instance. startUpgrade reports failure
 * through the subscriber when the file can't be read or ConnectionRepository has no connected
 * device, and otherwise marks the upgrade running so confirmUpgrade forwards answers.
 */
package com.zalrivik.v3.ota.gaiav3;

import android.content.Context;
import android.net.Uri;

import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.zalrivik.v3.util.GTLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The firmware upgrade of the device linked by ConnectionRepository. The subscriber hears its
 * progress, the confirmations it asks for and its failure.
 */
public class UpgradeRepository {
    private static final String TAG = "UpgradeRepository";
    private static UpgradeRepository instance;

    private final RequestManager requestManager;
    private final UpgradeSubscriber subscriber;
    /**
     * Set when an upgrade starts and cleared only by a refused confirmation.
     */
    private boolean upgrading = false;

    private UpgradeRepository(RequestManager requestManager, UpgradeSubscriber subscriber) {
        this.requestManager = requestManager;
        this.subscriber = subscriber;
    }

    public static synchronized void prepare(PublicationManager publicationManager, RequestManager requestManager, UpgradeSubscriber subscriber) {
        instance = new UpgradeRepository(requestManager, subscriber);
        publicationManager.subscribe(subscriber);
    }

    public static synchronized UpgradeRepository getInstance() {
        return instance;
    }

    /**
     * A null publicationManager still drops the instance, only skipping the unsubscribe.
     */
    public static synchronized void release(PublicationManager publicationManager) {
        if (instance != null) {
            if (publicationManager != null) {
                publicationManager.unsubscribe(instance.subscriber);
            }
            instance = null;
        }
    }

    /**
     * Starts sending the file to the device; it needs a readable file and a linked device.
     */
    public void startUpgrade(Context context, Uri file, boolean isDefaultChunkSize, boolean expectAcknowledgement,
                             boolean isRwcpEnabled, boolean isLogged, int chunkSize) {
        byte[] bytes;
        // The whole file is read into memory in 8 KB chunks; a null stream, an I/O error and a
        // missing permission all end in the same read error.
        try (InputStream in = context.getContentResolver().openInputStream(file)) {
            if (in == null) {
                throw new IOException("no stream");
            }
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) read.write(buffer, 0, n);
            bytes = read.toByteArray();
        } catch (IOException | SecurityException e) {
            subscriber.onError(new UpgradeFail("file can't be read: " + file));
            return;
        }
        // The file is read first, so a bad file is reported even when no device is linked.
        ConnectionRepository connection = ConnectionRepository.getInstance();
        if (connection == null || !connection.isConnected()) {
            subscriber.onError(new UpgradeFail("no device connected"));
            return;
        }
        // Set before the request, so confirmUpgrade accepts answers from the moment the upgrade
        // starts.
        upgrading = true;
        GTLog.d(TAG, "startUpgrade " + file + " chunk " + chunkSize);
        requestManager.startUpgrade(bytes);
    }

    /**
     * Answers a confirmation the running upgrade asked for.
     */
    public void confirmUpgrade(Context context, UpgradeConfirmation confirmation, boolean confirmed) {
        // Answers without a running upgrade are logged and dropped.
        if (!upgrading) {
            GTLog.w(TAG, "confirmUpgrade " + confirmation + " without an upgrade");
            return;
        }
        GTLog.d(TAG, "confirmUpgrade " + confirmation + " " + confirmed);
        requestManager.confirmUpgrade(confirmation, confirmed);
        // A refusal ends the upgrade here; an acceptance keeps it running.
        if (!confirmed) {
            upgrading = false;
        }
    }
}
