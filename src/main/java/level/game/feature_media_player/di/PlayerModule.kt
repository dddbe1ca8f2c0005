/*
 * Supplies app-wide media playback objects through Hilt. The audio attributes feed the ExoPlayer
 * builder, and the player is then wrapped by a media session. A separate repository is built from
 * the shared API service and response handler. Because every binding is singleton-scoped, the
 * session and any other class that injects ExoPlayer share one player instance.
 */
package level.game.feature_media_player.di

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.session.MediaSession
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import level.game.feature_media_player.audio.data.AudioRepository
import level.game.feature_media_player.common.MediaRepo
import level.game.feature_media_player.common.MediaRepoImpl
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.networking.ResponseHandler

@Module
@InstallIn(SingletonComponent::class)
object PlayerModule {

    @Provides
    @Singleton
    fun provideAudioAttributes(): AudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
        .setUsage(C.USAGE_MEDIA)
        .build()

    @Provides
    @Singleton
    fun providesAudioRepository(@ApplicationContext app: Context) = AudioRepository(app)

    /**
     * Passing true lets the player manage audio focus itself, pausing or ducking when another app
     * takes focus. Noisy-audio handling pauses when output leaves headphones, and the network wake
     * mode holds wake and Wi-Fi locks during playback.
     */
    @Provides
    @Singleton
    fun providesExoplayer(@ApplicationContext app: Context, audioAttributes: AudioAttributes): ExoPlayer =
        ExoPlayer.Builder(app)
            .setAudioAttributes(audioAttributes, true)
            .setTrackSelector(
                DefaultTrackSelector(app)
            )
            .setHandleAudioBecomingNoisy(true)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()

    @Provides
    @Singleton
    fun providesMediaSession(@ApplicationContext app: Context, exoPlayer: ExoPlayer): MediaSession =
        MediaSession.Builder(app, exoPlayer).build()

    @Provides
    @Singleton
    fun providesMediaRepo(
        networkCallApi: NewCommonApiService,
        responseHandler: ResponseHandler,
    ): MediaRepo {
        return MediaRepoImpl(networkCallApi, responseHandler)
    }
}
