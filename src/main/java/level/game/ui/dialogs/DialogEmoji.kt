package level.game.ui.dialogs

/** The badge drawn above a dialog's card (HAPPY and PREMIUM draw none). */
enum class DialogEmoji { HAPPY, SHOCKED, PREMIUM, CLAIM_COIN, WITHDRAW_COIN }
