package level.game.feature_onboarding.presentation

/** Where a sign-in leaves onboarding: not yet signed in, signed in with onboarding still to do, or done. */
enum class OnbCompletionStatus { ONB_NOT_STARTED, ONB_INCOMPLETE, ONB_COMPLETE }
