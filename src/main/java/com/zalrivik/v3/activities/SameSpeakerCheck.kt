/*
 * The item test used when diffing the lists. Two devices match only when old == new under their
 * equals.
 */
package com.zalrivik.v3.activities

import com.zalrivik.v3.model.AbstractSpeakerDevice

/**
 * 新旧数据判定逻辑
 */
internal object SameSpeakerCheck : Function2<AbstractSpeakerDevice, AbstractSpeakerDevice, Boolean> {
    override fun invoke(old: AbstractSpeakerDevice, new: AbstractSpeakerDevice): Boolean {
        return old == new
    }
}
