/*
 * Captures Map<String, Any> as a Type, used to register the map adapter on MYGSON.
 */
package com.lorsalin.video.common

import com.google.gson.reflect.TypeToken

internal class MyGsonMapTypeToken : TypeToken<Map<String, Any>>()
