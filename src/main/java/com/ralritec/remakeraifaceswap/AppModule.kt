/*
 * Process-wide wiring for polling generation status: a reassignable server base URL, a shared
 * concurrent map of pending tasks keyed by studio key, and a lazily built repository over the
 * remote source.
 */
package com.ralritec.remakeraifaceswap

import org.json.JSONObject
import java.io.IOException
import java.net.*
import java.util.concurrent.ConcurrentHashMap

object AppModule {
    /**
     * Read on every fetchStatus call, so reassigning it, as the tests do, redirects all later
     * requests.
     */
    var baseUrl = "http://127.0.0.1:8080"
    fun pendingTasks() = PendingTasks
    /**
     * This is a Lazy, not the repository itself; the first read of .value builds it.
     */
    val repository = lazy { GenerationRepository(GenerationRemoteSource()) }
}

object PendingTasks : ConcurrentHashMap<String, PendingTask>() {
    fun forStudio(studioKey: String) = get(studioKey)
}

class GenerationRepository(val remote: GenerationRemoteSource)

class GenerationRemoteSource {
    /**
     * Returns a StatusAnswer on 200, a TransientFailure on 5xx or IOException, and otherwise the
     * bare Int code, so callers must check the result's type.
     */
    fun fetchStatus(feature: GenerationFeature, taskId: String, token: String?): Any = try {
        val connection = URL("${AppModule.baseUrl}/${feature.name}/$taskId").openConnection() as HttpURLConnection
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        when (val code = connection.responseCode) {
            200 -> JSONObject(connection.inputStream.reader().use { it.readText() }).run {
                // interval is optional and becomes null when absent, so
                // {"status":"processing","interval":2000} gives TaskStatus("processing", 2000).
                StatusAnswer(TaskStatus(getString("status"), if (has("interval")) getInt("interval") else null))
            }
            in 500..599 -> TransientFailure()
            else -> code // neither a status nor worth retrying, such as an unknown task
        }
    } catch (e: IOException) {
        TransientFailure()
    }
}
