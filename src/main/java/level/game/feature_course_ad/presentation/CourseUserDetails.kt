/*
 * Renders a course-offer sign-up screen: an optional discount banner with a live countdown, a
 * header image, and a form for name, phone number with country code, and email. CourseUserDetails
 * reads shared values from levelContext() and splits the countdown string into three timer
 * segments. It then hands the state and callbacks down through UserDetailsUI to
 * OnboardingSecondaryContact and the field composables. Fields never hold their own text: each
 * edit goes up as a CoursePageEvents through onEvent, and the new value and validity flags come
 * back in UserDetailsState. Saving runs only when the name, email and phone flags are all true.
 */
package level.game.feature_course_ad.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.ccp.components.LevelCodeDialog
import level.game.ccp.data.CountryData
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.OnboardingInputTextField
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.diaryIconBgColor
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

import unnamed.levelContext

@Composable
fun CourseUserDetails(
    eventHelper: EventHelper,
    modifier: Modifier = Modifier,
    userDetailsState: UserDetailsState,
    onEvent: (CoursePageEvents) -> Unit,
    onSaveUserDetails: () -> Unit,
    onBack: () -> Unit,
    coursePageState: CoursePageState
){
    val context = levelContext()
    val headerHeight = getHeaderHeight(context.screenHeight)
    // Falls back to levelCompactTypography when the shared context has no typography; only the
    // timer segments use this resolved value.
    val typography = context.typography?:levelCompactTypography

    //offer ends in timer feature
    val countDown  by context.countDown.collectAsState()
    // Each segment is a positional piece of the countdown split on ":", e.g. "02:15:09" gives
    // "02", "15", "09". An empty countdown splits to [""], and the isNotEmpty check turns that
    // into "" for all three. A string with fewer parts, such as "5", leaves the missing minutes
    // and seconds as "". Keying remember on countDown rebuilds the three states each time the flow
    // emits a new string.
    val hours = remember(countDown){ mutableStateOf(countDown.split(":").let { if(countDown.isNotEmpty() && it.isNotEmpty()) it[0] else "" }) }
    val minutes = remember(countDown){ mutableStateOf(countDown.split(":").let { if(countDown.isNotEmpty() && it.size>1) it[1] else "" }) }
    val seconds = remember(countDown){ mutableStateOf(countDown.split(":").let { if(countDown.isNotEmpty() && it.size>2) it[2] else "" }) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(darkBackground),
        contentAlignment = Alignment.TopStart,
    ){
        Column(
            modifier = Modifier
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner appears only when course product details exist. The percentage shown is
            // the sum of the default and extra offers, e.g. 40 and 10 display "50% Off".
            coursePageState.courseProductDetails?.let {
                Box(
                    modifier = Modifier
                        .statusBarsPadding()
                        .fillMaxWidth()
                        .background(levelYellow),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier.padding(vertical = 15.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            Text(
                                text = "${it.defaultOfferPercent + it.extraOfferPercent}% Off",
                                color = darkBackground,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.bold))
                            )
                            Text(
                                text = " | Offer ends in", color = darkBackground,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.regular))
                            )
                            SpacerWidth5()
                            TimerComponent(hours.value, "Hours",typography)
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(text = ":", color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.bold))
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            TimerComponent(minutes.value, "Mins",typography)
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(text = ":", color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.bold))
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            TimerComponent(seconds.value, "Sec",typography)
                        }
                    }
                }
            }
            HeaderWithGradient(image = R.drawable.onboarding_header,
                gradientColor = darkBackground, height = headerHeight)
            // Passes levelCompactTypography rather than the typography resolved above, so the
            // form's text style does not follow the shared context's typography.
            UserDetailsUI(eventHelper,levelCompactTypography,{},userDetailsState,onEvent,{ onSaveUserDetails() },onBack)
        }
    }
}

/**
 * Lays out the back button above the contact form. It also collapses the three per-field validity
 * flags into the single flag that enables submission.
 */
