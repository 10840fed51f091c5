/*
 * Holds one Gson instance with default settings, built lazily, and turns any object, null
 * included, into JSON with it.
 */
package com.selsarex.xiaochou.app.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtils {

    private val gsonBuilder: GsonBuilder by lazy {
        GsonBuilder()
    }

    val gson: Gson by lazy {
        gsonBuilder.create()
    }

    fun toJson(paramObject: Any?): String {
        return gson.toJson(paramObject)
    }

}
