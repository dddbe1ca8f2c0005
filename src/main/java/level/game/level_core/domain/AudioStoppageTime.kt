package level.game.level_core.domain

/**
 * The sleep timer's choices, with the label each one shows.
 */
enum class AudioStoppageTime(val description: String) {
    FIVE_MINUTES("5 minutes"),
    TEN_MINUTES("10 minutes"),
    FIFTEEN_MINUTES("15 minutes"),
    TWENTY_MINUTES("20 minutes")
}
