/*
 * Deep-link builder that sets the URI pattern for the series meditation player; its seven braced
 * segments are path arguments taken from the incoming link.
 */
package level.game.utils

import androidx.navigation.NavDeepLinkDslBuilder

object SeriesMeditationDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "level://seriesmeditationplayernav/{seriesId}/{activityToPlayId}/{isFromDeeplink}/{isFromNotification}/{imFrom}/{subSection}/{shouldScroll}"
    }
}
