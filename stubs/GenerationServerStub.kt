// Stand-in for the generation server, which can't be had here: a held task's statuses in turn, else 404.
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class GenerationServerStub(private val tasks: Map<String, MutableList<String>>) {
    @Volatile var requests = 0
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") {
            requests++
            val statuses = tasks[it.requestURI.path.substringAfterLast('/')]
            val body = """{"status":"${statuses?.run { if (size > 1) removeAt(0) else get(0) }}","interval":2000}"""
            it.sendResponseHeaders(if (statuses == null) 404 else 200, body.length.toLong())
            it.responseBody.use { out -> out.write(body.toByteArray()) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"
}
