// Stand-in for the iptv-org API and the stream relay: one loopback HTTP server serving the JSON
// files under stubs/api, the HLS playlists under stubs/hls (both with {{base}} replaced by its own
// address) and /relay, which fetches `url` with the given referrer and user agent and returns it.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class StubServer private constructor(private val dir: File) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}"

    // "<path?query> <Referer> <User-Agent>" of each playlist request, as the upstream of the relay sees it.
    val playlistRequests = CopyOnWriteArrayList<String>()

    init {
        server.createContext("/api/") { serveFile(it, "api", "application/json") }
        server.createContext("/hls/") {
            playlistRequests += "${it.requestURI} ${it.requestHeaders.getFirst("Referer")} ${it.requestHeaders.getFirst("User-Agent")}"
            serveFile(it, "hls", "application/vnd.apple.mpegurl")
        }
        server.createContext("/relay") { relay(it) }
        // The relay fetches from this same server, so requests must not wait for one another.
        server.executor = Executors.newCachedThreadPool()
        server.start()
    }

    private fun serveFile(exchange: HttpExchange, folder: String, type: String) {
        val file = File(dir, "$folder/" + exchange.requestURI.path.substringAfterLast('/'))
        if (!file.isFile) return respond(exchange, 404, type, ByteArray(0))
        respond(exchange, 200, type, file.readText().replace("{{base}}", baseUrl).toByteArray())
    }

    private fun relay(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val url = query["url"] ?: return respond(exchange, 400, "text/plain", "url missing".toByteArray())
        val connection = URL(url).openConnection() as HttpURLConnection
        query["referrer"]?.takeIf { it.isNotEmpty() }?.let { connection.setRequestProperty("Referer", it) }
        query["userAgent"]?.takeIf { it.isNotEmpty() }?.let { connection.setRequestProperty("User-Agent", it) }
        val code = connection.responseCode
        val body = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
        respond(exchange, code, connection.contentType ?: "application/octet-stream", body)
    }

    private fun respond(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    companion object {
        // Starts the server on a free loopback port and points the app's two settings at it.
        fun start(dir: File = File("stubs")): StubServer = StubServer(dir).also {
            System.setProperty("dorbevia.api.url", "${it.baseUrl}/api/")
            System.setProperty("dorbevia.relay.url", "${it.baseUrl}/relay")
        }
    }
}
