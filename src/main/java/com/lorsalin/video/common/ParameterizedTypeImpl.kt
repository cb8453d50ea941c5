/*
 * Describes List<clazz> for reflection, e.g. clazz String gives List<String>, with no owner type.
 */
package com.lorsalin.video.common

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(private val clazz: Class<*>) : ParameterizedType {
    override fun getActualTypeArguments() = arrayOf<Type>(clazz)

    override fun getOwnerType() = null

    override fun getRawType() = MutableList::class.java
}
