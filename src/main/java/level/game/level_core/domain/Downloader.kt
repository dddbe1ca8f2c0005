/*
 * Contract for starting a file download and later recording its progress into a database.
 */
package level.game.level_core.domain

import java.io.File

import level.game.level_core.constants.DownloadProgress

interface Downloader {
    /**
     * Starts a download for the given response and section, returning a Long identifier.
     */
    fun downloadFile(activityResponse: ActivityResponse, section: String): Long

    /**
     * Suspending, so it must be called from a coroutine.
     */
    suspend fun queryDownloadManagerAndSaveIntoDatabase(
        activityResponse: ActivityResponse,
        section: String,
        broadcastedId: Long,
        downloadedItemId: Long,
        destinationDirectory: File
    ): DownloadProgress
}
