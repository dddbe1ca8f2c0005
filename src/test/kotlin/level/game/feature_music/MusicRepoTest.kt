/*
 * Builds the music repository from MusicModule and AppModule providers with a ContentBackend's
 * response handler and common API, and calls each repository method with a JWT made from the
 * claims that method expects. Each answer is checked against the one music playlist and its two
 * tracks.
 */
package level.game.feature_music

import android.app.Application
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.feature_music.di.MusicModule
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Music playlists, a playlist's tracks, the trending playlist and the recommendations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicRepoTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun playlistsTracksTrendingAndRecommendations() = runBlocking {
        val repo = MusicModule.providesMusicRepo(backend.responseHandler, MusicModule.providesMusicApiService(),
            AppModule.providesSearchApiService(), backend.newCommon)
        // Each call gets its own JWT whose claims carry the request's parameters, e.g.
        // activity_type 3 with category "Calm music" for that playlist's tracks.
        fun jwt(vararg claims: Pair<String, Any>) = runBlocking { backend.jwt.createJwt(mapOf(*claims)) }
        // single() fails unless exactly one playlist comes back.
        val playlist = repo.getMusicPlaylists(jwt("activity_type" to 3)).data!!.musicPlaylistStaticData.single()
        assertEquals("Calm music" to 2, playlist.name to playlist.totalSong)
        assertEquals(listOf(121, 122), repo.getCategoryDetails(jwt("category" to "Calm music", "activity_type" to 3)).data!!.data.map { it.id })
        // The highlighted request takes a page claim rather than activity_type.
        assertEquals("Calm music", repo.getHighlightedActivity(jwt("page" to 3)).data!!.trendingPlaylistName)
        assertEquals(listOf(121, 122), repo.getTopRecommendations(jwt("activity_type" to 3)).data!!.response.individual.map { it.id })
    }
}
