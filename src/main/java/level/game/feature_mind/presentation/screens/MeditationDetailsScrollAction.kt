/*
 * Scrolls a lazy list to index 5 when invoked, launching the suspending scrollToItem in the given
 * CoroutineScope because invoke itself cannot suspend.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyListState

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MeditationDetailsScrollAction(
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.scope.launch {
            lazyListState.scrollToItem(5)
        }
    }
}
