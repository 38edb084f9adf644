package com.zalrivik.v3;

import android.bluetooth.BluetoothDevice;

import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.msgv3.LbtMsgBase;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The earbuds' answers as the app's Lorvevel packet code reads them (serial number, model, battery). */
public class EarbudPacketTest extends AppTest {

    /** A Lorvevel response: head 0x05, type ']', length (id + status + payload, little endian), id, status 0, payload. */
    static byte[] response(int id, byte[] payload) {
        byte[] packet = new byte[7 + payload.length];
        packet[0] = 0x05;
        packet[1] = ']';
        packet[2] = (byte) (3 + payload.length);
        packet[4] = (byte) id;
        packet[5] = (byte) (id >> 8);
        System.arraycopy(payload, 0, packet, 7, payload.length);
        return packet;
    }

    static LSSDPNode earbuds() {
        return new LSSDPNode("Zalrivik Air+ 3", (BluetoothDevice) null);
    }

    @Test
    public void serialNumberArrivesInPiecesAndNamesTheModel() {
        LSSDPNode node = earbuds();
        byte[] sn = response(8, "1845-W0061000-04-00123".getBytes(StandardCharsets.UTF_8));
        byte[] stream = new byte[sn.length + 2];
        stream[0] = 0x05;                                   // a head without '[' or ']' after it is noise
        stream[1] = 0x11;
        System.arraycopy(sn, 0, stream, 2, sn.length);
        // the first read ends inside the packet: nothing yet, the tail waits for the next read
        assertTrue(LbtMsgBase.Companion.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL,
                Arrays.copyOfRange(stream, 0, 12), node).isEmpty());
        assertEquals(1, LbtMsgBase.Companion.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL,
                Arrays.copyOfRange(stream, 12, stream.length), node).size());
        assertEquals("1845-W0061000-04-00123", node.getSerialNum());
        assertEquals(SpeakerModel.AIRPLUS3, node.getModel());

        // earbuds that can't read their serial answer "ERR": the app takes the first earbuds' serial
        LSSDPNode unread = earbuds();
        byte[] err = new byte[22];
        System.arraycopy("ERR".getBytes(StandardCharsets.UTF_8), 0, err, 0, 3);
        LbtMsgBase.Companion.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL, response(8, err), unread);
        assertEquals(SpeakerModel.AIR, unread.getModel());

        // a short answer is ignored
        LSSDPNode shortAnswer = earbuds();
        LbtMsgBase.Companion.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL,
                response(8, "1845-W0061000".getBytes(StandardCharsets.UTF_8)), shortAnswer);
        assertEquals("", shortAnswer.getSerialNum());

        // a lone head right before a packet's own head is noise too: the packet behind it still counts
        LSSDPNode afterStrayHead = earbuds();
        byte[] strayHead = new byte[sn.length + 1];
        strayHead[0] = 0x05;
        System.arraycopy(sn, 0, strayHead, 1, sn.length);
        assertEquals(1, LbtMsgBase.Companion.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL, strayHead, afterStrayHead).size());
        assertEquals("1845-W0061000-04-00123", afterStrayHead.getSerialNum());
    }

    @Test
    public void batteryByteCarriesLevelAndCharging() {
        LSSDPNode node = earbuds();
        LbtMsgBase.Companion.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL, response(14, new byte[]{0x32}), node);
        assertEquals(50, node.getBatteryLevelInt());
        assertEquals(0, node.getChargingStatus());
        // bit 7 set: charging, the level in bits 0-6
        LbtMsgBase.Companion.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL, response(14, new byte[]{(byte) 0x85}), node);
        assertEquals(5, node.getBatteryLevelInt());
        assertEquals(1, node.getChargingStatus());
    }

    @Test
    public void twoEarbudsEachKeepTheirOwnUnfinishedPacket() {
        LSSDPNode first = earbuds();
        LSSDPNode second = earbuds();
        byte[] sn = response(8, "1845-W0061000-04-00123".getBytes(StandardCharsets.UTF_8));
        // the first earbuds' answer arrives in two reads; the second earbuds' battery arrives between them
        LbtMsgBase.Companion.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL, Arrays.copyOfRange(sn, 0, 10), first);
        assertEquals(1, LbtMsgBase.Companion.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL, response(14, new byte[]{0x32}), second).size());
        assertEquals(50, second.getBatteryLevelInt());
        LbtMsgBase.Companion.build(LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL, Arrays.copyOfRange(sn, 10, sn.length), first);
        assertEquals("1845-W0061000-04-00123", first.getSerialNum());
    }
}
