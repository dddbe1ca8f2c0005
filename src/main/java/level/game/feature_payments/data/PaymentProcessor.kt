/*
 * Declares timing constants in milliseconds that are private to this file.
 */
package level.game.feature_payments.data

/**
 * Equals 14,400,000 ms, which is four hours.
 */
private const val PRODUCT_DETAILS_REQUERY_TIME = 1000L * 60L * 60L * 4L
private const val RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L
private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L // 15 minutes
