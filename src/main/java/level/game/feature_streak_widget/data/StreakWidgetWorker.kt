/*
 * Keeps home-screen streak widgets current by fetching the signed-in user's streak stats on a
 * periodic background job. The companion schedules or cancels that job under one unique name.
 * doWork runs fetchStreakData, which stops early without a user id or token, then either lets
 * updateStreakWidget pick a StreakData or writes an error state. Both paths download the image
 * through getImageUrl, store the resulting content URI in each widget's Glance state and then
 * redraw all widgets.
 */
package level.game.feature_streak_widget.data

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import coil.imageLoader
import coil.memory.MemoryCache
import coil.request.ErrorResult
import coil.request.ImageRequest
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.StreakWidgetInfoDefinition
import level.game.level_core.data.WidgetRepository
import level.game.feature_streak_widget.data.StreakActivities
import level.game.level_core.domain.StreakData
import level.game.level_core.domain.StreakWidget
import level.game.level_core.domain.getRandomCompletedStreakData
import level.game.level_core.domain.getRandomStreakZeroWidget
import level.game.level_core.domain.getRedeemStreakData
import level.game.level_core.domain.getStreakDataAccordingToTime
import level.game.level_core.domain.streakFreezeZeroWidget
import level.game.level_core.networking.Status

/**
 * Assisted injection lets WorkManager supply context and parameters while Hilt provides the token
 * builder and repository.
 */
@HiltWorker
class StreakWidgetWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val params: WorkerParameters,
    private val jwtBuilder: JwtBuilder,
    private val repo: WidgetRepository
) : CoroutineWorker(context, params) {

    /**
     * Every exception, such as a failed image download or a missing cached file, becomes retry
     * rather than failure, so WorkManager runs the job again later.
     */
    override suspend fun doWork(): Result = try {
        fetchStreakData(context, repo, jwtBuilder)
        Result.success()
    } catch (e: Exception) {
        Result.retry()
    }

    companion object {
        private const val uniqueWorkName = "StreakWidgetWorker"

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
        }

        /**
         * With force false a scheduled job is kept and updated in place; with force true it is
         * cancelled and queued afresh, which restarts its period.
         */
        fun enqueue(context: Context, force: Boolean = false) {
            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(false)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workManager = WorkManager.getInstance(context)
            val replaceExisting = ExistingPeriodicWorkPolicy.UPDATE


            workManager.enqueueUniquePeriodicWork(
                uniqueWorkName,
                if (force) ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE else replaceExisting,
                PeriodicWorkRequest.Builder(StreakWidgetWorker::class.java, 16, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build()
            )
        }
    }
}

/**
 * Returns without touching any widget when there is no user id or the token is empty; otherwise
 * the stats call's status picks the normal update or the error image.
 */
private suspend fun fetchStreakData(context: Context, repo: WidgetRepository, jwtBuilder: JwtBuilder) {
    val user = repo.currentUser.value
    val manager = GlanceAppWidgetManager(context)
    val glanceIds = manager.getGlanceIds(StreakWidget::class.java)

    val todaysDate = Calendar.getInstance().time
    val calendar: Calendar = Calendar.getInstance()
    // Goes two calendar days back, not one; this date is what updateStreakWidget receives as
    // dayBeforeYesterday.
    calendar.add(Calendar.DAY_OF_MONTH, -2)
    val twoDaysBefore = calendar.time

    // Matching against completedAt is exact string equality, so records must use this same
    // yyyy/MM/dd form.
    val activitiesFormat =
        SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(todaysDate)
    val dayBeforeYesterday = SimpleDateFormat(
        "yyyy/MM/dd",
        Locale.getDefault()
    ).format(twoDaysBefore)
    if (user.uuid.isNullOrEmpty()) {
        return
    }
    val jwt = jwtBuilder.createJwt(mapOf())
    if (jwt.isEmpty()) {
        return
    }
    val resource = repo.getWidgetStreakStats(
        jwtToken = jwt,
    )

    when (resource.status) {
        Status.SUCCESS -> {
            withContext(Dispatchers.IO) {
                updateStreakWidget(
                    resource.data!!.streak.toString(),
                    activitiesFormat,
                    resource.data!!.freezeRemaining,
                    dayBeforeYesterday,
                    resource.data!!.allActivities,
                    glanceIds,
                    context
                )

            }
            // updateStreakWidget already redraws every widget, so this return skips the final
            // updateAll, which only the error branch needs.
            return
        }

        else -> {
            // Any non-success status shows the retry image in every widget
            withContext(Dispatchers.IO) {
                glanceIds.forEach { glanceId ->
                    val imageJob = async {
                        getImageUrl(
                            "https://cdn.example/widget_images/widget_retry.png",
                            context
                        )
                    }
                    updateAppWidgetState(
                        context,
                        StreakWidgetInfoDefinition,
                        glanceId
                    ) {
                        StreakData(
                            streak = "0",
                            imageUrl = imageJob.await(),
                            title = "Unable to load",
                            isLoading = false,
                            isError = true
                        )
                    }
                }
            }
        }
    }
    StreakWidget().updateAll(context)
}

