/*
 * Lists the hearing-assist event identifiers and builds the request header for each. getViaEventId
 * maps a received id back to its entry, and getPayload prefixes a caller's raw bytes with a
 * set-or-get type byte and the event id.
 */
package com.zalrivik.v3.model.msgv3

import java.nio.ByteBuffer
import java.nio.ByteOrder

enum class PSAP_EVENT(val eventID:Int,val hasGetPayload:Boolean,val respSize:Int){
    HA_PSAP_LEVEL_INDEX(0x02,false,2),
    HA_PSAP_LEVEL_SYNC_SWITCH(0x03,false,3),
    HA_PSAP_LEVEL_MODE_VOLUME_MAXCOUNT(0x04,false,3),
    HA_PSAP_VOLUME_INDEX(0x05,false,2),
    HA_PSAP_VOLUME_SYNC_SWITCH(0x06,false,1),
    HA_PSAP_MODE_INDEX(0x07,false,1),
    HA_PSAP_SPECIFIC_MODE_TABLE(0x08,false,4),
    HA_WNR_SWITCH(0x0A,false,1),
    HA_PSAP_BEAMFORMING_SETTINGS(0x0B,false,1),
    HA_PSAP_AFC_CONFIG(0x0C,false,1),
    HA_INR_CONFIG(0x0D,false,4),
    HA_PSAP_USEREQ_SWITCH(0x0E,false,1),
    HA_PSAP_USEREQ_GAIN(0x0F,false,102),
    HA_PSAP_SPEAKER_REFERENCE(0x10,false,20),
    HA_PSAP_PURETONE_GENERATOR(0x11,false,0),
    HA_PSAP_MULTIMEDIA_TOTALSETTING(0x12,false,0),
    HA_PSAP_HEARINGTUNINGMODE_SWITCH(0x13,false,0),
    HA_PSAP_MPTESTMODE_SWITCH(0x14,false,0),
    HA_PSAP_RESTORE_SETTING(0x15,false,0),
    HA_PSAP_INEAR_DETECTION(0x1A, false,0),
    HA_PSAP_MIC_CONTROL(0x1C, false,0),
    HEAR_THROUGH_SWITCH(0x1001,false,1),
    HEAR_THROUGH_MODE(0x1002,false,5),
    VIVIDPT_AFC_SWITCH(0x2001,false,0),
    VIVIDPT_LDNR_SWITCH(0x2002,false,0),
    ;

    companion object {
        /**
         * Built once from every entry; an id with no entry returns null.
         */
        private val mapEventID = values().associateBy { it.eventID }
        fun getViaEventId(value: Int) = mapEventID[value]
    }


    fun getPayload(isGet: Boolean, purePayload: ByteArray? = null):ByteArray?{
        // The buffer holds exactly the header plus the data. For example, HEAR_THROUGH_SWITCH set
        // with [0x01] gives 01 01 10 01: type 0x01, then id 0x1001 in little-endian order, then
        // the data.
        val payloadSize = 3 + (purePayload?.size ?: 0)
        val payloadBuffer = ByteBuffer.allocate(payloadSize)
        payloadBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val type = if(isGet){0x02.toByte()}else{0x01.toByte()}
        payloadBuffer.put(type)
        payloadBuffer.putShort(eventID.toShort())

        // An entry flagged hasGetPayload refuses to build a message without data and returns null
        // instead.
        if (hasGetPayload && purePayload == null){
            return null;
        }

        if(purePayload != null){
            payloadBuffer.put(purePayload)
        }

        return  payloadBuffer.array()
    }
}
