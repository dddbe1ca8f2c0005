/*
 * Starts a workout video from a click: it always logs a workout Start activity event, then
 * navigates to the video player only if every field the route needs is present. Values fixed at
 * construction (source, sub-section, activity id, downloads flag) are combined with the seven
 * strings passed on each call.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class WorkoutVideoClickHandler(
    private val eventHelper: EventHelper,
    private val sourceFrom: String,
    private val subSection: String,
    private val activityId: String?,
    private val navHostController: NavHostController,
    private val isFromDownloads: Boolean,
) : (String, String, String, String, String, String, String) -> Unit {
    override fun invoke(
        activityTitle: String,
        videoUrl: String,
        imFrom: String,
        activityXp: String,
        category: String,
        timeInSeconds: String,
        coachName: String,
    ) {
        // The event is sent before validation, so a click that fails the checks below is still
        // logged as started. A null activity id is logged as an empty string. Duration is whole
        // minutes rounded down: timeInSeconds "1500" logs "25", "59" logs "0", and other
        // non-numeric text makes toLong throw.
        eventHelper.activityEvent(
            coachName = coachName,
            activityType = "Workout",
            action = EventHelper.ActivityAction.Start,
            imFrom = sourceFrom,
            subSection = subSection,
            activityId = activityId ?: "",
            activityName = activityTitle,
            activityUrl = videoUrl,
            category = category,
            // Duration may arrive as the literal text "null"
            duration = TimeUnit.SECONDS.toMinutes(if (timeInSeconds != "null") timeInSeconds.toLong() else 0).toString(),
            timePlayed = "",
            progress = "",
        )
        // Navigation is skipped silently when the id is null or empty or when xp, title, URL or
        // category is empty; coachName and timeInSeconds are not checked.
        if (
            activityId.isNullOrEmpty() ||
            activityXp.isEmpty() ||
            activityTitle.isEmpty() ||
            videoUrl.isEmpty() ||
            category.isEmpty()
        ) {
            return
        }
        // activityId is smart-cast to non-null here because the check above returned on null.
        navHostController.safeNavigate(
            Screens.WorkoutVideoParent(
                activityId = activityId,
                activityXp = activityXp,
                videoTitle = activityTitle,
                videoUrl = videoUrl,
                isFromDownloads = isFromDownloads,
                imFrom = sourceFrom,
                subSection = subSection,
                category = category,
            ),
        )
    }
}
