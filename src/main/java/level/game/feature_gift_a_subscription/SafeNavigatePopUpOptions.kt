package level.game.feature_gift_a_subscription

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

/**
 * Pops the template screen, inclusive, when navigating to the payment success screen.
 */
@Suppress("ObjectLiteralToLambda")
internal val SafeNavigatePopUpOptions: NavOptionsBuilder.() -> Unit = object : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Every entry above the template screen is removed too, so Back from the success screen
        // cannot reach those entries.
        builder.popUpTo<Screens.GiftSubscriptionTemplateScreen>(PopUpToInclusive)
    }
}
