/*
 * Plain value holder pairing a version string with twelve integer lists, laid out as four
 * input/gain pairs plus single lists.
 */
package com.zalrivik.v3.fragments

data class AlgByWeb(
    val version: String,
    val freq: List<Int>,
    val input1: List<Int>,
    val gain1: List<Int>,
    val input2: List<Int>,
    val gain2: List<Int>,
    val input3: List<Int>,
    val gain3: List<Int>,
    val input4: List<Int>,
    val gain4: List<Int>,
    val MPO: List<Int>,
    val attack: List<Int>,
    val release: List<Int>
)
