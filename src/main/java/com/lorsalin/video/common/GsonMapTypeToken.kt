package com.lorsalin.video.common

import com.google.gson.reflect.TypeToken as TypeCapture

/**
 * Supplies the Map<String, Any> type that GSON registers the map deserializer under.
 */
internal class GsonMapTypeToken : TypeCapture<Map<String, Any>>()
