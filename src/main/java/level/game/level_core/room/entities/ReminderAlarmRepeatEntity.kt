package level.game.level_core.room.entities

/**
 * Pairs one repeatDay with an alarm through alarmId; unlike ReminderAlarm, it is not serializable.
 */
class ReminderAlarmRepeatEntity(
    val alarmId: Int,
    val repeatDay: Int
)
