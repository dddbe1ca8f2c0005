/*
 * Effect that, the first time it is composed, calls the reload callback if a purchase is already
 * recorded.
 */
package level.game.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

class IapReloadEffect(
    private val hasPurchasedIap: State<Boolean>,
    private val reloadIapsData: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Keyed on Unit, so later changes to hasPurchasedIap never rerun the check.
        LaunchedEffect(Unit) {
            if (hasPurchasedIap.value) reloadIapsData.invoke()
        }
    }
}
