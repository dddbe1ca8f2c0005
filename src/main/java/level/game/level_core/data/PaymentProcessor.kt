package level.game.level_core.data

/**
 * Reconnect delay bounds: starts at 1,000 ms, capped at 900,000 ms (15 min).
 */
private const val RECONNECT_TIMER_START_MILLISECONDS = 1000L
private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L // 15 mins

private const val PRODUCT_DETAILS_REQUERY_TIME = 1000L * 60L * 60L * 4L // 4 hours
