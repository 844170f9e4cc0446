package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Anything that stands on the map and fights: the player and the monsters.
 */
public abstract class Actor extends Cell implements Occupiable {
    protected static Random random = new Random();
    /** Turns left before a frozen actor moves again. */
    protected int sleepTurns;
    /** Max HP one life point gives, and max mana one magic point. */
    protected int hpPerLife = 5;
    protected int manaPerMagic = 2;
    protected Equipment equipment = new Equipment();
    private int tileX;
    private int tileY;
    private Sprite sprite;
    private Stats stats = new Stats(0, 0);

    public final int getTileX() {
        return tileX;
    }

    public final int getTileY() {
        return tileY;
    }

    public final void setPosition(int x, int y) {
        tileX = x;
        tileY = y;
    }

    public final int[] getPosition() {
        return new int[] { tileX, tileY };
    }

    public final void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    public final void draw(Graphics g, int x, int y) {
        if (sprite != null)
            sprite.draw(g, x, y);
    }

    public final Stats getStats() {
        return stats;
    }

    /** Takes the stats, deriving max HP and mana at this actor's rates and filling both. */
    public final void setStats(Stats stats) {
        this.stats = stats;
        stats.setRates(hpPerLife, manaPerMagic);
    }

    public final Equipment getEquipment() {
        return equipment;
    }

    public final void freeze(int turns) {
        sleepTurns = turns;
    }

    /** The dungeon the actor is in. */
    public final Dungeon getLevel() {
        return Game.getInstance().getWorld();
    }

    /**
     * One blow at target. The weapon's kind picks the skill, melee (0) or archery (1), which is
     * weighed against the target's defence; a hit takes the weapon's damage (1-2 bare handed).
     */
    public final void attack(Actor target) {
        Item weapon = getEquipment().getWeapon();
        int skill = Math.max(1, stats.get(weapon != null && weapon.getType() == 1 ? 1 : 0));
        int defence = Math.max(1, target.getStats().get(3));
        MessageBox log = Game.getInstance().getMessageBox();
        if (log == null) {
            log = new MessageBox();
            Game.getInstance().setMessageBox(log);
        }
        if (target instanceof Creature)
            ((Creature) target).wakeUp();
        if (random.nextInt(skill + defence) >= skill) {
            log.addLine(getName() + " промахнулся по " + target.getName());
            return;
        }
        int min = weapon == null ? 1 : weapon.getDamageRange().getMin();
        int max = weapon == null ? 2 : weapon.getDamageRange().getMax();
        int damage = min + random.nextInt(Math.max(1, max - min + 1));
        target.getStats().add(5, -damage);
        log.addText(getName() + " попал в " + target.getName() + " на " + damage, this instanceof Player ? 0xaa00 : 0xff4040);
        if (this instanceof Player)
            ((Player) this).countHit();
        if (target instanceof Creature && target.getStats().get(5) <= 0) {
            if (this instanceof Player) {
                int xp = 100 + 100 * (Dice.levelOf(target) - Dice.levelOf(this)) / 3;
                stats.add(7, xp < 0 ? 0 : xp);
                log.addLine("XP получил : " + (xp < 0 ? 0 : xp));
            }
            ((Creature) target).onHit(target.getStats());
        } else if (target instanceof Player && target.getStats().get(5) <= 0 && !Game.getInstance().isPaused()) {
            // The hero is dead: the monsters stop and the game ends in the main menu.
            Game.getInstance().setPaused(true);
            MessageBox end = new MessageBox();
            end.setType(0);
            end.addLine("Вы погибли.");
            end.addLine(null);
            end.addLine(getName() + " убил вас на глубине " + getLevel().getDepth() + ".");
            ScreenManager.getInstance().replace(new MainMenuScreen());
            ScreenManager.getInstance().show(end);
            Game.getInstance().setMessageBox(null);
        }
    }
}
