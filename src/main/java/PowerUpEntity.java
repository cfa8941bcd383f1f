/*
 * Acts as a pickup: its constructor loads one sound clip, and when the ship touches it, it removes
 * itself, plays that clip and switches on the game's power-up state with a start time.
 */
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

public class PowerUpEntity extends Entity {
  private Clip powerSound;

  public PowerUpEntity(Game game, String ref, int newX, int newY) {
    super(game,ref,newX,newY);
    try {
      AudioInputStream audioInputStream =   // loads sound
          AudioSystem.getAudioInputStream(
              this.getClass().getClassLoader().getResource("sound/power.wav"));
      powerSound = AudioSystem.getClip();
      powerSound.open(audioInputStream);    // open in Clip powerSound
      audioInputStream.close();             // the clip holds the sound
      // closes the clip once it has played
      powerSound.addLineListener(e -> {
        if (e.getType() == LineEvent.Type.STOP) {
          powerSound.close();
        }
      });
    } catch (Exception e) {
      // Loading failures are only printed, so the entity is still built with powerSound possibly
      // null.
      e.printStackTrace();
    }
  }

  public void collidedWith(Entity other){
    if (other instanceof ShipEntity) {
      game.removeEntity(this);
      // Guards against a failed load above, so the pickup still works, just silently.
      if (powerSound != null) {
        powerSound.setFramePosition(0);   // reset audio & play
        powerSound.start();
      }
      game.hasPowerUp = true;
      // This is a static field on Game, recording when this pickup was collected.
      Game.powerUpStartTime = System.currentTimeMillis();
    }
  }
}
