/*
 * Holds the settings for a GATT_LE link on top of the address and MTU kept by LinkParam: the
 * service, TX and RX UUIDs, the connection priority, the target transport and an optional scan
 * record. Each constructor passes its address and MTU to the LinkParam constructor, which raises
 * an MTU below 23 to 23. It then stores the UUIDs through init.
 */
package com.lorvevel.liblinker.model;

import com.lorvevel.liblinker.constant.LinkTypeEnum;
import com.lorvevel.liblinker.constant.UuidTable;

import java.util.UUID;

public class GattLinkParam extends LinkParam
{
    /**
     * Used by the constructors that take no MTU; 240 is above the floor of 23, so LinkParam keeps
     * it unchanged.
     */
    static final int DEFAULT_MTU = 240;
    final public int getConnPriority()
    {
        return ConnPriority;
    }
    final public UUID getRxUUID()
    {
        return RxUUID;
    }
    final public byte[] getScanRecord()
    {
        return ScanRecord;
    }
    final public UUID getServiceUUID()
    {
        return ServiceUUID;
    }
    final public TransportEnum getTargetTransport()
    {
        return TargetTransport;
    }
    final public UUID getTxUUID()
    {
        return TxUUID;
    }
    final public void setConnectionPriority(int priority)
    {
        ConnPriority = priority;
    }
    final public void setTargetTransport(TransportEnum trans)
    {
        TargetTransport = trans;
    }
    public GattLinkParam(String linkAddress, UUID serviceUUID, UUID txUUID, UUID rxUUID, int mtuSize, int priority)
    {
        super(linkAddress, LinkTypeEnum.GATT_LE, mtuSize);
        ConnPriority = priority;
        init(serviceUUID,txUUID,rxUUID);
    }

    /**
     * Leaves ConnPriority at its field default of 0.
     */
    public GattLinkParam(String linkAddress, UUID serviceUUID, UUID txUUID, UUID rxUUID, int mtuSize)
    {
        super(linkAddress, LinkTypeEnum.GATT_LE, mtuSize);
        init(serviceUUID,txUUID,rxUUID);
    }

    public GattLinkParam(String linkAddress, UUID serviceUUID, UUID txUUID, UUID rxUUID)
    {
        super(linkAddress, LinkTypeEnum.GATT_LE, DEFAULT_MTU);
        init(serviceUUID,txUUID,rxUUID);
    }

    /**
     * The address-only constructors fall back to the Lorvevel service, TX and RX UUIDs from
     * UuidTable.
     */
    public GattLinkParam(String linkAddress)
    {
        super(linkAddress, LinkTypeEnum.GATT_LE, DEFAULT_MTU);
        init(UuidTable.LORVEVEL_GATT_SERVICE_UUID, UuidTable.LORVEVEL_GATT_TX_UUID, UuidTable.LORVEVEL_GATT_RX_UUID);
    }

    /**
     * Only this constructor sets ScanRecord; every other one leaves it null.
     */
    public GattLinkParam(String linkAddress, byte[] scanRecord)
    {
        super(linkAddress, LinkTypeEnum.GATT_LE, DEFAULT_MTU);
        ScanRecord = scanRecord;
        init(UuidTable.LORVEVEL_GATT_SERVICE_UUID, UuidTable.LORVEVEL_GATT_TX_UUID, UuidTable.LORVEVEL_GATT_RX_UUID);
    }

    int ConnPriority = 0;

    UUID RxUUID;

    byte[] ScanRecord;

    UUID ServiceUUID;

    /**
     * No constructor sets the transport, so it stays LE until setTargetTransport changes it.
     */
    TransportEnum TargetTransport = TransportEnum.LE;

    UUID TxUUID;

    /**
     * Assigns the three UUIDs as given with no null check, so a null argument makes the matching
     * getter return null.
     */
    final void init(UUID serviceUUID, UUID txUUID, UUID rxUUID)
    {
        ServiceUUID = serviceUUID;
        TxUUID = txUUID;
        RxUUID = rxUUID;
    }

    /**
     * Each constant pairs an integer code from 0 to 2 with a text label returned by
     * getDescription.
     */
    public enum TransportEnum
    {
        AUTO(0, "TRANSPORT_AUTO")
        ,BREDR(1, "TRANSPORT_BREDR")
        ,LE(2, "TRANSPORT_LE");
        private String mDescription;
        private int mValue;
        public String getDescription()
        {
            return mDescription;
        }
        public int getValue()
        {
            return mValue;
        }
        TransportEnum(int value, String description)
        {
            mValue = value;
            mDescription = description;
        }
    }
}
