package level.game.level_core.ui

// The lower case name most screens import, apart from Type.kt: LevelCompactTypography has the same JVM getter.
val levelCompactTypography = LevelCompactTypography

@JvmName("levelCompactTypographyOf")
fun getLevelCompactTypography() = LevelCompactTypography
