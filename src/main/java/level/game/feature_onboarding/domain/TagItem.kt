package level.game.feature_onboarding.domain

/** The onboarding tag is the one class feature_mind declares for it. */
typealias TagItem = level.game.feature_mind.presentation.screens.TagItem
