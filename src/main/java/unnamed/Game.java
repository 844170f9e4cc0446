package unnamed;

import java.util.Vector;

/**
 * The game state shared by the screens: the player, the dungeon and its monsters, and the box
 * that collects the messages of the fight until the map screen shows them.
 */
public final class Game {
    private static Game instance;
    private Player player;
    private final Dungeon world = new Dungeon();
    private final Vector creatures = new Vector();
    private MessageBox messageBox;
    private boolean bossKilled;
    private boolean paused;

    public static synchronized Game getInstance() {
        if (instance == null)
            instance = new Game();
        return instance;
    }

    public final Player getPlayer() {
        return player;
    }

    public final void setPlayer(Player player) {
        this.player = player;
    }

    public final Dungeon getWorld() {
        return world;
    }

    /** The monsters of the current level. */
    public final Vector getCreatures() {
        return creatures;
    }

    public final MessageBox getMessageBox() {
        return messageBox;
    }

    public final void setMessageBox(MessageBox messageBox) {
        this.messageBox = messageBox;
    }

    public final boolean isBossKilled() {
        return bossKilled;
    }

    public final void setBossKilled(boolean bossKilled) {
        this.bossKilled = bossKilled;
    }

    /** A paused game (the hero is dead) gives the monsters no more turns. */
    public final boolean isPaused() {
        return paused;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }
}
