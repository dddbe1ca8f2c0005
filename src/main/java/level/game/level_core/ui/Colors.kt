/*
 * Declares the app's shared Compose colour palette as top-level immutable vals that UI code reads
 * by name. Each value is a packed ARGB literal in the form 0xAARRGGBB passed to Color(Long). An
 * alpha byte of FF gives an opaque colour, and smaller alpha bytes give the translucent scrims and
 * tints further down. The vals hold no mutable state and need no call order. Many names share one
 * literal, so editing one constant recolours only the screens that use that name and leaves its
 * look-alikes unchanged.
 */
package level.game.level_core.ui

import androidx.compose.ui.graphics.Color

/**
 * These four vals hold the same literal, 0xFFDFDFF4, but they are separate constants, so a screen
 * using one can be recoloured without touching the other three.
 */
val CardBackgroundColor = Color(0xFFDFDFF4)
val ExploreScreenHeaderColor = Color(0xFFDFDFF4)
val CoachImageBorderColor = Color(0xFFDFDFF4)
val PaymentCardBorderColor = Color(0xFFDFDFF4)
/**
 * The same literal reappears as HallOfFameFadeCard4Background and DiaryEditButtonBg, so changing
 * it here does not change those.
 */
val DarkGreen = Color(0xFF35646F)
val GrayButton = Color(0xFF595365)
val Purple = Color(0xFF2E2254)
val LevelLightWhite = Color(0xFF9791AA)
val DarkBackground = Color(0xFF0F0622)
val RatingDialogBg = Color(0xFF1B132D)
val ModalSheetBackground = Color(0xFF1F193B)
/**
 * DarkYellow matches PerformanceHighestStreakTextColor and Lightyellow matches
 * PerformanceCoinsYellowColor by value only, so each pair can drift apart if one side is edited.
 */
val DarkYellow = Color(0xFFFFC607)
val Lightyellow = Color(0xFFF5BC2B)
val DarkBlue = Color(0xFF07039B)
val DarkestPurple = Color(0xFF1D0C42)
val LikeButtonColor = Color(0xFFF068AA)
/**
 * The five Explore backgrounds repeat values used elsewhere: sleep matches LightPurple and
 * HallOfFameCard1Background, meditation matches HallOfFameCard4Background and DiaryWriteButtonBg,
 * workout matches CoachCardBackgroundColor and HallOfFameCard5Background, journal matches
 * PurpleTitleColor, and affirmations matches HallOfFameCard3Background and LanguageBoxColor.
 */
val ExploreSleepBackground = Color(0xFF9D77EE)
val ExploreMeditationBackground = Color(0xFF8FCECD)
val ExploreWorkoutBackground = Color(0xFFF7D766)
val ExploreJournalBackground = Color(0xFFF66CFA)
val ExploreAffirmationsBackground = Color(0xFF6A6CFA)
val EkdumLightGray = Color(0xFF787485)
val NavigationTabUnSelectedColor = Color(0xFFB4B4B4)

val CoachCardBackgroundColor = Color(0xFFF7D766)
/**
 * GrayColor holds the same value as DiaryUnselectedTabBg.
 */
val GrayColor = Color(0xFF282829)
val DarkGray = Color(0xFF24212A)

val ActivityCardBorder = Color(0xFF373737)
val PurpleTitleColor = Color(0xFFF66CFA)
/**
 * ActivityCardBackgroundColor holds the same value as DiaryHistoryItemCardBg.
 */
val ActivityCardBackgroundColor = Color(0xFF282234)
val LightPurple = Color(0xFF9D77EE)
val JourneyNumberBg = Color(0xFF974BCE)
val JourneyNumberNotCompletedBg = Color(0xFFCCCCCC)
val JourneyFeedbackBg = Color(0xFF974BCE)
val JourneyFeedbackOptionBoxBg = Color(0xFF2D2E43)
val MindCategoryColor3 = Color(0xFF774CCE)
val MindCategoryColor5 = Color(0xFF407E8D)
val MindCategoryColor6 = Color(0xFF4D94A5)

val MenuButtonColor = Color(0xFF0F0824)

