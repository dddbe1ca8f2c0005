/*
 * Returns key applied to items[p1]; an index outside the list throws.
 */
package level.game.feature_settings.ui

class SettingsScreenItemKeyAtIndex(private val key: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return key(items.get(p1))
    }
}
