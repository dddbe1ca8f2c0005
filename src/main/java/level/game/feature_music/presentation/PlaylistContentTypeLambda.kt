/*
 * Maps an index to the content type that contentType computes for the MusicPlaylistItem at that
 * position.
 */
package level.game.feature_music.presentation

import level.game.feature_music.data.MusicPlaylistItem

public class PlaylistContentTypeLambda(
    private val contentType: (MusicPlaylistItem) -> Any?,
    private val items: kotlin.collections.List<MusicPlaylistItem>
) : (Any?) -> Any? {
    /**
     * The index must be a Number; toInt truncates it, so 1.9 reads items[1].
     */
    override fun invoke(index: Any?): Any? = contentType(items[(index as Number).toInt()])
}
