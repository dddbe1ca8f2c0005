package level.game.feature_diary.presentation

/** What the diary editor asks access for: the gallery (images) or the microphone (audio). */
enum class PermissionType { IMAGE, AUDIO }
