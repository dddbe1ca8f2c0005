/*
 * Closed set of outcomes for whether a download is allowed, so a `when` over it must handle all
 * four cases.
 */
package level.game.level_core.data

sealed interface DownloadAvailabilityOptions {
    data class CanDownload(val count: Int) : DownloadAvailabilityOptions
    /**
     * The only case that carries no count.
     */
    data object NotAPremiumUser : DownloadAvailabilityOptions
    data class LimitExhausted(val count: Int) : DownloadAvailabilityOptions
    data class MonthlyUserFirstDownload(val count: Int) : DownloadAvailabilityOptions

}
