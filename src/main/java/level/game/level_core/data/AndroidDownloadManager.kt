/*
 * Enqueues activity media downloads with Android's DownloadManager, then polls their status and
 * records finished ones in the offline repository. downloadFile builds a request for the activity
 * URL and returns the enqueue id. It returns -1 instead when there is no URL.
 * queryDownloadManagerAndSaveIntoDatabase looks up that id and maps its status to a
 * DownloadProgress. On success it launches a background coroutine that stores a DownloadedItem and
 * fetches the thumbnail. Both methods build the file name the same way: cleaned name, underscore,
 * id, then mp4 for section "Body" and mp3 otherwise. The stored path matches the real file only
 * when the same section and that section's folder are passed in.
 */
package level.game.level_core.data

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.Downloader
import level.game.level_core.extensions.removeSpecialChars
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.level_core.room.entities.DownloadedItem

@Singleton
class AndroidDownloadManager@Inject constructor(
  private  val repo: CommonOfflineRepo,
  private val context: Context): Downloader {

    /**
     * The `!!` makes construction throw if the system service is unavailable.
     */
    private val downloadManager = context.getSystemService(DownloadManager::class.java)!!

    /**
     * Opens the URL stream on the IO dispatcher and copies it to pathUri. An empty URL does
     * nothing, and any exception is swallowed, so a network error just leaves no thumbnail file.
     */
    private suspend fun saveThumbnailOffline(thumbnailUrl: String, pathUri:String){
        try {
            if(thumbnailUrl.isNotEmpty()) {
                val destination = withContext(Dispatchers.IO) {
                    URL(thumbnailUrl).openStream()
                }
                destination.use {input->
                    val thumbNailFile = File(pathUri)
                    // An existing file is kept, so a repeated call does not overwrite it.
                    if(!thumbNailFile.exists()){
                        FileOutputStream(File(pathUri)).use { output->
                            input.copyTo(output)
                        }
                    }
                }
            }
        }catch (e: Exception){
            // the thumbnail is optional, failures are ignored
        }
    }

    override fun downloadFile(activityResponse: ActivityResponse, section: String): Long {
            if (!activityResponse.activityUrl.isNullOrEmpty()) {
                val activityFormat = if (section == "Body") "mp4" else "mp3"
                // The target folder is the app's external files dir, then LevelApp, then the
                // section, e.g. LevelApp/Body.
                val file = File(context.getExternalFilesDir("LevelApp"), section)
                val req =
                    DownloadManager.Request(
                        Uri.parse(
                            activityResponse.activityUrl
                        )
                    )
                        .setTitle("${activityResponse.name}.$activityFormat")
                        .setDescription("${activityResponse.name} is downloading...")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        .setAllowedOverMetered(true)

                // The folder must exist before the DownloadManager writes into it.
                if (!file.exists()) file.mkdirs()

                // For id 42 in a non-Body section this gives "<cleaned name>_42.mp3". A null name
                // becomes the text "null", as in "null_42.mp3".
                val path =
                    "${file.absolutePath}/${activityResponse.name?.removeSpecialChars()}_${activityResponse.id}.$activityFormat"
                req.setDestinationUri(Uri.fromFile(File(path)))
                // The returned id is what callers later pass back as downloadedItemId.
                return downloadManager.enqueue(req)
            }else{
                // A null or empty URL enqueues nothing.
                return -1
            }
    }

    override suspend fun queryDownloadManagerAndSaveIntoDatabase(
        activityResponse: ActivityResponse,
        section: String,
        broadcastedId:Long,
        downloadedItemId:Long,
        destinationDirectory: File
    ): DownloadProgress {
        val query = DownloadManager.Query()
        query.setFilterById(downloadedItemId)
        // The cursor is closed by use on every return path.
        val cursor: Cursor = downloadManager.query(query)
        return cursor.use {
        val idx = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
        // False when the id has no row or the status column is missing.
        when(cursor.moveToFirst() && idx >= 0){
            true->{
                when(cursor.getInt(idx)){
                    DownloadManager.STATUS_SUCCESSFUL ->{
                        // This coroutine is not tied to the caller, so DownloadFinished is
                        // returned before the record is saved.
                        CoroutineScope(Dispatchers.IO).launch {
                            //constructing paths
                            val activityFormat = if (section == "Body") "mp4" else "mp3"
                            val destinationUri = destinationDirectory.absolutePath+"/"+activityResponse.name?.removeSpecialChars()+"_"+activityResponse.id+"."+
                                    activityFormat
                            val thumbNailUri = destinationDirectory.absolutePath+"/"+activityResponse.name+"_"+"thumbnail"+".jpg"
                            //our offline items
                            val offlineItems = repo.getAllDownloads().first()
                            // Matching on activity id means repeated polls after success add no
                            // second record.
                            val duplicates = offlineItems.find { it.downloadedItem.id == activityResponse.id }
                         if(duplicates!=null)return@launch else{
                            val downloadedItem = DownloadedItem(0,thumbNailUri,destinationUri,activityResponse.id)
                             // The record is written before the thumbnail fetch, so it exists even
                             // when that fetch fails.
                             repo.addToDownloads(activityResponse,downloadedItem)
                              //save thumbnail offline
                             saveThumbnailOffline(thumbnailUrl = activityResponse.thumbnailSmUrl?:"",thumbNailUri)
                         }
                        }
                        return DownloadProgress.DownloadFinished
                    }
                    // Pending, running and paused all count as still downloading.
                    DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING, DownloadManager.STATUS_PAUSED ->{
                        return DownloadProgress.IsDownloading
                    }
                    else ->{
                        // A failed download is reported as cancelled.
                        return DownloadProgress.DownloadCancelled
                     }
                  }
              }
                false ->{
                    // With no row, matching ids (e.g. 7 and 7) give cancelled, while different ids
                    // (3 and 7) give IsDownloading.
                    return when(broadcastedId == downloadedItemId){
                        true ->{ DownloadProgress.DownloadCancelled }
                        false ->{ DownloadProgress.IsDownloading }
                    }
                }
              }
        }
    }}
