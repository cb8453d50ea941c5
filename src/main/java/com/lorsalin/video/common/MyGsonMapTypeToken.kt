package com.lorsalin.video.common

import com.google.gson.reflect.TypeToken as TypeCapture

/**
 * Supplies the Map<String, Any> type for MYGSON's map deserializer registration.
 */
internal class MyGsonMapTypeToken : TypeCapture<Map<String, Any>>()
