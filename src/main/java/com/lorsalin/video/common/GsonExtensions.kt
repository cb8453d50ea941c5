/*
 * Two lazily built Gson instances with the same Map and int adapters. GSON writes null fields as
 * JSON null while MYGSON omits them, and neither escapes characters such as < or =.
 */
package com.lorsalin.video.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder

val GSON: Gson by lazy {
    GsonBuilder()
        .registerTypeAdapter(GsonMapTypeToken().type, MapDeserializerDoubleAsIntFix())
        .registerTypeAdapter(java.lang.Integer.TYPE, IntJsonDeserializer())
        .disableHtmlEscaping()
        .serializeNulls()
        .create()
}

private val MYGSON: Gson by lazy {
    GsonBuilder()
        .registerTypeAdapter(MyGsonMapTypeToken().type, MapDeserializerDoubleAsIntFix())
        .registerTypeAdapter(java.lang.Integer.TYPE, IntJsonDeserializer())
        .disableHtmlEscaping()
        .create()
}
