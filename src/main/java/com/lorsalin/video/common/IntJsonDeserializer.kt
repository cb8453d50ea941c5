/*
 * Gson adapter for primitive int fields that accepts only JSON numbers.
 */
package com.lorsalin.video.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class IntJsonDeserializer : JsonDeserializer<Int> {
    /**
     * Fractions are truncated, so 3.9 becomes 3. A string such as "5", a boolean, an array or an
     * object yields null instead of throwing.
     */
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): Int? {
        var result: Int? = null
        if (json.isJsonPrimitive) {
            val element: JsonPrimitive = json.asJsonPrimitive
            if (element.isNumber) {
                result = element.asNumber.toInt()
            }
        }
        return result
    }
}
