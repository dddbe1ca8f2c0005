package level.game.level_core.constants

/**
 * Where the download of an activity stands.
 */
enum class DownloadProgress {
    NotDownloaded,
    IsDownloading,
    DownloadFinished,
    DownloadCancelled
}
