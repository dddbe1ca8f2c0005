/*
 * Typed list of diary prompt items, so a top-level JSON array can map directly to it.
 */
package level.game.level_core.data

class DiaryPromptsResponse : ArrayList<DiaryPromptsResponseItem>()
