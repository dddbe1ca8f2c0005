/*
 * Pairs each named network error with an integer code; a socket timeout is -1.
 */
package level.game.level_core.networking

enum class ErrorCodes(val code: Int) {
    SocketTimeOut(-1)
}
