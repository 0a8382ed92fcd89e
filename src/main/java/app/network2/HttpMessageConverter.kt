/*
 * Converts between the app's network request and response types and OkHttp's Request and Response.
 */
package app.network2

import app.network.NetworkHeaders
import app.network.NetworkRequest
import app.network.NetworkResponse
import app.network.SourceResponseBody
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

internal object HttpMessageConverter {

    fun toNetworkResponse(response: Response): NetworkResponse {
        // Header names are lowercased and grouped, so "Set-Cookie" and "set-cookie" lines end up
        // as one list under "set-cookie". A missing body becomes null.
        return NetworkResponse(
            statusCode = response.code,
            sentRequestAtMillis = response.sentRequestAtMillis,
            receivedResponseAtMillis = response.receivedResponseAtMillis,
            headers = NetworkHeaders(
                response.headers.groupBy(
                    { it.first.lowercase() },
                    { it.second }
                ).toMap()
            ),
            body = response.body?.source()?.let(::SourceResponseBody),
            details = response
        )
    }

    suspend fun toOkHttpRequest(request: NetworkRequest): Request =
        okhttp3.Request.Builder().apply {
            url(request.url)
            // No body is ever attached, so OkHttp throws here for methods that require one, such
            // as POST.
            method(request.method, null)
            headers(Headers.Builder().also { headers ->
                request.headers.map.forEach { (key, values) ->
                    values.forEach {
                        // Each value becomes its own header line, and non-ASCII values are
                        // accepted.
                        headers.addUnsafeNonAscii(key, it)
                    }
                }
            }.build())
        }.build()
}
