/*
 * Parses a type-length-value byte payload read from a device into feature states and firmware
 * types, either for one headset or for a left/right pair, and turns that state into a Gson JSON
 * request. The constructor fills featureListFromDevice and the state fields. syncStateFromServer
 * can later replace them with server data. For pairs, updateStatusair merges both sides into
 * featureState_air, which the isIn* predicates also consult. toRequestJson fills phoneNumber
 * lazily from SCManager and returns an empty string while the parsed state is incomplete.
 */
package com.zalrivik.v3.util

import com.google.gson.Gson
import com.zalrivik.v3.model.Mall_Features_Request_Air
import com.zalrivik.v3.model.Mall_Features_Request_Headset
import com.zalrivik.v3.model.Mall_Features_Request_part
import com.zalrivik.v3.model.Mall_Features_data
import com.zalrivik.v3.model.Mall_Features_data_part_features_item
import java.io.Serializable

/**
 * Feature state codes, compared against masked payload bytes and server status values; the
 * defaults of 0 for every state field equal FEATURE_STATE_INIT.
 */
const val FEATURE_STATE_INIT = 0
const val FEATURE_STATE_ORIG = 1
const val FEATURE_STATE_EXPERIENCE_ING = 2
const val FEATURE_STATE_EXPERIENCE_TIMEOUT = 3
const val FEATURE_STATE_BOUGHT = 4

/**
 * 255 after masking a byte with 0xff; isAirButNotBothConnected treats it as a side that was not
 * read, and updateStatusair skips over it.
 */
const val FEATURE_STATE_ERROR= 0xFF

/**
 * isHeadset picks the layout: a headset has one value byte per entry, a pair has left in byte 0
 * and right in byte 1.
 */
class DeviceFeatures(isHeadset:Boolean = false, val payload:ByteArray) : Serializable {
    val TAG = javaClass.name
    /**
     * Compares whole payloads byte for byte; an empty payload in other is never equal, even to an
     * empty payload here.
     */
    fun isEqual(other: DeviceFeatures): Boolean {
        if(other.payload == null || other.payload.size == 0){
            GTLog.d(TAG, "other.payload == null "+ (other.payload == null) + "  ")
            return false
        }
        GTLog.d(TAG, "size "+ other.payload.size + "  "+payload.size)
        return other.payload.contentEquals(payload)
    }
    /**
     * One TLV per feature entry; type 0 entries are never added, so each item's bytes are feature
     * states only.
     */
    val featureListFromDevice = mutableListOf<TLV>()
    var featureState_Headset = 0
    var firmwareType_Headset = 0
    var featureState_Left = 0
    var featureState_Right = 0
    var firmwareType_Left = 0
    var firmwareType_Right = 0
    var featureState_air = 0
    /**
     * Once prefixed it holds 14 characters, so later toRequestJson calls do not prefix it again.
     */
    var phoneNumber = ""
    val isHeadset:Boolean

    init {
        var i = 0
        this.isHeadset = isHeadset
        // payload 为 TLV 序列：类型、长度、值
        while(i!=payload.size){
            // Requires at least one byte after the type and length bytes, and a declared length
            // that fits; otherwise parsing stops and trailing bytes are ignored. Example for a
            // pair, bytes 00 02 03 03 05 02 01 01: at i=0 firmware types 3/3; at i=4 type 5 gives
            // states 1/1, so featureState_air is 1; i reaches 8 and the loop ends.
            if( i+2<payload.size &&
                i+2+(payload[i+1].toInt() and 0xff) <= payload.size ) {
                val type = payload[i + 0]
                val len = payload[i + 1].toInt() and 0xff
                val valueArray = payload.copyOfRange(i + 2, i + 2 + len)
                // Entries shorter than this are skipped, but i still advances past them.
                val minValueSize = if (isHeadset) 1 else 2
                if (valueArray.size >= minValueSize) {
                    // Type 0 carries firmware types rather than a feature.
                    if (type == 0.toByte()) {
                        if (isHeadset) {
                            firmwareType_Headset = valueArray[0].toInt() and 0xff
                        } else {
                            firmwareType_Left = valueArray[0].toInt() and 0xff
                            firmwareType_Right = valueArray[1].toInt() and 0xff
                        }
                    } else {
                        // Each later feature entry overwrites the scalar states, so they reflect
                        // the last feature in the payload.
                        featureListFromDevice.add(TLV(type.toInt(), len, valueArray))
                        if (isHeadset) {
                            featureState_Headset = valueArray[0].toInt() and 0xff
                        } else {
                            featureState_Left = valueArray[0].toInt() and 0xff
                            featureState_Right = valueArray[1].toInt() and 0xff
                            updateStatusair()
                        }
                    }
                }
                i += (2 + len)
            }else{
                break
            }
        }
    }

