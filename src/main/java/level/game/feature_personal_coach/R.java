package level.game.feature_personal_coach;

public final class R {

  private R() {

  }
}
