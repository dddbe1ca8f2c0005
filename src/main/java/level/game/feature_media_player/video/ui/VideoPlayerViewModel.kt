/*
 * Runs one activity video, playing it locally on the injected ExoPlayer and moving it to a Cast
 * receiver while a Cast session is available. addVideoUrl stores the activity details, builds a
 * fresh CastPlayer, loads and starts the URL, then collects the listener's audio state. Each
 * Progress update goes through calculateProgressValue, which updates the progress strings and
 * calls checkIfSeventyPercentCompleted. Play, pause, seek and speed commands are sent as
 * PlayerEvents to playerListener rather than to the player directly. Most UI state is Compose
 * state saved in SavedStateHandle, so it survives process recreation, while the activity ids and
 * source strings are plain fields.
 */
package level.game.feature_media_player.video.ui

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.saveable
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import level.game.feature_media_player.common.LevelAudioState
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.feature_media_player.common.MediaRepo
import level.game.feature_media_player.common.PlayerEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.ActivityReward
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.domain.User
import level.game.level_core.extensions.convertToExoplayerFormat
import level.game.level_core.room.domain.CommonOfflineRepo

@HiltViewModel
class VideoPlayerViewModel @Inject constructor(
    internal val savedStateHandle: SavedStateHandle,
    internal val playerListener: LevelPlayerListener,
    val player: ExoPlayer,
    internal val userPreferenceRepo: UserDataRepository,
    internal val mediaRepo: MediaRepo,
    internal val jwtBuilder: JwtBuilder,
    internal val commonOfflineRepo: CommonOfflineRepo,
    internal val eventHelper: EventHelper,
    internal val dndModeChecker: DndModeChecker,
    internal val dataPreferencesManager: DataPreferencesManager,
    internal val levelContext: LevelContext,
    internal val revenueMapper: RevenueMapper,
) : ViewModel() {
    /**
     * Both are assigned only inside addVideoUrl, so castVideo, stopCasting and initCastPlayer
     * throw UninitializedPropertyAccessException if they run before it; onCleared checks
     * isInitialized for this reason.
     */
    internal lateinit var castContext: CastContext
    internal lateinit var castPlayer: CastPlayer
    /**
     * Starts as the local ExoPlayer; castVideo points it at castPlayer and stopCasting points it
     * back.
     */
    internal var currentPlayer: Player = player

    /**
     * Reads the "activityReward" saved-state key and keeps following later writes to it, falling
     * back to Xp(10) while the key is absent.
     */
    var activityReward: StateFlow<ActivityReward> = savedStateHandle.getStateFlow("activityReward", ActivityReward.Xp(10))
    internal val userData = MutableStateFlow(User())

    init {
        // Load the stored user once
        viewModelScope.launch {
            // first() suspends until the repository emits, so userData holds a default User()
            // until then and stays that way if nothing is ever emitted.
            userData.update {
                userPreferenceRepo.data.first()
            }
        }
    }

    /**
     * The list order sets the order in which onPlaybackSpeedChanged cycles through speeds.
     */
    val playbackSpeeds = listOf(0.5f, 1f, 1.5f, 2f)

    /**
     * Each saveable delegate is stored in savedStateHandle under a key taken from its property, so
     * its value is restored after process death.
     */
    internal var isPlayingFromDownloads: Boolean by savedStateHandle.saveable {
        mutableStateOf(
            false
        )
    }

    internal var currentPlaybackSpeed: Float by savedStateHandle.saveable {
        mutableStateOf(
            1f
        )
    }

    internal var currentPlayingVideoUrl: String by savedStateHandle.saveable {
        mutableStateOf("")
    }

    /**
     * Milliseconds, set from LevelAudioState.Ready; it stays 0 until the first Ready state
     * arrives.
     */
    internal var duration: Long by savedStateHandle.saveable { mutableStateOf(0L) }
    internal var progress: Float by savedStateHandle.saveable { mutableStateOf(0f) }

    internal var progressString: String by savedStateHandle.saveable { mutableStateOf("00:00") }

    internal var coinsRewarded: Boolean by savedStateHandle.saveable { mutableStateOf(false) }
    /**
     * Grows by 10,000 ms on each forward and by the absolute target of each seekTo; resetStates
     * does not clear it.
     */
    var totalSkippedDuration: Long by savedStateHandle.saveable { mutableStateOf(0L) }
    internal var progressInLong: Long by savedStateHandle.saveable { mutableStateOf(0L) }

    var remainingProgress: String by savedStateHandle.saveable { mutableStateOf("") }

    var isPlaying: Boolean by savedStateHandle.saveable { mutableStateOf(false) }

    var isStartLottieAnimationPlayed: Boolean by savedStateHandle.saveable { mutableStateOf(false) }
    var isEndLottieAnimationPlayed: Boolean by savedStateHandle.saveable { mutableStateOf(false) }

    /**
     * Mutable only inside the module; observableAudioState exposes the same flow read-only.
     */
    internal val _observableAudioState = MutableStateFlow(VideoPlayerState())
    val observableAudioState = _observableAudioState.asStateFlow()
    var isEnded: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }
    internal var currentWorkoutName: String by savedStateHandle.saveable {
        mutableStateOf("")
    }

    internal var currentCoachName: String by savedStateHandle.saveable {
        mutableStateOf("")
    }

    internal var currentWorkoutCategory: String by savedStateHandle.saveable {
        mutableStateOf("")
    }

    internal var isSkipped: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }
    /**
     * Plain fields, so unlike the saveable ones they are empty again after process recreation;
     * resetStates clears only imFrom and subSection.
     */
    internal var activityId = ""
    internal var activityType = ""
    internal var activityXp = ""
    internal var imFrom = ""
    internal var subSection = ""
    var isCompletedApiCalled: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    /**
     * Binds the local player to the view and remembers the activity details for later analytics
     * and skip reporting, then starts playback of url.
     */
    fun addVideoUrl(
        playerView: PlayerView? = null,
        context: Context,
        castButton: MediaRouteButton? = null,
        url: String,
        currActivityCat: String,
        currActivityId: String,
        currActivityXp: String,
        currActivityType: String,
        isFromDownloads: Boolean = false,
        currActivityName: String = "",
        currCoachName: String,
        _imFrom: String,
        _subSection: String,
    ) {
        // Runs on Main because ExoPlayer, PlayerView, CastContext and the route button must be
        // used from the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            isPlayingFromDownloads = isFromDownloads
            playerView?.player = player
            currentWorkoutCategory = currActivityCat
            currentWorkoutName = currActivityName
            currentCoachName = currCoachName
            activityType = currActivityType
            castContext = CastContext.getSharedInstance(context)
            // Releases any CastPlayer from an earlier call before replacing it, so a repeated
            // addVideoUrl does not leave the old one attached to the session.
            if (::castPlayer.isInitialized) castPlayer.release()
            castPlayer = CastPlayer(castContext)
            activityId = currActivityId
            currentPlayingVideoUrl = url
            activityXp = currActivityXp
            imFrom = _imFrom
            subSection = _subSection
            castButton?.let { CastButtonFactory.setUpMediaRouteButton(context, it) }
            // Must run after castPlayer is assigned, since it attaches the session listener to
            // that instance.
            initCastPlayer()
            player.setMediaItem(MediaItem.fromUri(currentPlayingVideoUrl))
            player.prepare()
            player.play()
            // Playback is started before the state collector is launched; the call cancels any
            // collector left from an earlier video.
            startObservingState()
        }
    }

    /**
     * Example: 1.5f is at index 2, so the result is index 3, 2f. From 2f (the last index) it wraps
     * to 0.5f. A speed missing from the list gives indexOf -1, which moves to index 0, 0.5f.
     */
    internal fun getNextPlaybackSpeedAccordingToTheCurrent(): Float {
        var currentSpeedIndex = playbackSpeeds.indexOf(currentPlaybackSpeed)

        // Cycle through the speeds, wrapping around after the last one
        currentSpeedIndex = if (currentSpeedIndex < playbackSpeeds.size - 1)
            currentSpeedIndex + 1 else
            0
        return playbackSpeeds[currentSpeedIndex]
    }

    /**
     * The ratio uses float division. For example, 20,000 of 100,000 ms gives 0.2, which passes the
     * 0.15 check. A zero total gives Infinity, which passes, or NaN when progress is also zero,
     * which fails. Nothing is sent once isCompletedApiCalled is true.
     */
    internal fun checkIfFifteenPercentCompleted(totalDuration: Long, currentProgress: Long) {
        val percentDone: Float = currentProgress.toFloat() / totalDuration.toFloat()
        if (percentDone > 0.15f && !isCompletedApiCalled) {
            viewModelScope.launch {
                // time_done is the 0–100 percentage in progress, while stopped_at and
                // content_length are the player's raw millisecond values.
                val map = mapOf(
                    "activity_id" to activityId,
                    "activity_type" to activityType,
                    "time_done" to progress,
                    "stopped_at" to player.currentPosition,
                    "content_length" to player.duration
                )
                // The map is signed into a JWT before the skipped-task call, so the repository
                // receives only the token.
                val jwtToken = jwtBuilder.createJwt(map)
                mediaRepo.callTaskSkippedApi(jwtToken)
            }
        }
    }

    internal fun checkIfSeventyPercentCompleted(totalDuration: Long, currentProgress: Long) {
        // Stores the position before delegating, so progressInLong keeps the latest tick even
        // while the suspending check is still running.
        progressInLong = currentProgress
        viewModelScope.launch {
            checkIfSeventyPercentCompleted(this@VideoPlayerViewModel, currentProgress, totalDuration)
        }

    }

    private var observeStateJob: Job? = null

    internal fun startObservingState() {
        // Cancels the previous collector so that each audio state is handled by a single job.
        observeStateJob?.cancel()
        observeStateJob = viewModelScope.launch {
            // Progress uses the duration stored from the latest Ready state, so ticks before Ready
            // compute against 0.
            playerListener.audioState.collect { audioState ->
                when (audioState) {
                    is LevelAudioState.Ready -> duration = audioState.duration
                    is LevelAudioState.Playing -> isPlaying = audioState.isPlaying
                    is LevelAudioState.Progress -> calculateProgressValue(audioState.progress, duration)
                    else -> Unit
                }
            }
        }
    }

    internal fun calculateProgressValue(
        currentProgress: Long, totalDuration: Long
    ) {
        // The video counts as ended only when the duration is known, so an unknown (zero) duration
        // never marks it ended.
        if (currentProgress >= totalDuration && totalDuration > 0) {
            isEnded = true
        }
        if (currentProgress > 0)
            // Example: 30,000 ms of a 120,000 ms video gives 25f. A position of zero leaves the
            // previous percentage unchanged.
            progress = (currentProgress.toFloat() / duration.toFloat()) * 100f
        // A position past the total gives an empty remaining string instead of a negative time.
        remainingProgress = if (totalDuration >= currentProgress) convertToExoplayerFormat(
            totalDuration - currentProgress
        )
        else ""
        progressString = convertToExoplayerFormat(currentProgress)
        // The completion check runs only for positive positions, so a tick at 0 never records
        // progress.
        if (currentProgress > 0)
            checkIfSeventyPercentCompleted(totalDuration, currentProgress)
    }

    /**
     * Stops local output, then starts the receiver on the same URL from the local position, with
     * the workout name as title and a generic video MIME type.
     */
    internal fun castVideo() {
        player.stop()
        currentPlayer = castPlayer
        val mediaMetadata = MediaMetadata.Builder()
            .setTitle(currentWorkoutName)
            .build()
        val mediaItem = MediaItem.Builder()
            .setMediaMetadata(mediaMetadata)
            .setMimeType("video/*")
            .setUri(currentPlayingVideoUrl)
            .build()
        castPlayer.setMediaItem(mediaItem, player.currentPosition)
    }

    internal fun stopCasting() {
        // The position is read before stop, and local playback is reloaded at that point and
        // prepared but not played.
        val castPos = castPlayer.currentPosition
        castPlayer.stop()
        currentPlayer = player
        player.setMediaItem(MediaItem.fromUri(currentPlayingVideoUrl), castPos)
        player.prepare()
    }

    internal fun initCastPlayer() {
        castPlayer.setSessionAvailabilityListener(CastAvailabilityListener())
    }

    private inner class CastAvailabilityListener : SessionAvailabilityListener {
        /**
         * Called when a Cast session has started and playback should move to the remote Cast receiver.
         */
        override fun onCastSessionAvailable() {
            castVideo()
            // Switch playback to the remote player as it became available.
        }

        /**
         * Called when a Cast session has ended and playback should continue locally.
         */
        override fun onCastSessionUnavailable() {
            stopCasting()
            // Switch playback to the local player, resuming at the remote player's position.
        }
    }

    /**
     * Launched as a coroutine, so the reset happens after the caller's current code has finished.
     * totalSkippedDuration, progressInLong, coinsRewarded and the activity ids keep their values.
     */
    internal fun resetStates() {
        viewModelScope.launch {
            currentPlaybackSpeed = 1f
            duration = 0
            progress = 0f
            progressString = "00:00"
            remainingProgress = ""
            isPlaying = false
            isStartLottieAnimationPlayed = false
            isEndLottieAnimationPlayed = false
            isEnded = false
            isCompletedApiCalled = false
            isSkipped = false
            imFrom = ""
            subSection = ""
            // The listener is also told to return to 1x, so the real speed matches
            // currentPlaybackSpeed.
            playerListener.onPlayerEvents(PlayerEvents.PlaybackSpeed(1f))
        }
    }

    /**
     * Only restores normal speed; the progress and animation flags are left unchanged.
     */
    fun activityFinished() {
        viewModelScope.launch {
            playerListener.onPlayerEvents(PlayerEvents.PlaybackSpeed(1f))
        }
    }

    /**
     * Order matters here: the analytics call and the fifteen-percent check read the player's
     * duration and position before stop() clears playback. resetStates, which empties imFrom and
     * subSection, runs last.
     */
    fun activitySkipped() {
        viewModelScope.launch {
            isSkipped = true
            if (imFrom =="DFAD") {
                revenueMapper.dfadStatus(false)
            }
            // Activity type "4" is reported as Breathwork and every other type as Workout.
            // Durations are truncated to whole minutes, so 150,000 ms is sent as "2".
            eventHelper.activityEvent(
                currentCoachName,
                if (activityType == "4") "Breathwork" else "Workout",
                EventHelper.ActivityAction.Skip,
                imFrom,
                subSection,
                activityId,
                currentWorkoutName,
                currentPlayingVideoUrl.toString(),
                currentWorkoutCategory,
                TimeUnit.MILLISECONDS.toMinutes(player.duration).toString(),
                TimeUnit.MILLISECONDS.toMinutes(player.currentPosition).toString(),
                progress.toString()
            )
            checkIfFifteenPercentCompleted(player.duration, player.currentPosition)
            player.stop()
            resetStates()
        }
    }

    fun disableDndMode() {
        viewModelScope.launch {
            dndModeChecker.turnOffSilentMode()
        }
    }

    fun endAnimationFinished() {
        isEndLottieAnimationPlayed = true
    }

    fun forward() {
        viewModelScope.launch {
            // Adds a fixed 10 seconds whatever distance the listener actually seeks.
            totalSkippedDuration += 10 * 1000
            playerListener.onPlayerEvents(PlayerEvents.SeekForward)
        }
    }

    fun goBackward() {
        viewModelScope.launch {
            playerListener.onPlayerEvents(PlayerEvents.SeekBackward)
        }
    }

    /**
     * Stops local playback and releases the CastPlayer only if addVideoUrl created one.
     */
    override fun onCleared() {
        super.onCleared()
        player.stop()
        if (::castPlayer.isInitialized) castPlayer.release()
    }

    fun onPlaybackSpeedChanged() {
        // The state changes before the event is launched, so a fast second tap moves on from the
        // new speed.
        val nextPlaybackSpeed = getNextPlaybackSpeedAccordingToTheCurrent()
        currentPlaybackSpeed = nextPlaybackSpeed
        eventHelper.buttonClickedEvent("Playback Speed Change", imFrom, nextPlaybackSpeed.toString())
        viewModelScope.launch {
            playerListener.onPlayerEvents(
                PlayerEvents.PlaybackSpeed(
                    nextPlaybackSpeed
                )
            )
        }
    }

    fun playOrPause() {
        viewModelScope.launch {
            playerListener.onPlayerEvents(PlayerEvents.PlayPause)
        }
    }

    fun seekTo(position: Float) {
        viewModelScope.launch {
            // position is a percentage. For example, 25f of a 200,000 ms video gives 50,000 ms.
            // The Long-times-Float result is truncated back to Long.
            val pos = (duration * position / 100).toLong()
            playerListener.onPlayerEvents(PlayerEvents.SeekTo, seekPosition = pos)
            // The absolute target position is added, not the distance moved.
            totalSkippedDuration += pos
        }
    }
    fun onCastClicked(){
        eventHelper.buttonClickedEvent("Cast button", imFrom, subSection)
    }

    fun startAnimationFinished() {
        isStartLottieAnimationPlayed = true
    }
}