    /**
     * Only pairs are synced, and only when both sides have equally sized, non-empty lists;
     * otherwise nothing changes. Items are paired by index and the left item's type is used. The
     * scalar states come from the first item, and firmware types are left untouched.
     */
    fun syncStateFromServer(features_data:Mall_Features_data){
        if(!isHeadset) {
            var partLeft = features_data.part_left
            var partRight = features_data.part_right
            if(partLeft!=null && partRight!=null && partLeft.features != null && partRight.features != null) {
                if(partLeft.features!!.size >0 && partRight.features!!.size  >0 &&  partLeft.features!!.size == partRight.features!!.size ){
                    featureListFromDevice.clear()
                    for (i in 0..(partLeft.features!!.size-1)) {
                        val featureLeft = partLeft.features !![i]
                        val featureRight = partRight.features!![i]
                        featureListFromDevice.add(TLV(featureLeft.type, 2, byteArrayOf(featureLeft.status.toByte(), featureRight.status.toByte() ) ) )
                    }
                    featureState_Left = partLeft!!.features!![0].status
                    featureState_Right =  partRight!!.features!![0].status
                    updateStatusair()
                }
            }
        }
    }
    /**
     *
     * @return 不是耳机，并且firmwareType不一致
     */
    fun isNotSameFirmwareType():Boolean{
        // Both this and isSameFirmwareType return false when either side reads ERROR, so neither
        // may hold.
        return !isHeadset && !isAirButNotBothConnected() && firmwareType_Right != firmwareType_Left
    }
    fun isSameFirmwareType():Boolean{
        return !isHeadset && !isAirButNotBothConnected() && firmwareType_Right == firmwareType_Left
    }

