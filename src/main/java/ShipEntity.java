public class ShipEntity extends Entity {
  public ShipEntity(Game game, String ref, int newX, int newY) {
    super(game,ref,newX,newY);
  }

  /**
   * Past a limit, the whole move is skipped while heading further out on that axis; moving back
   * inward still works.
   */
  public void move(long delta) {
    // some error checking to stop ship getting out of bounds
    if ((dx < 0) && (x < 10)) {
      return;
    }

    if ((dx > 0) && (x > 1430)) {
      return;
    }

    if ((dy < 0) && (y < 0)) {
      return;
    }

    if ((dy > 0) && (y > 670)) {
      return;
    }

    // moves ship
    super.move(delta);
  }

  public void collidedWith(Entity other) {
    // if ship collides with alien, notifyDeath() is called
    if (other instanceof AlienEntity) {
      game.notifyDeath();
    }
  }
}
