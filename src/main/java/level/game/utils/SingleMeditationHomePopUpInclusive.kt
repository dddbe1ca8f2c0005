/*
 * Sets inclusive on a popUpTo builder so the destination it targets is popped as well.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

object SingleMeditationHomePopUpInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(it: PopUpToBuilder) {
        it.inclusive = true
    }
}