    fun toRequestJson(): String {
        // Lookup order: cached field, then SCManager.phoneNumber, then the user data's mobile
        // number.
        if(phoneNumber.isEmpty()){
            phoneNumber = SCManager.getInstance().phoneNumber
            if(phoneNumber.isNullOrEmpty()){
                SCManager.getInstance().userData?.let {
                    phoneNumber = it.mobilenumber
                }
            }
        }
        if(phoneNumber.length == 11){
            phoneNumber = "+86"+phoneNumber
        }
        if(isHeadset){
            // A headset with firmware type 0, state 0 or no features yields an empty string.
            if(firmwareType_Headset== 0|| featureState_Headset== 0 || featureListFromDevice.isEmpty()){
                GTLog.d(TAG, "toRequestJson Headset firmwareType_Headset="+firmwareType_Headset +" featureState_Headset="+featureState_Headset+ " featureList="+featureListFromDevice)
                return ""
            }
            val part = Mall_Features_Request_part(firmwareType_Headset)
            // Each item gets an empty first argument, the TLV type and the unsigned first value
            // byte; the safe call adds nothing if the part's features list is null.
            featureListFromDevice.forEach{ tlv ->
                part.features?.add(Mall_Features_data_part_features_item("", tlv.type, tlv.bytes[0].toInt() and 0xff))
            }
            val mall_Features_Request = Mall_Features_Request_Headset(part)
            return Gson().toJson(mall_Features_Request)
        }else{
            // Any zero field blocks the request. ERROR values pass this check but are rejected by
            // the next one.
            if(firmwareType_Left==0 || firmwareType_Right ==0 || featureState_Left==0 ||  featureState_Right==0 ||featureListFromDevice.isEmpty()){
                GTLog.d(TAG, "toRequestJson Headset firmwareType_Left="+firmwareType_Left+
                        " firmwareType_Right="+firmwareType_Right+" featureState_Right="+featureState_Right+
                    " featureState_Left="+featureState_Left+ " featureList="+featureListFromDevice)
                return ""
            }
            if(isAirButNotBothConnected()){
                return ""
            }
            val partLeft = Mall_Features_Request_part(firmwareType_Left)
            val partRight = Mall_Features_Request_part(firmwareType_Right)
            // Every pair TLV has at least two bytes: parsing requires two and syncStateFromServer
            // builds exactly two.
            featureListFromDevice.forEach{ tlv ->
                partLeft.features?.add(Mall_Features_data_part_features_item("", tlv.type, tlv.bytes[0].toInt() and 0xff))
                partRight.features?.add(Mall_Features_data_part_features_item("", tlv.type, tlv.bytes[1].toInt() and 0xff))
            }
            val mall_Features_Request_Air = Mall_Features_Request_Air(partLeft, partRight, null,phoneNumber ?: "")
            return Gson().toJson(mall_Features_Request_Air)
        }
    }
    /**
     * AIR中，左右耳有一个没有连上，那么读取到的FeatureState 是错误的
     *  @return  实际只有一个通道连上了
     */
    fun isAirButNotBothConnected():Boolean{
        // True when any one of the four side fields reads 0xFF.
        return !isHeadset && (featureState_Right== FEATURE_STATE_ERROR || featureState_Left ==FEATURE_STATE_ERROR||
            firmwareType_Left== FIRMWARE_TYPE_ERROR || firmwareType_Right==FIRMWARE_TYPE_ERROR)
    }

    fun isAirButOneNotSupportFeature():Boolean{
        // Also true before any state is parsed, because the defaults are 0.
        return !isHeadset && (  featureState_Left== FEATURE_STATE_INIT || featureState_Right== FEATURE_STATE_INIT )
    }
    fun isInOrig():Boolean{
        // For pairs, the merged featureState_air widens the match. For example, left 1 and right 2
        // merge to 1, so this returns true.
        return if(isHeadset){
            (featureState_Headset== FEATURE_STATE_ORIG)
        }else{
            (featureState_Left== FEATURE_STATE_ORIG && featureState_Right== FEATURE_STATE_ORIG) ||
            (featureState_Left== FEATURE_STATE_ORIG && featureState_Right== FEATURE_STATE_ERROR) ||
            (featureState_Left== FEATURE_STATE_ERROR && featureState_Right== FEATURE_STATE_ORIG) ||
            (firmwareType_Left==FIRMWARE_TYPE_ORIG && firmwareType_Right==FIRMWARE_TYPE_ORIG) ||
            (firmwareType_Left==FIRMWARE_TYPE_ORIG && firmwareType_Right==FIRMWARE_TYPE_ERROR) ||
            (firmwareType_Left==FIRMWARE_TYPE_ERROR && firmwareType_Right==FIRMWARE_TYPE_ORIG)||
            featureState_air == FEATURE_STATE_ORIG
        }
    }
    /**
     * Left 2 and right 4 merge to 2, so this returns true through featureState_air.
     */
    fun isInExperienceIng():Boolean{
        return if(isHeadset){
            (featureState_Headset== FEATURE_STATE_EXPERIENCE_ING)
        }else{
            (featureState_Left== FEATURE_STATE_EXPERIENCE_ING  && featureState_Right== FEATURE_STATE_EXPERIENCE_ING)||
                    (featureState_Left== FEATURE_STATE_EXPERIENCE_ING  && featureState_Right== FEATURE_STATE_ERROR)||
                    (featureState_Left== FEATURE_STATE_ERROR && featureState_Right== FEATURE_STATE_EXPERIENCE_ING)||
                    featureState_air == FEATURE_STATE_EXPERIENCE_ING
        }
    }
    fun isInBought():Boolean{
        return if(isHeadset){
            (featureState_Headset== FEATURE_STATE_BOUGHT)
        }else{
            (featureState_Left== FEATURE_STATE_BOUGHT  && featureState_Right== FEATURE_STATE_BOUGHT)||
                    (featureState_Left== FEATURE_STATE_BOUGHT  && featureState_Right== FEATURE_STATE_ERROR)||
                    (featureState_Left== FEATURE_STATE_ERROR && featureState_Right== FEATURE_STATE_BOUGHT)||
                    featureState_air == FEATURE_STATE_BOUGHT
        }
    }

