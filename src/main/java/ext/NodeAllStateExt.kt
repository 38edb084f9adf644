/*
 * Earbud state checks on LSSDPNode, plus a cast helper that returns null for devices that are not
 * LSSDPNode.
 */
package ext

import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager

/**
 * 获取两个耳机是否都在耳内，包括左右耳机
 *
 * @return true 都在耳内，false 不是都在耳内
 */
fun LSSDPNode.allInEar(): Boolean {
    // State is read from the instance DeviceManager holds under this key, not from this object; a
    // missing device or a non-LSSDPNode gives false.
    val abstractSpeakerDevice: AbstractSpeakerDevice = DeviceManager.getInstance().getDevice(this.getKey())?:return false
    if (abstractSpeakerDevice !is LSSDPNode) {
        return false
    }
    val node = abstractSpeakerDevice
    return node.isAirLeftInEar() && node.isAirRightInEar()
}

/**
 * 左右耳机是否都是已连接
 * @return true 左右耳机都连接，false 不是都连接
 */
fun LSSDPNode.allAirConnected(): Boolean {
    return isAirLeftConnected && isAirRightConnected
}

/**
 * Same as as? LSSDPNode.
 */
fun AbstractSpeakerDevice.convertToNode(): LSSDPNode? {
    return if (this is LSSDPNode) {
        this
    } else {
        null
    }
}
