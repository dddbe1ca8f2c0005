/*
 * Keeps one shared bottom-spacer lambda for lazy list items, built once when the object is first
 * used and reused on every composition.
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

internal object `ComposableSingletons$SleepMusicScreenKt` {
  internal val lambda_1: @Composable LazyItemScope.() -> Unit =
          composableLambdaInstance(
                  -23921289,
                  false,
                  @Composable fun LazyItemScope.() {
                    // Height comes only from padding, the navigation bar inset plus 20.dp, so the
                    // list's end stays clear of the system bar.
                    Spacer(modifier = Modifier.navigationBarsPadding().padding(bottom = 20.dp))
                  }
          ) as @Composable LazyItemScope.() -> Unit
}
