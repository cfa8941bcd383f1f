/*
 * Plays a real on-screen Game: key events go through dispatchEvent to the canvas's listener, and
 * frames run by calling step directly with chosen deltas instead of the loop, so positions follow
 * from speed times time. Helpers build a started game and pick entities by class.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import org.junit.Test;

/**
 * Plays the game through Game, with key events sent to its drawing area.
 */
public class GameTest {
  private static void key(Game game, int id, int code) {
    // Component.dispatchEvent handles the event on the calling thread, so its effect is visible on
    // return.
    game.dispatchEvent(new KeyEvent(game, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
  }

  private static void tap(Game game, int code) {
    key(game, KeyEvent.KEY_PRESSED, code);
    key(game, KeyEvent.KEY_RELEASED, code);
  }

  private static Game started() {
    Game game = new Game();
    // The constructor leaves the game waiting, and any first press starts it; the release keeps
    // ENTER out of the held keys.
    tap(game, KeyEvent.VK_ENTER);
    return game;
  }

  private static <T> List<T> all(Game game, Class<T> type) {
    List<T> found = new ArrayList<T>();
    game.entities.stream().filter(type::isInstance).forEach(e -> found.add(type.cast(e)));
    return found;
  }

  @Test(timeout = 20000)
  public void mainOpensTheArenaAndAKeyStartsAGame() throws Exception {
    // The frame count before main marks which index the new window will take.
    int before = Frame.getFrames().length;
    new Thread(() -> Game.main(null)).start();
    while (Frame.getFrames().length == before || !Frame.getFrames()[before].isVisible()) {
      Thread.sleep(50);
    }
    JFrame frame = (JFrame) Frame.getFrames()[before];
    Game game = (Game) frame.getContentPane().getComponent(0);
    // waiting is set last in the constructor, so this waits until construction has finished.
    while (!game.waiting) {
      Thread.sleep(50);
    }
    assertFalse(frame.isResizable());
    assertEquals(1200, game.getWidth());
    assertEquals(720, game.getHeight());
    assertEquals(6, game.walls.size());
    assertEquals(1, all(game, ShipEntity.class).size());
    assertEquals(5, all(game, AlienEntity.class).size());
    assertEquals(1, all(game, PowerUpEntity.class).size());
    assertEquals("Press any key", game.message);
    tap(game, KeyEvent.VK_A);
    assertFalse(game.waiting);
  }

  @Test
  public void theShipStopsAtAWallAndFiresWhereItFaces() {
    Game game = started();
    ShipEntity ship = all(game, ShipEntity.class).get(0);
    key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
    for (int i = 0; i < 30; i++) {
      // Thirty 100 ms frames carry the ship far past the wall, so it must end flush against the
      // wall's inner edge at 40.
      game.step(100);
    }
    assertEquals(40, ship.getX());
    key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);   // slides up along it
    game.step(100);
    // At 300 per second, one 100 ms frame moves it 30, from 600 to 570, with the wall not blocking
    // vertical motion.
    assertEquals(570, ship.getY());
    key(game, KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);

    // Sets facing to down and, on release, stops vertical motion.
    tap(game, KeyEvent.VK_DOWN);
    key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE);
    // lastFire is still 0, so this frame fires exactly one shot.
    game.step(10);
    key(game, KeyEvent.KEY_RELEASED, KeyEvent.VK_SPACE);
    ShotEntity shot = all(game, ShotEntity.class).get(0);
    assertEquals(0, shot.getHorizontalMovement(), 0);
    assertEquals(300, shot.getVerticalMovement(), 0);
    for (int i = 0; i < 5; i++) {
      game.step(100);
    }
    assertEquals(0, all(game, ShotEntity.class).size());
  }

  @Test
  public void aliensPatrolAndTheLastOneShotWins() {
    Game game = started();
    List<AlienEntity> aliens = all(game, AlienEntity.class);
    // Placed near the right wall so one frame's move plus doLogic turns it round.
    aliens.get(4).x = 1125;
    game.step(100);
    assertEquals(-100, aliens.get(4).getHorizontalMovement(), 0);

    for (AlienEntity alien : aliens) {
      game.entities.add(new ShotEntity(game, "sprites/shot.png", alien.getX(), alien.getY(), "up"));
      // A shot laid on each alien in turn must remove both in a single frame; the fifth removal
      // brings the win.
      game.step(1);
      assertFalse(game.entities.contains(alien));
    }
    assertEquals(0, all(game, ShotEntity.class).size());
    assertEquals("You win! Press any key", game.message);
  }

  @Test
  public void anAlienKillsTheShipAndOnlyANewKeyPressRestarts() {
    Game game = started();
    ShipEntity ship = all(game, ShipEntity.class).get(0);
    key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
    game.entities.add(new AlienEntity(game, "sprites/alien.png", ship.getX(), ship.getY()));
    game.step(1);
    assertEquals("You died! Press any key", game.message);

    // LEFT was pressed earlier and never released, so this press is a repeat and must not restart.
    key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);   // the held key repeats
    assertTrue(game.waiting);
    key(game, KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
    // SPACE is a new press, so it restarts with a fresh row of five aliens.
    tap(game, KeyEvent.VK_SPACE);
    assertFalse(game.waiting);
    assertEquals(5, all(game, AlienEntity.class).size());
  }

  @Test
  public void thePowerUpFiresFasterForFiveSeconds() throws Exception {
    Game game = started();
    ShipEntity ship = all(game, ShipEntity.class).get(0);
    PowerUpEntity powerUp = all(game, PowerUpEntity.class).get(0);
    ship.x = powerUp.getX();
    ship.y = powerUp.getY();
    game.step(1);
    assertFalse(game.entities.contains(powerUp));

    key(game, KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE);
    game.step(1);
    Thread.sleep(150);
    // 150 ms is past the 100 ms powered interval but short of 500, so a second shot proves the
    // power-up is active.
    game.step(1);
    assertEquals(2, all(game, ShotEntity.class).size());

    // Pushing the shared start time back makes the next step see more than 5000 ms, end the
    // power-up, and with only 150 ms since the last shot fire nothing.
    Game.powerUpStartTime -= 5000;
    Thread.sleep(150);
    game.step(1);
    assertFalse(game.hasPowerUp);
    assertEquals(2, all(game, ShotEntity.class).size());
  }
}
