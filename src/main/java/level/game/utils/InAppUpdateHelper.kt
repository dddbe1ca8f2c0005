/*
 * Wraps the Play in-app update API. checkUpdateAvailable fetches and stores AppUpdateInfo and sets
 * shared flags that mark an update as absent, immediate (forced) or flexible. setUpdateInProgress
 * then starts the matching flow through the caller's result launcher and registers one shared
 * install-state listener. That listener reports download progress, completes the install once the
 * download finishes, and after installation records the new version name through eventHelper
 * before unregistering itself. setUpdateInProgress can start a flow only after a successful check,
 * because it launches from the stored info.
 */
package level.game.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import level.game.level_core.data.EventHelper

class InAppUpdateHelper(
    eventHelper: EventHelper,
    mContext: Context,
    downloadProgress: (Int) -> Unit
) {

    companion object {
        /**
         * An immediate update is forced once the installed version has been stale for at least
         * this many days.
         */
        const val FORCE_UPDATE_DAYS = 28
        /**
         * Update priority at or above this value forces an immediate update whatever the
         * staleness.
         */
        const val HIGH_PRIORITY_UPDATE = 4
    }

    private val scope = CoroutineScope(Dispatchers.IO)
    internal var context: Context = mContext
    private var updateAvailable = false
    private var updateDownloaded = false
    private var updateInProgress = false
    private var flexibleUpdate = false
    private var forceUpdate = false
    private var mAppUpdateInfo: AppUpdateInfo? = null
    private var appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(mContext)
    /**
     * Shared by both flows, registered before each launch and unregistered after install or a
     * failed immediate launch.
     */
    private var updateDownloadListener =  InstallStateUpdatedListener {
        when (it.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                updateDownloaded = true
                // 101 lies outside the 0–100 percent range sent while downloading, so receivers
                // can tell the download has finished.
                downloadProgress(101)
                installUpdate()
            }
            // For example, 30 of 120 bytes gives 100*30/120 = 25; the max with 1 prevents division
            // by zero when the total is still 0.
            InstallStatus.DOWNLOADING -> downloadProgress((100 * it.bytesDownloaded() / max(it.totalBytesToDownload(), 1)).toInt())
            InstallStatus.INSTALLED -> {
                updateInProgress = false
                // The package lookup runs on the IO scope; if it fails, versionName stays empty
                // and no user detail is sent.
                scope.launch {
                    var versionName = ""
                    try {
                        versionName = context.packageManager.getPackageInfo(
                            context.packageName,
                            0
                        ).versionName ?: ""
                    } catch (e: PackageManager.NameNotFoundException) { }
                    if (versionName != "") {
                        val value = mapOf("Version" to versionName)
                        eventHelper.updateUserDetails(value as Map<String?, String>, false)
                    }
                }
                unregisterDownloadListener()
            }
            else -> Unit
        }
    }
    
    private fun canFlexibleUpdate(appUpdateInfo: AppUpdateInfo?) : Boolean {
        return appUpdateInfo != null && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
    }
    
    private fun canForceUpdate(appUpdateInfo: AppUpdateInfo): Boolean {
        // Missing staleness counts as -1 and can never reach 28, so then only priority can force;
        // staleness 30 with priority 0 still forces.
        return (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) &&
                ((appUpdateInfo.clientVersionStalenessDays() ?: -1) >= FORCE_UPDATE_DAYS
                        || appUpdateInfo.updatePriority() >= HIGH_PRIORITY_UPDATE))
    }

    private fun installUpdate() {
            appUpdateManager.completeUpdate()
    }

    /**
     * Checks whether a developer-triggered update is already in progress.
     * @return boolean - return true if a developer-triggered update is in progress, else false.
     */
    private fun isDeveloperTriggeredUpdate(): Boolean {
        return (mAppUpdateInfo != null &&
                mAppUpdateInfo?.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
    }

    private fun unregisterDownloadListener() {
        appUpdateManager.unregisterListener(updateDownloadListener)
    }

    suspend fun checkUpdateAvailable(updateCallback: (Boolean) -> Unit) {
        try {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            // These listeners fire after the method returns, so the suspend call does not wait for
            // the result and updateCallback is invoked later.
            appUpdateInfoTask.addOnSuccessListener { info ->
                mAppUpdateInfo = info
                // Other availability values leave the flags from any earlier check unchanged, and
                // the stored updateAvailable is still reported.
                when (info.updateAvailability()) {
                    UpdateAvailability.UPDATE_AVAILABLE -> {
                        updateAvailable = true
                        forceUpdate = canForceUpdate(info)
                        // Forcing takes precedence, so a successful check never leaves forceUpdate
                        // and flexibleUpdate both true.
                        flexibleUpdate = canFlexibleUpdate(info) && !forceUpdate
                    }
                    UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                        updateAvailable = false
                        // Keeps the force decision so stallUpdateCheck can relaunch an interrupted
                        // immediate update.
                        forceUpdate = canForceUpdate(info)
                        flexibleUpdate = false
                        updateInProgress = true
                    }
                }
                updateCallback(updateAvailable)
            }.addOnFailureListener {
                Log.i("Update Availability", it.toString())
                updateAvailable = false
                updateCallback(false)
            }
        } catch (e: Exception) {
            Log.i("Update Availability", e.toString())
            // Cancellation is rethrown so coroutine cancellation is not swallowed as a normal
            // failed check.
            if (e is CancellationException) throw e
            updateCallback(false)
        }
    }

    fun isUpdateAvailable(): Boolean {
        return updateAvailable
    }
    
    fun isUpdateDownloaded(): Boolean {
        return updateDownloaded
    }
    
    fun isUpdateInProgress(): Boolean {
        return updateInProgress
    }
    
    fun setUpdateInProgress(activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>, devForced: Boolean = false, devFlexed: Boolean = false) {
        // Set even when no info is stored or no flow starts, so isUpdateInProgress can report true
        // without any flow having launched.
        updateInProgress = true
        mAppUpdateInfo?.apply {
            // devForced and devFlexed let callers request a mode regardless of the computed flags;
            // immediate is checked first.
            if (forceUpdate || devForced) {
                appUpdateManager.registerListener(updateDownloadListener)
                try {
                    appUpdateManager.startUpdateFlowForResult(
                        this, // Pass the AppUpdateInfo returned by 'getAppUpdateInfo()'.
                        activityResultLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    )
                } catch (_: IllegalStateException) {
                    // A failed launch rolls back the in-progress flag and listener registration.
                    updateInProgress = false
                    unregisterDownloadListener()
                }
            } else if (flexibleUpdate || devFlexed) {
                appUpdateManager.registerListener(updateDownloadListener)
                appUpdateManager.startUpdateFlowForResult(
                    this, // Pass the AppUpdateInfo returned by 'getAppUpdateInfo()'.
                    activityResultLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                )
            }
        }
    }

    fun shouldFlexibleUpdate(): Boolean { return flexibleUpdate }
    fun shouldForceUpdate(): Boolean { return forceUpdate }

    /**
     * For resume handling, relaunches an immediate update that is still in progress, or finishes
     * installing a flexible update that has already downloaded.
     */
    fun stallUpdateCheck(activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        if (forceUpdate && isDeveloperTriggeredUpdate()) {
            setUpdateInProgress(activityResultLauncher)
        } else if (flexibleUpdate && updateDownloaded) {
            appUpdateManager.completeUpdate()
        }
    }

}
