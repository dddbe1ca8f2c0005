/*
 * Shows onboarding visuals for coins and badges. The coin intro walks a fixed list of pages in a
 * horizontal pager. One button under the pager advances it, and on the final page the same button
 * hands control back through onDismiss.
 */
package level.game.level_core.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

// The badges an in-app course awards.
@Composable
fun BadgesGIF() {
    // The picture is a drawable fixed at 150dp, and the function takes no parameters to change it.
    Image(painter = painterResource(R.drawable.league_badge), contentDescription = "Badges", modifier = Modifier.size(150.dp))
}

/**
 * The order of this list is the page order. The pager's page count and the last-page test both
 * read its size.
 */
private val coinsIntroPages = listOf(
    FeatureIntroItem(R.drawable.coin, "Earn coins", "Every activity you complete earns you coins."),
    FeatureIntroItem(R.drawable.coins_banner, "Keep your streak", "Streaks and challenges bring in more coins."),
    FeatureIntroItem(R.drawable.ic_xp_shop_coin, "Spend them in the shop", "Trade your coins for rewards in the XP shop.")
)

/**
 * The introduction to coins, page by page (FeatureIntroItem): "Next" turns the page, and on the last
 * page "Got it" runs onDismiss.
 */
@Composable
fun LSMCoinsIntro(onDismiss: () -> Unit) {
    // pageCount reads the list's size, so adding an entry adds a page with no other change.
    val pagerState = rememberPagerState(pageCount = { coinsIntroPages.size })
    // animateScrollToPage is a suspend call, so the button launches it in this scope, which is
    // tied to the composable.
    val scope = rememberCoroutineScope()
    val typography = MaterialTheme.typography
    Column(
        modifier = Modifier.fillMaxSize().background(darkBackground).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            val item = coinsIntroPages[page]
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center, modifier = Modifier.fillMaxSize()) {
                Image(painter = painterResource(item.image), contentDescription = item.title, modifier = Modifier.size(200.dp))
                SpacerHeight20()
                Text(item.title, color = Color.White, style = typography.headlineSmall, textAlign = TextAlign.Center)
                SpacerHeight10()
                Text(item.description, color = Color.White, style = typography.bodyMedium, textAlign = TextAlign.Center)
                // Pages without extraContent add nothing below the description.
                item.extraContent?.invoke()
            }
        }
        // currentPage also follows swipes, so the label updates whether the user swiped or tapped.
        // With three pages lastIndex is 2, so pages 0 and 1 show "Next" and page 2 shows "Got it".
        val last = pagerState.currentPage == coinsIntroPages.lastIndex
        LevelButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { if (last) onDismiss() else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
            text = if (last) "Got it" else "Next"
        )
    }
}
