/*
 * Wraps a nullable list of AlgList entries, which is empty unless given.
 */
package com.zalrivik.v3.fragments

data class AlgListData(var alg_list: List<AlgList>? = emptyList<AlgList>())
