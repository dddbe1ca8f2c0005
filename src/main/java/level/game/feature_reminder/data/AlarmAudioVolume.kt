/*
 * Defines a shared default audio volume level for alarms.
 */
package level.game.feature_reminder.data

const val DEFAULT_AUDIO_VOLUME_FOR_ALARMS = 13
