/*
 * Bundles the list details screen's arguments into a (LazyListScope, PaddingValues) -> Unit object
 * that a lazy list builder calls with its scope. Each call forwards the stored values to
 * ListDetailsScreenContent on that scope.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal class ListDetailsContentLambda(
    val state: HallOfFameState,
    val userImageSize: Dp,
    val background: Color,
    val streakBounds: Pair<Int, Int>,
    val badge: String,
    val headerImageSize: Dp,
    val fadeColor: Color,
    val navigateToProfileScreen: (String) -> Unit,
    val typography: Typography,
    val currentUserId: String,
) : (LazyListScope, PaddingValues) -> Unit {
    override fun invoke(
        scope: LazyListScope,
        paddingValues: PaddingValues,
    ) {
        scope.ListDetailsScreenContent(
            state = state,
            userImageSize = userImageSize,
            background = background,
            streakBounds = streakBounds,
            badge = badge,
            headerHeight = headerImageSize,
            fadeColor = fadeColor,
            navigateToProfileScreen = navigateToProfileScreen,
            typography = typography,
            currentUserId = currentUserId
        )
    }
}