val TransparentBg20 = Color(0xFF32000000)
val LightGray = Color(0xFFC0C5C7)
val DarkBorder = Color(0xFF362E48)
val SecondaryContainer = Color(0xFF28143C)

val hintColor = Color(0xFFFF888888)

val LevelPinkColor = Color(0xFFF20C78)
val LevelRed = Color(0xFFEC3E3E)
val LevelLightBlack = Color(0xFF6F6A7A)
val LevelPlayerActiveTrackColor = Color(0xFF7356E8)
val ExploreCardBgColor = Color(0xFFEEEBFC)
val ExploreCardBorderColor = Color(0xFFDFD8FB)

val PurpleIconColor = Color(0xFF7356E8)
val DarkPurple = Color(0xFF44199A)
val LightestPurpleColor = Color(0xFF646098)
val HallOfFameCard1Background = Color(0xFF9D77EE)
val PurplePurple = Color(0xFF491B9E)
val PurpleButtonBorderColor = Color(0xFF4625CC)

/**
 * Both affirmation text backgrounds use alpha 0x80, which is 128 of 255 or about half opacity, so
 * the text box lets the content behind it show through.
 */
val AffirmationTextBg = Color(0xFF80FFE87F)
val AffirmationTextBg2 = Color(0xFF80F9E7AD)
val GrayProgressTrackColor = Color(0xFFD1D1D1)

val LevelGrayColor = Color(0xFFB1B0BF)
/**
 * LevelBlue has the same literal as DarkBlue and HallOfFameFadeCard3Background.
 */
val LevelBlue = Color(0xFF07039B)

val SeriesPageBg = Color(0xFFF0EEF8)
val MeditationSeriesHeaderBg = Color(0xFFAAC5D9)
val ContentColor = Color(0xFF383949)
val LevelYellow = Color(0xFFF9CE47)
val LevelDarkGray = Color(0xFFCDCDCD)
/**
 * Alpha 0xCC is 204 of 255, which gives 0.8 opacity over pure black, a dark scrim that matches the
 * 80 in the name.
 */
val TransparentBg80 = Color(0xCC000000)
val LevelWhite = Color(0xFFCDCDCD)

val HallOfFameCard3Background = Color(0xFF6A6CFA)
val HallOfFameCard4Background = Color(0xFF8FCECD)
val HallOfFameCard5Background = Color(0xFFF7D766)

/**
 * The fade card colours are darker partners of the card backgrounds above. Their values repeat
 * DarkPurple, DiaryIconBgColor, DarkBlue, DarkGreen and OnboardingSecondOptionColorBg.
 */
val HallOfFameFadeCard1Background = Color(0xFF44199A)
val HallOfFameFadeCard2Background = Color(0xFF970A55)
val HallOfFameFadeCard3Background = Color(0xFF07039B)
val HallOfFameFadeCard4Background = Color(0xFF35646F)
val HallOfFameFadeCard5Background = Color(0xFFBA9012)

val LightestPurple = Color(0xFF503D7B)
val TransparentBg90 = Color(0xBF000000)
/**
 * Alpha 0x7F is 127 of 255, roughly half opacity. Unlike the other TransparentBg values, its RGB
 * part is a blue, not black.
 */
val TransparentBg50 = Color(0x7F043C96)
/**
 * Alpha 0xB3 is 179 of 255, about 0.70 opacity over black.
 */
val TransparentBg70 = Color(0xB3000000)
/**
 * Alpha 0x19 is 25 of 255, about 0.10 opacity, so this only faintly darkens what lies beneath.
 */
val LightTransparent = Color(0x19000000)

val AffirmationBorderColor = Color(0xFF4E50D9)
val LevelGray = Color(0xFF707070)

/**
 * SubmitButtonColor shares 0xFF7356E8 with PurpleIconColor, LevelPlayerActiveTrackColor and
 * primaryColor.
 */
val SubmitButtonColor = Color(0xFF7356E8)
val LanguageBoxColor = Color(0xFF6A6CFA)
val SwitchButtonColor = Color(0xFF38C5A3)
val PlayerDescriptionBoxBackground = Color(0xFF38216A)
val AffirmationDisclaimerBorder = Color(0xFF4E50D9)

