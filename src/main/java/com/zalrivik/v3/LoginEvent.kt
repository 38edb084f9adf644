/*
 * Bundles username, password, a check code and the isEmail, register and receiveNews flags.
 */
package com.zalrivik.v3

class LoginEvent (val username: String, val password: String, val isEmail: Boolean, val checkCode: String ,val register: Boolean,val receiveNews: Boolean)
