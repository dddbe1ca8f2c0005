/*
 * Keeps three spacer lambdas for lazy list items, as the LazyItemScope receiver shows. Each is
 * built once, when the object is first used, and the same instance is reused on every composition.
 * Each body is wrapped by composableLambdaInstance, which takes an integer key identifying the
 * lambda and false as its tracked flag. The values share no state and need no call order.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40

internal object `ComposableSingletons$SleepMeditationsScreenKt` {
  internal val lambda_1: @Composable LazyItemScope.() -> Unit =
          composableLambdaInstance(
                  1766919227,
                  false,
                  @Composable fun LazyItemScope.() {
                    SpacerHeight20()
                  }
          ) as @Composable LazyItemScope.() -> Unit

  internal val lambda_2: @Composable LazyItemScope.() -> Unit =
          composableLambdaInstance(
                  -2020293314,
                  false,
                  @Composable fun LazyItemScope.() {
                    SpacerHeight40()
                  }
          ) as @Composable LazyItemScope.() -> Unit

  internal val lambda_3: @Composable LazyItemScope.() -> Unit =
          composableLambdaInstance(
                  -1512538559,
                  false,
                  @Composable fun LazyItemScope.() {
                    // The Spacer has no size of its own, so its height is the navigation bar inset
                    // plus 20.dp: with a 48.dp inset that gives 68.dp, and with no bar just 20.dp.
                    Spacer(modifier = Modifier.navigationBarsPadding().padding(bottom = 20.dp))
                  }
          ) as @Composable LazyItemScope.() -> Unit
}
