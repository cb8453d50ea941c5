/*
 * Holds one meal entry that Gson fills from the JSON keys name, status, startTime, endTime and
 * icon. The string fields can be set only through deserialization, while status stays writable so
 * the drink screen can mark an item. Equality, hashing and toString cover all five fields.
 */
package com.lorsalin.walk.ui

import com.google.gson.annotations.SerializedName

class EatItem {

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("status")
    var status = 0

    @SerializedName("startTime")
    lateinit var startTime:String
        private set

    @SerializedName("endTime")
    lateinit var endTime:String
        private set

    @SerializedName("icon")
    lateinit var icon:String
        private set

    /**
     * Reading a lateinit field that the JSON left unset throws
     * UninitializedPropertyAccessException here and in hashCode. Because status takes part, the
     * hash changes once an item is marked.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EatItem) return false

        if (name != other.name) return false
        if (status != other.status) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Standard multiply-by-31 fold, with status added as its raw Int.
        result = 31 * result + status
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }

    override fun toString(): String {
        return "Eat(name=$name, status=$status, startTime=$startTime, endTime=$endTime, icon=$icon)"
    }


}
