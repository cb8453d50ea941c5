/*
 * Robolectric tests for the shared data layer. They check how the app's Gson decodes values and
 * how the Retrofit request helpers react to replies from a local HttpServer. They also check that
 * FlowBusCore delivers live and sticky events past a throwing observer, and how the countdown
 * helpers tick.
 */
package com.lorsalin.video

import com.google.gson.annotations.SerializedName
import com.lorsalin.video.common.GSON
import com.lorsalin.video.common.GsonMapTypeToken
import com.lorsalin.video.common.ParameterizedTypeImpl
import com.lorsalin.video.flowbus.FlowBusCore
import com.lorsalin.video.net.DataResponse
import com.lorsalin.video.net.requestBody
import com.lorsalin.video.net.requestSimple
import com.lorsalin.video.net.requestSimpleNoData
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class BaseDataTest {
    /**
     * Reads its field from the key "n", so the test can feed it a value that is not a number.
     */
    class Count {
        @SerializedName("n")
        var n: Int = 0
    }

    interface Api {
        @GET("/{path}")
        fun data(@Path("path") path: String): Call<DataResponse<String>>
    }

    @Test
    fun gsonKeepsWholeNumbersWholeAndReadsBadIntsAsZero() {
        // Whole numbers come back as Int, or as Long once past Int's range (5000000000 exceeds
        // 2147483647). Fractions come back as Double, and nested objects as maps.
        val map: Map<String, Any> = GSON.fromJson("{\"a\":1,\"b\":2.5,\"c\":{\"d\":3},\"e\":[4,5000000000]}", GsonMapTypeToken().type)
        assertEquals(1, map["a"])
        assertEquals(2.5, map["b"])
        assertEquals(mapOf("d" to 3), map["c"])
        assertEquals(listOf<Any>(4, 5000000000L), map["e"])
        // A string where an Int is expected decodes to 0 rather than throwing.
        assertEquals(0, GSON.fromJson("{\"n\":\"x\"}", Count::class.java).n)
        assertEquals(12, GSON.fromJson("{\"n\":12}", Count::class.java).n)
        // ParameterizedTypeImpl(String) stands for List<String> here, so the array decodes to a
        // list.
        assertEquals(listOf("a", "b"), GSON.fromJson<List<String>>("[\"a\",\"b\"]", ParameterizedTypeImpl(String::class.java)))
    }

    @Test
    fun requestsReturnTheResultOnlyForHttpSuccessAndCode200() = runBlocking {
        // Port 0 lets the system choose a free port, which is read back from server.address below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val (status, body) = when (exchange.requestURI.path) {
                "/ok" -> 200 to "{\"message\":{\"code\":200},\"result\":\"hi\"}"
                "/refused" -> 200 to "{\"message\":{\"code\":500},\"result\":\"hi\"}"
                "/error" -> 500 to "{}"
                else -> -1 to ""
            }
            // A negative status sends no headers and just closes the exchange, so "/drop" looks
            // like a cut connection to the client.
            if (status > 0) {
                exchange.sendResponseHeaders(status, body.toByteArray().size.toLong())
                exchange.responseBody.write(body.toByteArray())
            }
            exchange.close()
        }
        server.start()
        try {
            val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
                .addConverterFactory(GsonConverterFactory.create(GSON)).build().create(Api::class.java)
            // Only "ok" yields "hi". "refused" has HTTP 200 but code 500, and both "error" and
            // "drop" fail at the HTTP level, so all three give null.
            assertEquals(listOf("hi", null, null, null), listOf("ok", "refused", "error", "drop").map { requestSimple(api.data(it)) })
            assertEquals(listOf(true, false, false), listOf("ok", "refused", "error").map { requestSimpleNoData(api.data(it)) })
            // requestBody keeps the parsed body whatever the code inside it, but gives null for an
            // HTTP error or a dropped connection.
            assertNotNull(requestBody(api.data("refused")))
            assertNull(requestBody(api.data("error")))
            assertNull(requestBody(api.data("drop")))
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun flowBusDeliversLiveAndStickyEventsAndSurvivesAThrowingCallback() = runBlocking {
        val core = FlowBusCore()
        val heard = mutableListOf<String>()
        // Emitted before anyone observes, so only a sticky flow can hand it to the later observer.
        core.getFlow("sticky", true).emit("before")
        // Unconfined and UNDISPATCHED start the collector inline, so it is subscribed before the
        // emits below run.
        val live = launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            core.observeWithoutLifecycle<String>("live", false) {
                // Throws on "boom". "two" is still heard afterwards, so one failing callback does
                // not end collection.
                check(it != "boom")
                heard.add(it)
            }
        }
        val late = launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            core.observeWithoutLifecycle<String>("sticky", true) { heard.add("sticky:$it") }
        }
        listOf("one", "boom", "two").forEach { core.getFlow("live", false).emit(it) }
        // The sticky "live" flow is separate from the non-sticky one, so this event reaches no
        // observer.
        core.getFlow("live", true).emit("other kind")
        assertEquals(listOf("sticky:before", "one", "two"), heard)
        live.cancelAndJoin()
        late.cancelAndJoin()
    }

    @Test
    fun countDownsTickFromTheEndDownAndTheCircleTicksItsListeners() = runBlocking {
        val remaining = mutableListOf<Long>()
        // Starts at 250 and steps down by 100 while the value stays above zero, giving 250, 150
        // and 50.
        commonCountDownJob(100, 250) { remaining.add(it) }
        assertEquals(listOf(250L, 150L, 50L), remaining)

        val ticks = mutableListOf<Long>()
        val listener = CountDownRegistry.CountDownListener { ticks.add(it) }
        CountDownRegistry.getListeners().add(listener)
        // The circle job ticks its listeners once with 100 before it suspends and is cancelled.
        val circle = launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { circleCountDownJob() }
        circle.cancelAndJoin()
        // The registry is shared, so the listener is removed before other tests run.
        CountDownRegistry.getListeners().remove(listener)
        assertEquals(listOf(100L), ticks)
    }
}
