package level.game.feature_course_ad;

public final class R {
  private R() {
  }
}
