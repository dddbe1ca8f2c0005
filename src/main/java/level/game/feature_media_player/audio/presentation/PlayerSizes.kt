package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.unit.dp

/** Sizes of the players' controls and icons. */
val levelPlayerPlayPauseButtonSize = 70.dp
val levelPlayerPreviousNextButtonSize = 30.dp
val levelPlayer10ForwardBackwardButtonSize = 32.dp
val levelPlayerAdvancedButtonSize = 24.dp
val levelPlayerImageSize = 24.dp
