/*
 * Builds the window and arena and runs the game: gameLoop calls step about every 10 ms, and step
 * moves every entity, tests each pair for collisions, drops entities queued through removeEntity,
 * runs each entity's logic and then draws the frame. Key events arrive on the AWT event thread, so
 * keyPressed, keyReleased and step are synchronized on the Game because they share the ship,
 * firing and waiting state. Entities report back through notifyDeath and notifyAlienKilled, which
 * set waiting and a message. While waiting, nothing moves and a fresh key press calls startGame.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashSet;
import javax.swing.JFrame;

/**
 * Starts the game: the window and its arena, the loop that moves and draws the entities, and the
 * keys that steer the ship.
 */
public class Game extends Canvas implements KeyListener {
  public ArrayList<Wall> walls = new ArrayList<Wall>();
  public boolean hasPowerUp = false;
  /**
   * Static, so it is shared by every Game instance; step clears hasPowerUp once more than 5000 ms
   * have passed since it.
   */
  public static long powerUpStartTime;
  ArrayList<Entity> entities = new ArrayList<Entity>();
  /**
   * Removals are queued here and applied after the collision pass, so the index loops over
   * entities are never shortened mid-pass.
   */
  private ArrayList<Entity> removeList = new ArrayList<Entity>();
  private ShipEntity ship;
  private String facing;          // direction of the arrow pressed last
  private boolean firePressed;
  /**
   * Key codes now held down, which lets keyPressed tell a first press from auto-repeat.
   */
  private HashSet<Integer> heldKeys = new HashSet<Integer>();
  /**
   * Starts at 0, so the first held space fires at once.
   */
  private long lastFire;
  private int alienCount;
  boolean waiting;                // true while nothing moves and a key starts a game
  String message = "Press any key";

  public Game() {
    JFrame frame = new JFrame("Game");
    setPreferredSize(new Dimension(1200, 720));
    setIgnoreRepaint(true);
    frame.add(this);
    frame.setResizable(false);
    frame.pack();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
    // Needs a displayable canvas, hence it comes after pack and setVisible; step draws into this
    // double buffer.
    createBufferStrategy(2);
    addKeyListener(this);
    // Key events only reach the listener while the canvas has focus.
    requestFocus();

    // four border walls around the field 40..1160 x 40..680, then two inner walls
    walls.add(new Wall(0, 0, 1200, 40));
    walls.add(new Wall(0, 680, 1200, 40));
    walls.add(new Wall(0, 0, 40, 720));
    walls.add(new Wall(1160, 0, 40, 720));
    walls.add(new Wall(300, 250, 40, 220));
    walls.add(new Wall(860, 250, 40, 220));

    startGame();
    // startGame clears waiting, so it is set again here: the first game shows its field but waits
    // for a key.
    waiting = true;
  }

  /** Places a fresh ship, row of aliens and power-up. */
  private void startGame() {
    entities.clear();
    // Clearing this too keeps removals queued in an ended game from applying to the new one.
    removeList.clear();
    ship = new ShipEntity(this, "sprites/ship.png", 585, 600);
    entities.add(ship);
    for (int i = 0; i < 5; i++) {
      entities.add(new AlienEntity(this, "sprites/alien.png", 150 + i * 200, 80));
    }
    // Must match the five aliens added above, or the win message comes early or never.
    alienCount = 5;
    entities.add(new PowerUpEntity(this, "sprites/powerup.png", 590, 350));
    hasPowerUp = false;
    facing = "up";
    firePressed = false;
    waiting = false;
  }

  public void removeEntity(Entity entity) {
    removeList.add(entity);
  }

  public void notifyDeath() {
    message = "You died! Press any key";
    waiting = true;
  }

  public void notifyAlienKilled() {
    // The win is declared only at exactly zero.
    alienCount--;
    if (alienCount == 0) {
      message = "You win! Press any key";
      waiting = true;
    }
  }

