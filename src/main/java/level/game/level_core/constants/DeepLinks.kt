/*
 * Declares DeepLinks as an empty singleton with no members.
 */
package level.game.level_core.constants

object DeepLinks
