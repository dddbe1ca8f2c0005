/*
 * Reacts to the download check for one activity by choosing which LevelContext dialog to show.
 * Users who are not premium get the upgrade dialog, and monthly users on their first download get
 * a confirm dialog whose action starts the download. Users who have reached their limit get the
 * exhausted dialog, and any other option leaves everything unchanged.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import kotlin.jvm.internal.Lambda

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

internal class SeriesItemsSectionDownloadAvailability(
    private val levelContext: LevelContext,
    private val context: Context,
    private val onEvents: (MeditationScreenEvents) -> Unit,
    private val activity: ActivityResponse
) : Lambda<Unit>(1), (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(it: DownloadAvailabilityOptions) {
        // NotAPremiumUser is matched by equality, while the other two cases use type checks
        // because they carry a count.
        if (it == DownloadAvailabilityOptions.NotAPremiumUser) {
            this.levelContext.downloadDialogDescriptionText.value = this.context.getString(R.string.upgradeForFeature2)
            this.levelContext.toggleDownloadAvailableForPremiumDialog(true, SeriesItemsSectionEmptyDownloadAction, DismissPremiumDownloadDialog(this.levelContext))
        } else if (it is DownloadAvailabilityOptions.MonthlyUserFirstDownload) {
            this.levelContext.toggleMonthlyUserFirstDownloadDialog(true, StartImmediateDownload(this.onEvents, this.context, this.activity))
            // For a count of 3 this reads "3 Activities Left", and both texts are set after the
            // dialog has been toggled on.
            this.levelContext.monthlyUserFirstDownloadText.value = "${it.count} Activities Left"
            this.levelContext.monthlyUserFirstDownloadDesc.value = this.context.getString(R.string.canDownloadOnly) + " " + it.count + " " + this.context.getString(R.string.activitiesWithCurrPlan)
        } else if (it is DownloadAvailabilityOptions.LimitExhausted) {
            // For a count of 10 the message starts "You have downloaded all 10 " followed by the
            // string resource.
            this.levelContext.toggleDownloadExhaustedDialog(true, SeriesItemsSectionEmptyExhaustedAction, DismissDownloadExhaustedDialog(this.levelContext), "You have downloaded all " + it.count + " " + this.context.getString(R.string.downloadExhausted))
        }
    }
}
