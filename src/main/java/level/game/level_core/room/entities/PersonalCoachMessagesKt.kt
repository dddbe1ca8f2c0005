@file:JvmName("PersonalCoachMessagesKt")

package level.game.level_core.room.entities

/**
 * Exact, case-sensitive match on the type string. Any other value returns false.
 */
fun PersonalCoachMessages.isMessageFromAi() :Boolean{
    return this.messageType == "chatBotAI"
}

// True only when there is at least one recommendation and every one has a positive id
fun PersonalCoachMessages.hasValidRecommendationItem() :Boolean{
    return this.aiMessage?.recommendations?.isNotEmpty() == true &&
            this.aiMessage?.recommendations?.all { it.id > 0 } == true
}
