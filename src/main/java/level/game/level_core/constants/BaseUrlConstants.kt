/*
 * Base URLs grouped by backend service; each ends in a slash so relative endpoint paths can be
 * appended.
 */
package level.game.level_core.constants

/**
 * An object containing the base URL constants for the different APIs and services used by the
 * application, kept in one place.
 */
object BaseUrlConstants {
    // BaseUrl declarations
    const val BASE_URL = "https://v5.backend.example/app/"
    /**
     * These two use the v4 host, while BASE_URL and BASE_URL_MEDITATION use v5.
     */
    const val BASE_URL_MUSIC_SLEEP = "https://v4.backend.example/musicsleep/"
    const val BASE_URL_TODAY = "https://v4.backend.example/app/"
    const val BASE_URL_MEDITATION = "https://v5.backend.example/meditation/"
    const val BASE_URL_LAMBDA = "https://content-panel.services.example/"
    const val BASE_URL_PAYMENT = "https://web.backend.example/api/"
    /**
     * Same value as BASE_URL_PAYMENT but a separate constant, so either can change alone.
     */
    const val BASE_URL_PAYMENT_LIST = "https://web.backend.example/api/"
    const val BASE_URL_SERVER_CHECK = "https://server-status.backend.example/"
    const val BASE_URL_DIARY_BACKUP = "https://journal-backend.backend.example/"
    const val BASE_URL_CSM = "https://customer-support.services.example/"
    const val RECOMMENDATION_SERVICE = "https://recommendation-engine.services.example/"
    const val BASE_URL_CHAT_BOT = "https://ai-coach.backend.example/"
    const val NOTIF_ENGINE_BASE = "https://notification-engine.services.example/"
    /**
     * Host root with no path segment, unlike BASE_URL on the same host, so endpoint paths here
     * must carry their own prefix.
     */
    const val BASE_URL_XP_SHOP = "https://v5.backend.example/"
    const val NEW_BASE_URL = "https://core-backend.backend.example/"

}
