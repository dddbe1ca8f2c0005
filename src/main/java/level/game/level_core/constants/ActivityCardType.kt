package level.game.level_core.constants

/**
 * The kinds of cards and sheets whose size follows the screen (see getHeightFor and getWidthFor).
 */
enum class ActivityCardType {
    VERTICAL_CARD,
    RECTANGLE_CARD,
    CATEGORY_CARD,
    BLOG_CARD,
    DFAD_BANNER_HEIGHT,
    BOTTOM_SHEET,
    HIGHLIGHTED_CARD,
    LARGE_BOTTOM_SHEET,
    XP_SHOP_CARD,
    PAYMENT_PRODUCT_CARD,
    XP_SHOP_HIGHLIGHTED_CARD,
    XP_SHOP_COINS_BOX,
    PERSONAL_COACH_CARD
}
