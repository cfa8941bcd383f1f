/*
 * A fixed arena rectangle that Game fills gray every frame.
 */
import java.awt.Rectangle;

/**
 * A solid box of the arena: ships stop at it and shots end on it.
 */
public class Wall {
  public Rectangle hitBox;

  public Wall(int x, int y, int width, int height) {
    hitBox = new Rectangle(x, y, width, height);
  }
}
