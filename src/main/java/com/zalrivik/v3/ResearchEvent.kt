package com.zalrivik.v3

/**
 * @package com.zalrivik.v3
 */
class ResearchEvent
