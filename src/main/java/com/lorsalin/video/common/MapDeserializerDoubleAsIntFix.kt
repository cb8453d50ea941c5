/*
 * Converts a JSON object into plain Kotlin values by walking the tree in read. Objects become maps
 * that keep key order, arrays become lists, booleans and strings are kept as they are, and JSON
 * null becomes null. Numbers go through number. deserialize casts the top-level result, so the
 * input must be an object.
 */
package com.lorsalin.video.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.math.BigDecimal

/**
 * Gson reads every JSON number in a map as Double. This keeps whole numbers as Int (Long when too
 * big for Int) and the others as Double, in nested maps and lists too.
 */
class MapDeserializerDoubleAsIntFix : JsonDeserializer<Map<String, Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Map<String, Any> {
        return read(json) as Map<String, Any>
    }

    private fun read(json: JsonElement): Any? = when {
        json.isJsonObject -> json.asJsonObject.entrySet().associateTo(LinkedHashMap()) { it.key to read(it.value) }
        json.isJsonArray -> json.asJsonArray.map { read(it) }
        json.isJsonPrimitive -> json.asJsonPrimitive.let {
            when {
                it.isBoolean -> it.asBoolean
                it.isNumber -> number(it.asBigDecimal)
                else -> it.asString
            }
        }
        else -> null
    }

    private fun number(value: BigDecimal): Any {
        // A value with no fractional part counts as whole. For example, 3.0 strips to 3 with scale
        // 0 and becomes Int 3, while 2.5 keeps scale 1 and becomes Double.
        if (value.stripTrailingZeros().scale() <= 0) {
            val whole = value.toBigInteger()
            // bitLength ignores the sign, so below 32 fits Int. For example, 2147483647 becomes
            // Int and 3000000000 becomes Long. Values of 64 bits or more fall through to Double.
            if (whole.bitLength() < 32) return whole.toInt()
            if (whole.bitLength() < 64) return whole.toLong()
        }
        return value.toDouble()
    }
}
