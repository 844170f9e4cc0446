/*
 * save and load walk exactly the same field order, so a change to one must be mirrored in the
 * other. Items pass through writeItem and readItem, and createItem picks the class from the tag
 * that each item writes first. Weapon slots and worn items are stored as positions in the bag. An
 * IO error is printed and ends the save or the load at that point.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Writes and reads the whole game: the hero's class, stats, gold and key, the bag (each item
 * writes its own type tag), the weapon slots, what he wears, his spells and quests, and the
 * dungeon's depth and level seed.
 */
public final class SaveLoader {
    private SaveLoader() {
    }

    public static void save(DataOutputStream dos) {
        try {
            Player player = Game.getInstance().getPlayer();
            Inventory inventory = player.getInventory();
            Vector items = inventory.getItems();
            dos.writeUTF(player.getName());
            // All eleven Stats slots are written, current HP and mana included, so load can
            // restore them as they were.
            for (int i = 0; i < 11; i++)
                dos.writeInt(player.getStats().get(i));
            dos.writeInt(player.getGold());
            dos.writeBoolean(player.hasKey());
            dos.writeInt(items.size());
            for (int i = 0; i < items.size(); i++)
                writeItem(dos, (NamedEntry) items.elementAt(i));
            // indexOf gives -1 when the slot holds null or an item that is not in the bag, and
            // itemAt turns -1 back into null.
            dos.writeInt(items.indexOf(inventory.getSlot1()));
            dos.writeInt(items.indexOf(inventory.getSlot2()));
            dos.writeInt(inventory.getActiveSlot());
            Vector worn = inventory.getEquipped();
            dos.writeInt(worn.size());
            // A worn item that the bag could not take is written whole after its index -1.
            for (int i = 0; i < worn.size(); i++) {
                dos.writeInt(items.indexOf(worn.elementAt(i)));
                if (!items.contains(worn.elementAt(i)))
                    writeItem(dos, (NamedEntry) worn.elementAt(i));
            }
            SpellBook book = player.getSpellBook();
            dos.writeInt(book.size());
            for (int i = 0; i < book.size(); i++)
                book.get(i).save(dos);
            QuestList quests = player.getQuests();
            dos.writeInt(quests.size());
            for (int i = 0; i < quests.size(); i++)
                quests.get(i).save(dos);
            dos.writeInt(Game.getInstance().getWorld().getDepth());
            dos.writeLong(Game.getInstance().getWorld().getSeed());
            // Closing here means callers cannot write anything further to dos after save returns.
            dos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load(DataInputStream dis) {
        try {
            String name = dis.readUTF();
            // Any name other than the two matched falls back to Warrior, and the sprite path below
            // follows the same choice.
            Player player = name.equals("Маг") ? new Mage() : name.equals("Лучник") ? new Archer() : new Warrior();
            player.setSpritePath(name.equals("Маг") ? "/mage.png" : name.equals("Лучник") ? "/archer.png" : "/hero.png");
            // The new player is installed before the rest is read, so a failure partway through
            // leaves this partly loaded player in the game.
            Game.getInstance().setPlayer(player);
            Game.getInstance().getWorld().reset();
            int[] stats = new int[11];
            for (int i = 0; i < 11; i++)
                stats[i] = dis.readInt();
            player.setGold(dis.readInt());
            player.setHasKey(dis.readBoolean());
            Inventory inventory = player.getInventory();
            Vector items = inventory.getItems();
            // Any items the new player started with are removed so that bag positions match the
            // saved indexes.
            items.removeAllElements();
            int count = dis.readInt();
            for (int i = 0; i < count; i++)
                items.addElement(readItem(dis));
            inventory.setSlot1(itemAt(items, dis.readInt()));
            inventory.setSlot2(itemAt(items, dis.readInt()));
            // Only the value 2 selects slot 2; any other saved value leaves the selection the new
            // inventory already has.
            if (dis.readInt() == 2)
                inventory.selectSlot2();
            count = dis.readInt();
            for (int i = 0; i < count; i++) {
                int index = dis.readInt();
                // A negative index means the item was written whole straight after it, which
                // matches the worn-item loop in save.
                inventory.equip((Equipable) (index < 0 ? readItem(dis) : items.elementAt(index)), player.getStats());
            }
            // The saved stats already hold what is worn, so they are set after equipping.
            for (int i = 0; i < 11; i++)
                player.getStats().set(i, stats[i]);
            SpellBook book = player.getSpellBook();
            // Drops the two spells that the Player constructor adds, so the book ends up holding
            // only the saved spells.
            while (book.size() > 0)
                book.remove(book.get(0));
            count = dis.readInt();
            for (int i = 0; i < count; i++) {
                // Skill.save writes the name first and Skill.load starts after it, so the name is
                // read here to choose the class.
                Skill spell = createSpell(dis.readUTF());
                spell.load(dis);
                book.add(spell);
            }
            count = dis.readInt();
            for (int i = 0; i < count; i++) {
                // The leading string of each quest is read and discarded, and every quest is
                // rebuilt as a KillQuest whose load fills in its fields.
                dis.readUTF();
                Quest quest = new KillQuest("", 0);
                quest.load(dis);
                player.getQuests().add(quest);
            }
            int depth = dis.readInt();
            // A saved depth below 1 is raised to 1, and the saved seed goes to enterLevel along
            // with it.
            Game.getInstance().getWorld().enterLevel(Math.max(1, depth), true, dis.readLong());
            // Runs last, once the restored stats are in place.
            LevelTable.check(player);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * An index past the end of the bag makes elementAt throw ArrayIndexOutOfBoundsException.
     */
    private static Item itemAt(Vector items, int index) {
        return index < 0 ? null : (Item) items.elementAt(index);
    }

    /** MagicWeapon's own record holds neither its kind nor its enchant level, so they follow it. */
    private static void writeItem(DataOutputStream dos, NamedEntry item) throws IOException {
        item.writeState(dos);
        if (item instanceof MagicWeapon) {
            dos.writeInt(((Item) item).getType());
            dos.writeInt(((Item) item).getEnchantLevel());
        }
    }

    private static NamedEntry readItem(DataInputStream dis) throws IOException {
        // The tag is consumed here, so the created item's readState starts right after it, as
        // Potion's readState does.
        NamedEntry item = createItem(dis.readUTF());
        item.readState(dis);
        if (item instanceof MagicWeapon) {
            ((Item) item).setType(dis.readInt());
            ((Item) item).setEnchantLevel(dis.readInt());
        }
        return item;
    }

    /** An empty item of the kind its type tag names. */
    private static NamedEntry createItem(String tag) {
        if (tag.equals("Доспехи"))
            return new ArmorItem();
        if (tag.equals("Награда"))
            return new MagicArmor();
        if (tag.equals("MJ"))
            return new MagicItem();
        if (tag.equals("Оружие"))
            return new MagicWeapon();
        if (tag.equals("Полезное"))
            return new Potion();
        // An unknown tag gives a plain Item, whose readState then reads the rest of the record.
        return new Item();
    }

    /** A new spell of the kind its saved name names. */
    private static Skill createSpell(String name) {
        // A new array is built on each call, so the spell returned is always a fresh object; an
        // unmatched name falls back to a HealingSkill.
        Skill[] spells = { new HealingSkill(), new VisionSpell(), new IdentifySpell(), new FireBlastSpell(),
                new FrozenBallSpell(), new FrozenBlastSpell(), new EnemyStatsSpell() };
        for (int i = 0; i < spells.length; i++)
            if (spells[i].getName().equals(name))
                return spells[i];
        return spells[0];
    }
}
