/*
 * Defines snake_case event names for registration, payment, onboarding, activity and engagement
 * milestones, each starting with lvlmt_android_. They are compile-time constants in a companion
 * object, so callers read them through the class name without creating an instance.
 */
package level.game.level_core.constants

/**
 * The class has no members of its own, so an instance adds nothing beyond what the companion
 * exposes, and each const value is inlined where it is used.
 */
class FacebookEventsConstants {

    companion object {
        const val FB_REGISTRATION_PAGE = "lvlmt_android_registration_page_reached"
        const val FB_REGISTRATION = "lvlmt_android_registration_sign_up"
        const val FB_PAYMENT_PAGE = "lvlmt_android_payment_page_reached"
        const val FB_PAYMENT_SUCCESS = "lvlmt_android_payment_done"

        /**
         * Digits such as 7 and 14 in these names are only text; nothing in this class computes or
         * checks a day count.
         */
        const val FB_FREE_TRIAL = "lvlmt_android_7_day_free_trial"
        const val FB_USER_RETAINED = "lvlmt_android_user_retained"
        const val FB_WELCOME_PAGE = "lvlmt_android_welcome_page"
        const val FB_REMIND_ME_LATER_CLICKED = "lvlmt_android_remind_me_later_clicked"
        const val FB_ONE_DAY_USER = "lvlmt_android_one_day_user"
        const val FB_CASUAL_USER = "lvlmt_android_casual_user"
        const val FB_REGULAR_USER = "lvlmt_android_regular_user"
        const val FB_FREQUENT_USER = "lvlmt_android_frequent_user"
        const val FB_POWER_USER = "lvlmt_android_power_user"
        const val FB_PAID_USERS = "lvlmt_android_paid"
        const val FB_USER_ONBOARDED = "lvlmt_android_user_onboarded"
        const val FB_USER_ACTIVATED = "lvlmt_android_user_activated"
        const val FB_USER_SUSTAINED = "lvlmt_android_user_sustained"
        const val FB_LIKELY_RETAIN = "lvlmt_android_likely_to_be_retained"
        const val FB_FREE_TRIAL_EXPIRED = "lvlmt_android_free_trial_expired"
        const val FB_USER_CHURNED = "lvlmt_android_user_churned"
        const val FB_ONBOARDING_COMPLETED = "lvlmt_android_onboarding_completed"
        const val FB_GIFT_PAYMENT = "lvlmt_android_gift_purchase"
        /**
         * lvlmt_android_payment is the leading part of lvlmt_android_payment_done and
         * lvlmt_android_payment_unique, so a starts-with match on it would also catch those two;
         * only exact equality keeps all three apart.
         */
        const val FB_COURSE_PAYMENT_SUCCESS = "lvlmt_android_payment"
        const val FB_PAYMENT_UNIQUE = "lvlmt_android_payment_unique"
        const val FB_FIRST_ACTIVITY_COMPLETED = "lvlmt_android_first_activity_completed"
        const val FB_FIRST_ACTIVITY_STARTED = "lvlmt_android_first_activity_started"
        const val FB_GET_STARTED_CLICKED = "lvlmt_android_get_started_clicked"
        const val FB_QUESTION_PAGE_1 = "lvlmt_android_first_question_page"
        const val FB_QUESTION_PAGE_2 = "lvlmt_android_second_question_page"
        const val FB_USER_LAPSED_7_DAYS = "lvlmt_android_user_lapsed_7_days"
        const val FB_USER_LAPSED_14_DAYS = "lvlmt_android_user_lapsed_14_days"
        const val FB_ONB_CROSS_CLICKED = "lvlmt_android_onb_cross_clicked"
    }
}
