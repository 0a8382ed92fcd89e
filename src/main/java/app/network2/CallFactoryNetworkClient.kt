/*
 * Runs an OkHttp call as a suspending operation. The converted request is enqueued with Firebase
 * Performance monitoring and awaited in a cancellable continuation, and the converted response is
 * passed to a caller-supplied handler.
 */
package app.network2

import app.network.NetworkClient
import app.network.NetworkRequest
import app.network.NetworkResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Response

data class CallFactoryNetworkClient(
    private val callFactory: OkHttpClient
) : NetworkClient {

    companion object {
        @JvmStatic
        suspend fun <T> executeCall(
            callFactory: OkHttpClient,
            request: NetworkRequest,
            handler: suspend (NetworkResponse) -> T
        ): T {
            val call = callFactory.newCall(HttpMessageConverter.toOkHttpRequest(request))
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val callback = ResponseCallback(call, continuation)
                FirebasePerfOkHttpClient.enqueue(call, callback)
                // The same callback object also serves as the cancellation handler.
                continuation.invokeOnCancellation(callback)
            }
            // use closes the response when handler returns or throws, so the body must be read
            // inside handler.
            return response.use {
                handler(HttpMessageConverter.toNetworkResponse(response))
            }
        }
    }
}
