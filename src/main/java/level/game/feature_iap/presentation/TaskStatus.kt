package level.game.feature_iap.presentation

/**
 * Where a one-off task (saving a course review) stands: not started, running, saved or failed.
 */
enum class TaskStatus {
    NOT_STARTED,
    LOADING,
    SUCCESS,
    FAIL
}
