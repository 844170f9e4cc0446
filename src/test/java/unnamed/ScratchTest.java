package unnamed;

import org.junit.Test;

public class ScratchTest extends GameDriver {
    void show(String what) throws Exception {
        Screen t = top();
        String s = what + " -> " + (t == null ? "null" : t.getClass().getSimpleName());
        if (t instanceof MessageBox) s += " [" + message().replace('\n', '|') + "]";
        else { try { Menu m = menuOf(t); s += " sel=" + m.getSelectedItem(); } catch (Throwable e) {} }
        System.out.println("SCRATCH " + s);
    }
    @Test
    public void walk() throws Exception {
        restart();
        MainCanvas c = start();
        choose("Новая игра"); show("new game");
        choose("Воин"); show("warrior");
        Player p = Game.getInstance().getPlayer();
        System.out.println("SCRATCH stats " + p.getStats().get(5) + "/" + p.getStats().get(6) + " mana " + p.getStats().get(9) + "/" + p.getStats().get(10) + " lvl " + Dice.levelOf(p) + " gold " + p.getGold() + " bag " + p.getInventory().getItems().size());
        choose("Персонаж"); show("status"); press(FIRE); show("back");
        choose("Инвентарь"); show("inv"); choose("Оружие"); show("weapons"); press(DOWN); show("down"); press(FIRE); show("fire"); choose("Вид"); show("view"); press(FIRE); show("back"); choose("Назад"); show("b"); choose("Назад"); show("b2"); choose("Назад"); show("b3");
        choose("Квесты"); show("quests"); press(FIRE); show("back");
        choose("Кузнец"); show("shop"); choose("Купить зелья"); show("potions"); press(DOWN); press(FIRE); show("pot"); choose("Купить элемент"); show("confirm"); press(FIRE); show("bought");
        press(FIRE); show("after");
        choose("Назад"); show("n"); choose("Назад"); show("n2");
        choose("Староста"); show("elder"); choose("Восстановить здоровье"); show("heal"); press(FIRE); choose("Слухи"); show("rumor"); press(FIRE); choose("Определить элементы"); show("id"); press(FIRE); choose("Назад"); show("back");
        choose("В подземелье"); show("dungeon");
        for (int i = 0; i < 30; i++) { int[] k = {UP, RIGHT, DOWN, LEFT}; press(k[(i / 3) % 4]); if (!(top() instanceof DungeonScreen)) { show("step " + i); press(FIRE); } }
        show("after walk");
        System.out.println("SCRATCH frames " + c.getFrames());
        System.out.println("SCRATCH stats " + p.getStats().get(5) + "/" + p.getStats().get(6) + " xp " + p.getStats().get(7) + " creatures " + Game.getInstance().getCreatures().size());
    }
}
