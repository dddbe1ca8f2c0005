package level.game.level_core.constants

object OtherConstants {
    // The premium card image the sleep screen shows too.
    const val PREMIUM_IMAGE_CARD_URL = "https://assets.example/images-data/premium_image.png"
}
