/*
 * Renders the detail page for an in-app purchase pack: a loader while the state reports loading,
 * otherwise a scaffold whose scrolling list holds a banner, a description and a tab row, with a
 * buy button in the scaffold's extra content below it. IapDescriptionScreen reads everything from
 * IapDescriptionScreenState and sends user actions back as IapSectionEvents through onEvent, so
 * state changes happen with the caller. One LazyListState is created at the screen level and
 * handed both to the scaffold and, through iapScreenContent, to the tab row, so they share one
 * scroll position. Coach taps leave through navigateToCoachDetails instead of through events.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_iap.data.IapCoachDetails
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.platform.LocalContext
import level.game.feature_iap.data.IapDetails
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.purpleIconColor
import unnamed.levelContext
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.remember

// A coach's image above the coach's name; tapping either opens the coach's details.
@Composable
internal fun CoachDetailsCard(
    details: IapCoachDetails = IapCoachDetails(
        1,
        coachName = "Sample Coach",
        coachImage = "https://images.pexels.com/photos/163036/mario-luigi-yoschi-figures-163036.jpeg"
    ),
    typography: Typography = levelCompactTypography,
    imageSize: Dp = 100.dp,
    navigateToCoachDetails: (Int, String) -> Unit
) {
    // IntrinsicSize.Min makes the column as wide as the largest minimum intrinsic width of its
    // children rather than the available width, so fillMaxWidth on the name fills only that width,
    // and the name is ellipsized instead of stretching the card.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .clickable {
                // The whole card sends the coach's id and name, in that order, as the two
                // arguments of the navigation callback.
                navigateToCoachDetails(details.coachId, details.coachName)
            },
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // imageSize is passed for both of the next two positional arguments, and the last argument
        // repeats the card's navigation call, so the image also reacts to taps.
        loadImageForThisUrl(
            imageUrl = details.coachImage,
            modifier = Modifier
                .clip(
                    RoundedCornerShape(20.dp)
                ),
            imageSize,
            imageSize,
            {
                navigateToCoachDetails(details.coachId, details.coachName)
            }
        )
        // The style overrides bodyMedium with a 14sp size and the bold font resource; the text is
        // white both through the color argument and inside the style.
        Text(
            text = details.coachName, modifier = Modifier
                .fillMaxWidth(),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            style = typography.bodyMedium.copy(
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    Font(R.font.bold)
                )
            )
        )
    }
}

/**
 * The loader or the page is chosen on state.isLoading alone. When iapDataResponse or its iapData
 * is null, the title becomes an empty string and the body uses the built-in pack.
 */
@Composable
fun IapDescriptionScreen(
    state: IapDescriptionScreenState,
    onEvent: (IapSectionEvents) -> Unit,
    onBack: () -> Unit,
    navigateToCoachDetails: (Int, String) -> Unit,
) {
    // The system back gesture first sends ResetStates and only then calls onBack. The toolbar's
    // back button receives onBack directly, so it leaves without sending ResetStates.
    BackHandler {
        onEvent(IapSectionEvents.ResetStates)
        onBack()
    }
    // The activity is captured here because the buy event carries it together with
    // state.productId.
    val activity: Activity = (LocalContext.current as Activity)
    // The list state is remembered before the loading branch, so it stays the same object while
    // isLoading flips between the loader and the page.
    val listState = rememberLazyListState()

    // levelContext's typography may be null; levelCompactTypography is then used for every text on
    // the page.
    val typography = levelContext().typography ?: levelCompactTypography

    if (state.isLoading) {
        ApiLoader()
    } else {
        // The scaffold gets the list content, the button as extraContent, and a bottom padding of
        // 70.dp, along with the same list state that the content uses.
        LevelScaffold(
            backgroundColor = darkBackground,
            showBackButton = true,
            title = {
                Text(
                    text = state.iapDataResponse?.iapData?.title ?: "",
                    style = typography.headlineSmall,
                    color = Color.White
                )
            },
            backButtonColor = Color.White,
            toolbarColor = darkBackground,
            onBack = onBack,
            content = {
                // Falls back to a default stress relief pack while no IAP data has been loaded.
                iapScreenContent(
                    iap = state.iapDataResponse?.iapData ?: IapDetails(
                        1,
                        "",
                        state.reviews,
                        "Stress relief",
                        "Introducing our stress relief starter kit for better stress management and stress relief with our expertly curated meditations, breath-work and sleep stories. Unlock now to be stress-free.",
                        "English",
                        30,
                        "123",
                        emptyList(), emptyList()
                    ),
                    state = state,
                    onEvent = onEvent,
                    typography = typography,
                    topPadding = it.calculateTopPadding(),
                    navigateToCoachDetails = navigateToCoachDetails,
                    lazyListState = listState
                )
            },
            lazyState = listState,
            bottomPadding = 70.dp,
            extraContent = {
                Box(
                    modifier = it
                        .navigationBarsPadding()
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The button spans the width minus 20.dp on each side. Its label shows
                    // state.priceWithCurrency, and a tap sends OnBuyClicked with the activity and
                    // the current product id.
                    LevelButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 10.dp),
                        onClick = {
                            onEvent(IapSectionEvents.OnBuyClicked(activity, state.productId))
                        },
                        backgroundColor = purpleIconColor,
                        border = BorderStroke(0.dp, Color.Transparent),
                        text = "Buy now for ${state.priceWithCurrency}",
                        textStyle = typography.labelMedium
                    )
                }
            },
        )
    }
}

/**
 * Adds the page's lazy items in a fixed order: top spacer, banner, divider, description, a 32.dp
 * gap, then the tab section. Each piece is its own item, so the scrolling list composes them one
 * by one.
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

    item {
        // topPadding comes from the scaffold's padding values, so the banner starts below the
        // toolbar instead of under it.
        Spacer(modifier = Modifier.height(topPadding))
    }

    item {
        // The price comes from the screen state, while the banner, language and duration come from
        // the pack that was passed in, which may be the fallback pack.
        IapBannerSection(
            typography,
            bannerUrl = iap.bannerUrl,
            priceWithCurrency = state.priceWithCurrency,
            language = iap.language,
            days = iap.duration
        )
    }

    item {
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 32.dp),
            thickness = 0.5.dp
        )
    }

    item {
        // Coach names are taken straight from coachDetails. Unlike in the tab row, no placeholder
        // coaches are added here, so an empty list passes through as is.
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
            // onTabSelected is remembered with onEvent as its key, so the tab row keeps the same
            // lambda instance across recompositions until onEvent changes. The three descs strings
            // are fixed and do not depend on the pack.
            IapTabRow(
                selectedTabIndex = state.selectedTabIndex,
                onTabSelected = remember(onEvent) {
                    { index: Int -> onEvent(IapSectionEvents.OnTabToggled(index)) }
                },
                tabs = state.tabs,
                typography = typography,
                // Two empty placeholder coaches are shown while no coach details are available
                coaches = iap.coachDetails.ifEmpty {
                    // Both placeholders share id 1 and have an empty name and image.
                    listOf(

                        IapCoachDetails(1, "", ""),
                        IapCoachDetails(1, "", ""),

                        )
                },
                descs = listOf(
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
