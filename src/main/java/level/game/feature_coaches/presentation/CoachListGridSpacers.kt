package level.game.feature_coaches.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import level.game.level_core.components.SpacerHeight20

/** Spacer items shared by the coach list grid. */
object CoachListGridSpacers {
    /**
     * Inline 60dp spacer rather than a shared SpacerHeight helper.
     */
    internal val topSpacer: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(60.dp))
    }

    internal val bottomSpacer: @Composable LazyGridItemScope.() -> Unit = {
        SpacerHeight20()
    }
}
