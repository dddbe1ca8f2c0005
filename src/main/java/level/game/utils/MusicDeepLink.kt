/*
 * Sets the deep-link URI pattern on the builder for the music player destination it is applied to.
 */
package level.game.utils

import androidx.navigation.NavDeepLinkDslBuilder

internal object MusicDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "level://musicplayer"
    }
}
