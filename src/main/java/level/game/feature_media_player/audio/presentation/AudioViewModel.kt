/*
 * Drives audio playback for one activity or a playlist: it turns ActivityResponse data into Media3
 * MediaItems, hands them to levelPlayer, then collects levelPlayer.audioState to keep progress,
 * track and flag fields current. Loading goes through loadActivityData or loadPlaylist. Each
 * resets the player (loadPlaylist only for a non-empty list), fills the currentPlaying* fields,
 * queues the items and calls startObservingStates. UI actions arrive through onAudioUiEvents or
 * the transport methods, which forward PlayerEvents to levelPlayer inside viewModelScope.
 * calculateProgressValue derives the percentage and time strings and keeps a one-second loop
 * checking the 70% mark until isCompletedApiCalled turns true. Most fields live in
 * savedStateHandle and survive process recreation, while seventyPercentJob, latestTotalDuration
 * and observeStatesJob are plain members that start over.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.saveable
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import level.game.feature_media_player.audio.data.AudioRepository
import level.game.feature_media_player.audio.data.AudioState
import level.game.feature_media_player.audio.data.Track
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
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.convertToExoplayerFormat
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.removeSpecialChars
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.level_core.use_cases.ActivityFavoriteUseCase

/**
 * Hilt supplies every constructor dependency. The members are internal, so code outside the class
 * in the same module, such as AudioViewModelOnAudioUiEventsHandler, can read and change them.
 */