    /**
     * Besides matching pairs, a mix of ING and TIMEOUT counts here, as does any merged TIMEOUT.
     */
    fun isInExperienceTimeout():Boolean{
        return if(isHeadset){
            (featureState_Headset== FEATURE_STATE_EXPERIENCE_TIMEOUT)
        }else{
            (featureState_Left== FEATURE_STATE_EXPERIENCE_TIMEOUT  && featureState_Right== FEATURE_STATE_EXPERIENCE_TIMEOUT)||
                    (featureState_Left== FEATURE_STATE_EXPERIENCE_TIMEOUT  && featureState_Right== FEATURE_STATE_ERROR)||
                    (featureState_Left== FEATURE_STATE_ERROR && featureState_Right== FEATURE_STATE_EXPERIENCE_TIMEOUT)||
                    (featureState_Left== FEATURE_STATE_EXPERIENCE_ING && featureState_Right== FEATURE_STATE_EXPERIENCE_TIMEOUT)||
                    (featureState_Left== FEATURE_STATE_EXPERIENCE_TIMEOUT && featureState_Right== FEATURE_STATE_EXPERIENCE_ING)||
                    featureState_air == FEATURE_STATE_EXPERIENCE_TIMEOUT
        }
    }
    /**
     * 合并左右耳状态：一侧错误时取另一侧，任一侧超时则为超时，否则取较小值
     */
    fun updateStatusair(){
        // Examples: left 0xFF, right 4 gives 4; left 2, right 3 gives 3, because TIMEOUT wins;
        // left 1, right 4 gives 1; both 0xFF gives 0xFF.
        if(featureState_Left == FEATURE_STATE_ERROR){
            featureState_air = featureState_Right
        } else if(featureState_Right == FEATURE_STATE_ERROR){
            featureState_air = featureState_Left
        } else if( featureState_Left == FEATURE_STATE_EXPERIENCE_TIMEOUT || featureState_Right == FEATURE_STATE_EXPERIENCE_TIMEOUT ){
            featureState_air = FEATURE_STATE_EXPERIENCE_TIMEOUT
        }else{
            if(featureState_Left>featureState_Right){
                featureState_air = featureState_Right
            }else{
                featureState_air = featureState_Left
            }
        }
    }

    companion object {

        /**
         * Does the same phone lookup without caching. Only an 11-digit number produces a request,
         * with all three part arguments null; any other length, including an already prefixed
         * number, yields an empty string.
         */
        fun getEmptyRequestJson(): String {
            var phoneNumber = SCManager.getInstance().phoneNumber
            if(phoneNumber.isNullOrEmpty()){
                SCManager.getInstance().userData?.let {
                    phoneNumber = it.mobilenumber
                }
            }
            if(phoneNumber.length == 11){
                phoneNumber = "+86"+phoneNumber
                val air = Mall_Features_Request_Air(null, null, null,phoneNumber ?: "")
                return Gson().toJson(air)
            }
            return ""
        }
    }
}

/**
 * Firmware type codes compared in isInOrig and isAirButNotBothConnected; the parser compares the
 * type byte with a literal 0 rather than TAG_FIRMWARE_TYPE.
 */
const val FIRMWARE_TYPE_INIT = 0
const val FIRMWARE_TYPE_ORIG= 1
const val FIRMWARE_TYPE_EXPERIENCE_AND_BOUGHT = 2
const val FIRMWARE_TYPE_EXPERIENCE = 3
const val FIRMWARE_TYPE_BOUGHT = 4
const val FIRMWARE_TYPE_ERROR = 0xFF
const val TAG_FIRMWARE_TYPE = 0x00
