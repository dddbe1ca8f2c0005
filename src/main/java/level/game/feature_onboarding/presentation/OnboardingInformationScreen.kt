/*
 * Shows a five-page onboarding pager that advances on its own and reports analytics as the user
 * moves through it. OnboardingInformationScreen owns the pager state. On each page change it
 * compares the current page with the file-level previousPage and sends one page-visit event that
 * names the page and where the user came from. A LaunchedEffect keyed on the current page waits,
 * then scrolls forward until the last page is reached. Each pager index is drawn by one of the
 * OnbPage composables, and OnbSpecialPage replaces index 0 when isSpecialDay() is true. A bottom
 * button logs its click through callButtonClickedEvent, then either moves from page 0 to page 1 or
 * calls onNavigate.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight50
import level.game.level_core.components.SpacerHeight60
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.isSpecialDay
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkestPurple
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Declared at file level, so it keeps its value across recompositions; it is reset when the screen
 * leaves composition. -1 means no page has been reported yet.
 */
var previousPage = -1

/**
 * First regular page. A looping Lottie logo inside a 300 dp purple circle fills the top half of a
 * full-screen background image, and the first title and description fill the bottom half.
 */
@Composable
internal fun OnbPage1(
    modifier: Modifier = Modifier,
    typography: Typography = levelCompactTypography
) {


    // The composition is loaded from the app's assets and is null until the asset has been parsed;
    // until then LottieAnimation draws nothing.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("onboarding_logo_animation.json"))
    // iterations set to IterateForever makes the logo loop for as long as the page is composed, so
    // progress changes on every frame.
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

    Box {
        Image(
            painter = painterResource(id = R.drawable.onb_background_1),
            contentDescription = "Onboarding Image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(modifier = Modifier.fillMaxSize()) {
            // This box and the text column below each take weight 1f, so the animation and the
            // text split the screen height evenly.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // The circle is filled with CircleShape, and clip then keeps the Lottie drawing
                // inside that same circle.
                Box(
                    Modifier
                        .align(Alignment.Center)
                        .size(300.dp)
                        .background(darkestPurple, shape = CircleShape)
                        .clip(CircleShape)
                ) {
                    // progress is passed as a lambda so the per-frame state read happens inside
                    // the animation, instead of recomposing this whole page on every frame.
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        Modifier
                            .size(150.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .align(Alignment.Center)
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // These spacers clear the band just below the screen's centre, where
                // OnboardingInformationScreen overlays the page-indicator dots, before the title
                // begins.
                SpacerHeight60()
                SpacerHeight50()
                Text(
                    text = stringResource(id = R.string.onb_intro_title1),
                    color = Color.White,
                    lineHeight = 40.sp,
                    textAlign = TextAlign.Center,
                    style = typography.displayLarge,
                )
                // Two spacers in a row double the gap between the title and the description.
                SpacerHeight20()

                SpacerHeight20()
                // Size and font are set directly rather than taken from a typography style, so the
                // description does not change with the typography parameter.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.onb_intro_desc1),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.light)),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

}

/**
 * Second page. Three coach images are staggered across the top half, with the second title and
 * description below; the modifier argument is applied to the top-half box.
 */
@Composable
internal fun OnbPage2(
    modifier: Modifier = Modifier,
    typography: Typography = levelCompactTypography
) {

    // screenWidth from levelContext() sizes every coach image, so the images scale with the
    // device. For example, on a 360 dp wide screen each image is 162 dp square.
    val screenWidth = levelContext().screenWidth

    Box {
        Image(
            painter = painterResource(id = R.drawable.onb_background_1),
            contentDescription = "Onboarding Image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 20.dp, top = 35.dp, end = 20.dp)
            ) {

                // The three images sit at TopEnd, CenterStart and BottomEnd of the same padded
                // box, zigzagging right, left, right down the top half.
                Image(
                    painter = painterResource(id = R.drawable.coach1_onb),
                    contentDescription = "Onboarding Coach Image",
                    modifier = Modifier
                        .size(screenWidth * 0.45f)
                        .align(Alignment.TopEnd)
                )
                Image(
                    painter = painterResource(id = R.drawable.coach2_onb),
                    contentDescription = "Onboarding Coach Image",
                    modifier = Modifier
                        .size(screenWidth * 0.45f)
                        .align(Alignment.CenterStart)
                )
                Image(
                    painter = painterResource(id = R.drawable.coach3_onb),
                    contentDescription = "Onboarding Coach Image",
                    modifier = Modifier
                        .size(screenWidth * 0.45f)
                        .align(Alignment.BottomEnd)
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SpacerHeight60()
                SpacerHeight50()
                Text(
                    text = stringResource(id = R.string.onb_intro_title2),
                    color = Color.White,
                    lineHeight = 40.sp,
                    textAlign = TextAlign.Center,
                    style = typography.displayLarge,
                )
                SpacerHeight20()

                SpacerHeight20()
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.onb_intro_desc2),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.light)),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Third page. A meditation illustration sits on a solid dark background instead of the shared
 * background image, with the third title and description below.
 */
@Composable
internal fun OnbPage3(
    modifier: Modifier = Modifier,
    typography: Typography = levelCompactTypography
) {

    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
        ) {
            // The image's weight of 1f matches the text column's weight, so after its padding the
            // illustration fills the upper half of the screen.
            Image(
                painter = painterResource(id = R.drawable.onboarding_info_meditation),
                contentDescription = "image",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 60.dp, top = 80.dp, end = 60.dp, bottom = 30.dp)
                    .weight(1f)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SpacerHeight60()
                SpacerHeight50()
                Text(
                    text = stringResource(id = R.string.onb_intro_title3),
                    color = Color.White,
                    lineHeight = 40.sp,
                    textAlign = TextAlign.Center,
                    style = typography.displayLarge
                )

                // Here no spacer separates the title from the description, unlike the first two
                // pages.
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.onb_intro_desc3),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.light)),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Fourth page. It uses the same layout as OnbPage3, with the workout illustration and the fourth
 * title and description.
 */
@Composable
internal fun OnbPage4(
    modifier: Modifier = Modifier,
    typography: Typography = levelCompactTypography
) {

    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
        ) {
            Image(
                painter = painterResource(id = R.drawable.onboarding_info_workout),
                contentDescription = "image",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 60.dp, top = 80.dp, end = 60.dp, bottom = 30.dp)
                    .weight(1f)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SpacerHeight60()
                SpacerHeight50()
                Text(
                    text = stringResource(id = R.string.onb_intro_title4),
                    color = Color.White,
                    lineHeight = 40.sp,
                    textAlign = TextAlign.Center,
                    style = typography.displayLarge
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.onb_intro_desc4),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.light)),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Fifth and last page. It uses the same layout as OnbPage3, with the sleep illustration and the
 * fifth title and description.
 */
@Composable
internal fun OnbPage5(
    modifier: Modifier = Modifier,
    typography: Typography = levelCompactTypography
) {

    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground)
        ) {
            Image(
                painter = painterResource(id = R.drawable.onboarding_info_sleep),
                contentDescription = "image",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 60.dp, top = 80.dp, end = 60.dp, bottom = 30.dp)
                    .weight(1f)

            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SpacerHeight60()
                SpacerHeight50()
                Text(
                    text = stringResource(id = R.string.onb_intro_title5),
                    color = Color.White,
                    lineHeight = 40.sp,
                    textAlign = TextAlign.Center,
                    style = typography.displayLarge
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.onb_intro_desc5),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.light)),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Alternate first page shown on special days. It has the same looping logo but special texts. Each
 * visual choice re-checks isSpecialDay(), so when called on another day it falls back to the
 * regular background and the purple circle.
 */