val AffirmationErrorColor = Color(0xFFE85656)
val DividerColor = Color(0xFFECECED)
val PersonalCoachMessageBackgroundColor = Color(0xFFEBEBEB)
val BodyMenuBackgroundColor = Color(0xFFECECFB)
val LevelGreen = Color(0xFF4CAF50)
val StreakLeaderboardGreenBg = Color(0xFF96C98E)

val AiChatSenderBackgroundColor = Color(0xFFA3A3EC)
val PaymentPageBackgroundColor = Color(0xFFF5F3FD)

val SleepSectionUiColor = Color(0xFF493752)
val SleepBackgroundColor = Color(0xFF1E0829)


/**
 * LevelBlueColor has the same value as lightBlueCategoryColor further down.
 */
val LevelBlueColor = Color(0xFF66C3F2)
val BlueBorderColor = Color(0xFF11A5EF)

val StreakCommitCardBorder= Color(0xFFF29B1C)
val StreakCommitCardBg= Color(0xFFFFDA7B)
val StreakCommitCardColor= Color(0xFFFFFDF1)
val StreakLeaderBoardHeaderBg = Color(0xFFE6E1FA)

val StreakLeaderBoardListBg = Color(0xFF292929)
/**
 * Alpha 0x1A is 26 of 255, about 0.10 opacity white, a faint light wash for dark surfaces.
 */
val WhiteTransparent = Color(0x1AFFFFFF)

val StreakLeaderBoardProfileBg  = Color(0xFFE7E2DF)
val StreakLeaderBoardDivider = Color(0xFFFEFEBF)

val ServerFailureGradientMid = Color(0xFFC4B7F9)
val ServerFailureImageBg = Color(0xFFC3B6F8)

val PaymentPageGradientColor = Color(0xFF7777E3)

val SearchIconTintColor = Color(0xFF8C8C8C)
val BlankPageCardBorderColor = Color(0xFFB8B8B8)

val DiaryDisplayToolbarBg = Color(0xFFECEBF2)
val DiaryIconBgColor = Color(0xFF970A55)
val DiaryIconTintColor = Color(0xFF87CECD)
val DiaryUnselectedTabBg = Color(0xFF282829)
val DiaryWriteButtonBg = Color(0xFF8FCECD)
val DiaryWriteButtonTextColor = Color(0xFF2B515A)
val diarySuperMindTextColor = Color(0xFF808080)
val DiaryHistoryItemCardBg = Color(0xFF282234)
val DiaryHistoryItemCardBorder = Color(0xFF51B7B3)
val DiaryEditButtonBg = Color(0xFF35646F)
val DiaryDeleteButtonTint = Color(0xFFF068AA)
val DiaryAudioBg = Color(0xFF151516)

val PurpleKuchToh = Color(0xFF190E36)
val DiaryUncheckedSwitchTrack = Color(0xFFA8A8A8)
val DiaryUncheckedSwitchThumb = Color(0xFF6A6A6A)
val DiaryDeleteButtonBg = Color(0xFF354044)

/**
 * The Performance colours reuse existing literals for the streak and coin text: FFC607 as in
 * DarkYellow and F5BC2B as in Lightyellow.
 */
val PerformanceTabSelectedBg = Color(0xFF6826EA)
val PerformanceHighestStreakTextColor = Color(0xFFFFC607)
val PerformanceXPTextColorGreen = Color(0xFF27AE60)
val PerformanceCoinsYellowColor = Color(0xFFF5BC2B)
val PerformanceReferCardBg = Color(0xFFA6EDDA)
val PerformanceStatsMeditationTint = Color(0xFF00CB95)
val PerformanceHowToBG = Color(0xFF303030)

val OnboardingBackButtonTint = Color(0xFFB4A1FF)
val OnboardingInputFieldBg = Color(0xFF262626)
val OnboardingInputFieldPlaceholderTint = Color(0xFF676767)
val OnboardingProgressMarkerColor = Color(0xFFF7F1FE)
val OnboardingProgressTrackColor = Color(0xFF23164A)
val OnboardingProgressColor = Color(0xFF8D52EC)
/**
 * OnboardingSecondOptionColorBg has the same value as HallOfFameFadeCard5Background.
 */
