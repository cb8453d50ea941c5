package com.lorsalin.video.net

import com.google.gson.annotations.SerializedName

/**
 * Base for Gson-parsed responses, holding the server's message block, which only deserialization
 * sets.
 */
open class BaseResponse {
    @SerializedName("message")
    var message: ResponseMessage? = null
        private set
}
