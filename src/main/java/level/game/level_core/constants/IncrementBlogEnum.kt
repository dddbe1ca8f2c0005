package level.game.level_core.constants

/**
 * Which count of a blog the server increments.
 */
enum class IncrementBlogEnum {
    INCREMENT_SHARE
}
