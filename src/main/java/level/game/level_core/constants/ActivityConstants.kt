/*
 * Integer codes for app activities and screens, plus string keys for the referral, group
 * meditation and shareable-link flows, kept as compile-time constants.
 */
package level.game.level_core.constants

/**
 * Each const val is inlined at its use sites when they are compiled, so changing a value needs
 * callers to be recompiled.
 */
object ActivityConstants {

    const val ACTIVITY_ALL = 0
    const val ACTIVITY_WORKOUT = 1
    const val ACTIVITY_MEDITATION = 2
    const val ACTIVITY_MUSIC = 3
    const val ACTIVITY_BREATH = 4
    const val ACTIVITY_SLEEP = 5
    const val ACTIVITY_JOURNAL = 6
    const val ACTIVITY_SMILE_DETECTION = 7
    const val ACTIVITY_COLLECT_SUNRISE = 8
    const val ACTIVITY_AFFIRMATION = 9
    const val ACTIVITY_GROUP_MEDITATION = 10
    const val ACTIVITY_DRINK_WATER = 11
    const val ACTIVITY_MOOD_PRIORITY = 12
    const val ACTIVITY_STEPS = 13

    /**
     * Codes from 14 up name destinations such as referral, payment and account; 19 and 20 are
     * unused.
     */
    const val ACTIVITY_REFERRAL = 14
    const val ACTIVITY_PAYMENT = 15
    const val ACTIVITY_WEB_VIEW = 16
    const val ACTIVITY_MY_ACCOUNT = 17
    const val ACTIVITY_COACHES = 18
    const val ACTIVITY_WISDOM = 21
    const val ACTIVITY_BLANK_PAGE = 63

    /**
     * These codes sit above 100, apart from the 0–63 range above.
     */
    const val ACTIVITY_REWARD = 101
    const val ACTIVITY_TODAY_TASK = 105

    /**
     * String keys, not the integer codes above.
     */
    const val REFERRAL = "Referral"
    const val GROUP_MEDITATION = "groupMeditation"
    const val SHAREABLE_LINK = "sharableLink"

}
