/*
 * Forwards a click on a journey activity to activityClicked, but only for premium users; other
 * users' clicks do nothing. The stage, journey and series flags and ids come from the shared
 * JourneyState as it is at click time.
 */
package level.game.feature_journey.presentation

import level.game.feature_journey.data.Activity
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.domain.ActivityResponse

internal class ActivityClickHandler(
    private val levelContext: LevelContext,
    private val activityClicked: (
        activity: ActivityResponse,
        lastStage: Boolean,
        lastJourney: Boolean,
        lastSeries: Boolean,
        stageId: String,
        seriesId: String,
        reward: Boolean,
    ) -> Unit,
    private val state: JourneyState,
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        if (levelContext.userPremiumStatus.value == LevelUserType.PREMIUM) {
            // The reward flag is true only for a reward activity that has not yet been claimed.
            activityClicked(
                getActivityResponseFromActivity(activity),
                state.isLastStage,
                state.isLastJourney,
                state.isLastSeries,
                state.stageId,
                state.seriesId,
                activity.isReward && !activity.isClaimed,
            )
        }
    }
}
