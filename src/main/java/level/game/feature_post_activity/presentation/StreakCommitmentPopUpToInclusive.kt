/*
 * Makes StreakCommitmentNavOptions' pop remove the matched StreakCommitmentScreen entry itself,
 * not just the entries above it.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

object StreakCommitmentPopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
