/*
 * Renders the Settings screen as a lazy list of tappable rows followed by an app-version card that
 * shows in-app update state, and turns row taps into navigation, web pages, an email draft or a
 * browser launch. SettingsScreen owns two Compose states, updateAvailable and updateProgress. The
 * InAppUpdateHelper callback writes them, observeAppUpdate is handed the first one, and every
 * recomposition passes their current values down through settingsScreenUI into AppUpdateBox. Row
 * titles do double duty: each is shown as text and then passed to handleSettingClick, which
 * matches it by exact string to pick the action.
 */
package level.game.feature_settings.ui

import android.content.Context
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import level.game.level_core.components.LinearProgress
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth15
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.navigateToBrowser
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.extensions.sendEmailToLevel
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import level.game.utils.InAppUpdateHelper

/**
 * Chooses the card's content from two inputs. With updateAvailable false the card shows the
 * up-to-date text and a check icon. With it true and updateProgress between 1 and 100 it shows a
 * progress bar. With it true and progress 0 it shows an "Update now" button and a download icon.
 * The helper is used only when that button is tapped.
 */
@Composable
private fun AppUpdateBox(helper: InAppUpdateHelper,updateAvailable: Boolean,typography: Typography,version: String,updateProgress: Int) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(activityCardBackgroundColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 30.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

                ) {

                Text(
                    text = "App Version",
                    color = Color.White,
                    style = levelCompactTypography.titleSmall
                )

                SpacerHeight20()

                // The same flag drives both this message and the right-hand icon further down, so
                // the two always agree.
                if(!updateAvailable){
                    Text(
                        text = "You have the latest version of the app.",
                        color = Color.White,
                        style = typography.titleSmall
                    )
                    }
                else{
                    Text(
                        text = "New Update Available",
                        color = Color.White,
                        style = typography.titleSmall
                    )
                }

                SpacerHeight5()



                // The version string is shown as given, with a "V " prefix, so a version of
                // "2.3.1" appears as "V 2.3.1".
                Text(text = "V "+version, color = Color.White, fontFamily = FontFamily(
                    Font(
                        R.font.bold
                    )
                ), fontSize = 14.sp)

                // The launcher is registered before any branch can return, so it is remembered on
                // every composition, whichever branch follows. Its result callback is empty, so
                // the outcome of the started intent is ignored here.
                val launcher = rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.StartIntentSenderForResult()
                ) { }

                // Progress arrives as a whole-number percent and is scaled to a fraction. For
                // example, 40 becomes 0.4f, and that is passed to LinearProgress together with a
                // second argument of 0.
                if(updateAvailable && updateProgress in 1..100){
                    SpacerHeight20()
                    LinearProgress(updateProgress/100f, 0)
                }

                else if (!updateAvailable && updateProgress <= 100) {
                    // Leaves the Column lambda early, so no spacer or button is emitted when no
                    // update is pending.
                    return@Column

                } else {
                    // This branch is reached when an update is available and progress is outside
                    // 1..100, for example 0 before any download has started.
                    SpacerHeight20()
                    Box(modifier = Modifier
                        .background(purpleIconColor, shape = RoundedCornerShape(20.dp))
                        .border(
                            width = 2.dp,
                            color = Color(0xFF44199A),
                            shape = RoundedCornerShape(20.dp),
                        )
                        .bounceClick {
                            // The tap hands the remembered launcher to the helper, which is the
                            // only use of the helper in this card.
                            helper.setUpdateInProgress(launcher)
                        }
                    ){
                        Row(
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Text(
                                text = "Update now",
                                color = Color.White,
                                style = typography.titleSmall
                            )
                            SpacerWidth5()
                            Icon(
                                painter =  (painterResource(R.drawable.back_btn_toolbar)) ,
                                contentDescription = "",
                                modifier = Modifier
                                    .size(15.dp)
                                    .rotate(180f),
                                tint = Color.White,
                            )

                        }
                    }
                }



            }
            // The full-width box with CenterEnd alignment pins the status icon to the card's right
            // edge, whatever the width of the text column.
            Box(modifier = Modifier.fillMaxWidth()) {
                if(!updateAvailable){
                    Icon(
                        imageVector =  Icons.Default.CheckCircle,
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.CenterEnd).size(50.dp),
                        tint = Color.White,
                    )}
                else {
                    Icon(
                    painter =  (painterResource(R.drawable.download_available_icon)) ,
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterEnd).size(50.dp),
                    tint = Color.White,
                    )
                }
            }
        }

    }

}

