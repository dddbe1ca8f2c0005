/*
 * Bundles the hall of fame main screen's arguments into a function object of type (LazyListScope,
 * PaddingValues) -> Unit, so a lazy list builder can call it later with its own scope. Each call
 * forwards the stored values to HallOfFameMainScreenContent on that scope.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class HallOfFameMainScreenLambda(
    val state: HallOfFameState,
    val streakCardHeight: Dp,
    val streakTopperCardHeight: Dp,
    val userImageSize: Dp,
    val navigateToListScreen: (Int, Int, Int, Int, String) -> Unit,
    val headerHeight: Dp,
    val navigateToProfileScreen: (String) -> Unit,
    val onEvents: (HallOfFameEvents) -> Unit,
    val typography: Typography,
    val currentUserId: String,
) : (LazyListScope, PaddingValues) -> Unit {
    /**
     * The values are fixed when the object is built, so showing a new state needs a new instance,
     * not another call.
     */
    override fun invoke(
        scope: LazyListScope,
        paddingValues: PaddingValues,
    ) {
        scope.HallOfFameMainScreenContent(
            modifier = Modifier,
            state = state,
            streakCardHeight = streakCardHeight,
            streakTopperCardHeight = streakTopperCardHeight,
            userImageSize = userImageSize,
            navigateToListScreen = navigateToListScreen,
            headerHeight = headerHeight,
            navigateToProfileScreen = navigateToProfileScreen,
            onEvents = onEvents,
            typography = typography,
            currentUserId = currentUserId
        )
    }
}
