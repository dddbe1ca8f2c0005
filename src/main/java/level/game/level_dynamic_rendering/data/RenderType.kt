package level.game.level_dynamic_rendering.data

/** The components the server may list in DynamicRenderedData.render. */
enum class RenderType(val value: String) {
    PAYMENT_PAGE_ANIMATION("PAYMENT_PAGE_ANIMATION"),
    PAYMENT_PAGE_BENEFIT("PAYMENT_PAGE_BENEFIT"),
    PAYMENT_PRODUCT_CARD_ICON("PAYMENT_PRODUCT_CARD_ICON"),
}
