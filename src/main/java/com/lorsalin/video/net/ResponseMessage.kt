/*
 * Server status block read by Gson; success means exactly code 200, so an absent code, which stays
 * 0, reads as failure.
 */
package com.lorsalin.video.net

import com.google.gson.annotations.SerializedName

class ResponseMessage {
    @SerializedName("code")
    private var code: Int = 0

    @SerializedName("messageInfo")
    private var messageInfo: String? = null

    @SerializedName("serverTime")
    private var serverTime: Long = 0

    fun isSuccess(): Boolean {
        return code == 200
    }
}
