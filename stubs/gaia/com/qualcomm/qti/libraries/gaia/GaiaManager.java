// Stand-in for the GAIA library: base of a GAIA protocol handler (acknowledges received packets).
package com.qualcomm.qti.libraries.gaia;

import com.qualcomm.qti.libraries.gaia.packets.GaiaPacket;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR;

public abstract class GaiaManager {
    private final int transport;

    /** transport: GAIA.TRANSPORT_BLE or GAIA.TRANSPORT_BR_EDR. */
    public GaiaManager(int transport) {
        this.transport = transport;
    }

    /** Sends the acknowledgement of a packet: its command with the acknowledgement bit, the status, then value. */
    public void createAcknowledgmentRequest(GaiaPacket packet, int status, byte[] value) {
        int n = value == null ? 0 : value.length;
        byte[] payload = new byte[1 + n];
        payload[0] = (byte) status;
        if (n > 0) System.arraycopy(value, 0, payload, 1, n);
        int command = packet.getCommand() | GAIA.ACKNOWLEDGMENT_MASK;
        GaiaPacket ack = transport == GAIA.TRANSPORT_BLE
                ? new GaiaPacketBLE(packet.getVendorId(), command, payload)
                : new GaiaPacketBREDR(packet.getVendorId(), command, payload);
        try {
            if (!sendGAIAPacket(ack.getBytes())) onSendingFailed(ack);
        } catch (GaiaException e) {
            onSendingFailed(ack);
        }
    }

    public abstract boolean manageReceivedPacket(GaiaPacket packet);

    protected abstract void receiveSuccessfulAcknowledgement(GaiaPacket packet);

    protected abstract void receiveUnsuccessfulAcknowledgement(GaiaPacket packet);

    protected abstract void hasNotReceivedAcknowledgementPacket(GaiaPacket packet);

    protected abstract void onSendingFailed(GaiaPacket packet);

    protected abstract boolean sendGAIAPacket(byte[] bytes);
}
