/*
 * Bundles Int ids for a referral item's title, description and image.
 */
package level.game.level_core.screens.referral

data class InfoObject(val titleID: Int, val descriptionID: Int, val imageId: Int)