  /** One frame of delta milliseconds: moves, collisions and logic while a game runs, then drawing. */
  public synchronized void step(long delta) {
    if (!waiting) {
      long now = System.currentTimeMillis();
      // the power-up lasts five seconds
      if (hasPowerUp && now - powerUpStartTime > 5000) {
        hasPowerUp = false;
      }
      // fires from the ship's middle while space is held, faster with the power-up
      if (firePressed && now - lastFire >= (hasPowerUp ? 100 : 500)) {
        lastFire = now;
        Sprite shot = SpriteStore.get().getSprite("sprites/shot.png");
        // Centres the shot on the ship: for example a 30-wide ship and a 10-wide shot give an x
        // offset of 10; facing sets its direction.
        entities.add(new ShotEntity(this, "sprites/shot.png",
            ship.getX() + (ship.sprite.getWidth() - shot.getWidth()) / 2,
            ship.getY() + (ship.sprite.getHeight() - shot.getHeight()) / 2, facing));
      }

      for (Entity entity : entities) {
        entity.move(delta);
      }
      for (int i = 0; i < entities.size(); i++) {
        // Starting j after i tests each pair once, and both entities are told so each handles its
        // own side of the hit.
        for (int j = i + 1; j < entities.size(); j++) {
          Entity a = entities.get(i);
          Entity b = entities.get(j);
          if (a.collidesWith(b)) {
            a.collidedWith(b);
            b.collidedWith(a);
          }
        }
      }
      // An entity queued during the pass still takes part in the rest of that pass; it is gone
      // only from here on.
      entities.removeAll(removeList);
      removeList.clear();
      for (Entity entity : entities) {
        entity.doLogic();
      }
    }

    // Drawing runs even while waiting, so the frozen field stays visible under the message.
    Graphics2D g = (Graphics2D) getBufferStrategy().getDrawGraphics();
    g.setColor(new Color(20, 20, 40));
    g.fillRect(0, 0, 1200, 720);
    g.setColor(Color.gray);
    for (Wall wall : walls) {
      g.fill(wall.hitBox);
    }
    for (Entity entity : entities) {
      entity.draw(g);
    }
    if (waiting) {
      g.setColor(Color.white);
      g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
      // Centred by width: a 200-pixel message starts at (1200 - 200) / 2 = 500.
      g.drawString(message, (1200 - g.getFontMetrics().stringWidth(message)) / 2, 300);
    }
    g.dispose();
    // The frame only appears on screen once the buffer is shown.
    getBufferStrategy().show();
  }

  /** Runs frames about every 10 ms until the program ends. */
  public void gameLoop() {
    long last = System.currentTimeMillis();
    while (true) {
      long now = System.currentTimeMillis();
      // Passes the real elapsed time, so movement keeps pace even when sleeps run long.
      step(now - last);
      last = now;
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  public synchronized void keyPressed(KeyEvent e) {
    // while the game waits, any new key press starts a fresh game; a held key's repeats don't
    boolean newPress = heldKeys.add(e.getKeyCode());
    if (waiting) {
      if (newPress) {
        startGame();
      }
      // Returning keeps the key that starts a game from also steering or firing.
      return;
    }
    switch (e.getKeyCode()) {
      case KeyEvent.VK_LEFT: ship.setHorizontalMovement(-300); facing = "left"; break;
      case KeyEvent.VK_RIGHT: ship.setHorizontalMovement(300); facing = "right"; break;
      case KeyEvent.VK_UP: ship.setVerticalMovement(-300); facing = "up"; break;
      case KeyEvent.VK_DOWN: ship.setVerticalMovement(300); facing = "down"; break;
      case KeyEvent.VK_SPACE: firePressed = true; break;
      default: break;
    }
  }

  public synchronized void keyReleased(KeyEvent e) {
    heldKeys.remove(e.getKeyCode());
    switch (e.getKeyCode()) {
      // Releasing either horizontal key stops all sideways motion, even while the other is still
      // held.
      case KeyEvent.VK_LEFT: case KeyEvent.VK_RIGHT: ship.setHorizontalMovement(0); break;
      case KeyEvent.VK_UP: case KeyEvent.VK_DOWN: ship.setVerticalMovement(0); break;
      case KeyEvent.VK_SPACE: firePressed = false; break;
      default: break;
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  public static void main(String[] args) {
    new Game().gameLoop();
  }
}
