package level.game.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import level.game.feature_iap.data.IapBannerState
import level.game.level_core.components.LevelUserType

/**
 * Возвращает единственную карту для показа:
 *  • PREMIUM → первая купленная, иначе первая в списке
 *  • остальные → карта с iapId == 0, иначе первая в списке
 */
@Composable
fun rememberSingleCardState(
    userType: LevelUserType,
    iapList: List<IapBannerState>
): IapBannerState? = remember(userType, iapList) {
    // An empty list yields null here, so the first() fallbacks below never throw.
    if (iapList.isEmpty()) null else when (userType) {
        LevelUserType.PREMIUM   -> iapList.firstOrNull { it.isPurchased } ?: iapList.first()
        LevelUserType.POTENTIAL -> iapList.firstOrNull { it.iapId == 0 } ?: iapList.first()
        else -> iapList.firstOrNull { it.iapId == 0 } ?: iapList.first()
    }
}

@Composable
fun rememberTodayCardState(
    userType: LevelUserType,
    iapList: List<IapBannerState>,
    targetIapId: Int
): IapBannerState? {
    // Recomputed only when userType, iapList or targetIapId changes.
    return remember(userType, iapList, targetIapId) {
        if (iapList.isEmpty()) return@remember null

        when (userType) {
            // A targetIapId of 0 means none is set; other user types ignore it.
            LevelUserType.PREMIUM -> {
                // Если задан targetIapId — ищем карточку с ним
                if (targetIapId != 0) {
                    // Gives null if no card has this id; there is no fallback to the first card.
                    iapList.firstOrNull { it.iapId == targetIapId }
                } else {
                    // Показываем последнюю купленную,
                    // или самую первую, если ничего не куплено
                    iapList.lastOrNull { it.isPurchased } ?: iapList.first()
                }
            }

            else -> {
                // Для остальных пользователей — карточка с iapId == 0, иначе первая
                iapList.firstOrNull { it.iapId == 0 } ?: iapList.first()
            }
        }
    }
}
