package unnamed

import kotlinx.coroutines.delay

object zg5 {
    suspend fun p(ms: Long) = delay(ms)
}
