package level.game.feature_media_player.audio.data

/**
 * The channel id is a string, while the notification id is a separate integer.
 */
const val NOTIFICATION_CHANNEL_ID = "3"
private const val NOTIFICATION_CHANNEL_NAME = "MusicPlayer"
const val NOTIFICATION_ID = 1
