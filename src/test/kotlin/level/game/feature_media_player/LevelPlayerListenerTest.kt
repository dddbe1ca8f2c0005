/*
 * Wraps the ExoPlayer built by PlayerModule in LevelPlayerListener and adds audio served by the
 * ContentBackend's server. It waits on the main looper until audioState becomes Ready, then checks
 * the length that the Ready state reports.
 */
package level.game.feature_media_player

import android.app.Application
import androidx.media3.common.MediaItem
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_media_player.common.LevelAudioState
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.feature_media_player.di.PlayerModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's player loads an activity's audio from the server and gets ready with its length. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LevelPlayerListenerTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun servedAudioGetsReadyWithItsLength() {
        val app = RuntimeEnvironment.getApplication()
        val player = LevelPlayerListener(PlayerModule.providesExoplayer(app, PlayerModule.provideAudioAttributes()))
        // The media URL is built from the running server's address, so the player fetches the
        // audio over HTTP like any other served media.
        player.addMediaItem(MediaItem.fromUri(backend.server.url + "/media/audio/101.wav"), isFirstScroll = true)
        awaitMain { player.audioState.value is LevelAudioState.Ready }
        // 300_000L is the duration the Ready state must report for activity 101's served audio.
        assertEquals(300_000L, (player.audioState.value as LevelAudioState.Ready).duration)
    }
}
