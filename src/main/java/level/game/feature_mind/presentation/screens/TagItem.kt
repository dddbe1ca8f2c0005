package level.game.feature_mind.presentation.screens

/** One onboarding tag (a preference) the user can pick: its id and the text shown. */
data class TagItem(val id: Int, val name: String)
