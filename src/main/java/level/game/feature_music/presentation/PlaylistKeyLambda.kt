/*
 * Maps an index to the key that key computes for the MusicPlaylistItem at that position.
 */
package level.game.feature_music.presentation

import level.game.feature_music.data.MusicPlaylistItem

public class PlaylistKeyLambda(
    private val key: (MusicPlaylistItem) -> Any?,
    private val items: kotlin.collections.List<MusicPlaylistItem>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = key(items[(index as Number).toInt()])
}
