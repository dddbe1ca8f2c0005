/*
 * Declares every action the in-app purchase section can receive as one sealed hierarchy, so a
 * `when` over IapSectionEvents can be checked for exhaustiveness. Actions that need no input are
 * data objects, and the rest carry their inputs as data class fields.
 */
package level.game.feature_iap.presentation

import android.app.Activity
import level.game.feature_iap.domain.IapDateModel
import level.game.level_core.components.LevelUserType

sealed interface IapSectionEvents {
    data class GetIapBadge(
        val iapId: String
    ) : IapSectionEvents
    data class GetPurchasedIapDetails(
        val iapId: String,
        val userType: LevelUserType,
    ) : IapSectionEvents
    data class LoadIapData(
        val iapId: String
    ) : IapSectionEvents
    data class LoadStarterScreenData(
        val userType: LevelUserType,
    ) : IapSectionEvents
    data class OnBuyClicked(
        val activity: Activity,
        val productId: String
    ) : IapSectionEvents
    data class OnDateSelected(val date: IapDateModel) : IapSectionEvents
    data class OnReviewChanged(val review: String) : IapSectionEvents
    data class OnStarClicked(val index: Int) : IapSectionEvents
    data class OnTabToggled(
        val clickedTab: Int
    ) : IapSectionEvents

    /**
     * Data objects are singletons, so each of these resets compares equal to itself and carries no
     * payload.
     */
    data object ResetPurchaseState : IapSectionEvents
    data object ResetStates : IapSectionEvents

    data object SaveIapReview : IapSectionEvents
    data class OnNewReviewTaskStatusChange(val status: TaskStatus) : IapSectionEvents
    /**
     * Picks a card by three Int indices rather than by an id.
     */
    data class SelectPurchasedActivityCard(
        val activityIndex: Int,
        val seriesItemIndex: Int,
        val categoriesIndex: Int,
    ) : IapSectionEvents
}
