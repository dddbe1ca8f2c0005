/*
 * Returns null for any item; its shape fits the content-type function ItemContentTypeLookup takes.
 */
package level.game.feature_sleep.presentation

object NullItemKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
