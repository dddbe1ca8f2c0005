package level.game.feature_onboarding.presentation

/** Whether the intro pager shows its last page (which runs the closing transition) or an earlier one. */
enum class OnboardingPage { NOT_LAST, LAST }