/**
 * Fetches url afresh and returns a content URI for the file in Coil's disk cache that the home
 * launcher may read.
 */
private suspend fun getImageUrl(url: String, context: Context): String {
    val imageLoader = context.imageLoader
    val request = ImageRequest.Builder(context)
        .data(url)
        .build()

    // Clear the disk cache and memory cache for the given URL
    imageLoader.diskCache?.remove(url)
    // Evicting first forces execute to download the image again instead of serving a stale copy.
    imageLoader.memoryCache?.remove(MemoryCache.Key(url))
    val result = imageLoader.execute(request)
    if (result is ErrorResult) {
        throw result.throwable
    }
    // use closes the snapshot after the URI is built; no disk cache or no cached entry falls
    // through to the exception below.
    return context.imageLoader.diskCache?.openSnapshot(url)?.use {
        // The launcher draws the widget in its own process and cannot open this app's private
        // cache file by path, so the file is exposed through FileProvider.
        val uri = FileProvider.getUriForFile(
            context,
            "level.game.provider",
            it.data.toFile()
        )
        val resolveInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.resolveActivity(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            context.packageManager.resolveActivity(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY
            )
        }
        if (resolveInfo != null) {
            val packageName: String = resolveInfo.activityInfo.packageName
            Log.d("resolveInfo", "getImageUrl: $packageName")
        } else {
            Log.d("resolveInfo", "getImageUrl: null")
        }
        // Access goes only to the resolved home launcher; if none resolves, no permission is
        // granted but the URI is still returned.
        resolveInfo?.activityInfo?.packageName?.let { launcherPackageName ->
            context.grantUriPermission(
                launcherPackageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            )
        }
        uri.toString()
    } ?: throw IllegalArgumentException("Couldn't find cached file")
}

/**
 * Picks one StreakData from the streak, records and hour, loads its image once and writes the same
 * result into every widget.
 */
private suspend fun updateStreakWidget(
    streak: String,
    todaysDate: String,
    redeemCount: Int,
    dayBeforeYesterday: String,
    streakData: List<StreakActivities>,
    glanceIds: List<GlanceId>,
    context: Context,
) {
    withContext(Dispatchers.IO) {
        val canFreeze = redeemCount > 0
        val hourFormat = SimpleDateFormat("HH", Locale.getDefault())
        // HH gives 0 to 23, so at 9 pm hour is 21.
        val hour = hourFormat.format(
            Calendar.getInstance(Locale.getDefault())
                .time
        ).toInt()

        val streakWidget: StreakData
        val canFreezeToday = streakData.any { it.completedAt == todaysDate }
        val canFreezeYesterday = streakData.any { it.completedAt == dayBeforeYesterday }
        when {
            // Branches are tried in order: a record dated today wins even at streak "0"; otherwise
            // streak "0" with redeemCount 2 gives the redeem data, and with redeemCount 0 but a
            // record two days back gives streakFreezeZeroWidget.
            canFreezeToday -> {
                streakWidget = getRandomCompletedStreakData(context, streak)
            }

            (streak == "0" && canFreeze) -> {
                streakWidget = getRedeemStreakData(streak)
            }

            (streak == "0" && canFreezeYesterday) -> {
                streakWidget = streakFreezeZeroWidget(streak, context)
            }

            streak == "0" -> {
                streakWidget = getRandomStreakZeroWidget(streak, context)
            }

            else -> {
                streakWidget = getStreakDataAccordingToTime(hour, streak, context)
            }
        }

        // Started once and awaited inside every widget's update, so all widgets share one
        // download; awaiting a finished Deferred returns the same URI.
        val imageJob = async {
            getImageUrl(streakWidget.imageUrl, context)
        }

        glanceIds.forEach { glanceId ->
            updateAppWidgetState(
                context,
                StreakWidgetInfoDefinition,
                glanceId
            ) {
                // Keeps the chosen text but swaps imageUrl for the local content URI.
                streakWidget.copy(imageUrl = imageJob.await(), isLoading = false)
            }
        }
        // Must follow the state writes so each widget redraws with its new data.
        StreakWidget().updateAll(context)
    }
}