@Composable
internal fun OnbSpecialPage(
    modifier: Modifier = Modifier,
    typography: Typography = levelCompactTypography
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("onboarding_logo_animation.json"))
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

    Box {

        Image(
            painter = painterResource(id = if (isSpecialDay()) R.drawable.onboarding_special_day else R.drawable.onb_background_1),
            contentDescription = "Onboarding Image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Column(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
            ) {
                // The circle is anchored to the bottom of the top half rather than its centre,
                // which brings the logo close to the text. On special days its fill is
                // transparent, so only the logo shows over the background art.
                Box(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .size(300.dp)
                        .background(
                            if (isSpecialDay()) Color.Transparent else darkestPurple,
                            shape = CircleShape
                        )
                        .clip(CircleShape)
                ) {
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        Modifier
                            .size(150.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .align(Alignment.Center)
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title starts at the top of the lower half with no spacers. The screen hides
                // the indicator dots while this page is showing, so nothing overlays it here.
                Text(
                    text = stringResource(id = R.string.onb_special_intro_title1),
                    color = Color.White,
                    lineHeight = 40.sp,
                    textAlign = TextAlign.Center,
                    style = typography.displayLarge,
                )
                SpacerHeight20()
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.onb_special_intro_desc1),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.light)),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Hosts the onboarding pager. eventHelper receives the page-visit and button-click events, and
 * onNavigate is called when the bottom button is pressed on any page after the first.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OnboardingInformationScreen(
    eventHelper: EventHelper,
    onNavigate: () -> Unit = {}
) {
    // Falls back to the compact typography when levelContext() supplies none; the result is passed
    // to every page and to the button.
    val typography = levelContext().typography ?: levelCompactTypography

    // This scope is tied to the composition rather than to an effect key. It is shared by the
    // auto-advance scroll and the button's scroll, and it is cancelled when the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // The page count is fixed at 5, matching the indices 0 to 4 handled by the page when-blocks
    // and by callButtonClickedEvent.
    val pagerState = rememberPagerState(
        pageCount = { 5 }
    )

    // This check runs in the composition body, so it is evaluated on every recomposition.
    // Comparing with previousPage and then updating it means each page change logs a single visit.
    if (pagerState.currentPage != previousPage) {
        when (pagerState.currentPage) {
            // The source page is inferred from previousPage. A value of -1 means the screen was
            // just entered, so page 0 is credited to Splash; any other earlier page is reported as
            // Onb Intro 2.
            0 -> eventHelper.pageVisitEvent("Onb Intro 1", if (previousPage == -1) "Splash" else "Onb Intro 2")
            1 -> eventHelper.pageVisitEvent("Onb Intro 2", if (previousPage == 0) "Onb Intro 1" else "Onb Intro 3")
            2 -> eventHelper.pageVisitEvent("Onb Intro 3", if (previousPage == 1) "Onb Intro 2" else "Onb Intro 4")
            // Page 3 can be reached from page 2 or page 4. Any other previous value, such as -1
            // after a reset or a jump over pages, is reported as SignIn With Phone. For example,
            // previousPage 4 with current page 3 logs Onb Intro 4 from Onb Intro 5.
            3 -> eventHelper.pageVisitEvent("Onb Intro 4", if (previousPage == 2) "Onb Intro 3" else if (previousPage == 4) "Onb Intro 5" else "SignIn With Phone")
            // Arriving at page 4 from page 3 names Onb Intro 4 as the source; arriving from
            // anywhere else, including -1, names SignIn With Phone.
            4 -> eventHelper.pageVisitEvent("Onb Intro 5", if (previousPage == 3) "Onb Intro 4" else "SignIn With Phone")
        }
    }
    // This must follow the check above. Writing it earlier would make the comparison always equal
    // and suppress every visit event.
    previousPage = pagerState.currentPage
    // Keyed on Unit, so the effect is set up once. When the screen leaves composition it resets
    // previousPage to -1, so the next entry is treated as a fresh arrival from Splash.
    DisposableEffect(Unit) {
        onDispose { previousPage = -1 }
    }

    // Records whether the last page is showing; only the LaunchedEffect below changes it.
    var currentPageState by remember {
        mutableStateOf(OnboardingPage.NOT_LAST)
    }
    // A value between 0 and 1 driven by the LaunchedEffect below. It returns to 0 over 1 s on the
    // earlier pages and rises to 1 over 2.5 s on the last page.
    val transition = remember { Animatable(0f) }

    // Advances to the next page after a pause; the last page only runs the transition.
    LaunchedEffect(pagerState.currentPage) {
        // With a pageCount of 5, maxPage is 4. Indices 0 to 3 auto-advance, and index 4 takes the
        // else-if branch.
        val maxPage = pagerState.pageCount - 1

        if (pagerState.currentPage in 0 until maxPage) {
            // Each earlier page is shown for 1.5 s. A swipe or button press during this delay
            // changes currentPage, which cancels this coroutine and restarts the effect, so the
            // timer starts over on the new page.
            delay(1500)
            // The scroll is launched in the outer scope because the page change it causes restarts
            // this effect, which would cancel a scroll running in the effect's own coroutine.
            coroutineScope.launch {
                // currentPage + 1 is read when the coroutine starts; for example, on page 3 it
                // targets page 4, the last page.
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }

            // This runs while the scroll proceeds. If the scroll changes currentPage first, the
            // effect restarts and both this animation and the assignment below are cancelled with
            // it.
            transition.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 1000)
            )

            currentPageState = OnboardingPage.NOT_LAST

        } else if (pagerState.currentPage == pagerState.pageCount - 1) {
            // On the last page nothing scrolls. The state switches to LAST and the transition
            // rises to 1 over 2.5 s.
            currentPageState = OnboardingPage.LAST

            transition.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 2500)
            )
        }
    }

    // The pager, the indicator dots and the button are layered in one Box, so the dots and the
    // button float over the pages.
    Box(
        modifier = Modifier
            .semantics {
                // Exposes Compose test tags as Android resource IDs to UI automation tools for
                // everything inside this Box.
                testTagsAsResourceId = true
            }
            .fillMaxSize()
            .background(darkBackground),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // PageSize.Fill makes each page as wide as the pager, so exactly one page is visible
            // when the pager is at rest.
            HorizontalPager(
                state = pagerState,
                pageSize = PageSize.Fill,
                verticalAlignment = Alignment.CenterVertically
            ) { targetPage ->
                Box {
                    AnimatedContent(
                        targetState = targetPage
                    ) { page ->
                        when (page) {
                            // Index 0 chooses between the special and the regular first page each
                            // time that slot composes; an index outside 0 to 4 draws nothing.
                            0 -> if (isSpecialDay()) OnbSpecialPage(typography = typography) else OnbPage1(typography = typography)
                            1 -> OnbPage2(typography = typography)
                            2 -> OnbPage3(typography = typography)
                            3 -> OnbPage4(typography = typography)
                            4 -> OnbPage5(typography = typography)
                        }
                    }
                }
            }
        }
        // The dots are hidden only on page 0 of a special day. On every other page, and on every
        // page of a normal day, they are shown.
        if (!isSpecialDay() || pagerState.currentPage >= 1) {
            // The top padding counts toward the centred height. The row is 100 dp plus a 16 dp dot
            // slot, so centring it places the dots roughly 42 to 58 dp below the vertical centre.
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(top = 100.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One dot is drawn per page. The current page's dot animates to a purple fill and
                // the others fade to transparent, while all keep a 1 dp purple outline; for
                // example, on page 2 the third of five dots is filled.
                repeat(pagerState.pageCount) { iteration ->
                    val color by animateColorAsState(targetValue = if (pagerState.currentPage == iteration) purpleIconColor else Color.Transparent, label = "")

                    // Padding comes before clip and size, so each dot is a 12 dp circle inside a
                    // 16 dp slot, giving 4 dp between neighbouring dots.
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .clip(CircleShape)
                            .background(color)
                            .size(12.dp)
                            .border(
                                width = 1.dp,
                                color = purpleIconColor,
                                shape = CircleShape
                            )
                    )
                }
            }
        }

        // The label and the action both follow currentPage. Get Started on page 0 scrolls to page
        // 1, and Sign In on pages 1 to 4 calls onNavigate. The click event is logged first, using
        // the page the press was made on.
        LevelButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(start = 30.dp, end = 30.dp, bottom = 20.dp)
                .fillMaxWidth(),
            onClick = {
                callButtonClickedEvent(eventHelper = eventHelper, currentPage = pagerState.currentPage)
                if (pagerState.currentPage == 0) {
                    // animateScrollToPage suspends and onClick is not a coroutine, so the scroll
                    // is launched. The resulting page change also restarts the auto-advance timer.
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                } else {
                    onNavigate()
                }
            },
            backgroundColor = purpleIconColor,
            text = if (pagerState.currentPage == 0) "Get Started" else "Sign In",
            textStyle = typography.labelMedium,
            borderStroke = BorderStroke(0.dp, Color.Transparent)
        )
    }
}


/**
 * Logs a button press against the page it was made on. Page 0 is recorded as Get Started and pages
 * 1 to 4 as Sign In, each paired with that page's name; any other index logs nothing.
 */
fun callButtonClickedEvent(eventHelper: EventHelper, currentPage: Int) {
    when (currentPage) {
        0 -> eventHelper.buttonClickedEvent("Onb Get Started", "Onb Intro 1")
        1 -> eventHelper.buttonClickedEvent("Onb Sign In", "Onb Intro 2")
        2 -> eventHelper.buttonClickedEvent("Onb Sign In", "Onb Intro 3")
        3 -> eventHelper.buttonClickedEvent("Onb Sign In", "Onb Intro 4")
        4 -> eventHelper.buttonClickedEvent("Onb Sign In", "Onb Intro 5")
    }
}
