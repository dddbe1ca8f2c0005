/*
 * Holds an immutable value snapshot of one track's display and playback state.
 */
package level.game

/**
 * Every field defaults to an empty string, zero or false, so the no-argument constructor gives a
 * blank state.
 */
data class CurrentPlayingMusic (val musicImage:String = "", val musicName: String = "",val musicProgress:Long = 0, val musicDuration:Long = 0, val isPlaying: Boolean = false, val isPaid:Int = 0)
