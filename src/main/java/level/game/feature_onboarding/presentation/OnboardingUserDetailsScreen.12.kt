package level.game.feature_onboarding.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.feature_onboarding.events.OnboardingEvents
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint

// Terms-and-conditions checkbox: a toggle box beside a clickable text that
// links to the privacy policy.
@Composable

fun OnboardingTermsAndConditionCheckBox(
    typography: Typography = levelCompactTypography,
    onEvent: (OnboardingEvents) -> Unit,
    termsAndCondition: Boolean
){
    val context = LocalContext.current
    val linkText = buildAnnotatedString {
        val fullText = "I agree to the terms and conditions of Acme Calm Coach. *"
        val link = "https://www.app.example/terms-and-conditions?source=app"
        val linkStartIndex = fullText.indexOf("terms and conditions")
        val linkEndIndex = linkStartIndex + "terms and conditions".length

        append(fullText)
        addStyle(SpanStyle(color = onboardingInputFieldPlaceholderTint, fontSize = 14.sp), 0, 15)
        addStyle(
            SpanStyle(color = lightPurple, fontSize = 14.sp, textDecoration = TextDecoration.Underline),
            linkStartIndex,
            linkEndIndex
        )
        addStyle(SpanStyle(color = onboardingInputFieldPlaceholderTint, fontSize = 14.sp), 36, 57)
        // Taps open the page only inside this annotation's range, offsets 19 to 36. The stored
        // value is never read; onClick only checks that an annotation exists there.
        addStringAnnotation("URL", link, 19, 36)
    }
    Row(verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)){
        Box(
            modifier = Modifier
                .size(20.dp)
                .clickable {
                    // The box keeps no state of its own. It sends the negated current value, and
                    // the mark changes only when the caller passes back the updated
                    // termsAndCondition.
                    onEvent(OnboardingEvents.ToggleTermsAndCondition(!termsAndCondition))
                }
                .border(1.dp, lightPurple, RoundedCornerShape(6.dp)),
            contentAlignment = Alignment.Center
        ) {
            if (termsAndCondition) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .background(lightPurple, CircleShape)
                )
            }
        }
        ClickableText(
            text = linkText,
            modifier = Modifier
                .clickable {
                    val webpage =
                        Uri.parse("https://www.app.example/privacy-policy?source=app")
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    // If nothing can handle ACTION_VIEW, startActivity would throw
                    // ActivityNotFoundException, so the tap is ignored instead.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } },
            style = typography.bodyMedium,
            onClick = { offset ->
                if (linkText.getStringAnnotations("URL", offset, offset).isNotEmpty()) {
                    val webpage =
                        Uri.parse("https://www.app.example/privacy-policy?source=app")
                    val intent = Intent(Intent.ACTION_VIEW, webpage)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    }
                }
            }
        )
    }
}
