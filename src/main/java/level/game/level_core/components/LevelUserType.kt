package level.game.level_core.components

/**
 * The user's access level. id is the label the drawer shows and the value the Today screen compares
 * user types by.
 */
enum class LevelUserType(val id: String) {
    FREE("Free"),
    TRIAL("Trial"),
    POTENTIAL("Potential"),
    PREMIUM("Premium")
}
