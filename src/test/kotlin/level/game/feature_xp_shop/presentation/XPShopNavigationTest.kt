package level.game.feature_xp_shop.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.level_core.constants.Screens
import level.game.level_core.components.LevelUserType
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The XP shop graph as the app joins it (XPShopViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class XPShopNavigationTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun start() { server = ProgressRig.startBackend() }

        @AfterClass @JvmStatic
        fun stop() = ProgressRig.stopBackend(server)
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val rig = ProgressRig(compose, server)

    /** The first visit shows the coins intro; a brand's coupon is for premium users, unlocked with coins and listed among the user's coupons. */
    @Test
    fun aCouponIsUnlockedWithCoinsAndListed() {
        rig.open(Screens.XpShop()) { events -> xpShopNavigation(rig.nav, events) }
        rig.await("Earn coins")
        while (!rig.shown("Got it")) { rig.click("Next"); rig.until { true } }
        rig.click("Got it")
        rig.await("Tea sampler")
        // A free user is offered premium instead; the test's own call makes the user premium.
        rig.click("Redeem now")
        rig.await("Upgrade to premium")
        rig.activity.levelContext.userPremiumStatus.value = LevelUserType.PREMIUM
        rig.click("Redeem now")
        rig.await("Unlock code for 20 coins")
        rig.click("Unlock code for 20 coins")
        rig.until { rig.user.coins == 10 }
        rig.await("Shop now")
        rig.go(Screens.LSMShopCouponsScreen)
        rig.await("LEAF20-${rig.user.id}")
    }
}
