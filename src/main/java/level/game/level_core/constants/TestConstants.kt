/*
 * Holds six compile-time string constants for account and history-calendar elements, and each of
 * the six values is distinct from the others.
 */
package level.game.level_core.constants

object TestConstants {

    const val MY_ACCOUNT_CCP = "aandu_paandu"
    const val MY_ACCOUNT_EMAIL_TEXT_FIELD = "ulululul"
    const val HISTORY_SCREEN_CALENDAR = "oo paaji"
    const val HISTORY_PREVIOUS_MONTH = "eid_mubarak"
    const val HISTORY_NEXT_MONTH = "merry christmans"
    const val HISTORY_CALENDAR_DATE = "happy diwali"
}
