/*
 * Wraps the drawer body in a Material3 modal drawer sheet with a dark container. It takes the same
 * dependencies as DrawerContent plus the drawer state and passes them on by building a
 * DrawerContent inside the sheet's content lambda and calling its ColumnScope invoke there. The
 * sheet's size follows the drawer's settled open or closed state, so callers only need to invoke
 * this object where a drawer sheet is expected.
 */
package level.game

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import level.game.event.HomeScreenState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.ui.darkBackground
import level.game.utils.NavigationItem

/**
 * Holds no state of its own; a fresh DrawerContent is created whenever the sheet's content lambda
 * runs, so nothing in it carries over between recompositions.
 */
@ExperimentalMaterial3Api
class DrawerSheet(
    private val drawerState: DrawerState,
    private val navItems: List<NavigationItem>,
    private val rootState: State<HomeScreenState>,
    private val scope: CoroutineScope,
    private val activity: MainActivity,
    private val context: Context,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val bodyMainViewModel: BodySectionViewModel,
    private val isCurrentlyPlayingLiveMusicState: MutableState<Boolean>,
    private val isFreezeStreakCalledState: MutableState<Boolean>
) {
    /**
     * Reading drawerState.currentValue during composition makes the sheet recompose and switch its
     * modifier whenever the drawer settles open or closed.
     */
    @Composable
    operator fun invoke() {
        // currentValue is checked, not targetValue: the drawer places its anchors from the sheet's
        // width, so the sheet widens only once open and drops back to default size once closed.
        // Zero tonal elevation keeps darkBackground from being tinted.
        ModalDrawerSheet(
            // The sheet fills the screen while the drawer is open
            modifier = Modifier.then(
                if (drawerState.currentValue == DrawerValue.Open)
                    Modifier.fillMaxSize()
                else
                    Modifier
            ),
            drawerContainerColor = darkBackground,
            drawerTonalElevation = 0.dp,
            content = {
                with(
                    DrawerContent(
                        navItems = navItems,
                        rootState = rootState,
                        scope = scope,
                        drawerState = drawerState,
                        activity = activity,
                        context = context,
                        insightsViewModel = insightsViewModel,
                        todayViewModel = todayViewModel,
                        bodyMainViewModel = bodyMainViewModel,
                        isCurrentlyPlayingLiveMusicState = isCurrentlyPlayingLiveMusicState,
                        isFreezeStreakCalledState = isFreezeStreakCalledState
                    )
                ) {
                    // Resolves to DrawerContent's ColumnScope.invoke, with the DrawerContent from
                    // with as dispatch receiver and the sheet's ColumnScope as extension receiver;
                    // it does not call this class's own invoke again.
                    invoke()
                }
            }
        )
    }
}
