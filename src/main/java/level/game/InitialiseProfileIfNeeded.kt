/*
 * Initialises the event helper only while the shared flag is false, then sets it so later calls
 * skip.
 */
package level.game

import androidx.compose.runtime.MutableState

fun MainActivity.initialiseProfileIfNeeded(
    isProfileSaved: MutableState<Boolean>
) {
    if (!isProfileSaved.value) {
        eventHelper.initialise(this)
        isProfileSaved.value = true
    }
}
