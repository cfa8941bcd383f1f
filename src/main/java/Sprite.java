/*
 * Wraps a loaded image so entities can ask its size and draw it at a point.
 */
import java.awt.Graphics;
import java.awt.Image;

/**
 * An image loaded once by SpriteStore, drawn wherever an entity stands.
 */
public class Sprite {
  private Image image;

  public Sprite(Image image) {
    this.image = image;
  }

  public int getWidth() { return image.getWidth(null); }

  public int getHeight() { return image.getHeight(null); }

  public void draw(Graphics g, int x, int y) {
    g.drawImage(image, x, y, null);
  }
}
