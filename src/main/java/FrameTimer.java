/**
 * Each tick sets the average to half of the old average plus the milliseconds since the previous
 * tick.
 */
public final class FrameTimer {
  int averageFrameMs = 0;
  private long lastTickMs;
  public FrameTimer() {
    lastTickMs = System.currentTimeMillis();
  }
  public final void tick() {
    long now = System.currentTimeMillis();
    averageFrameMs = (int)(averageFrameMs + (now - lastTickMs)) / 2;
    lastTickMs = now;
  }
}
