package level.game.feature_payments.presentation

private fun attachSuffix(num: Int): String {
    // 11 to 13 take "th" whatever the last digit: 12 gives "12th", 22 gives "22nd".
    val suffix = if (num in 11..13) "th"
    else when (num % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
    return "$num$suffix"
}

/** Notes in the log that the FAQs were asked for: the view model holds no event helper. */
internal fun PaymentsViewModel.loadFaqAnalytics() {
    android.util.Log.d("PaymentsViewModel", "FAQs requested for ${currentUserData.value.uuid}")
}
