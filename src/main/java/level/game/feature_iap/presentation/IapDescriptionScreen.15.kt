package level.game.feature_iap.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Typography
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_iap.data.IapCoachDetails
import level.game.feature_iap.data.IapDetails

/**
 * Emits the screen as separate lazy items in display order: top spacer, banner, divider,
 * description, gap, then the tab row. Reordering these calls reorders what the user scrolls
 * through.
 */
internal fun LazyListScope.iapScreenContent(
    iap: IapDetails,
    state: IapDescriptionScreenState,
    onEvent: (IapSectionEvents) -> Unit,
    typography: Typography,
    topPadding: Dp,
    navigateToCoachDetails: (coachId: Int, language: String) -> Unit,
    lazyListState: LazyListState
) {

    // Pushes all content topPadding below the list's top edge.
    item {
        Spacer(modifier = Modifier.height(topPadding))
    }

    item {
        IapBannerSection(
            typography,
            bannerUrl = iap.bannerUrl,
            priceWithCurrency = state.priceWithCurrency,
            language = iap.language,
            duration = iap.duration
        )
    }

    // With 32.dp of padding above and below the 0.5.dp line, the divider item is 64.5.dp tall.
    item {
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 32.dp),
            thickness = 0.5.dp
        )
    }

    item {
        IapDescription(
            title = iap.title,
            coachNames = iap.coachDetails.map { it.coachName },
            language = iap.language,
            description = iap.description,
            typography = typography
        )
    }

    item {
        Spacer(modifier = Modifier.height(32.dp))
    }


    item {
        Column {
            // Remembering the tab callback keyed on onEvent keeps the same lambda instance across
            // recompositions until onEvent changes. A fresh lambda on every pass would give the
            // tab row a new parameter each time.
            IapTabRow(
                selectedTabIndex = state.selectedTabIndex,
                onTabSelected = remember(onEvent) {
                    { index: Int -> onEvent(IapSectionEvents.OnTabSelected(index)) }
                },
                tabs = state.tabs,
                typography = typography,
                // Two empty placeholder coaches are shown while no coach details are available
                coachDetails = iap.coachDetails.ifEmpty {
                    listOf(

                        IapCoachDetails(1, "", ""),
                        IapCoachDetails(1, "", ""),

                        )
                },
                benefits = listOf(
                    "Better stress management",
                    "Stress relief",
                    "Better sleep",
                ),
                planOfDay = iap.planOfDay,
                state = state,
                priceWithCurrency = state.priceWithCurrency,
                language = iap.language,
                navigateToCoachDetails = navigateToCoachDetails,
                lazyListState = lazyListState
            )

            Column {
            }
        }
    }

}
