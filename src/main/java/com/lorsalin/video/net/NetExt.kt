/*
 * Runs Retrofit calls on the IO dispatcher and reduces each outcome to a nullable body, a nullable
 * result or a Boolean; transport errors, non-2xx statuses and server failure codes all become null
 * or false.
 */
package com.lorsalin.video.net

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

/**
 * Thrown errors other than cancellation are caught, so network failure, non-2xx status and a
 * missing body all return null.
 */
suspend fun <T> requestBody(call: Call<T>): T? {
    var response: Response<T>? = null
    try {
        response = withContext(Dispatchers.IO) {
            call.execute()
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so it still reaches the caller; any other error leaves response
        // null.
        if (e is CancellationException) throw e
    }

    return if (response?.isSuccessful == true) {
        response.body()
    } else {
        null
    }
}

suspend fun <T> requestSimple(call: Call<DataResponse<T>>): T? {

    var response: Response<DataResponse<T>>? = null
    try {
        response = withContext(Dispatchers.IO) {
            call.execute()
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
    }
    // Needs both HTTP 2xx and a body whose message code is 200; a successful reply with a null
    // result also returns null.
    return if (response?.isSuccessful == true && response.body()?.isSuccessful() == true) {
        response.body()?.result
    } else {
        null
    }
}

suspend fun <T> requestSimpleNoData(call: Call<DataResponse<T>>): Boolean {
    var response: Response<DataResponse<T>>? = null
    try {
        response = withContext(Dispatchers.IO) {
            call.execute()
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
    }
    return response?.isSuccessful == true && response.body()?.isSuccessful() == true
}
