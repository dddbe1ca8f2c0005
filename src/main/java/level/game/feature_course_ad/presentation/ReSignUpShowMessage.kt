package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast

/**
 * Callback for the re-sign-up flow that shows a message.
 */
internal class ReSignUpShowMessage(
    private val context: Context
) : (String) -> Unit {

    /**
     * Shows the given message as a short toast.
     */
    override fun invoke(it: String) {
        // Each call shows one short toast with the text exactly as passed in.
        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
    }
}
