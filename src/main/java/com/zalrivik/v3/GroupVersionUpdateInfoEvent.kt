package com.zalrivik.v3

/**
 * @package com.zalrivik.v3
 */
class GroupVersionUpdateInfoEvent(val groupKey: String, val singleKey: String, val message: String)
