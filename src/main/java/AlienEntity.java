/**
 * Patrols sideways, turning back at the side walls.
 */
public class AlienEntity extends Entity {
  public AlienEntity(Game game, String ref, int newX, int newY) {
    super(game,ref,newX,newY);
    // Aliens always start heading right, and doLogic only ever flips this sign.
    dx = 100;
  }

  public void doLogic() {
    // turns back when it reaches the left or right wall
    if ((dx < 0 && x <= 40) || (dx > 0 && x + sprite.getWidth() >= 1160)) {
      // Testing the heading as well keeps an alien past the edge from flipping back every frame.
      dx = -dx;
    }
  }

  public void collidedWith(Entity other) {
    // ships and shots act on their own collisions with aliens
  }
}
