package level.game.feature_music.presentation

// Key selector used when the playlist items are given no key: always null.
public object PlaylistDefaultKey : (Any?) -> Nothing? {
    /**
     * Ignores the item it is given, so every item gets the same null key.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
