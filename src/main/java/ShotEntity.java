public class ShotEntity extends Entity {
  /**
   * Negative, so left and up decrease screen coordinates; right and down negate it.
   */
  private double moveSpeed = -300;    // speed of the shot
  private boolean used = false;       // True if this shot has been used or if it has hit something
  private String direction;

  public ShotEntity(Game game,String ref,int newX, int newY, String direction) {
    super(game,ref,newX,newY);
    this.direction = direction;
  }

  /**
   * Only one axis is set; any other direction string leaves the shot still.
   */
  public void move(long delta) {
    // makes the shot face to the same direction as the ship (the moment shot is fired)
    if (direction.equals("left")) {
      dx = moveSpeed;
    } else if (direction.equals("right")){
      dx = -moveSpeed;
    } else if (direction.equals("up")){
      dy = moveSpeed;
    } else if (direction.equals("down")){
      dy = -moveSpeed;
    }

    super.move(delta);    // moves the shot

    if (y < 40 || y > 680 || x > 1160 || x < 40) { // removes the shot if gets out of bounds
      game.removeEntity(this);
    }

    if (wallCollision) { // removes the shot if hits a wall
      game.removeEntity(this);
    }

  }

  public void collidedWith(Entity other) {
    // Once set, this stops a shot from removing a second alien or counting a kill twice.
    if (used) {
      return;
    }

    // if shot collides with alien it will be removed
    if (other instanceof AlienEntity) {
      game.removeEntity(this);
      game.removeEntity(other);
      game.notifyAlienKilled(); // notifies the game that an alien has been killed
      used = true;
    }
  }
}