@Composable
private fun UserDetailsUI(
    helper: EventHelper,
    typography: Typography = levelCompactTypography,
    navigateToHome: () -> Unit,
    state: UserDetailsState,
    onEvent: (CoursePageEvents) -> Unit,
    onSaveUserDetails: () -> Unit,
    onBack: () -> Unit ={}
) {
    Column(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Icon(painterResource(R.drawable.back_btn_toolbar), contentDescription = "Back button",
                modifier = Modifier
                    .size(18.dp)
                    .bounceClick { onBack() },
                tint = Color.White
            )
        }
        SpacerHeight20()
        // Keyed on Unit, so both page-reached events are logged once each time this composable
        // enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            helper.logFirebaseEvent("lvlana_android_registration_page_reached")
            helper.logFacebookEvent("lvlmt_android_registration_page_reached")
        }
        // The combined flag is a plain AND: a valid email and number with an invalid name still
        // yields false, which greys out the submit button.
        OnboardingSecondaryContact(state.isValidNumber, state.isValidEmail, typography = typography ,state.email,
            state.phoneNumber, state.name, state.isValidEmail && state.isValidName && state.isValidNumber, onEvent, onSaveUserDetails)
    }
}

/**
 * Holds a scrolling list of the form fields with a submit button overlaid at the bottom end. Both
 * use imePadding so they stay above the soft keyboard.
 */
@Composable
private fun OnboardingSecondaryContact(
    isPhoneValid: Boolean = true,
    isEmailValid: Boolean = true,
    typography: Typography = levelCompactTypography,
    emailId: String = "",
    phoneNumber: String = "",
    name: String = "",
    allUserDetailsCorrect: Boolean = false,
    onEvent: (CoursePageEvents) -> Unit = {},
    onSaveUserDetails: () -> Unit = {},
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize().navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item{
                Text(
                    text = "Provide your details",
                    color = Color.White,
                    style = levelCompactTypography.titleSmall.copy(fontSize = 20.sp),
                    )
            }
            item{
                NameInputTextBox(name = name, typography = typography, onEvent = onEvent)
            }
            item{
                PhoneInputBox(typography = typography, onEvent = onEvent, phoneNumber = phoneNumber, isValid = isPhoneValid)
            }
            item{
                EmailInputTextField(isValid = isEmailValid, emailId = emailId) {
                    onEvent(CoursePageEvents.OnEmailChanged(it))
                }
            }
            item{
                Text(
                    text = "We will send you relevant updates on your registered email.",
                    color = Color.White,
                    style = levelCompactTypography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
        }
        // The button's colour mirrors allUserDetailsCorrect: white when every field is valid, grey
        // otherwise. It stays clickable in both cases.
        Box(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .imePadding()
                .navigationBarsPadding()
                .clip(CircleShape)
                .background(if(allUserDetailsCorrect) Color.White else Color.Gray)
                .align(Alignment.BottomEnd)
                .bounceClick {
                    // Save is reached only through the all-valid branch. Any invalid field shows a
                    // short toast instead and sends no event.
                    if(allUserDetailsCorrect) onSaveUserDetails() else Toast.makeText(context,"Please fill all the details", Toast.LENGTH_SHORT).show()
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Reuses the back-arrow drawable turned 180 degrees so it points forward.
            Icon(
                painterResource(R.drawable.back_btn_toolbar),
                "Arrow Right",
                modifier = Modifier
                    .padding(20.dp)
                    .rotate(180f)
                    .size(25.dp),
                tint = diaryAudioBg
            )
        }
    }
}

/**
 * Draws one countdown segment as its text centred in a 28dp half-transparent rounded square. An
 * empty segment, from an empty or short countdown string, renders as an empty box.
 */
@Composable
internal fun TimerComponent(timerText:String = "60",minOrSec:String = "min",typography: Typography = levelCompactTypography){
    Box(
        modifier = Modifier
    ){
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .background(darkBackground.copy(alpha = 0.5f), RoundedCornerShape(5.dp))
                ,contentAlignment = Alignment.Center){
                Text(
                    text = timerText,
                    modifier = Modifier.padding(3.dp).align(Alignment.Center),
                    fontSize = 15.sp,
                    color = Color.White,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            }
        }
    }
}
/**
 * A controlled field: it shows emailId as given and forwards each keystroke to onEmailChange, so
 * the text only changes once the caller's state updates.
 */
@Composable
internal fun EmailInputTextField(isValid: Boolean = false, emailId: String = "", onEmailChange: (String) -> Unit = {}) {
    // The error line appears only for a non-empty, invalid address. An empty field shows no error
    // even when its validity flag is false, yet that flag still blocks saving.
    if(emailId!="" && !isValid){
        Text(
            text = "Invalid Email",
            modifier = Modifier.fillMaxWidth(),
            color = diaryIconBgColor,
            style = levelCompactTypography.bodyMedium
        )
        SpacerHeight5()
    }
    OnboardingInputTextField(
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
        value = emailId ,
        onValueChange = { onEmailChange(it) },
        label = {
            Text(text = "Your Email", color = Color.Gray)
        },
        leadingIcon = Icons.Default.MailOutline
    )
}
/**
 * A controlled name field that reports each change as OnNameChanged. It shows no error text of its
 * own, but the name flag still gates the submit button upstream.
 */
