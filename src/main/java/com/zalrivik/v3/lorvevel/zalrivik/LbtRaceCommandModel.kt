package com.zalrivik.v3.lorvevel.zalrivik

import com.lorvevel.libbase.constant.AgentPartnerEnum

enum class LbtRaceCommandModel constructor(
    val raceid: Short,
    val raceRespType: Byte,
    val agentOrClient: Byte,
    val isHasAgentOrClient: Boolean,
    val isHasPayload: Boolean,
    val discription: String,
    val isEvent: Boolean,
    val responseLength: Int,
    val mid: Int
) {
    //If you does not know the raceRespType, please leave it as a comment and go to check.
    //The mid = 0  is invalid
    RACECMD_MAX(
            Constants.LBT_RACEID_MAX,
            93.toByte(),
            AgentPartnerEnum.AGENT.id,
            false,
            false,
            "max",
            true,
            -1, // NEEDNOT_CHECK (the companion is not initialized yet here)
            0
    );

    /**
     * Defines constants to refer to Race IDs
     */
    object Constants {
        const val LBT_RACEID_MAX: Short = 255
        const val LBT_RACEID_SET_LONG_FRIENDLY_NAME: Short = 1
    }

    companion object {
        @JvmStatic
        fun getObjectAccordingRaceID(raceid: Short): LbtRaceCommandModel? {
            // Linear scan that returns the first entry with a matching raceid, or null when none
            // matches.
            for (commandModel in values()) {
                if (commandModel.raceid == raceid) {
                    return commandModel
                }
            }
            return null
        }

        @JvmStatic
        fun getObjectAccordingMid(mid: Int): LbtRaceCommandModel? {
            // Mid 0 marks an invalid entry, so it never matches any entry.
            if (mid == 0) {
                return null
            }
            for (commandModel in values()) {
                if (commandModel.mid == mid) {
                    return commandModel
                }
            }
            return null
        }

        /**
         * Used as responseLength for RACECMD_MAX.
         */
        const val NEEDNOT_CHECK = -1
    }

}