@HiltViewModel
class AudioViewModel @Inject constructor(
    internal val levelPlayer: LevelPlayerListener,
    internal val savedStateHandle: SavedStateHandle,
    internal val audioRepository: AudioRepository,
    internal val userPreferenceRepo: UserDataRepository,
    internal val dataPreferencesManager: DataPreferencesManager,
    internal val mediaRepo: MediaRepo,
    internal val jwtBuilder: JwtBuilder,
    internal val activityFavoriteUseCase: ActivityFavoriteUseCase,
    internal val commonOfflineRepo: CommonOfflineRepo,
    internal val eventHelper: EventHelper,
    internal val revenueMapper: RevenueMapper,
    internal val preferencesDataRepository: DataPreferencesManager,
    internal val levelContext: LevelContext
) : ViewModel() {

    /**
     * Starts as an empty User() and is replaced once by the first value of
     * userPreferenceRepo.getData() in init. Anything that reads it before that emission sees the
     * default.
     */
    internal val userData = MutableStateFlow(User())
    /**
     * Neither subSection nor imFrom is kept in savedStateHandle. The load methods overwrite both,
     * and activitySkipped compares imFrom with "DFAD".
     */
    var subSection: String = ""
    var imFrom: String = ""

    init {
        viewModelScope.launch {
            userData.update { userPreferenceRepo.getData().first() }
        }
    }

    /**
     * Speeds offered to changePlaybackState. currentPlaybackSpeed starts at 1f, the second entry.
     */
    val playbackSpeeds = listOf(0.5f, 1f, 1.5f, 2f)
    val _audioState = MutableStateFlow<AudioState>(AudioState.Initial)

    internal val _journeyState = MutableStateFlow(JourneyState())
    val journeyState: StateFlow<JourneyState> = _journeyState.asStateFlow()

    /**
     * 0 means no in-app purchase item. loadActivityData writes this only when isfromIap is true
     * and iapId is nonzero, and it never clears it.
     */
    var currentlyPlayingIapId by savedStateHandle.saveable {
        mutableIntStateOf(
            0
        )
    }
    var isFromIap by savedStateHandle.saveable {
        mutableStateOf(
            false
        )
    }
    /**
     * Gates both the one-second loop in calculateProgressValue and checkIfFifteenPercentCompleted.
     * resetStates and setIsCompletedToFalse set it back to false.
     */
    var isCompletedApiCalled by savedStateHandle.saveable {
        mutableStateOf(
            false
        )
    }
    var coinsRewarded by savedStateHandle.saveable {
        mutableStateOf(
            false
        )
    }
    /**
     * activitySkipped sets this to true whatever its argument is. Only resetStates clears it.
     */
    var isActivitySkipped by savedStateHandle.saveable {
        mutableStateOf(
            false
        )
    }

    internal val _observableAudioState = MutableStateFlow(AudioPlayerStates())
    val observableAudioState: StateFlow<AudioPlayerStates> = _observableAudioState.asStateFlow()
    internal var currentPlaybackSpeed by savedStateHandle.saveable {
        mutableFloatStateOf(
            1f
        )
    }
    /**
     * Track length in milliseconds. calculateProgressValue divides by it, and seekTo scales it by
     * a percentage.
     */
    var duration: Long by savedStateHandle.saveable {
        mutableLongStateOf(
            0L
        )
    }
    /**
     * Percentage of the track played, 0 to 100, written by calculateProgressValue and
     * updateProgress.
     */
    var progress: Float by savedStateHandle.saveable {
        mutableFloatStateOf(
            0f
        )
    }
    var progressString by savedStateHandle.saveable {
        mutableStateOf("00:00")
    }
    var remainingProgress by savedStateHandle.saveable {
        mutableStateOf("")
    }
    var isPlaying by savedStateHandle.saveable {
        mutableStateOf(
            false
        )
    }
    /**
     * Track() stands for nothing loaded. resetState and resetStates put it back to that.
     */
    var currentSelectedAudio: Track by savedStateHandle.saveable {
        mutableStateOf(Track())
    }
    /**
     * Same order as the queue given to the player, so an index from the player maps to the same
     * position here.
     */
    internal var audioList: List<Track> by savedStateHandle.saveable {
        mutableStateOf(listOf())
    }
    internal var currentRepeatMode: Int by savedStateHandle.saveable {
        mutableIntStateOf(0)
    }
    var isEnded by savedStateHandle.saveable {
        mutableStateOf(
            false
        )
    }
    internal var isOfflineActivity: Boolean by savedStateHandle.saveable {
        mutableStateOf(
            false
        )
    }
    /**
     * Last player position in milliseconds. The one-second loop reads this field, not a captured
     * value, so it always checks the newest position.
     */
    internal var currentProgressInLong: Long by savedStateHandle.saveable {
        mutableLongStateOf(
            0
        )
    }

    /**
     * Read through getStateFlow, so a write to savedStateHandle["activityReward"] reaches
     * collectors. Until then it holds Xp(10).
     */
    var activityReward: StateFlow<ActivityReward> =
        savedStateHandle.getStateFlow("activityReward", ActivityReward.Xp(10))


    var currentPlayingActivityId by savedStateHandle.saveable {
        mutableStateOf(
            ""
        )
    }
    var currentPlayingActivityUrl by savedStateHandle.saveable {
        mutableStateOf(
            ""
        )
    }
    var currentPlayingActivityCategory by savedStateHandle.saveable {
        mutableStateOf(
            ""
        )
    }
    /**
     * Holds the activity type number as text. activitySkipped parses it back with toIntOrNull and
     * falls back to 0.
     */
    var currentPlayingActivityType by savedStateHandle.saveable {
        mutableStateOf(
            ""
        )
    }
    var currentPlayingActivityXpPoints by savedStateHandle.saveable {
        mutableIntStateOf(
            0
        )
    }
    /**
     * Whole minutes: loadActivityData divides timeInSeconds by 60 with integer division, so 599
     * seconds gives 9.
     */
    var currentPlayingActivityTime by savedStateHandle.saveable {
        mutableIntStateOf(
            0
        )
    }
    var isCurrentActivityFavorite by savedStateHandle.saveable {
        mutableStateOf(
            false
        )
    }
    var currentPlayingActivityName by savedStateHandle.saveable {
        mutableStateOf(
            ""
        )
    }
    var currentPlayingCoachName by savedStateHandle.saveable {
        mutableStateOf(
            ""
        )
    }

    var currentPlayingJourneyId by savedStateHandle.saveable { mutableStateOf("") }
    var currentPlayingStage by savedStateHandle.saveable { mutableStateOf("") }
    var currentPlayingSeriesId by savedStateHandle.saveable { mutableStateOf("") }
    /**
     * Grows by 10000 on every seekForward call. For example, three forward taps add up to 30000.
     * Backward seeks leave it unchanged, and resetStates sets it back to 0.
     */
    internal var totalSkippedDuration by savedStateHandle.saveable { mutableLongStateOf(0L) }
    /**
     * This and the two fields below are not saved, so after recreation no loop or collector runs
     * until calculateProgressValue or startObservingStates is called again.
     */
    private var seventyPercentJob: Job? = null
    private var latestTotalDuration = 0L
    private var observeStatesJob: Job? = null

    // Updates the progress fields from the player position and keeps checking for the 70% mark
    internal fun calculateProgressValue(currentProgress: Long, totalDuration: Long) {
        // isEnded only ever becomes true here. A zero totalDuration never marks the track as
        // ended.
        if (currentProgress >= totalDuration && totalDuration > 0) {
            isEnded = true
        }
        currentProgressInLong = currentProgress
        // A position of 0 leaves progress at its previous value. The divisor is the stored
        // duration field, not the totalDuration argument: 30000 against a duration of 120000 gives
        // 25f.
        if (currentProgress > 0) {
            progress = if (currentProgress > 0) ((currentProgress) / duration.toFloat() * 100f)
            else 0f
        }

        // With totalDuration 120000 and currentProgress 30000, this formats 90000. A position past
        // the total gives an empty string instead of a negative time.
        remainingProgress = if (totalDuration >= currentProgress) {
            convertToExoplayerFormat(totalDuration - currentProgress)
        } else {
            ""
        }

        progressString = convertToExoplayerFormat(currentProgress)

        // A single loop re-sends the latest values every second and stops only once
        // isCompletedApiCalled becomes true.
        latestTotalDuration = totalDuration
        // Only one loop may run at a time. Later calls just refresh latestTotalDuration and
        // currentProgressInLong, which the running loop picks up on its next tick.
        if (seventyPercentJob?.isActive != true) {
            seventyPercentJob = viewModelScope.launch {
                while (isCompletedApiCalled.not()) {
                    delay(1000)
                    checkIfSeventyPercentCompleted(latestTotalDuration, currentProgressInLong)
                }
            }
        }
    }


    // on slider change finished
    fun seekTo(position: Float) {
        // position is a percentage of duration: with a duration of 200000 and a position of 25f,
        // the player seeks to 50000 ms.
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(
                PlayerEvents.SeekTo,
                seekPosition = ((duration * position) / 100f).toLong()
            )
        }
    }

    internal fun changePlaybackState(speed: Float) {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.PlaybackSpeed(speed))
            // Written after the event is sent, inside the same coroutine, so the saved speed
            // changes only once the player has been told.
            currentPlaybackSpeed = speed
        }
    }

    internal fun checkIfFifteenPercentCompleted(totalDuration: Long, currentProgress: Long) {
        // A ratio, not a percentage: 20000 of 120000 gives about 0.167, which passes the strict
        // check against 0.15, while exactly 0.15 does not.
        val percentage: Float = currentProgress / totalDuration.toFloat()
        if (percentage > 0.15f && !isCompletedApiCalled) {
            viewModelScope.launch {
                sendFifteenPercentCompleted(
                    currentProgress,
                    totalDuration
                )
            }
        }
    }

    internal fun checkIfSeventyPercentCompleted(totalDuration: Long, currentProgress: Long) {
        // The two child coroutines run side by side, so the 70% check and the coin reward neither
        // wait for each other nor share ordering. The `this` passed to
        // checkSeventyPercentCompleted is the inner launch's scope.
        viewModelScope.launch {
            launch {
                checkSeventyPercentCompleted(this, currentProgress, totalDuration)
            }

            launch {
                rewardCoinsIfEligible(currentProgress, totalDuration)
            }
        }
    }

    fun checkifAlreadyPlaying(loadActivityDetails: () -> Unit = {}) {
        // Only a player already in the Progress state triggers a reattach. In any other state
        // neither observing nor loadActivityDetails runs.
        if (levelPlayer.audioState.value is LevelAudioState.Progress) {
            startObservingStates()
            loadActivityDetails()
        }
    }

    /**
     * Builds one MediaItem from currentSelectedAudio, so loadActivityData must assign that field
     * before calling this. shouldScroll is passed through to addMediaItem unchanged.
     */
    internal fun setMediaItem(shouldScroll: Boolean = false) {
        levelPlayer.addMediaItem(
            mediaItem = MediaItem.Builder()
                .setMediaId(currentSelectedAudio.trackId)
                .setUri(currentSelectedAudio.trackUrl)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setExtras(
                            //to pass custom data (strings, ints, etc.) to the player
                            Bundle().apply {
                                putInt(
                                    "IsTrackFromDownloads",
                                    currentSelectedAudio.isFromDownloads
                                )
                                putInt(
                                    "IsTrackSeries",
                                    currentSelectedAudio.isSeries
                                )
                                putString(
                                    "ActivityType",
                                    currentSelectedAudio.trackType
                                )
                                putInt(
                                    "isTrackPaid",
                                    currentSelectedAudio.isPaid
                                )
                            }
                        )
                        .setArtist(
                            if (currentSelectedAudio.coachName == "0" || currentSelectedAudio.coachName == null) "" else currentSelectedAudio.coachName
                        )
                        .setDisplayTitle(
                            currentSelectedAudio.trackName
                        )
                        .setArtworkUri(
                            Uri.parse(currentSelectedAudio.trackImageUrl)
                        ).build()
                ).build(), shouldScroll
        )
    }

    /**
     * Maps every entry of audioList, in order, with the same extras keys as setMediaItem.
     * firstItemPosition becomes the player's starting index in this list.
     */
    internal fun setMediaItems(firstItemPosition: Int) {
        val mediaItems = audioList.map { track ->
            MediaItem.Builder()
                .setMediaId(track.trackId)
                .setUri(track.trackUrl)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setArtist(
                            if (track.coachName == "0" || track.coachName == null) "" else track.coachName
                        )
                        .setDisplayTitle(
                            track.trackName
                        )
                        .setExtras(
                            //to pass custom data (strings, ints, etc.) to the player
                            Bundle().apply {
                                putInt(
                                    "IsTrackFromDownloads",
                                    track.isFromDownloads
                                )
                                putInt("IsTrackSeries", track.isSeries)
                                putString("ActivityType", track.trackType)
                                putInt(
                                    "isTrackPaid",
                                    track.isPaid
                                )
                            }
                        )
                        .setArtworkUri(
                            Uri.parse(track.trackImageUrl)
                        ).build()
                )
                .build()
        }
        levelPlayer.setMediaItemList(mediaItems, currentIndex = firstItemPosition)
    }

    /**
     * The collector job runs in viewModelScope, so it stays alive until the next call cancels it
     * or the view model is cleared.
     */
    internal fun startObservingStates() {
        observeStatesJob?.cancel()
        observeStatesJob = viewModelScope.launch {
            // Each call replaces the previous collector in viewModelScope.
            levelPlayer.audioState.collect(audioStateCollector())
        }
    }

    fun activitySkipped(isSkipped: Boolean = true) {
        viewModelScope.launch {
            // Runs first so the 15% check sees the duration and position as they were before
            // stopThePlayer clears the track.
            checkIfFifteenPercentCompleted(
                duration,
                currentProgressInLong
            )
            isActivitySkipped = true
            if (imFrom == "DFAD") {
                revenueMapper.dfadStatus(false)
            }
            // Captured before stopThePlayer, which replaces currentSelectedAudio with an empty
            // Track().
            val currentAudioDetails = currentSelectedAudio

            // isSkipped only decides whether the Skip analytics event is sent; the flag above and
            // the stop below happen either way.
            if (isSkipped) {
                // Durations here are converted as milliseconds and rounded down to whole minutes:
                // 599000 gives "9".
                eventHelper.activityEvent(
                    coachName = currentPlayingCoachName,
                    activityType = getActivityNameFromType(
                        currentPlayingActivityType.toIntOrNull() ?: 0
                    ),
                    action = EventHelper.ActivityAction.Skip,
                    imFrom = imFrom,
                    subSection = subSection,
                    activityId = currentAudioDetails.trackId,
                    activityName = currentAudioDetails.trackName,
                    activityUrl = currentPlayingActivityUrl,
                    category = currentPlayingActivityCategory,
                    duration = TimeUnit.MILLISECONDS.toMinutes(duration).toString(),
                    timePlayed = TimeUnit.MILLISECONDS.toMinutes(currentProgressInLong).toString(),
                    progress = progress.toString()
                )
            }
            stopThePlayer()
        }
    }

    fun changeRepeatMode(repeatMode: Int) {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.ChangeRepeatMode(repeatMode))
        }
        // Assigned at once, outside the coroutine, so currentRepeatMode changes before the player
        // event is actually sent.
        currentRepeatMode = repeatMode
    }

    fun forward() {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.Forward)
        }

    }

    fun goBackward() {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.Backward)
        }
    }

    /**
     * Passes the type as an Int here, while toggleFavorite converts it to a String for the use
     * case.
     */
    internal suspend fun isCurrentActivityFavoriteOrNot(activityId: String, activityType: Int): Boolean {
        return activityFavoriteUseCase.checkIfActivityIsFavorite(
            activityId = activityId, activityType
        )
    }

    fun loadActivityData(
        activityResponse: ActivityResponse,
        context: Context,
        isFromDownloads: Boolean = false,
        _imFrom: String,
        _subSection: String,
        journeyId: String = "",
        stageId: String = "",
        seriesId: String = "",
        shouldScroll: Boolean = false,
        isfromIap: Boolean = false,
        iapId: Int = 0
    ) {
        // Clears the player before anything else, so the new item below is queued onto an empty
        // player.
        levelPlayer.resetPlayer()
        // Only ever sets the flag to true, so an offline load followed by an online one keeps it
        // true.
        if (isFromDownloads) {
            isOfflineActivity = true
        }
        if (isfromIap && iapId != 0) {
            isFromIap = true
            currentlyPlayingIapId = iapId
        }
        // Path of a downloaded copy: the "Mind" folder under the app's "LevelApp" external files
        // directory, named from the cleaned name plus "_", the id and ".mp3". If this file exists,
        // it is played instead of the remote URL.
        val fileName = File(
            context.getExternalFilesDir("LevelApp"), "Mind"
        ).absolutePath + "/${activityResponse.name?.removeSpecialChars()}" + "_" + "${activityResponse.id}" + ".mp3"
        val isActivityAlreadyDownloaded = File(fileName).exists()

        // toString on a null value gives the text "null", so a missing id, URL, category, name or
        // type is stored as that word, not as empty.
        currentPlayingActivityId = activityResponse.id.toString()
        currentPlayingActivityUrl = activityResponse.activityUrl.toString()
        currentPlayingActivityCategory = activityResponse.category.toString()
        currentPlayingActivityName = activityResponse.name.toString()
        currentPlayingCoachName = activityResponse.coachName ?: ""
        currentPlayingActivityType = activityResponse.activityType.toString()
        currentPlayingActivityXpPoints = activityResponse.xp ?: 0
        currentPlayingCoachName = activityResponse.coachName ?: ""
        currentPlayingActivityTime = (activityResponse.timeInSeconds ?: 0) / 60
        currentPlayingJourneyId = journeyId
        currentPlayingStage = stageId
        currentPlayingSeriesId = seriesId

        imFrom = _imFrom
        subSection = _subSection

        // With a null activityUrl, currentSelectedAudio is left as it was, and setMediaItem below
        // still queues that earlier track.
        activityResponse.activityUrl?.let {
            currentSelectedAudio = audioRepository.setSingleAudioItem(
                activityResponse
            ).copy(
                trackUrl = if (isActivityAlreadyDownloaded) {
                    Uri.fromFile(
                        File(fileName)
                    ).toString()
                } else {
                    it
                }
            )
        }
        setMediaItem(shouldScroll = shouldScroll)
        startObservingStates()
    }

    fun loadPlaylist(
        journeyId: String = "",
        _imFrom: String = "",
        _subSection: String = "",
        musics: List<ActivityResponse>,
        firstItemPosition: Int,
        seriesId: String = ""
    ) {
        // An empty list changes nothing, not even the player. For a non-empty list, the type,
        // category, URL and coach come from musics[0] even when firstItemPosition points
        // elsewhere.
        if (musics.isNotEmpty()) {
            currentPlayingJourneyId = journeyId
            imFrom = _imFrom
            subSection = _subSection
            levelPlayer.resetPlayer()
            currentPlayingActivityType = musics[0].activityType.toString()
            currentPlayingActivityCategory = musics[0].category.toString()
            currentPlayingActivityUrl = musics[0].activityUrl.toString()
            currentPlayingCoachName = musics[0].coachName ?: ""
            currentPlayingSeriesId = seriesId

            audioList = audioRepository.setAudioList(
                musics
            )
            setMediaItems(firstItemPosition)
            startObservingStates()
        }
    }

    /**
     * A new handler is built for each event and invoked inside its own coroutine. The returned Job
     * lets the caller wait for or cancel it.
     */
    fun onAudioUiEvents(uiEvents: UIEvents) = viewModelScope.launch {
        AudioViewModelOnAudioUiEventsHandler(uiEvents, this@AudioViewModel)()
    }

    override fun onCleared() {
        super.onCleared()
        // Only view-model state is cleared here. levelPlayer.resetPlayer is called from
        // resetStates and the load methods, not on this path.
        resetState()
        stopThePlayer()
    }

    fun playOrPause() {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.PlayPause)
        }
    }

    /**
     * Does more than resetState: it also resets the player and clears the completion flag, skip
     * flag and skip total, so a new activity starts with fresh checks.
     */
    fun resetStates() {
        _audioState.value = AudioState.Ended
        _observableAudioState.value = AudioPlayerStates()
        currentSelectedAudio = Track()
        levelPlayer.resetPlayer()
        isCompletedApiCalled = false
        isActivitySkipped = false
        totalSkippedDuration = 0L
    }

    fun seekBackward() {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.SeekBackward)
        }
    }

    fun seekForward() {
        viewModelScope.launch {
            // Counted before the event is sent, at a fixed 10000 ms per tap.
            totalSkippedDuration += 10000
            levelPlayer.onPlayerEvents(PlayerEvents.SeekForward)
        }
    }

    fun seekToNext() {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.SeekToNext)
        }
    }

    fun selectedIndexChanged(index: Int) {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(PlayerEvents.SelectedAudioChange, selectedIndex = index)
        }
    }

    /**
     * Reopens the loop condition, so the next calculateProgressValue call can start a fresh 70%
     * loop.
     */
    fun setIsCompletedToFalse() {
        isCompletedApiCalled = false
    }

    fun stopThePlayer() {
        resetState()
    }

    fun toggleFavorite(activityId: String, activityType: Int) {
        viewModelScope.launch {
            // The favourite flag takes whatever Boolean the use case returns, not a local flip of
            // the old value.
            isCurrentActivityFavorite = activityFavoriteUseCase
                .addOrRemoveActivityFromFavorites(
                    activityId = activityId,
                    activityType = activityType.toString()
                )
        }
    }

    fun updateProgress(newProgress: Float) {
        viewModelScope.launch {
            levelPlayer.onPlayerEvents(
                PlayerEvents.UpdateProgress(
                    newProgress
                )
            )
            // Set after the player event, in the same coroutine, so the slider value follows the
            // request sent to the player.
            progress = newProgress
        }
    }

    /**
     * Leaves the player itself and all the completion and skip flags untouched, unlike
     * resetStates.
     */
    internal fun resetState() {
        _audioState.value = AudioState.Ended
        _observableAudioState.value = AudioPlayerStates()
        currentSelectedAudio = Track()
    }
}