@Composable
internal fun NameInputTextBox(name:String = "", typography: Typography, onEvent:(CoursePageEvents)->Unit = {}){
    OnboardingInputTextField(
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),value = name, onValueChange = {
            onEvent(CoursePageEvents.OnNameChanged(it))
        },
        label = {
            Row {
                Text(text = "Your Name", color = Color.Gray, style = typography.bodyMedium)
                // The purple asterisk marks the name as a required field.
                Text(text = "*", color = lightPurple, style = typography.bodyMedium)
            }
        },
        leadingIcon = Icons.Default.Person
    )
}
/**
 * A phone field with a country-code picker. The selected country lives locally, while the number
 * and country are reported upward through events.
 */
@Composable
internal fun PhoneInputBox(typography: Typography, onEvent: (CoursePageEvents) -> Unit, phoneNumber: String = "",isValid:Boolean) {
    val context = LocalContext.current
    // The selected country survives recreation via rememberSaveable. Its first value goes through
    // a fallback chain: lookup by "+91", then the entry whose ISO is "IN", then isoMap["+91"], and
    // finally CountryData.India, so it is never null.
    var country by rememberSaveable(context,"+91","IN"){
        mutableStateOf(
            getCountryFromPhoneCode("+91",context)?:CountryData.entries.find { it.countryIso == "IN" }?: CountryData.isoMap["+91"]?: CountryData.India)
    }
    // Keyed on country, this tells the parent the initial country on first composition and again
    // after every pick. The parent therefore knows the code before any digits are typed.
    LaunchedEffect(key1 = country){
        onEvent(CoursePageEvents.SelectedCountryChanged(country))
    }
    // As with email, the error line is shown only once something has been typed and the number is
    // judged invalid.
    if(phoneNumber!="" && !isValid){
        Text(
            text = "Invalid Phone Number",
            modifier = Modifier.fillMaxWidth(),
            color = diaryIconBgColor,
            style = levelCompactTypography.bodyMedium
        )
        SpacerHeight5()
    }
    // Each change is sent together with the current code, e.g. typing "98765" with "+91" selected
    // sends OnPhoneNumberChange("98765", "+91"). Choosing a new country alone does not resend the
    // existing number; only SelectedCountryChanged is emitted.
    OnboardingInputTextField(
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),value = phoneNumber, onValueChange = {
            onEvent(CoursePageEvents.OnPhoneNumberChange(it,country.countryPhoneCode))
        },
        label = {
            Text(text = "Phone Number", color = Color.Gray)
        },
        leadingContent = {
            Box(modifier = Modifier) {
                // The picker starts from CountryData.India, and its selection callback overwrites
                // the local country, which triggers the LaunchedEffect above.
                LevelCodeDialog(
                    CountryData.India,
                    null,
                    { country = it },
                    false,
                    false,
                    typography,
                    darkBackground,
                    contentColor,
                    Color.White,
                    Color.White
                )
                // The chosen dialling code is drawn centred over the picker inside the leading
                // slot, so the field shows the active code.
                Text(
                    text = country.countryPhoneCode,
                    modifier = Modifier.align(Alignment.Center),
                    color = lightPurple,
                    style = typography.titleSmall
                )
            }
        },
        leadingIcon = Icons.Default.KeyboardArrowDown
    )
}
/**
 * Returns the CountryData entry for an exact dialling-code match, or null when no entry matches.
 * The match is exact string equality, so "91" without the plus sign finds nothing.
 */
fun getCountryFromPhoneCode(code:String,context: Context):CountryData?{
    val countries = CountryData.entries.filter { it.countryPhoneCode==code }
    return when{
        countries.isEmpty() -> null
        countries.size==1 -> countries.firstOrNull()
        // When several entries share a code, "+91" resolves to India explicitly. Any other shared
        // code falls to the next branch, which takes the entry declared first.
        code=="+91" ->{
            CountryData.India
        }
        else->{
            countries.firstOrNull()
        }
    }
}
