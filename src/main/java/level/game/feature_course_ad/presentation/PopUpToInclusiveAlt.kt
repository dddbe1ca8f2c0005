/*
 * Marks a popUpTo as inclusive, so the target destination is popped as well.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveAlt : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
