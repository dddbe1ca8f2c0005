package level.game.feature_today.domain

/**
 * The What's New banners that open a screen; a banner's name from the server contains its screen text
 * (e.g. "Gift_Level_1").
 */
enum class BannerNames(val screen: String) {
    GIFT_LEVEL("Gift_Level"),
    MEET_BRAINY("Meet_Brainy"),
    REFER_AND_EARN("Refer_And_Earn"),
    HALL_OF_FAME("Hall_Of_Fame"),
    WHY_USER("Why_User"),
    PREMIUM_PUSH("Premium_Push"),
    HOW_TO("How_To"),
    CHECK_LIST("Check_List"),
}
