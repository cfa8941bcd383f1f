import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Base for moving sprites: position and velocity are in pixels, with velocity in pixels per
 * second; subclasses decide what a collision does.
 */
public abstract class Entity {
  protected double x; protected double y;
  protected Sprite sprite;
  protected double dx; protected double dy;
  protected Game game;
  /**
   * These boxes are reused by every move and collision check, so no rectangle is allocated per
   * call.
   */
  private Rectangle me = new Rectangle();
  private Rectangle him = new Rectangle();
  protected boolean wallCollision = false;

  public Entity(Game game, String ref, int newX, int newY) {
    //Basic Entity constructor
    x = newX; y = newY;
    sprite = SpriteStore.get().getSprite(ref);
    this.game = game;
  }

  public void move(long delta) {
    // update entity's position based on delta movement
    double oldX = x;
    double oldY = y;

    // delta is in milliseconds, e.g. dx 300 over a 20 ms frame adds 6 pixels.
    x += (delta * dx) / 1000;
    y += (delta * dy) / 1000;

    // sets bounding box to (x,y) to calculate if it intersects a wall
    me.setBounds((int) x, (int) y, sprite.getWidth(),sprite.getHeight());

    // Ships are snapped to the wall edge they approached, first horizontally at the old y and then
    // vertically at the new x, so they slide along a wall.
    if (this instanceof ShipEntity) {
      me.setBounds((int) x, (int) oldY, sprite.getWidth(),sprite.getHeight());
      for (Wall wall : game.walls) {
        if (me.intersects(wall.hitBox)){
          if (dx > 0) {
            x = wall.hitBox.getX() - me.getWidth();
          } else if (dx < 0){
            x = wall.hitBox.getX() + wall.hitBox.getWidth();
          }
        }
      }
    }

    if (this instanceof ShipEntity) {
      me.setBounds((int) x, (int) y, sprite.getWidth(),sprite.getHeight());
      for (Wall wall : game.walls) {
        if (me.intersects(wall.hitBox)){
          if (dy > 0) {
            y = wall.hitBox.getY() - me.getHeight();
          } else if (dy < 0){
            y = wall.hitBox.getY() + wall.hitBox.getHeight();
          }
          // Any wall contact in the vertical pass also raises this flag on a ship.
          this.wallCollision = true;
        }
      }
    }

    if (this instanceof  ShotEntity) {
      for (Wall wall : game.walls) {
        if (me.intersects(wall.hitBox)){
          if (dx > 0) {
            x = wall.hitBox.getX() - me.getWidth();
          } else if (dx < 0){
            x = wall.hitBox.getX() + wall.hitBox.getWidth();
          }
          // Shots raise the flag only in the horizontal pass; ShotEntity removes itself once it is
          // set.
          this.wallCollision = true;
        }
      }
    }

    if (this instanceof  ShotEntity) {
      for (Wall wall : game.walls) {
        if (me.intersects(wall.hitBox)){
          if (dy > 0) {
            y = wall.hitBox.getY() - me.getHeight();
          } else if (dy < 0){
            y = wall.hitBox.getY() + wall.hitBox.getHeight();
          }
        }
      }
    }

    // set bounding box to (x,y) to calculate if it intersects another thing
    me.setBounds((int) x, (int) y, sprite.getWidth(),sprite.getHeight());

  }

  public void setHorizontalMovement(double newDX) {
    dx = newDX;
  }

  public void setVerticalMovement(double newDY) {
    dy = newDY;
  }

  public double getHorizontalMovement() { return dx; }

  public double getVerticalMovement() { return dy; }

  public int getX() { return (int) x; }

  public int getY() { return (int) y; }

  public void draw (Graphics g) {
    sprite.draw(g,(int) x, (int) y);
  }

  public void doLogic() {
    //additional logic required by this type of entity
  }

  /**
   * Both boxes are truncated to whole pixels, e.g. x 10.9 is tested as 10.
   */
  public boolean collidesWith(Entity other) {
    me.setBounds((int) x,(int) y,sprite.getWidth(),sprite.getHeight());
    him.setBounds(other.getX(),other.getY(),other.sprite.getWidth(),other.sprite.getHeight());
    return me.intersects(him);
  }

  public abstract void collidedWith(Entity other);
}
