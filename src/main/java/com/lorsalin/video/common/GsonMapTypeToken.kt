/*
 * Captures the Map<String, Any> type so a Gson adapter can register against it.
 */
package com.lorsalin.video.common

import com.google.gson.reflect.TypeToken

internal class GsonMapTypeToken : TypeToken<Map<String, Any>>()
