/*
 * Holds one shared composable lambda, for use as a lazy list item, that adds a spacer as tall as
 * the navigation bar inset plus 70 dp below the list's last item.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As an object property, the lambda is created once and the same instance is handed to each
 * caller.
 */
internal object ComposableSingletonsMySubscriptionScreen {
    // Bottom spacer keeping the last list item clear of the navigation bar
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .navigationBarsPadding().padding(bottom = 70.dp)
        )
    }
}
