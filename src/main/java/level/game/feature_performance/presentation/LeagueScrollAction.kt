package level.game.feature_performance.presentation

import android.content.res.Resources
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_performance.data.LeagueResponse
import level.game.level_core.components.LevelContext

class LeagueScrollAction(
    private val leagueData: LeagueResponse?,
    private val scope: CoroutineScope,
    private val lazyState: LazyListState,
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        // Scroll down towards the current rank when it is outside the top three
        if ((leagueData?.currentRank ?: 0) > 3) {
            scope.launch {
                // Screen height plus 200dp per rank; rank 5 gives screenHeight + 1000dp. The dp
                // value is converted to pixels before being passed to animateScrollBy.
                val fling =
                    (levelContext.screenHeight + (200.dp * (leagueData?.currentRank ?: 0)))
                lazyState.animateScrollBy(fling.value * Resources.getSystem().displayMetrics.density)
            }
        }
    }
}
