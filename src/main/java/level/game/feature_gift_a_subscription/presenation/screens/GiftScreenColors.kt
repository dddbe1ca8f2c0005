package level.game.feature_gift_a_subscription.presenation.screens

import level.game.level_core.ui.darkBackground

/** The background of the gift screens: the app's dark background. */
internal val backgroundColor = darkBackground
