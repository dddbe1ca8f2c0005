/*
 * String keys that name sections of a Today screen layout, one constant per section.
 */
package unnamed

object TodayStructureComponents {

    /**
     * Constant names differ from their values (BLOG_CARD is "blog_banner", IAP_BANNER is
     * "iap_section"), so matching must use the values.
     */
    const val JOURNEY_BANNER = "journey_card"
    const val PREMIUM_OFFER_CARD = "premium_offer_card"
    const val AFFIRMATION_BANNER = "affirmations_banner"
    const val RECOMMEND_SECTION = "recommended_section"
    const val BLOG_CARD = "blog_banner"
    const val BEGINNERS_COURSE = "beginners_course"
    const val EXPLORE_SECTION = "explore_section"
    const val TRENDING_SECTION = "trending_section"
    const val WHATS_NEW = "whats_new_section"
    const val IAP_BANNER = "iap_section"
}
