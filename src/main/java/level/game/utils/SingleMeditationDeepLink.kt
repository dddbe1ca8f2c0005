package level.game.utils

import androidx.navigation.NavDeepLinkDslBuilder

/**
 * Deep link pattern of the single meditation player.
 */
public object SingleMeditationDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        // The pattern has no placeholders, so no arguments are taken from the URI.
        navDeepLink.uriPattern = "level://singlemeditationplayernav"
    }
}
