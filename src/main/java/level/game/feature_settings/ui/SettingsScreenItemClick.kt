/*
 * Binds a NavigationItem to a callback, passing the item's title when invoked.
 */
package level.game.feature_settings.ui

private class SettingsScreenItemClick(
    private val onClickAction: Function1<String, Unit>,
    private val item: NavigationItem
) : Function0<Unit> {
    override fun invoke() {
        onClickAction(item.title)
    }
}
