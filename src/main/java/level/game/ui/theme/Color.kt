package level.game.ui.theme

import androidx.compose.ui.graphics.Color

// The theme's own names for colours the dialogs use; the values are those of level_core.ui.
val purpleIconColor = Color(0xFF7356E8)
val contentColor = Color(0xFF383949)
val levelGray = Color(0xFF707070)
