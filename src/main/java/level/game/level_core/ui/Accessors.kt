package level.game.level_core.ui

// Getter-style names some screens call; in a file of their own, apart from the getters of the vals.
fun getContentColor() = contentColor
fun getLevelPinkColor() = levelPinkColor
