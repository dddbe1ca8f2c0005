/*
 * Holds six stateless composable lambdas, each run in a LazyItemScope, that emit either a vertical
 * gap or a recommendation shimmer as a lazy-list item. None of them captures any outer value, so
 * each is built once as a field of this object and the same instance is reused on every
 * recomposition.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.TopRecommendationShimmer

internal object `ComposableSingletons$BodyMainScreenKt` {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight40()
    }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight40()
    }

    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight40()
    }

    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        TopRecommendationShimmer()
    }

    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight20()
    }

    /**
     * Builds its 40 dp gap inline from Modifier.height, unlike the three SpacerHeight40 lambdas
     * above.
     */
    internal val lambda_6: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.Companion.height(40.dp))
    }
}
