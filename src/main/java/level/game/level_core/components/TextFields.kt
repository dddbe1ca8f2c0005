/*
 * Every text input the app uses is built here on Material 3 TextField or OutlinedTextField:
 * labelled verify fields, onboarding inputs with icons, multi-line notes, the chat box, and search
 * fields. Most of them take their colours from levelFieldColors, which fixes the container and
 * text colours, hides the indicator lines, and tints the cursor purple. Each field is stateless:
 * it shows the value it is given and reports edits through onValueChange or onTextChange, so the
 * caller must hold the text and pass back each new value or typing has no visible effect.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.darkBorder
import androidx.compose.material3.MaterialTheme
import level.game.level_core.ui.onboardingInputFieldBg
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.referralErrorUPIBorder

// Light text on the dark field backgrounds the app uses, with a purple cursor and focus line.
@Composable
private fun levelFieldColors(container: Color, textColor: Color = Color.White): TextFieldColors = TextFieldDefaults.colors(
    focusedTextColor = textColor,
    unfocusedTextColor = textColor,
    focusedContainerColor = container,
    unfocusedContainerColor = container,
    disabledContainerColor = container,
    cursorColor = purpleIconColor,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    focusedPlaceholderColor = onboardingInputFieldPlaceholderTint,
    unfocusedPlaceholderColor = onboardingInputFieldPlaceholderTint,
    focusedLabelColor = Color.Gray,
    unfocusedLabelColor = Color.Gray
)

/**
 * A labelled single-line field with a verify icon: a check once success is set, a warning once
 * failure is set. Tapping the icon runs onIconClick; a required field marks its label with "*".
 */
@Composable
fun LevelTextField(
    value: String,
    label: String,
    placeholder: String,
    iconColor: Color,
    onIconClick: () -> Unit,
    labelColor: Color,
    backgroundColor: Color,
    textColor: Color,
    success: Boolean,
    failure: Boolean,
    autoFocus: Boolean,
    required: Boolean,
    onValueChange: (String) -> Unit
) {
    // The requester is remembered so the same instance stays attached to the field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    // The effect runs once when it first enters composition with autoFocus true; it runs after
    // composition, so focusRequester is already attached to the field by then.
    if (autoFocus) LaunchedEffect(Unit) { focusRequester.requestFocus() }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        // A required field only gets "*" added to its label; nothing here blocks an empty value.
        Text(text = if (required) "$label*" else label, color = labelColor, style = MaterialTheme.typography.bodyMedium)
        // Only failure draws a coloured border; success changes the icon's tint alone.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .focusRequester(focusRequester)
                .border(1.dp, if (failure) referralErrorUPIBorder else Color.Transparent, RoundedCornerShape(10.dp)),
            placeholder = { Text(placeholder) },
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors = levelFieldColors(backgroundColor, textColor),
            trailingIcon = {
                IconButton(onClick = onIconClick) {
                    // The icon is a check circle unless failure is set, even when neither flag is
                    // set; it is then tinted iconColor.
                    Icon(
                        imageVector = if (failure) Icons.Default.Warning else Icons.Default.CheckCircle,
                        contentDescription = "verify $label",
                        tint = when {
                            // Success is checked first, so with both flags set the icon is the
                            // warning shape but tinted green.
                            success -> Color.Green
                            failure -> referralErrorUPIBorder
                            else -> iconColor
                        }
                    )
                }
            }
        )
    }
}

/**
 * The onboarding and sign-in input: a rounded dark field with an optional label or placeholder,
 * an icon at the start (a vector, or any content such as a dial code picker) and one at the end,
 * which runs trailingIconAction when tapped.
 */
@Composable
fun OnboardingInputTextField(
    value: String,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: ImageVector? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingIcon: ImageVector? = null,
    trailingIconAction: (() -> Unit)? = null,
    isPassword: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, and full width and 20 dp side padding are always added
    // after it.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp),
        keyboardOptions = keyboardOptions,
        label = label,
        placeholder = placeholder,
        singleLine = true,
        shape = RoundedCornerShape(15.dp),
        colors = levelFieldColors(onboardingInputFieldBg),
        visualTransformation = if (isPassword) androidx.compose.ui.text.input.PasswordVisualTransformation()
        else androidx.compose.ui.text.input.VisualTransformation.None,
        leadingIcon = leadingContent ?: leadingIcon?.let { { Icon(it, contentDescription = null, tint = Color.Gray) } },
        trailingIcon = trailingIcon?.let {
            {
                // The icon is clickable only when trailingIconAction is given; without one, taps
                // on it do nothing.
                Icon(
                    it,
                    contentDescription = null,
                    tint = Color.Gray,
                    modifier = Modifier.clickable(enabled = trailingIconAction != null) { trailingIconAction?.invoke() }
                )
            }
        }
    )
}

