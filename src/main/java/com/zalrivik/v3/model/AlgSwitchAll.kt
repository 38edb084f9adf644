package com.zalrivik.v3.model

/**
 * <p>
 *  描述：全量查询：   {"alg_switch_define": {"rx": 0, "lax": 0, "va2": 0}}
 * </p>
 */
data class AlgSwitchAll(var alg_switch_define: AlgSwitchList) {
}
