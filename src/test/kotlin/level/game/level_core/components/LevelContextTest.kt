/*
 * Calls LevelContext.updateUserPremiumStatus with an end date and a SubscriptionType. It checks
 * both the LevelUserType it returns and the isCurrentUserPremium and userPremiumStatus values it
 * leaves behind.
 */
package level.game.level_core.components

import java.time.LocalDate
import level.game.level_core.domain.SubscriptionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The user's access level follows the paid subscription and the end of the premium window. */
class LevelContextTest {
    /**
     * ISO date strings from LocalDate.toString, ten days ahead and one day back, so the end date
     * falls on the intended side of today whenever the test runs.
     */
    private val future = LocalDate.now().plusDays(10).toString()
    private val past = LocalDate.now().minusDays(1).toString()

    @Test
    fun premiumTrialAndFreeFollowSubscriptionAndEndDate() {
        val context = LevelContext()
        assertEquals(LevelUserType.PREMIUM, context.updateUserPremiumStatus(future, SubscriptionType(1, "", "")))
        assertTrue(context.isCurrentUserPremium.value)
        assertEquals(LevelUserType.TRIAL, context.updateUserPremiumStatus(future, SubscriptionType(0, "", "")))
        assertTrue(context.isCurrentUserPremium.value)
        assertEquals(LevelUserType.FREE, context.updateUserPremiumStatus(past, SubscriptionType(1, "", "")))
        assertFalse(context.isCurrentUserPremium.value)
        assertEquals(LevelUserType.FREE, context.userPremiumStatus.value)
    }
}
