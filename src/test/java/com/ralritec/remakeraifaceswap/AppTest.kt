/*
 * Runs the generation watch and OneSignal pieces under Robolectric. Each instance starts its own
 * GenerationServerStub and points AppModule.baseUrl at it before any work runs. Each instance also
 * builds a private WorkManager. The watch helper seeds PendingTasks, runs one work request until
 * it finishes, and returns the posted notices as title: text strings.
 */
package com.ralritec.remakeraifaceswap

import GenerationServerStub
import android.app.NotificationManager
import android.content.*
import androidx.work.*
import androidx.work.impl.WorkManagerImpl
import com.onesignal.*
import com.onesignal.notifications.*
import com.ralritec.remakeraifaceswap.core.task.GenerationWatchWorker
import com.ralritec.remakeraifaceswap.data.remote.dto.config.ConfigResponseDto
import com.revenuecat.purchases.paywalls.events.CustomPaywallEventParams
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * t1 answers processing once and then completed on every later poll, t2 always answers failed,
     * and any other id gets 404.
     */
    private val server = GenerationServerStub(mapOf("t1" to mutableListOf("processing", "completed"), "t2" to mutableListOf("failed")))
        .also { AppModule.baseUrl = it.url }
    private var worker: GenerationWatchWorker? = null

    // Each test's own: Robolectric keeps WorkManager's singleton between tests.
    private val workManager = WorkManagerImpl(app, Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
        // The name is ignored, so every request in this WorkManager gets a GenerationWatchWorker,
        // and the last one created is kept for inspection.
        override fun createWorker(context: Context, name: String, params: WorkerParameters) =
            GenerationWatchWorker(context, params).also { worker = it }
    }).build())

    private fun watch(studioKey: String, taskId: String = ""): List<String> {
        // Always seeds the face_swap entry, whatever studioKey is, and replaces the task left by
        // the previous call.
        AppModule.pendingTasks()["face_swap"] = PendingTask("FaceSwap", taskId, 0)
        val request = OneTimeWorkRequestBuilder<GenerationWatchWorker>().setInputData(workDataOf("studio_key" to studioKey)).build()
        workManager.enqueue(request)
        // Spins, idling the main looper on each turn so work posted there can proceed, until the
        // request is finished; a test timeout bounds this loop.
        while (!workManager.getWorkInfoById(request.id).get()!!.state.isFinished) shadowOf(app.mainLooper).idle()
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { shadowOf(it).run { "$contentTitle: $contentText" } }
    }

    @Test
    fun opensHmsNotification() {
        val titles = mutableListOf<String>()
        OneSignal.Notifications.addClickListener(object : INotificationClickListener {
            override fun onClick(event: INotificationClickEvent) { titles += event.notification.title!! }
        })
        for (intent in listOf(Intent().putExtra("custom", """{"i":"7d3c0f5e"}""").putExtra("title", "Ready"), Intent()))
            // Both intents, one with a custom payload and title and one empty, must make the
            // activity finish during create.
            assertTrue(Robolectric.buildActivity(NotificationOpenedActivityHMS::class.java, intent).create().get().isFinishing)
        // Runs main-looper work so click callbacks arrive before the check; only the intent with
        // the payload is expected to produce a click.
        shadowOf(app.mainLooper).idle()
        assertEquals(listOf("Ready"), titles)
    }

    @Test(timeout = 30_000)
    fun watchPostsReadyOrFailedNoticeAndNothingForUnknownTask() {
        assertEquals(listOf("FaceSwap: Your result is ready"), watch("face_swap", "t1"))
        // t1 needs two polls: one answered processing and one answered completed.
        assertEquals(2, server.requests)
        // The stub answers 404 here, and the list still shows t1's notice, so nothing new was
        // posted; t2's failure then replaces that notice under the same id.
        assertEquals(listOf("FaceSwap: Your result is ready"), watch("face_swap", "unknown"))
        assertEquals(listOf("FaceSwap: The generation failed"), watch("face_swap", "t2"))
    }

    @Test
    fun unknownStudioEndsAtOnceWithForegroundNoticeOfFaceSwap() {
        // An unknown studio key posts no notice, yet the worker's foreground info still carries
        // the FaceSwap title.
        assertEquals(listOf<String>(), watch("unknown"))
        val info = runBlocking { worker!!.getForegroundInfo() }
        assertEquals(4102, info.notificationId)
        assertEquals("FaceSwap", shadowOf(info.notification).contentTitle)
    }

    @Test
    fun jsonLibrariesBuildDefaults() {
        // Both DTOs must be constructible with no arguments and yield these defaults.
        assertEquals("", ConfigResponseDto().data)
        assertNull(CustomPaywallEventParams().paywallId)
    }
}
