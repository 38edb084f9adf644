/*
 * Immutable holder pairing a string key with a string result, and nothing else.
 */
package com.zalrivik.v3

class AVSLanguageEvent constructor(val key: String,val result : String){

}
