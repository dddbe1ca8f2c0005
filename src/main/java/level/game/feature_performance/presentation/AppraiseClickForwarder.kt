/*
 * Function object that passes an id and name unchanged to the appraise-click callback.
 */
package level.game.feature_performance.presentation

class AppraiseClickForwarder(
    private val onAppraiseClicked: (String, String) -> Unit
) : (String, String) -> Unit {
    override fun invoke(id: String, name: String) {
        onAppraiseClicked(id, name)
    }
}
