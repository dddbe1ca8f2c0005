/*
 * Renders the courses store screen. It shows a loader while the state is loading. Once loaded,
 * premium users get a scrolling list of purchasable banner rows, and other users get two tabs that
 * switch between those rows and a journey preview. StarterKitsScreen owns the visibility flag of
 * the upgrade bottom sheet and passes StarterKitUI two callbacks: one flips the flag and one
 * clears it. StarterKitUI owns the selected tab index and hands it, with a setter, to
 * TabRowSection, and IapRowSection draws one titled horizontal row per non-empty group.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.feature_iap.data.IapBannerState
import level.game.feature_journey.presentation.JourneyPathScreen
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.BadgesGIF
import level.game.level_core.components.DottedLine
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.coloredShadow
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelWhite
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

 /**
  * Shows one group of purchasable items as a title above a horizontally scrolling row. Each banner
  * is sized from the screen: its width is 90% of the screen width, so a width of 400 gives 360,
  * and its height is what getHeightFor derives for the DFAD banner card type. The row is lazy, so
  * only items near the viewport are composed.
  */
 @Composable
 private fun IapRowSection(
     title: String,
     typography: Typography,
     iaps: List<IapBannerState>,
     navigateToIapDetails: (IapBannerState) -> Unit = {}
 ) {
     val context = levelContext()
     val imageWidth = context.screenWidth * 0.90f
     val imageHeight = getHeightFor(context.screenHeight, ActivityCardType.DFAD_BANNER_HEIGHT)

     Column(
         modifier = Modifier
             .fillMaxWidth(),
         verticalArrangement = Arrangement.Top,
         horizontalAlignment = Alignment.Start
     ) {
         // The title is indented 20 dp so it lines up with the row's 20 dp content padding below.
         Text(
             text = title,
             style = typography.displaySmall,
             color = Color.White,
             modifier = Modifier.padding(start = 20.dp),
         )
         SpacerHeight20()
         // The row uses content padding rather than modifier padding, so items can scroll under
         // the screen edges while the first and last items still rest 20 dp in.
         LazyRow(
             modifier = Modifier.fillMaxWidth(),
             contentPadding = PaddingValues(horizontal = 20.dp)) {
                 // Items are addressed by index. IapItemContent returns a composable lambda, which
                 // is invoked here with the LazyRow item scope and the current index.
                 items(iaps.size) { index ->
                     IapItemContent(iaps, imageWidth, imageHeight, iaps, navigateToIapDetails).invoke(this, index)
                 }
         }

         SpacerHeight20()
     }
 }

 // Bottom sheet asking non-premium users to upgrade in order to unlock journeys

 @Composable
 internal fun JourneyPremiumUserBanner(
     typography: Typography,
     navigateToPaymentPage : () -> Unit = {},
     onClose: () -> Unit) {
         val context = levelContext()
         // The sheet height comes from getHeightFor for the bottom-sheet card type, relative to
         // the screen height.
         val height = getHeightFor(context.screenHeight, ActivityCardType.BOTTOM_SHEET)
         // The outer Box stacks the sheet and the medallion image. Offsets move only where
         // children are drawn, not the Box's measured size, so the sheet shifted 40 dp down and
         // the image shifted 40 dp up overlap across the sheet's top edge.
         Box {
             // Only the top corners are rounded. The 40 dp downward offset pushes the sheet's
             // lower edge past the outer Box's bottom.
             Box (
                 modifier = Modifier
                     .offset(y = 40.dp)
                     .align(Alignment.BottomCenter)
                     .height(height)
                     .fillMaxWidth()
                     .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
             ) {
                 Box {
                     // FillBounds stretches the artwork to the sheet's exact size whatever its
                     // aspect ratio, and darkBackground shows through any transparent parts.
                     Image(
                         painter = painterResource(R.drawable.xp_shop_banner_background),
                         contentDescription = "Premium User Banner",
                         modifier = Modifier
                             .fillMaxHeight()
                             .fillMaxWidth()
                             .align(Alignment.BottomCenter)
                             .background(darkBackground),
                         contentScale = ContentScale.FillBounds
                     )
                     Column(
                         modifier = Modifier
                             .padding(20.dp)
                             .align(Alignment.TopCenter),
                         horizontalAlignment = Alignment.CenterHorizontally
                     ) {
                         // For a sheet at least 150 dp tall, the sheet's top sits 40 dp below the
                         // outer Box's top and the medallion spans from 40 dp above that top to
                         // 110 dp below it. The 40 dp offset, 20 dp padding and this 50 dp spacer
                         // add up to 110 dp, so the title starts just under the medallion.
                         SpacerHeight50()
                         Text(
                             text = "Unlock Journeys",
                             style = typography.headlineMedium,
                             color = Color.White,
                         )
                         SpacerHeight20()
                         DottedLine(modifier = Modifier
                             .fillMaxWidth()
                             .padding(horizontal = 20.dp), color = purpleIconColor)
                         SpacerHeight20()
                         Text(
                             text = stringResource(R.string.custom_med),
                             style = typography.bodyMedium,
                             color = Color.White,
                             fontSize = 20.sp,
                             textAlign = TextAlign.Center
                         )
                         // This Box fills the column's remaining height so the button, aligned to
                         // its bottom, sits at the foot of the sheet.
                         Box(
                             modifier = Modifier
                                 .fillMaxHeight()
                         ) {
                             // The button lifts itself above the navigation bar inset and then 30
                             // dp more. Its zero-width transparent border draws no outline.
                             LevelButton(
                                 onClick = navigateToPaymentPage,
                                 containerColor = purpleIconColor,
                                 text = stringResource(R.string.upgradeToPremium),
                                 textStyle = typography.labelMedium,
                                 modifier = Modifier
                                     .navigationBarsPadding()
                                     .padding(bottom = 30.dp)
                                     .align(Alignment.BottomCenter)
                                     .fillMaxWidth(),
                                 borderStroke = BorderStroke(
                                     0.dp,
                                     Color.Transparent
                                 )
                             )
                         }
                     }
                 }
                 // The close button is declared after the sheet content, so it is drawn above it
                 // in the top-end corner on a dark circle. The icon's own clickable also calls
                 // onClose.
                 Box(
                     contentAlignment = Alignment.Center,
                     modifier = Modifier
                         .align(Alignment.TopEnd)
                         .padding(15.dp)
                         .clip(CircleShape)
                         .background(darkBackground)
                         .bounceClick(onClick = { onClose() })
                 ) {
                     Icon(
                         imageVector = Icons.Default.Clear,
                         contentDescription = "close",
                         tint = Color.White, modifier = Modifier
                             .padding(7.dp)
                             .size(25.dp)
                             .clickable { onClose() }
                     )
                 }
             }
             // The medallion is declared last, so it draws over the sheet's top edge. It has a
             // yellow glow at 30% alpha.
             Image(
                 painter = painterResource(R.drawable.upgrade_premium_journey),
                 contentDescription = "Premium User Banner",
                 modifier = Modifier
                     .offset(y = -40.dp)
                     .align(Alignment.TopCenter).size(150.dp)
                     .coloredShadow(
                         color = levelYellow,
                         alpha = 0.3f,
                         borderRadius = 100.dp,
                         blurRadius = 10f
                     ),
                 contentScale = ContentScale.FillBounds
             )
         }

}

 /**
  * Chooses between two layouts by reading the user's premium status from levelContext during
  * composition. The callbacks only forward sheet visibility requests to the caller.
  */
 @Composable
 private fun StarterKitUI(
     state: StarterScreenState,
     navigateToIapDetails: (IapBannerState) -> Unit,
     togglePremiumSheetVisibility: () -> Unit = {},
     hideBottomSheet: () -> Unit = {},
 ) {
     val context = levelContext()
     val headerHeight = getHeaderHeight(context.screenHeight)
     // Tab index 0 is Courses and 1 is Journeys. It is remembered across recompositions, starts on
     // Courses and is only read in the non-premium branch.
     var selectedTab by remember { mutableStateOf( 0) }
     if (context.userPremiumStatus.value == LevelUserType.PREMIUM) {
         Column(
             modifier = Modifier
                 .fillMaxSize()
                 .verticalScroll(rememberScrollState())
                 .navigationBarsPadding(),
         ) {
             // The header is drawn 10% taller than its laid-out height without taking more space.
             // Scaling is around the centre, so a 200 dp header is drawn 220 dp tall, spilling 10
             // dp above and 10 dp below.
             HeaderWithGradient(
                 image = R.drawable.performance_background_header,
                 gradientColor = darkBackground,
                 height = headerHeight,
                 contentScale = ContentScale.FillBounds,
                 modifier = Modifier
                     .fillMaxWidth()
                     .height(headerHeight)
                     .scale(1f, 1.1f),
             )
             SpacerHeight20()
             // Each entry's key becomes the row title. Groups with no items are skipped entirely,
             // so no title appears without banners, and rows follow the iteration order of
             // iapsList.
             for ((key, iaps) in state.iapsList) {
                 if (iaps.isNotEmpty()) {
                     IapRowSection(
                         title = key,
                         typography = context.typography ?: levelCompactTypography,
                         iaps = iaps,
                         navigateToIapDetails = navigateToIapDetails
                     )
                     SpacerHeight20()
                 }
             }
             // Three spacers leave extra room after the last row at the end of the scroll.
             SpacerHeight20(
             )
             SpacerHeight20(
             )
             SpacerHeight20(
             )
             }
     }  else {
         Column {
             // The tab bar is aligned to the bottom of the header Box, so it overlays the header's
             // lower 60 dp instead of sitting below it.
             Box {
                 HeaderWithGradient(
                     image = R.drawable.performance_background_header,
                     gradientColor = Color.Transparent,
                     height = headerHeight,
                     modifier = Modifier
                         .scale(1.0f, 1f),
                 )
                 // The tab row's sheet callback is given hideBottomSheet, not the toggle, so
                 // tapping Courses can only close the upgrade sheet.
                 TabRowSection(
                     modifier = Modifier
                         .fillMaxWidth()
                         .align(Alignment.BottomCenter),
                     selectedTab = selectedTab,
                     onTabChange = { selectedTab = it } ,
                     togglePremiumSheetVisibility = hideBottomSheet
                 )
             }

             Box(
                 modifier = Modifier.fillMaxSize()
             ) {
                 // The content animates whenever selectedTab changes. The lambda branches on its
                 // own parameter, so content that is leaving keeps rendering its own tab while the
                 // transition runs.
                 AnimatedContent(selectedTab, label = "") { selectedTabs ->
                     when (selectedTabs) {
                         // The journey tab shows a static journey. Every callback (any event,
                         // coach navigation with both arguments ignored, and back) flips the
                         // upgrade sheet, so one interaction opens it and the next closes it.
                         1 -> JourneyPathScreen(
                             onEvent = { togglePremiumSheetVisibility() },
                             journeyItem = state.staticJourneyResponse,
                             navigateToCoach = { _, _ -> togglePremiumSheetVisibility() },
                             onBack = { togglePremiumSheetVisibility() },
                         )
                         else -> Column(
                                 modifier = Modifier
                                     .fillMaxSize()
                                     .verticalScroll(rememberScrollState())) {
                                 // Any index other than 1 falls through to the Courses list, which
                                 // builds the same non-empty rows as the premium layout between
                                 // two 50 dp spacers.
                                 SpacerHeight50()
                                     for ((key, iaps) in state.iapsList) {
                                         if (iaps.isNotEmpty()) {
                                             IapRowSection(
                                                 title = key,
                                                 typography = context.typography
                                                     ?: levelCompactTypography,
                                                 iaps = iaps,
                                                 navigateToIapDetails = navigateToIapDetails
                                             )
                                             SpacerHeight20()
                                         }
                                     }
                                 SpacerHeight50()
                             }

                     }
                 }
             }
         }
     }
 }

 /**
  * Public entry point for the courses screen. It holds the sheet visibility flag and wires both
  * sheet callbacks and both navigation callbacks.
  */
 @Composable
 fun StarterKitsScreen(
     state: StarterScreenState,
     onBack: () -> Unit,
     navigateToIapDetails: (IapBannerState) -> Unit,
     navigateToPaymentPage: () -> Unit,
 ) {
     val context = levelContext()
     // If levelContext supplies no typography, the compact typography is used, and the same
     // fallback is passed down to the sheet.
     val typography = context.typography ?: levelCompactTypography
     // The sheet flag starts hidden. It is remembered, so it keeps its value across
     // recompositions, including while loading.
     var isPremiumDialogVisible by remember { mutableStateOf(false) }
     Box(
         modifier = Modifier
             .fillMaxSize()
             .background(darkBackground)) {
         LevelScaffoldWithoutFade(
             backgroundColor = darkBackground,
             title = {
                 Text(text = "Courses",
                     style = typography.titleMedium,
                     color = Color.White)
             },
             titleColor = Color.White,
             toolbarColor = Color.Transparent,
             onBack = onBack,
             content = {
                 Box {
                     // While loading, only ApiLoader is shown. The sheet lives inside this branch,
                     // so it cannot appear during loading even if the flag is true.
                     if (!state.isLoading) {
                         // The two trailing lambdas are positional. The first fills
                         // togglePremiumSheetVisibility (flip) and the second fills
                         // hideBottomSheet (clear), so swapping them would make the Courses tab
                         // toggle the sheet and journey events only hide it.
                         StarterKitUI(
                             state = state,
                             navigateToIapDetails = navigateToIapDetails,
                             { isPremiumDialogVisible = !isPremiumDialogVisible },
                             { isPremiumDialogVisible = false }
                         )
                         // The sheet slides in and out by its own full height. It enters over 500 ms
                         // with linear easing and no delay, and exits with the default spec.
                         AnimatedVisibility(
                             visible = isPremiumDialogVisible,
                             modifier = Modifier.align(Alignment.BottomCenter),
                             enter = slideInVertically(
                                 animationSpec = tween(
                                     500,
                                     0,
                                     easing = LinearEasing
                                 ),
                                 initialOffsetY = { fullHeight -> fullHeight }
                             ),
                             exit = slideOutVertically(targetOffsetY = { fullHeight -> fullHeight })
                         ) {
                             // Closing clears the flag, which runs the exit slide. Navigating to
                             // payment leaves the flag unchanged.
                             JourneyPremiumUserBanner(
                                 typography = typography,
                                 navigateToPaymentPage = navigateToPaymentPage,
                                 onClose = { isPremiumDialogVisible = false }
                             )
                         }

                     } else {
                         ApiLoader()
                     }
                 }
             }
         )
     }
 }

 /**
  * Draws a 60 dp bar with two equal-width tabs, index 0 for Courses and index 1 for Journeys. It
  * holds no state of its own: the caller owns selectedTab and updates it through onTabChange.
  */
 @Suppress("AssignedValueIsNeverRead")
 @Composable
 private fun TabRowSection(
     modifier: Modifier = Modifier,
     selectedTab: Int = 0,
     onTabChange: (Int) -> Unit,
     togglePremiumSheetVisibility: () -> Unit
 ) {
     Box(modifier = modifier.fillMaxWidth().height(60.dp)) {
        Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The Journeys tab always uses this transparent background. The Courses tab is
            // coloured only when it is selected.
            val idleColor = Color.Transparent

            // Tab 1
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                    .then(
                        if (selectedTab == 0) Modifier.background(darkBackground)
                        else
                            Modifier
                    )
                    .clickable{
                        // Tapping Courses runs the sheet callback first, then selects tab 0. When
                        // selected, its darkBackground with only the top corners rounded matches
                        // the content area below, so the tab reads as joined to it.
                        togglePremiumSheetVisibility()
                        onTabChange(0)
                    }
                    .padding(vertical =  20.dp),
                contentAlignment = Alignment.Center
            ) {
                // The selected label is white in the bold font. Otherwise it uses levelWhite in
                // the regular font.
                Text(
                    text = "Courses",
                    modifier = Modifier.fillMaxSize(),
                    color = if (selectedTab == 0) Color.White else levelWhite,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(Font(if (selectedTab == 0) R.font.bold else R.font.regular, FontWeight.Normal)),
                )
            }

            // Tab 2
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                    .background(color = idleColor)
                    .clickable { onTabChange(1) }
                    .then(
                        if (selectedTab == 1) {
                            // When Journeys is selected, its padding drops to zero so the badge
                            // animation fills the whole tab. When unselected, it keeps 20 dp of
                            // vertical padding. The clickable sits before the padding, so the full
                            // tab area responds either way.
                            Modifier.padding(
                                horizontal =0.dp,
                                vertical = 0.dp,
                            )
                        } else {
                            Modifier.padding(
                                vertical =  20.dp,
                            )
                        }
                    ),

                contentAlignment = Alignment.Center,

            ) {
                // The selected state layers three things: the badge animation, a 20% purple tint
                // over the full tab, and the label on top.
                if(selectedTab == 1) {
                    BadgesGIF()
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(purpleIconColor.copy(alpha = 0.2f)),
                    ){
                        // The 20 dp offset places the label where the 20 dp padding puts it in the
                        // unselected state, so the text does not jump vertically when the tab is
                        // selected. The font expression resolves to bold here, at 15 sp.
                        Text(
                            text = "Journeys",
                            modifier = Modifier
                                .offset(y = 20.dp)
                                .align(Alignment.Center)
                                .fillMaxSize(),
                            color = Color.White,
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center,
                            fontFamily = FontFamily(Font(if (selectedTab == 1) R.font.bold else R.font.regular, FontWeight.Normal)),
                        )

                    }

                }
                if(selectedTab != 1) {
                // The unselected Journeys label is white, 18 sp and in the regular font, centred
                // within the padded tab.
                Text(
                    text = "Journeys",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize(),
                    color = Color.White,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(Font(if (selectedTab == 1) R.font.bold else R.font.regular, FontWeight.Normal)),
                )
                }
            }
        }
    }
}
