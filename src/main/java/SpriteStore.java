/*
 * Caches sprites by classpath path in one shared instance, so each image file is read once and
 * later requests reuse that Sprite.
 */
import java.io.IOException;
import java.util.HashMap;
import javax.imageio.ImageIO;

/**
 * The one shared store of sprites: each image is loaded from the classpath once, then reused.
 */
public class SpriteStore {
  private static SpriteStore single = new SpriteStore();
  private HashMap<String, Sprite> sprites = new HashMap<String, Sprite>();

  public static SpriteStore get() {
    return single;
  }

  public Sprite getSprite(String ref) {
    Sprite sprite = sprites.get(ref);
    if (sprite == null) {
      try {
        sprite = new Sprite(ImageIO.read(getClass().getClassLoader().getResource(ref)));
      } catch (IOException e) {
        // On a failed read nothing is cached, so a later call tries again.
        throw new RuntimeException("Can't load " + ref, e);
      }
      sprites.put(ref, sprite);
    }
    return sprite;
  }
}
