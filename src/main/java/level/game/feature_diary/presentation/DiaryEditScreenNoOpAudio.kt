/*
 * A no-argument callback that returns Unit and does nothing else.
 */
package level.game.feature_diary.presentation

private object DiaryEditScreenNoOpAudio : () -> Unit {
    override fun invoke(): Unit = Unit
}
