/*
 * Keeps composable lambdas for the journey path screen as single shared instances reused across
 * recompositions. lambda_1 and lambda_2 render nothing, and all three are vars, so module code can
 * replace them.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletons {
  object JourneyPathScreenKt {
    internal var lambda_1: @Composable () -> Unit = {}

    internal var lambda_2: @Composable () -> Unit = {}

    // Bottom list item that keeps content clear of the navigation bar
    internal var lambda_3: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.navigationBarsPadding())
    }
  }
}
