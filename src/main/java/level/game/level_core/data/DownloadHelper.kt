/*
 * Removes and downloads offline activity files and tracks their saved state through the offline
 * repository. To start a download, startDownload returns a cold flow. Collecting it registers a
 * completion receiver and then enqueues the file through downloader. The receiver ignores every
 * broadcast except the one for the enqueued id. On a match it hands the result back through the
 * flow's channel. Cancelling the collector unregisters the receiver.
 */
package level.game.level_core.data

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.compose.runtime.mutableLongStateOf
import androidx.core.content.ContextCompat

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicLong

import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.Downloader
import level.game.level_core.extensions.getFilePath
import level.game.level_core.room.domain.CommonOfflineRepo

@Singleton
class DownloadHelper @Inject constructor(
    private val downloader: Downloader,
    private val userDataRepository: UserDataRepository,
    private val commonOfflineRepo: CommonOfflineRepo
) {
    /**
     * Holds the most recent id returned by downloadFile, or 0 before any download has started.
     */
    private val activityDownloadId = mutableLongStateOf(0L)
    /**
     * SupervisorJob keeps one failed post-download save from cancelling other launches in this
     * scope. The IO dispatcher keeps the database and file work off the main thread.
     */
    private val downloadScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun deleteDownloadedActivity(
        activityId: Int,
        activityName: String,
        context: Context,
        section: String = "Mind"
    ) {
        // The database row goes first. File.delete only returns false for a missing file, so
        // absent files do not stop the cleanup.
        commonOfflineRepo.deleteDownloadedActivity(activityId)
        // For activityName "Calm" and section "Mind", this yields a thumbnail path ending in
        // LevelApp/Mind/Calm_thumbnail.jpg.
        val thumbnailPath = File(context.getExternalFilesDir("LevelApp"), section).absolutePath
        File("$thumbnailPath/${activityName}_thumbnail.jpg").delete()
        val filePath = getFilePath(
            activityName,
            activityId.toString(),
            section,
            context
        )
        File(filePath).delete()
    }

    suspend fun getCanDownloadResponse(): DownloadAvailabilityOptions {
        // Returns CanDownload with this fixed value on every call, without checking anything.
        return DownloadAvailabilityOptions.CanDownload(161061273)
    }


    suspend fun getInitialDownloadState(activityId: Int) : ActivityResponse?{
        // Null here is the repository's answer for an activity with no stored download.
        return commonOfflineRepo.checkIfActivityDownloadedOrNot(activityId = activityId)
    }

    fun startDownload(
        activity: ActivityResponse,
        section: String,
        context: Context,
    ): Flow<DownloadProgress> {
        return channelFlow {
            val file = File(context.getExternalFilesDir("LevelApp"), section)
            // This is shared between the broadcast callback and the flow body. It stays 0 until
            // downloadFile returns.
            val currentDownloadId = AtomicLong(0L)
            val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                            val downloadId = intent.getLongExtra(
                                DownloadManager.EXTRA_DOWNLOAD_ID, 0
                            )
                            // Completion broadcasts for any other download are ignored.
                            if (downloadId != currentDownloadId.get()) return
                            // Unregistering after the first match stops repeat handling. The later
                            // unregister in awaitClose is wrapped in runCatching, so the second
                            // call cannot throw out.
                            context?.unregisterReceiver(this)
                            // onReceive cannot suspend, so the query, the save and send run in
                            // downloadScope.
                            downloadScope.launch {
                                val result = downloader.queryDownloadManagerAndSaveIntoDatabase(
                                    activityResponse = activity,
                                    section = section,
                                    broadcastedId = currentDownloadId.get(),
                                    downloadedItemId = downloadId,
                                    destinationDirectory = file
                                )
                                send(result)
                            }

                        }
                    }
                }
            // The receiver is registered before the download is enqueued, so it is already
            // listening when the id is set.
            ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter().apply {
                    addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
                },
                ContextCompat.RECEIVER_EXPORTED
            )

            Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            val newDownloadId = downloader.downloadFile(
                activityResponse = activity,
                section = section
            )
            currentDownloadId.set(newDownloadId)
            activityDownloadId.longValue = newDownloadId
            // A returned id of -1 is treated as no download. In that case IsDownloading is never
            // emitted.
            if (newDownloadId != -1L) {
                send(DownloadProgress.IsDownloading)
                awaitClose { runCatching { context.unregisterReceiver(receiver) } }
            }
            // Keep the flow open until the collector cancels it
            awaitClose { runCatching { context.unregisterReceiver(receiver) } }
        }
    }
}
