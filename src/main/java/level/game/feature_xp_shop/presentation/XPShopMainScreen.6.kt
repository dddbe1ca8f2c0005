package level.game.feature_xp_shop.presentation

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

// Builds the lazy list content of the XP shop: the header with coins, the highlighted
// offer banner or pager with its dot indicator, and the "coupons for you" section.
private fun LazyListScope.xpShopContent(
    typography: Typography,
    onNavigate: (Screens) -> Unit,
    onEvent: (XPShopEvents) -> Unit,
    imageHeaderHeight: Dp,
    state: XPShopState,
    eventHelper: EventHelper,
    cantBuy: () -> Unit
) {
            item {
                Box {
                    HeaderWithGradient(
                        R.drawable.xp_shop_header,
                        darkBackground,
                        imageHeaderHeight
                    )
                    // Bottom alignment inside the Box places the coins box over the lower edge of
                    // the header image.
                    Column(
                        modifier = Modifier.align(
                            alignment = Alignment.BottomCenter
                        )
                    ) {
                        XPUserCoinsBox(
                            modifier = Modifier,
                            coins = state.userCoins, typography = typography
                        )
                    }

                }
            }
            item {}
            item {
                // Exactly one highlighted offer is shown as a plain banner with no pager or dots;
                // an empty list leaves this item blank.
                if (state.highLightedOffer.size == 1) {
                    IapBannerItem(
                        onEvent = onEvent,
                        onNavigate = onNavigate,
                        typography = typography,
                        item = state.highLightedOffer[0],
                        helper = eventHelper,
                        cantBuy = cantBuy
                    )
                } else if (state.highLightedOffer.size > 1) {
                    // The page count is a lambda read by the pager, so it follows later changes to
                    // the size of highLightedOffer.
                    val pagerState = rememberPagerState(pageCount = { state.highLightedOffer.size })

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Page indices run from 0 to pageCount - 1, so indexing highLightedOffer
                        // by page stays in range.
                        HorizontalPager(state = pagerState) { page ->
                            IapBannerItem(
                                onEvent = onEvent,
                                onNavigate = onNavigate,
                                typography = typography,
                                item = state.highLightedOffer[page],
                                helper = eventHelper,
                                cantBuy = cantBuy
                            )
                        }
                    }
                    // This spacer appears only in the pager case, between the pages and the dots.
                    SpacerHeight10()
                    Row(
                        Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One dot per page. With 3 offers, each dot is 8dp plus 2dp padding on
                        // each side, so the row is 3 × 12dp = 36dp wide.
                        repeat(pagerState.pageCount) { iteration ->
                            val color by animateColorAsState(
                                targetValue = if (pagerState.currentPage == iteration) levelYellow else Color.Transparent,
                                label = ""
                            )
                            // Clip comes before background so the fill is drawn as a circle. The
                            // padding is outside the clip, so it spaces the dots apart.
                            Box(
                                modifier = Modifier
                                    .padding(2.dp)
                                    .clip(CircleShape)
                                    .background(color)
                                    .size(8.dp)
                                    .border(
                                        1.dp,
                                        levelYellow,
                                        shape = CircleShape
                                    )
                            )
                        }
                    }
                }
            }
            item {}
            item {
                Text(
                    modifier = Modifier.padding(20.dp),
                    text = "Coupons for you",
                    color = Color.White,
                    style = typography.displaySmall
                )
                XPShopOfferForYouList(
                    typography = typography,
                    offers = state.offerList,
                    onNavigate = onNavigate,
                    onEvent = onEvent,
                    state = state,
                    eventHelper = eventHelper,
                    cantBuy = cantBuy
                )
            }
            item {}
            item {}
}
