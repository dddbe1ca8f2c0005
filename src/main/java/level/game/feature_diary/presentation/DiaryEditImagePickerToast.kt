/*
 * A string callback that shows each string it receives as a short toast in the given context.
 */
package level.game.feature_diary.presentation

import android.content.Context
import android.widget.Toast

private class DiaryEditImagePickerToast(private val context: Context) : (String) -> Unit {
    override fun invoke(toast: String) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
    }
}
