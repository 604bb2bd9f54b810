/*
 * Watches a background generation task until it ends and posts a notification with the outcome.
 * doWork resolves the studio from input data, then watch waits through poll for the matching
 * pending task and repeatedly fetches its status. The wait between requests can be set by the task
 * or by each answer, and is kept at two seconds or more. The loop stops at the deadline, when the
 * worker is stopped, on a completed or failed status, after a long run of transient failures, or
 * on an unexpected answer, and each exit path of doWork reports success.
 */
package com.ralritec.remakeraifaceswap.core.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.ralritec.remakeraifaceswap.*
import kotlinx.coroutines.delay

class GenerationWatchWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    companion object {
        private const val MAX_DURATION_MS = 60L * 60 * 1000
        private const val MIN_POLL_MS = 2000L
        private const val DEFAULT_POLL_MS = 4000L
        private const val TRANSIENT_RETRY_MS = 5_000L
        private const val POLL_READY_WAIT_MS = 60_000L
        private const val POLL_READY_INTERVAL_MS = 500L
        private const val POLL_READY_RETRY_MS = 3 * 60 * 1000L
    }

    // Waits for a pending task of the given studio to show up, giving up after a minute.
    suspend fun poll(studioKey: String): PendingTask? {
        val tasks = AppModule.pendingTasks()
        val deadline = System.currentTimeMillis() + POLL_READY_WAIT_MS
        while (System.currentTimeMillis() < deadline && !isStopped) {
            val task = tasks.forStudio(studioKey)
            if (task != null) return task
            delay(POLL_READY_INTERVAL_MS)
        }
        return null
    }

    suspend fun watch(studio: Studio) {
        val task = poll(studio.key) ?: return
        // The task stores its feature as an enum name, and an unknown name ends the watch with no
        // notification.
        val feature = GenerationFeature.entries.firstOrNull { it.name == task.feature } ?: return

        // A non-positive creation time falls back to now, so the hour starts here: createdAt 0 at
        // now 1,000,000 gives a deadline of 4,600,000.
        val createdAt = if (task.createdAt > 0) task.createdAt else System.currentTimeMillis()
        // A positive server deadline wins; otherwise allow an hour from creation.
        val deadline = task.deadline?.takeIf { it > 0 } ?: (createdAt + MAX_DURATION_MS)
        // A task interval of 500 is raised to 2000, and a missing one gives 4000.
        var intervalMs = task.interval?.toLong() ?: DEFAULT_POLL_MS
        if (intervalMs < MIN_POLL_MS) intervalMs = MIN_POLL_MS

        // The first request waits one interval, so a task is not queried the moment it appears.
        delay(intervalMs)

        // Start of the current run of failed status requests.
        var retrySince: Long? = null
        while (true) {
            // The check comes before each request, but a sleep can still run past the deadline by
            // up to one interval.
            if (System.currentTimeMillis() > deadline || isStopped) return

            val repo = AppModule.repository.value
            when (val responseLike = repo.remote.fetchStatus(feature, task.taskId, task.token)) {
                is StatusAnswer -> {
                    // A status answer ends the failure run, so the three-minute limit counts only
                    // consecutive transient failures.
                    retrySince = null
                    // The body must be a TaskStatus here, or the cast throws out of doWork.
                    val response = responseLike.body as TaskStatus
                    when {
                        response.status == "completed" -> {
                            AppNotifications.notifyResult(applicationContext, studio.key, applicationContext.getString(studio.titleRes), true)
                            return
                        }

                        response.isFailed() -> {
                            AppNotifications.notifyResult(applicationContext, studio.key, applicationContext.getString(studio.titleRes), false)
                            return
                        }

                        else -> {
                            // An answer without an interval keeps the previous one, which may
                            // still be the five-second value left by an earlier transient failure.
                            intervalMs = response.interval?.toLong() ?: intervalMs
                            if (intervalMs < MIN_POLL_MS) intervalMs = MIN_POLL_MS
                        }
                    }
                }

                is TransientFailure -> {
                    val now = System.currentTimeMillis()
                    // The first failure of a run stamps retrySince with now, so since equals now
                    // and the limit check passes.
                    val since = retrySince ?: now.also { retrySince = it }
                    // Give up once transient failures have run for over three minutes without a status
                    // answer in between; each retry waits five seconds.
                    if (now - since > POLL_READY_RETRY_MS) return
                    intervalMs = TRANSIENT_RETRY_MS
                }

                else -> {
                    // Any other answer type is logged and ends the watch with no notification.
                    GenerationLog.unexpectedAnswer()
                    return
                }
            }

            delay(intervalMs)
        }
    }

    override suspend fun doWork(): Result {
        // A missing or unknown studio_key still returns success, so WorkManager does not retry the
        // job.
        val studioKey = inputData.getString("studio_key") ?: return Result.success()
        val studio = Studio.entries.firstOrNull { it.key == studioKey } ?: return Result.success()
        watch(studio)
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val studioKey = inputData.getString("studio_key")
        // Unlike doWork, an unknown key falls back to FaceSwap here, so the foreground
        // notification always has a title.
        val studio = Studio.entries.firstOrNull { it.key == studioKey } ?: Studio.FaceSwap
        val title = applicationContext.getString(studio.titleRes)
        val notification = AppNotifications.build(applicationContext, title)
        return ForegroundInfo(
            4102,
            notification,
        )
    }
}
