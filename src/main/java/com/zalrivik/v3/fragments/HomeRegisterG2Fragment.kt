package com.zalrivik.v3.fragments

/**
 * Private top-level, so it is visible only in this file and does not clash with the login
 * fragment's TAG.
 */
private const val TAG = "HomeRegisterG2Fragment"
