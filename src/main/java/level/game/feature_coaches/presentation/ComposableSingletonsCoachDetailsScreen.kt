/*
 * Holds three composable item lambdas for a lazy list, each rendering one spacer from level_core;
 * as vals on an object, every access returns the same lambda instance.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40

/** Spacer items shared by the coach details list. */
object `ComposableSingletons$CoachDetailsScreenKt` {
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight40()
    }

    /**
     * Same body as lambda-1, but a separate property.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight40()
    }

    /**
     * Unlike the two above, this one renders SpacerHeight20.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight20()
    }
}