val OnboardingSecondOptionColorBg = Color(0xFFBA9012)
val OnboardingSecondOptionColorBorder = Color(0xFFF2B111)
val OnboardingNextButtonInactive = Color(0xFF4A4853)

val XPShopIconTransparentBg = Color(0xFF15164D)
val XPShopUserCoinBoxBg = Color(0xFF2B2635)
val XPShopMyCoinsBg = Color(0xFF2635CC)

val ProfileGenderSelectionColor = Color(0xFFD0BCFF)
val ProfileTextBoxBg = Color(0xFF2F2C35)

val SleepDownloadBg= Color(0xFF221F28)
val RectangleCardBg = Color(0xFF292434)
val MeditationTopBg = Color(0xFF23163E)

val SeriesListBg = Color(0xFF19102C)
val LevelDialogBg = Color(0xFF221C30)
val SleepIconBg = Color(0xFF481C9C)
val PerformanceStatsBorderColor = Color(0xFF3B3741)
val PostActivityTextColor = Color(0xFFDBCBFC)
val GraceInfoTint = Color(0xFF1C1B1F)
val JourneyIconBg = Color(0xFF624491)
val JourneyLastStarBg = Color(0xFF2E2257)

val CrossIconBg = Color(0xFF14111A)
val LeagueCardBackground= Color(0xFF160E27)
val LeagueLockColor = Color(0xFF5F3E5F)
val LeagueRankBoxBorder= Color(0xFF211833)
val LeagueRankBoxBg = Color(0xFF181028)
val LeaguePromotedBadgeBorder= Color(0xFF83CDF5)
val LeagueDemotedBadgeBorder= Color(0xFF9D2168)
val LeagueLeaderboardTopBg = Color(0xFF3B2468)
val LeagueLeaderboardMiddleBg= Color(0xFF292335)
val LeagueLeaderboardBottomBg= Color(0xFF551942)
val LeagueBottomSheetBg = Color(0xFF261F34)

val ReferralSelectedTabBg = Color(0xFF36546F)
val ReferralLockedBg = Color(0xFFC0B7D3)
val ReferralLockTint = Color(0xFF372E4A)
val ReferralLockedCardBg = Color(0xFF29203C)
val ReferralInviteTextColor = Color(0xFF052229)
val ReferralFaqBg = Color(0xFF1B3339)
val ReferralProgressBorder = Color(0xFF48666D)

val ReferralMyReferralBg = Color(0xFF221C2E)
val ReferBankNotSelectedButtonBg = Color(0xFF716B7D)
val ReferBankSelectedBg = Color(0xFF54515B)
val ReferralProgressTrack = Color(0xFF3E3848)

/**
 * The three referral error colours are close but distinct reds, so each can be tuned separately
 * for border, halt text and invalid-UPI text.
 */
val ReferralErrorUPIBorder = Color(0xFFB30000)
val ReferralTextHaltColor = Color(0xFFF20C10)
val ReferralInvalidUPIText = Color(0xFFFF0808)
val ReferralPremiumStatsColor = Color(0xFFC3C7C7)
val ReferralUserStatusColor = Color(0xFFBDBDBD)
val JourneyBannerTextColor = Color(0xFF000014)

// Colours the screens name that have no twin above.
val White60 = Color(0x99FFFFFF)
/**
 * primaryColor has the same literal as PurpleIconColor, SubmitButtonColor and
 * LevelPlayerActiveTrackColor, but it is a separate val.
 */
val primaryColor = Color(0xFF7356E8)
val peachyColor = Color(0xFFFFB38A)
val greyB2Color = Color(0xFFB2B2B2)
/**
 * lightBlueCategoryColor holds the same value as LevelBlueColor.
 */
val lightBlueCategoryColor = Color(0xFF66C3F2)
val greenBorder = Color(0xFF3DBE7A)
val darkRedColor = Color(0xFFC62828)
