/*
 * Makes HomeNavOptions' pop also remove the PostActivity entry it targets.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

object HomePopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
