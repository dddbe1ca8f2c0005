/*
 * Lays out a screen as a top app bar over a lazy list that the caller fills and whose scroll state
 * it owns. A nested-scroll listener and a snapshotFlow on lazyState compute one condition and
 * store it in isScrolling and isHeaderVisible. The condition is that the first visible item is
 * past index 0 or scrolled more than 400 pixels. While it holds, the bar's colour animates from
 * transparent to toolbarColor, unless fadingEffect is off.
 */
package level.game.level_core.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LevelScaffold(
    modifier: Modifier = Modifier,
    fadingEffect: Boolean = true,
    backgroundColor: Color = Color.White,
    backIcon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    backButtonColor: Color,
    toolbarColor: Color,
    onBack: () -> Unit,
    actions: (@Composable RowScope.() -> Unit)? = null,

    // Use a scope-providing lambda for content
    content: LazyListScope.(PaddingValues) -> Unit,

    lazyState: LazyListState,
    bottomPadding: Dp,
    contentPadding: PaddingValues = PaddingValues(),

    // For extra UI like footers
    extraContent: @Composable ((Modifier) -> Unit)? = null,
    showBackButton: Boolean = true,
) {
    val isHeaderVisible = remember { mutableStateOf(false) }
    // Written by both the scroll listener and the flow below; read by the colour animation and
    // passed to the back icon slot.
    val isScrolling = remember { mutableStateOf(false) }

    // Only used when fadingEffect is true; otherwise the bar is toolbarColor from the first frame.
    val color by animateColorAsState(
        targetValue = if (!isScrolling.value) Color.Transparent else toolbarColor, label = "",
    )

    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val connection = remember {
        object : NestedScrollConnection {
            /**
             * Runs before the list takes each scroll delta and returns Offset.Zero, so it only
             * observes and consumes nothing.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Example: index 0 at offset 450 px gives true, index 0 at 300 px gives false,
                // index 1 at 0 px gives true.
                isScrolling.value =
                    lazyState.firstVisibleItemIndex != 0 || lazyState.firstVisibleItemScrollOffset > 400
                isHeaderVisible.value =
                    lazyState.firstVisibleItemIndex != 0 || lazyState.firstVisibleItemScrollOffset > 400
                return Offset.Zero
            }
        }
    }

    // Also catches scrolls that send no nested-scroll events, such as a programmatic scrollToItem,
    // and the position at start, since snapshotFlow emits the current value first and then only
    // when it changes; restarts if a new lazyState is passed.
    LaunchedEffect(lazyState) {
        snapshotFlow {
            lazyState.firstVisibleItemIndex != 0 || lazyState.firstVisibleItemScrollOffset > 400
        }.collect { solid ->
            isScrolling.value = solid
            isHeaderVisible.value = solid
        }
    }

    // The caller's modifier goes to the LazyColumn, not here; nestedScroll on the scaffold sees
    // the scrolls of the list inside it.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .nestedScroll(connection),
        topBar = {
            TopAppBar(
                title = {
                    title?.let { it() }
                },
                modifier = Modifier,
                navigationIcon = LevelScaffoldBackIconSlot(
                    backIcon, showBackButton, false, onBack, backButtonColor, isScrolling
                ),
                actions = {
                    actions?.let { this.it() }
                },
                colors = TopAppBarDefaults.mediumTopAppBarColors(containerColor = if (fadingEffect) color else toolbarColor),
                scrollBehavior = scrollBehavior,
            )
        },
    ) { innerPadding ->
        val memoizedScaffoldItems = remember(content, innerPadding) {
            // Keyed on content and innerPadding, so the LazyColumn gets the same lambda across
            // recompositions until the caller passes a new one or the padding changes.
            LevelScaffoldLazyColumnContent(content, innerPadding)
        }
        Box(
            modifier = Modifier, contentAlignment = Alignment.TopStart
        ) {

            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // This list holds the scrollable content and padding
                LazyColumn(
                    modifier = modifier
                        .background(backgroundColor)
                        .padding(bottom = bottomPadding)
                        .fillMaxSize(),
                    state = lazyState,
                    contentPadding = contentPadding,
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    // It passes the innerPadding to the content lambda
                    content = memoizedScaffoldItems,
                )

                // Drawn after the list so it sits on top; extraContent must apply the given
                // modifier to be placed at the bottom centre.
                extraContent?.invoke(Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}