/**
 * Draws one row as an icon, the title, and a trailing arrow. The whole row carries the
 * bounce-click modifier, so a tap anywhere on it runs onClickAction.
 */
@Composable
private fun SettingsItem(item : NavigationItem, iconSize: Dp, typography: Typography, onClickAction: () -> Unit) {
    Row(
        modifier = Modifier
            .bounceClick {
                onClickAction()
            }
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 17.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter = painterResource(id = item.iconId),
            contentDescription ="" ,
            modifier = Modifier.size(iconSize)
        )

        SpacerWidth15()

        Text(
            text = item.title,
            color = Color.White,
            style = typography.titleSmall
        )

        // Filling the remaining width and aligning to CenterEnd pushes the arrow to the far right,
        // whatever the title's length.
        Box(modifier = Modifier.fillMaxWidth()) {

            Icon(
                painter =  (painterResource(R.drawable.ic_arrow_right)) ,
                contentDescription = "",
                modifier = Modifier.size(35.dp).align(Alignment.CenterEnd),
                tint = Color.White,
            )

        }
    }
}


/**
 * Composes the screen and holds the update state. The default navController is created locally, so
 * navigation only reaches the caller's graph when a controller is passed in.
 */
@Composable
fun SettingsScreen(
    eventHelper: EventHelper,
    navController : NavHostController = rememberNavController(),
    onBack : ()->Unit = {},
    iconSize: Dp = 20.dp,
    typography: Typography = levelCompactTypography,
    version: String = "1.0.0",
    user: User,
    ){

    val context = LocalContext.current

    // Both states are remembered, so they persist across recompositions and are shared by the
    // helper callback and the list content.
    val updateAvailable = remember {
        mutableStateOf(false)
    }
    val updateProgress = remember {
        mutableIntStateOf(0)
    }

    // The helper is built once. Its callback therefore keeps writing to these same state objects
    // for as long as the composable stays in the composition.
    val inAppHelper = remember{
        InAppUpdateHelper(eventHelper,context){
            // Values above 100 end the update flow by clearing updateAvailable and leave the
            // progress at its last value. For example, 45 sets the progress to 45, while 101 hides
            // the update UI. Because AppUpdateBox keys its branches on the flag, clearing it is
            // enough to switch the card back to the up-to-date view.
            if(it > 100){
                updateAvailable.value = false
            }
            else{
                updateProgress.intValue = it
            }
        }
    }

    // Keyed on Unit, the effect starts once when the screen enters composition and is cancelled
    // when it leaves. The observer runs in a child coroutine on the IO dispatcher.
    LaunchedEffect(key1 = Unit) {
        launch(Dispatchers.IO) {
            observeAppUpdate(inAppHelper,updateAvailable)
        }.start()
    }

    // The titles must match the strings in handleSettingClick exactly. Renaming one here without
    // changing the branch there makes its tap do nothing.
    val items = listOf(
        NavigationItem(
            "Notifications",
            R.drawable.settings_notification
        ),
        NavigationItem(
            "Terms & Conditions",
            R.drawable.settings_terms_and_conditions
        ),
        NavigationItem(
            "Privacy Policy",
            R.drawable.settings_privacy_policy
        ),
        NavigationItem(
            "Connect with us on Social",
            R.drawable.settings_socials
        ),

        )


    // The same list state goes to LevelScaffold. Its content lambda calls settingsScreenUI, a
    // LazyListScope extension, using only the scaffold's top padding, which becomes a spacer item.
    val listState = rememberLazyListState()

                          // level scaffold
    LevelScaffold(
        bottomPadding = 0.dp,
        backgroundColor = darkBackground,
        title = { androidx.compose.material3.Text(text = "Settings", color = Color.White, style = typography.titleMedium) },
        backButtonColor = Color.White,
        toolbarColor = darkBackground,
        onBack = onBack,
        lazyState = listState,
        content = { paddingValues ->
            settingsScreenUI(paddingValues.calculateTopPadding(),items,iconSize,typography,{ handleSettingClick(eventHelper, navController, it, context, user) },inAppHelper,updateAvailable.value,version,updateProgress.intValue)
        }
    )
}

