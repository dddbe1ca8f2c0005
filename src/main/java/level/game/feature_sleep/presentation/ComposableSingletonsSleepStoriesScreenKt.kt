/*
 * Keeps three shared spacer lambdas for lazy list items, each built once through
 * composableLambdaInstance with its own integer key and false as the tracked flag. The first
 * delegates to SpacerHeight20, the other two to SpacerHeight40.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40

internal object `ComposableSingletons$SleepStoriesScreenKt` {
  internal val lambda_1: @Composable LazyItemScope.() -> Unit =
          composableLambdaInstance(
                  854871721,
                  false,
                  @Composable fun LazyItemScope.() {
                    SpacerHeight20()
                  }
          ) as @Composable LazyItemScope.() -> Unit

  internal val lambda_2: @Composable LazyItemScope.() -> Unit =
          composableLambdaInstance(
                  1193374891,
                  false,
                  @Composable fun LazyItemScope.() {
                    SpacerHeight40()
                  }
          ) as @Composable LazyItemScope.() -> Unit

  /**
   * Has the same body as lambda_2 but is a separate instance with a distinct key, so the two never
   * share identity.
   */
  internal val lambda_3: @Composable LazyItemScope.() -> Unit =
          composableLambdaInstance(
                  1701129646,
                  false,
                  @Composable fun LazyItemScope.() {
                    SpacerHeight40()
                  }
          ) as @Composable LazyItemScope.() -> Unit
}
