package level.game.feature_xp_shop.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.DarkBackground
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Shows ApiLoader until offers exist, then the shop. The can't-buy banner sits above both in the
 * same Box.
 */
@Composable
fun XPShopMainScreen(
    onBack: () -> Unit = {},
    onNavigate: (Screens) -> Unit = {},
    state: XPShopState = XPShopState(),
    onEvent: (XPShopEvents) -> Unit = {},
    eventHelper: EventHelper,
    navigateToPaymentPage: () -> Unit = {},
) {
    val levelContext: LevelContext = levelContext()
    val typography = levelContext.typography ?: LevelCompactTypography
    // The header is 30% of screen height, so an 800 dp screen gives a 240 dp header.
    val imageHeaderHeight = levelContext.screenHeight * 0.3f
    val context = LocalContext.current
    // This flag is set by the content's onCantBuy and cleared only by the banner's own onCantBuy.
    // Navigating to payment leaves it set.
    var isCantBuyDialogVisible by remember { mutableStateOf(false) }
    // Loads the offers once if none are present yet.
    LaunchedEffect(Unit) {
        if (state.offerList.isEmpty()) {
            onEvent.invoke(XPShopEvents.LoadOffers(context = context))
        }
    }
    val lazyListState = rememberLazyListState()

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Any empty list shows the loader, whether it is still loading or came back empty. Nothing
        // here retries.
        if (state.offerList.isNotEmpty()) {
            LevelScaffold(
                backgroundColor = DarkBackground,
                title = {
                    Text(
                        text = "LSM Shop",
                        color = Color.White,
                        style = typography.headlineSmall,
                    )
                },
                topBarColor = Color.White,
                containerColor = DarkBackground,
                onBack = onBack,
                endIconsContent = {
                    Row(
                        modifier = Modifier
                            .offset(y = 5.dp)
                            .padding(end = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                    ) {
                        Column(
                            modifier = Modifier
                                .bounceClick(
                                    onClick = {
                                        onNavigate(Screens.MyCouponsScreen)
                                    },
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_xp_shop_coupon),
                                contentDescription = "My coupons Icon",
                                modifier = Modifier
                                    .size(37.dp)
                                    .clip(CircleShape)
                                    .border(1.dp, Color.White, CircleShape)
                                    .background(DarkBackground)
                                    .padding(8.dp),
                            )
                            Spacer(modifier = Modifier.height(5.dp))
                            Text(
                                text = "My Coupons",
                                color = Color.White,
                                style = typography.bodySmall,
                            )
                        }
                        // Unlike the coupons column, this column has no click handler. Only the
                        // help image below reacts to taps.
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Because clickable comes after padding(8.dp), the tap target is the
                            // inner 20 dp of the 36 dp image, not the padded ring.
                            Image(
                                painter = painterResource(R.drawable.ic_xp_shop_question),
                                contentDescription = "My coupons Icon",
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(CircleShape)
                                    .background(DarkBackground)
                                    .border(1.dp, Color.White, CircleShape)
                                    .padding(8.dp)
                                    .clickable(
                                        onClick = {
                                            onNavigate(Screens.XPShopHelpScreen)
                                        }
                                    ),
                            )
                            Spacer(modifier = Modifier.height(5.dp))
                            Text(
                                text = "Help",
                                color = Color.White,
                                style = typography.bodySmall,
                            )
                        }
                    }
                },
                screenContent = { paddingValues ->
                    xpShopContent(
                        typography = typography,
                        onNavigate = onNavigate,
                        onEvent = onEvent,
                        imageHeaderHeight = imageHeaderHeight,
                        state = state,
                        eventHelper = eventHelper,
                        onCantBuy = {
                            isCantBuyDialogVisible = true
                        },
                    )
                },
                state = lazyListState,
                topPadding = 30.dp,
            )
        } else {
            ApiLoader()
        }

        // Declared after the content so it draws on top. It sits outside the offer check, so it
        // can appear even over the loader.
        AnimatedVisibility(
            visible = isCantBuyDialogVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(animationSpec = tween(500, easing = LinearEasing)) {
                // The banner starts offset by the screen height's numeric value, so it enters from
                // below the bottom edge. It slides in linearly over 500 ms, while exit uses the
                // default spec.
                levelContext.screenHeight.value.toInt()
            },
            exit = slideOutVertically {
                levelContext.screenHeight.value.toInt()
            },
        ) {
            // Neither callback touches offer state. Dismissing only flips the local flag back to
            // false.
            XpShopPremiumUserBanner(
                typography = typography,
                navigateToPayment = {
                    navigateToPaymentPage()
                },
                onCantBuy = {
                    isCantBuyDialogVisible = false
                }
            )
        }
    }
}
