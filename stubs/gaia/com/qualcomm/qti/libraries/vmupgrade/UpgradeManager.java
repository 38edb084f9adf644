// Stand-in for the Qualcomm upgrade library: the app's side of a firmware upgrade. It sends the file to the device in
// upgrade messages that its listener carries over the link, and tells the listener how the upgrade goes.
package com.qualcomm.qti.libraries.vmupgrade;

import com.qualcomm.qti.libraries.vmupgrade.codes.ResumePoints;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An upgrade message is an operation byte, then its data. The app starts (1: the file's length and MD5); the device
 * asks for the file piece by piece (3: size, offset), each piece going out as 4. Once it has all and has checked it,
 * the device tells the transfer complete (11), and the app confirms (12: 0 goes on, 1 aborts); the device then runs
 * the firmware and tells it done (18), or failed (17).
 */
public class UpgradeManager {
    public static final int START = 1, DATA_REQ = 3, DATA = 4, TRANSFER_COMPLETE = 11, CONFIRM = 12, FAILED = 17, COMPLETE = 18;
    /** Confirmation asked once the device has the whole file (the listener's askConfirmationFor). */
    public static final int CONFIRMATION_TRANSFER_COMPLETE = 1;
    /** Error codes: the device refused the file, or an upgrade message made no sense. */
    public static final int ERROR_DEVICE_FAILED = 10, ERROR_PROTOCOL = 11;

    public interface UpgradeManagerListener {
        /** Carries an upgrade message to the device. */
        void sendUpgradePacket(byte[] message);

        void onStepChanged(int step);

        void onUploadProgress(double percentage);

        void askConfirmationFor(int confirmation);

        void onUpgradeFinished();

        void onUpgradeError(UpgradeError error);
    }

    private final UpgradeManagerListener listener;
    private byte[] file;
    private int percent;

    public UpgradeManager(UpgradeManagerListener listener) {
        this.listener = listener;
    }

    public boolean isUpgrading() {
        return file != null;
    }

    public void startUpgrade(byte[] file) {
        this.file = file;
        percent = -1;
        listener.onStepChanged(ResumePoints.DATA_TRANSFER);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(file);
            listener.sendUpgradePacket(ByteBuffer.allocate(21).put((byte) START).putInt(file.length).put(md5).array());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An upgrade message from the device. */
    public void receiveUpgradeMessage(byte[] message) {
        if (file == null || message.length == 0) return;
        ByteBuffer in = ByteBuffer.wrap(message, 1, message.length - 1);
        switch (message[0]) {
            case DATA_REQ:
                int size = in.getInt(), offset = in.getInt();
                if (offset < 0 || size < 0 || offset + size > file.length) {
                    fail(ERROR_PROTOCOL);
                    return;
                }
                listener.sendUpgradePacket(ByteBuffer.allocate(1 + size).put((byte) DATA).put(file, offset, size).array());
                int now = (int) (100L * (offset + size) / file.length);
                if (now != percent) listener.onUploadProgress(percent = now);
                break;
            case TRANSFER_COMPLETE:
                listener.onStepChanged(ResumePoints.TRANSFER_COMPLETE);
                listener.askConfirmationFor(CONFIRMATION_TRANSFER_COMPLETE);
                break;
            case COMPLETE:
                file = null;
                listener.onUpgradeFinished();
                break;
            case FAILED:
                fail(ERROR_DEVICE_FAILED);
                break;
            default:
        }
    }

    /** The user's answer: the device runs the firmware, or the upgrade ends. */
    public void sendConfirmation(int confirmation, boolean confirmed) {
        if (file == null) return;
        listener.sendUpgradePacket(new byte[]{CONFIRM, (byte) (confirmed ? 0 : 1)});
        if (confirmed) listener.onStepChanged(ResumePoints.COMMIT);
        else file = null;
    }

    public void abortUpgrade() {
        file = null;
    }

    private void fail(int code) {
        file = null;
        listener.onUpgradeError(new UpgradeError(code));
    }
}