/**
 * A free-text area for reviews, notes and messages: at least height lines tall, growing with its
 * text. Tapping it runs onClick (screens scroll it into view).
 */
@Composable
fun LevelCustomMultilineTextField(
    textColor: Color = Color.White,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    height: Int = 5,
    typography: Typography = MaterialTheme.typography,
    placeholder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) {
    // No maxLines is set, so the field grows without limit; height is a number of text lines, not
    // dp.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .border(1.dp, darkBorder, RoundedCornerShape(15.dp))
            .onFocusChanged { if (it.isFocused) onClick() },
        textStyle = typography.bodyMedium,
        placeholder = { Text(placeholder, style = typography.bodyMedium) },
        minLines = height,
        keyboardOptions = keyboardOptions,
        shape = RoundedCornerShape(15.dp),
        colors = levelFieldColors(Color.Transparent, textColor)
    )
}

// An outlined field with a floating label, for account details and written reasons.
@Composable
fun LevelOutLinedTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: @Composable () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    colors: TextFieldColors = TextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        cursorColor = purpleIconColor,
        focusedIndicatorColor = purpleIconColor,
        unfocusedIndicatorColor = darkBorder
    )
) {
    // Unlike the other fields here, this one passes the caller's modifier through unchanged and
    // adds no width or padding.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        colors = colors
    )
}

// The chat input: a shadowed, rounded message field.
@Composable
fun OutlinedShadowedTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    typography: Typography,
    shape: Shape = RoundedCornerShape(20.dp)
) {
    // The shadow is drawn before the border, both in the same shape, so the outline sits on top of
    // the shadow's edge. The field is not single-line and wraps longer messages.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.shadow(4.dp, shape).border(1.dp, darkBorder, shape),
        textStyle = typography.bodyMedium,
        placeholder = { Text(placeholder, style = typography.bodyMedium) },
        shape = shape,
        colors = levelFieldColors(onboardingInputFieldBg)
    )
}

// The search screen's query field; the clear icon empties the query and runs clearSearchValue.
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    onFocusStateChanged: (FocusState) -> Unit,
    typography: Typography,
    text: String,
    onTextChange: (String) -> Unit,
    clearSearchValue: () -> Unit
) {
    // The caller's focus callback receives every focus change, both gaining and losing it.
    TextField(
        value = text,
        onValueChange = onTextChange,
        modifier = modifier.fillMaxWidth().onFocusChanged(onFocusStateChanged),
        textStyle = typography.bodyMedium,
        singleLine = true,
        placeholder = { Text("Search", style = typography.bodyMedium) },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null, tint = Color.Gray) },
        trailingIcon = {
            if (text.isNotEmpty()) {
                // The query is emptied through onTextChange first, then clearSearchValue runs; the
                // button disappears on the next composition because the text is now empty.
                IconButton(onClick = { onTextChange(""); clearSearchValue() }) {
                    Icon(Icons.Default.Clear, contentDescription = "clear search", tint = Color.Gray)
                }
            }
        },
        shape = RoundedCornerShape(15.dp),
        colors = levelFieldColors(onboardingInputFieldBg)
    )
}

/**
 * A search field. Enabled, it edits value; disabled, the whole bar is a button that runs onSearch
 * (Today opens the search screen this way). The label, or else the first placeholder, is the hint.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    onSearch: () -> Unit,
    typography: Typography,
    enabled: Boolean = true,
    value: String,
    onValueChange: (String) -> Unit,
    label: String = "",
    placeholders: List<String> = emptyList()
) {
    // For example, an empty label with placeholders ["Yoga", "Sleep"] gives "Yoga"; with no label
    // and no placeholders the hint is empty.
    val hint = label.ifEmpty { placeholders.firstOrNull().orEmpty() }
    // The Box's click is on only while the field is disabled. A disabled TextField takes no input,
    // so the tap reaches the Box and runs onSearch; once the field is enabled it gets the taps and
    // the Box ignores them.
    Box(modifier = modifier.clickable(enabled = !enabled) { onSearch() }) {
        TextField(
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            modifier = Modifier.fillMaxWidth(),
            textStyle = typography.bodyMedium,
            singleLine = true,
            placeholder = { Text(hint, style = typography.bodyMedium) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null, tint = Color.Gray) },
            shape = RoundedCornerShape(15.dp),
            colors = levelFieldColors(onboardingInputFieldBg)
        )
    }
}
