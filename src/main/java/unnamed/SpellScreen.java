/*
 * Shows the player's spell book as a menu. On FIRE it casts the chosen spell if the player has
 * enough of stat 9 and stat 2. The screen closes itself on every FIRE press before checking, so a
 * refusal message box appears over the screen that was below. A successful cast deducts the cost
 * from stat 9, marks the player as casting and calls the skill's activate.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class SpellScreen extends Screen {

    public SpellScreen() {
    }

    public final void paint(Graphics g, boolean isTop) {
        if (isTop) {
            menu.paint(g);
        }
    }

    public final void setActive(boolean active) {
    }

    public final void update() {
        Input.poll(canvas);
        if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {
            int cursor = menu.getSelectedIndex();
            if (cursor == 0) {
                ScreenManager.getInstance().back();
            } else {
                // back() runs before the checks, so this screen is gone whether the cast goes
                // ahead or is refused.
                ScreenManager.getInstance().back();
                SpellBook book = Game.getInstance().getPlayer().getSpellBook();
                // Row 2 is book entry 0, since rows 0 and 1 are Back and the null row.
                Skill skill = book.get(cursor - 2);
                Player player = Game.getInstance().getPlayer();
                Stats stats = player.getStats();
                // Stat 9 is checked against the cost, then stat 2 against the required magic. The
                // cost is taken only when both pass.
                if (stats.get(9) >= skill.getManaCost()) {
                    if (stats.get(2) >= skill.getRequiredMagic()) {
                        // Mana is taken before activate; FireBlastSpell.castAt adds it back when
                        // its blast hits nothing.
                        stats.add(9, -skill.getManaCost());
                        player.setCasting(true);
                        skill.activate();
                    } else {
                        // Each refusal builds its own MessageBox of type 2 and shows it, rather
                        // than using Game's shared box.
                        MessageBox box = new MessageBox();
                        box.setType(2);
                        box.addLine("\u041D\u0435 \u0445\u0432\u0430\u0442\u0430\u0435\u0442 \u043C\u0430\u0433\u0438\u0438, \u0447\u0442\u043E\u0431\u044B \u0438\u0441\u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u044C \u044D\u0442\u043E \u0437\u0430\u043A\u043B\u0438\u043D\u0430\u043D\u0438\u0435");
                        ScreenManager.getInstance().show(box);
                    }
                } else {
                    MessageBox box = new MessageBox();
                    box.setType(2);
                    box.addLine("\u041D\u0435 \u0445\u0432\u0430\u0442\u0430\u0435\u0442 \u043C\u0430\u043D\u044B");
                    ScreenManager.getInstance().show(box);
                }
            }
        } else if (Input.isPressed(GameCanvas.UP_PRESSED)) {
            menu.moveUp();
        } else if (Input.isPressed(GameCanvas.DOWN_PRESSED)) {
            menu.moveDown();
        }
        Input.reset();
    }

    public final void init() {
        menu = new Menu(5, 5, canvas.getWidth() - 5, canvas.getHeight() - 5);
        menu.setCycling(true);
        menu.setBordered(true);
        menu.setCentered(true);
        menu.setScrollable(true);
        menu.setColumns(2);
        menu.addItem("\u041D\u0430\u0437\u0430\u0434");
        menu.addItem(null);
        SpellBook book = Game.getInstance().getPlayer().getSpellBook();
        for (int i = 0; i < book.size(); i++) {
            Skill skill = book.get(i);
            // Spells not yet usable get a "- " prefix but stay selectable; update refuses them with
            // a message.
            if (Game.getInstance().getPlayer().getStats().get(2) >= skill.getRequiredMagic()) {
                menu.addItem(skill.getName());
            } else {
                menu.addItem("- " + skill.getName());
            }
        }

    }

    public final void release() {
        menu = null;
    }

    private Menu menu;
}
