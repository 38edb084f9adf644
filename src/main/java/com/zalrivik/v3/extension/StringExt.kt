/*
 * Parses a JSON string with Gson into a Class or a reflective Type. A new Gson is built per call,
 * and any exception is printed and turned into null.
 */
package com.zalrivik.v3.extension

import com.google.gson.Gson
import java.lang.reflect.Type

fun <T> String.parseJson(classOfT: Class<T>): T? {
    val gson = Gson()
    return try {
        gson.fromJson(this, classOfT)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun <T> String.parseJson(typeOfT: Type): T? {
    val gson = Gson()
    return try {
        gson.fromJson(this, typeOfT)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
