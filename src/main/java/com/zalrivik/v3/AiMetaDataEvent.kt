/*
 * Holds a string key and a service string that may be null.
 */
package com.zalrivik.v3

class AiMetaDataEvent constructor(val key: String,val service : String?)
