/*
 * Names the states an API call can be in; Resource's own factories set only SUCCESS or ERROR.
 */
package level.game.level_core.networking

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    UNAUTHORIZED,
    SESSION_EXPIRED,
    INTERNET_CONNECTION_ERROR
}
