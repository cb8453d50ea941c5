/*
 * Adds a typed result payload to the base message; success requires the message to exist and
 * report success.
 */
package com.lorsalin.video.net

import com.google.gson.annotations.SerializedName

class DataResponse<T> : BaseResponse() {
    @SerializedName("result")
    var result: T? = null
        private set
    fun isSuccessful(): Boolean {
        return message?.isSuccess() == true
    }
}