/**
 * Dispatches on the tapped title. Because this when is a statement with no else branch, a title
 * that matches no branch is ignored silently. Some branches navigate through safeNavigate; others
 * open an email draft or an external browser.
 */
internal fun handleSettingClick(eventHelper: EventHelper, navController: NavHostController, clickedSetting : String, context: Context, user: User){
    when(clickedSetting){
        "Survey"->{
            safeNavigate(
                navController = navController,
                route = Screens.WebViewScreen(
                    webViewUrl = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform",
                    title = "Survey"
                )
            )
        }

        "My Account" ->{
            safeNavigate(navController, Screens.MyAccount)
        }

        "Email Support" -> {
            val name = user.name
            val email = user.email
            val contact = user.contact_number
            val uuid = user.uuid
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val version = Build.VERSION.RELEASE
            val sdkVersion = Build.VERSION.SDK_INT

            val message = "Here are my details Name : $name \nEmail : $email \nContact number : $contact \nUUID : $uuid \n\n Device Details: \n Manufacturer :$manufacturer \nModel :$model \nVersion :$version \nSdkVersion  :$sdkVersion \n\n Issue I'm facing: \n"
            sendEmailToLevel(context, listOf("support@app.example"),"Support",message)
        }

        "My Subscription" -> {
            safeNavigate(navController, Screens.MySubscriptionMainScreen)
        }

        "Privacy Policy" ->{
            safeNavigate(navController, Screens.WebViewScreen(
                webViewUrl = "https://www.app.example/privacy-policy?source=mobileapp",
                title = "Privacy"
            )
            )
        }

        "FAQs" -> {
            safeNavigate(navController, Screens.WebViewScreen(
                webViewUrl = "https://app.example/faq?source=mobileapp",
                title = "FAQs"
            )
            )
        }

        "Connect with us on Social" -> {
            navigateToBrowser(context,"https://linktr.ee/example")
        }

        "Terms & Conditions" -> {
            safeNavigate(navController, Screens.WebViewScreen(
                webViewUrl = "https://www.app.example/terms-and-conditions?source=mobileapp",
                title = "Terms & Conditions"
            )
            )
        }

        //click of the Blogs section
        "Level Blogs" ->{
            // This is the only branch that logs an analytics page-visit before navigating, with
            // "Blog" as the page and "Settings" as the source.
            eventHelper.pageVisitEvent("Blog", "Settings")
            safeNavigate(navController, Screens.WebViewScreen(
                webViewUrl = "https://app.example/blogs?source=mobileapp",
                title = "Level Blogs"
            ))
        }
        "Notifications" -> {
            safeNavigate(
                route = Screens.NotificationPreferences,
                navController = navController,
            )
        }

        "Invite Friends" ->{
            safeNavigate(
                route = Screens.ReferralScreen(),
                navController = navController,
            )
        }

    }
}



/**
 * Emits the list items in a fixed order: a top spacer, one row per settings item, a divider, then
 * the update card. Each row reports its own title to onClickAction, which is how SettingsScreen
 * maps a tap to a destination.
 */
fun LazyListScope.settingsScreenUI(
    topPadding: Dp,
    settingsItem : List<NavigationItem>,
    iconSize: Dp,
    typography: Typography,
    onClickAction: (String) -> Unit,
    inAppUpdateHelper : InAppUpdateHelper,
    updateAvailable: Boolean,
    version: String,
    updateProgress: Int,
	 ) {


    // This spacer takes the place of content padding, so the first row starts below the scaffold's
    // toolbar.
    item {
        Spacer(modifier = Modifier.height(topPadding))
    }

    // A list of four items yields four rows. Each row's click forwards item.title unchanged, not
    // an index or id.
    items(settingsItem) { item ->
        SettingsItem(item = item, iconSize = iconSize, typography = typography){
            onClickAction(item.title)

        }
    }

    item {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 5.dp),
            thickness = 1.dp,
            color = Color(0xFF252630)
        )
    }

    // The card gets plain values rather than the state objects, so it recomposes only when
    // SettingsScreen passes it new values.
    item {
        AppUpdateBox(inAppUpdateHelper,updateAvailable,typography,version,updateProgress)
    }



}
