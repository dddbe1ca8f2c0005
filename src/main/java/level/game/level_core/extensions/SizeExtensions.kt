package level.game.level_core.extensions

import androidx.compose.ui.unit.Dp
import level.game.level_core.constants.ActivityCardType

/**
 * Height of a card of this type: a share of the screen height.
 */
fun getHeightFor(screenHeight: Dp, type: ActivityCardType): Dp = screenHeight * when (type) {
    ActivityCardType.VERTICAL_CARD -> 0.25f
    ActivityCardType.RECTANGLE_CARD -> 0.12f
    ActivityCardType.CATEGORY_CARD -> 0.18f
    ActivityCardType.BLOG_CARD -> 0.2f
    ActivityCardType.DFAD_BANNER_HEIGHT -> 0.15f
    ActivityCardType.BOTTOM_SHEET -> 0.5f
    ActivityCardType.HIGHLIGHTED_CARD -> 0.3f
    ActivityCardType.LARGE_BOTTOM_SHEET -> 0.8f
    ActivityCardType.XP_SHOP_CARD -> 0.25f
    ActivityCardType.PAYMENT_PRODUCT_CARD -> 0.15f
    ActivityCardType.XP_SHOP_HIGHLIGHTED_CARD -> 0.3f
    ActivityCardType.XP_SHOP_COINS_BOX -> 0.1f
    ActivityCardType.PERSONAL_COACH_CARD -> 0.2f
}

@JvmName("getHeightForOfReceiver")
fun Dp.getHeightFor(type: ActivityCardType): Dp = getHeightFor(this, type)

/**
 * Width of a card of this type: a share of the screen width.
 */
fun getWidthFor(screenWidth: Dp, type: ActivityCardType): Dp = screenWidth * when (type) {
    ActivityCardType.VERTICAL_CARD -> 0.4f
    ActivityCardType.CATEGORY_CARD -> 0.38f
    ActivityCardType.XP_SHOP_CARD -> 0.42f
    ActivityCardType.PAYMENT_PRODUCT_CARD -> 0.28f
    ActivityCardType.XP_SHOP_COINS_BOX -> 0.3f
    ActivityCardType.BOTTOM_SHEET, ActivityCardType.LARGE_BOTTOM_SHEET -> 1f
    else -> 0.9f
}

@JvmName("getWidthForOfReceiver")
fun Dp.getWidthFor(type: ActivityCardType): Dp = getWidthFor(this, type)

/** A screen header takes 30% of the screen height. */
fun getHeaderHeight(screenHeight: Dp): Dp = screenHeight * 0.3f

@JvmName("getHeaderHeightOfReceiver")
fun Dp.getHeaderHeight(): Dp = getHeaderHeight(this)

/** The player's artwork takes 45% of the screen height. */
fun getThumbnailHeight(screenHeight: Dp): Dp = screenHeight * 0.45f
