/*
 * Shows a tab row for an in-app purchase description screen and, below it, animated content for
 * the selected tab. The caller owns the selected index: tab clicks and horizontal swipes only
 * report a new index through onTabSelected, and both the row and the content recompose when the
 * caller passes it back. Each tab title's measured text width goes into shared state that the
 * indicator reads, so the underline matches the title text. Index 0 or 1 shows a benefits box,
 * index 2 shows reviews, and a common section follows every tab.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_iap.data.IapCoachDetails
import level.game.feature_iap.data.IapPlanOfDay
import level.game.level_core.components.customTabIndicatorOffset
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.extensions.horizontalSwipeListener
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

/**
 * tabWidths is sized from tabs.size on first composition only, because its remember call has no
 * key. Each entry holds 0.dp until that tab's title has been laid out.
 */
@Composable
internal fun IapTabRow(
    selectedTabIndex: Int =1,
    onTabSelected: (Int) -> Unit = {},
    tabs: List<String>,
    typography: Typography = levelCompactTypography,
    coaches: List<IapCoachDetails> = emptyList(),
    descs: List<String> = listOf("Better stress management", "Stress relief", "Better sleep"),
    planOfDay: List<IapPlanOfDay> = listOf(
        IapPlanOfDay(2, "Morning Meditation", 10, "Meditation"),
        IapPlanOfDay(3, "Night Sleep", 10, "Sleep")
    ),
    state: IapDescriptionScreenState,
    language: String,
    priceWithCurrency: String,
    navigateToCoachDetails: (Int, String) -> Unit,
    lazyListState: LazyListState
) {
    // Measured width of each tab title, used to size the indicator
    val tabWidths = remember { mutableStateListOf<Dp>().apply { repeat(tabs.size) { add(0.dp) } } }
    // Converts the pixel width reported by text layout into Dp before it is stored in tabWidths.
    val density = LocalDensity.current
    Column {
        Box(Modifier.fillMaxWidth().background(darkBackground)) {
            // The indicator indexes both the tab positions and the widths by selectedTabIndex
            // modulo the number of positions. For example, index 4 with three tabs resolves to
            // position 1. The white 2.dp line takes the measured text width instead of the full
            // tab width.
            TabRow(
                selectedTabIndex = selectedTabIndex,
                modifier = Modifier.background(darkBackground).then(
                    if (tabs.size > 2) {
                        // With more than two tabs, the row takes 90 percent of the width. With two
                        // tabs or fewer, it takes half.
                        Modifier.fillMaxWidth(0.9f)
                    } else {
                        Modifier.fillMaxWidth(0.5f)
                    }
                ),
                containerColor = darkBackground,
                indicator = { tabPositions ->
                    TabRowDefaults.PrimaryIndicator(
                        modifier = Modifier.customTabIndicatorOffset(
                            currentTabPosition = tabPositions[selectedTabIndex % tabPositions.size],
                            tabWidth = tabWidths[selectedTabIndex % tabPositions.size].value.dp
                        ),
                        height = 2.dp,
                        color = Color.White
                    )
                },
                divider = {}
            ) {
                // Tabs are emitted in list order, so a tab's index here is the same index used for
                // tabWidths and for onTabSelected.
                tabs.forEachIndexed { index, title ->
                    val interactionSource = MutableInteractionSource()
                    // Keyed on selectedTabIndex, so each tab's style is rebuilt when the selection
                    // changes. The selected tab gets the semi-bold font and the others get the
                    // regular font. Color and size are the same for all tabs.
                    val style = remember(selectedTabIndex) {
                        mutableStateOf(
                            if (selectedTabIndex == index) {
                                typography.headlineMedium.copy(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.semi_bold))
                                )
                            } else {
                                typography.headlineMedium.copy(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.regular))
                                )
                            }
                        )
                    }
                    Tab(
                        selected = index == selectedTabIndex,
                        onClick = { onTabSelected(index) },
                        interactionSource = interactionSource
                    ) {
                        // Each layout pass writes this title's width into tabWidths. That write is
                        // what lets the indicator resize once the text, or its weight, changes.
                        Text(
                            text = title,
                            style = style.value,
                            onTextLayout = { textLayoutResult ->
                                tabWidths[index] = with(density) { textLayoutResult.size.width.toDp() }
                            }
                        )
                    }
                }
            }
        }
        SpacerHeight30()
        // The content animates whenever selectedTabIndex changes. Swipes past the 100 threshold
        // report the neighbouring index without clamping, so a right swipe on tab 0 reports -1 to
        // onTabSelected.
        AnimatedContent(selectedTabIndex) { selectedItem ->
            Column(Modifier.horizontalSwipeListener(
                100,
                onSwipeLeft = { onTabSelected(selectedTabIndex + 1) },
                onSwipeRight = { onTabSelected(selectedTabIndex - 1) },
            )) {
                // Any index other than 0, 1 or 2 adds nothing here, but TabSection below is still
                // shown.
                when (selectedItem) {
                    0 -> DetailsBenefitsBox(
                        false,
                        descs,
                        typography,
                        state.totalActivities,
                        priceWithCurrency,
                        language
                    )

                    // Same arguments as tab 0 except the first flag, which is true here.
                    1 -> DetailsBenefitsBox(
                        true,
                        descs,
                        typography,
                        state.totalActivities,
                        priceWithCurrency,
                        language
                    )


                    2 -> Column(
                    ) {
                        // Tab 2 replaces the benefits box with the reviews held in the screen
                        // state.
                        ReviewsList(state.reviews, typography)
                    }
                }
                // Rendered under every tab's content, using the coaches, plan of day, series and
                // individual activities, and shares lazyListState with the caller.
                TabSection(
                    typography,
                    coaches,
                    planOfDay,
                    state.series,
                    state.individualActivities,
                    state,
                    navigateToCoachDetails,
                    lazyListState
                )
            }
        }
    }
}
