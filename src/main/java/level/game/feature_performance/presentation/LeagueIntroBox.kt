/*
 * Shows the league intro sheet: a close icon, a swipeable pager of intro pages, a row of page dots
 * and a button that either moves to the next page or closes the sheet. One pagerState links these
 * parts. Its page count comes from LeagueIntroBoxPageCount, which returns howLeagueWorks.size,
 * while leagueIntroPageContent reads howLeagueWorks[index], so both depend on the same list.
 * Swiping or the button changes currentPage, and that drives the dot colours and the button label.
 * The close icon and the button both log a click through eventHelper before they call
 * closeTheSheet.
 */
package level.game.feature_performance.presentation

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.crossIconBg
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.performanceCoinsYellowColor
import level.game.level_core.ui.purpleIconColor
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import level.game.level_resources.R

/**
 * typography is only read for the button's titleSmall style. The page text sets its own fonts and
 * sizes.
 */
@Composable
fun LeagueIntroBox(
    eventHelper: EventHelper,
    closeTheSheet: () -> Unit,
    typography: Typography = levelCompactTypography,
) {

    // Scope tied to this composable, needed to launch the page animation from a click handler.
    val scope = rememberCoroutineScope()
    // Starts on the first page with no offset; the page count comes from a lambda so the pager
    // reads it again when it changes.
    val pagerState: PagerState = rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f,
        pageCount = { LeagueIntroBoxPageCount() })

    // The 20 dp bottom padding keeps the button clear of whatever follows the sheet.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = 20.dp)) {
        Column(modifier =Modifier.align(Alignment.TopCenter)) {
            // This full-width wrapper gives the close circle a row to itself, so TopEnd alignment
            // puts it at the right edge above the pager.
            Box(modifier =Modifier.fillMaxWidth()){
                Box(modifier = Modifier
                    .padding(
                        top = 20.dp, end = 20.dp
                    )
                    .clip(CircleShape)
                    .background(crossIconBg)
                    .align(Alignment.TopEnd)){
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = "close",
                        modifier = Modifier
                            .padding(5.dp)
                            .bounceClick {
                                // The click is logged before the sheet is closed, so the event is
                                // sent even though the sheet goes away.
                                eventHelper.buttonClickedEvent("Close","League Intro Bottom Sheet")
                                closeTheSheet()
                            }
                            .size(30.dp),
                        tint = Color.White
                    )
                }
            }

            // PageSize.Fill together with the 20 dp content padding makes each page the pager
            // width minus 40 dp. The 10 dp spacing separates pages while they slide. A swipe
            // updates currentPage just as the button does.
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(
                    horizontal = 20.dp
                ),
                pageSize = PageSize.Fill,
                pageSpacing = 10.dp,
                verticalAlignment = Alignment.CenterVertically
            ) {
                    // The pager only asks for indices below its page count, which is
                    // howLeagueWorks.size. That keeps the lookup in leagueIntroPageContent in
                    // range.
                    index->
                leagueIntroPageContent(index)
            }

            // This 20 dp gap sits between the page content and the dot row. The SpacerHeight20
            // below gives the same gap before the button.
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One dot per page, read from the pager, so the indicator follows whatever
                // leagueIntroBoxPageCount returns; only the current page's dot is filled.
                repeat(pagerState.pageCount) { iteration ->
                    val color by animateColorAsState(
                        targetValue = if (pagerState.currentPage==iteration) performanceCoinsYellowColor else Color.Transparent,
                        label = "Selected icon fill color"
                    )
                    // The fill is clipped to the circle before the background is drawn, and the
                    // border uses the same shape, so unselected dots show as yellow rings.
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .clip(CircleShape).background(color)
                            .border(2.dp, performanceCoinsYellowColor, CircleShape)
                            .size(10.dp)
                    )
                }
            }
            SpacerHeight20()
            LevelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                shape = RoundedCornerShape(10.dp), onClick = {
                    eventHelper.buttonClickedEvent("Next","League Intro Bottom Sheet")
                    if (pagerState.currentPage==pagerState.pageCount-1){
                        // No separate close event is sent here. The "Next" click logged above is
                        // the only record that the sheet ended through the button.
                        closeTheSheet()
                    } else {
                        // The scroll is launched rather than awaited, so the handler returns at
                        // once. currentPage, and with it the label, changes only as the animation
                        // settles.
                        scope.launch {
                            // Never goes past the last page, because the last-page case closes the
                            // sheet instead; animateScrollToPage suspends, so it runs in the
                            // composition's scope.
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                }, backgroundColor = purpleIconColor,
                verticalPadding = 8.dp, text = if (pagerState.currentPage==pagerState.pageCount-1){
            
                    "I'm ready"
                } else {
                    "Next"
                }, textStyle = typography.titleSmall,
                border = BorderStroke(0.dp, Color.Transparent)
            )
        }
    }
}

// One page of the league intro pager: the image, title and description of howLeagueWorks[index].
@Composable
internal fun leagueIntroPageContent(index: Int) {
    // An index outside howLeagueWorks throws IndexOutOfBoundsException. This function relies on
    // its caller to pass only pager indices.
    val page = howLeagueWorks[index]
    // spacedBy puts 10 dp between the image, the title and the description. CenterHorizontally
    // centres the title, which sets no alignment of its own.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 10 dp padding inside the 140 dp height leaves 120 dp for the drawable, and Fit
        // scales it to that space while keeping its aspect ratio. The page title also serves as
        // the image's content description.
        Image(
            painter = painterResource(id = page.imageId),
            contentDescription = page.title,
            contentScale = ContentScale.Fit,
            modifier = Modifier.height(140.dp).padding(10.dp)
        )
        Text(text = page.title, fontFamily = FontFamily(Font(R.font.bold)), color = Color.White, fontSize = 18.sp)
        // Only the description sets TextAlign.Center, because it can wrap onto several lines, and
        // each line should be centred rather than start-aligned.
        Text(text = page.description, color = Color.White, fontSize = 14.sp, textAlign = TextAlign.Center)
    }
}
