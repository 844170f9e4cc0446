package unnamed;

import java.util.Vector;

public final class IdentifySpell extends Skill{
    public IdentifySpell(){
        name = "идентификация";

        manaCost = 20;

        requiredMagic = 15;
    }

    /**
     * Refunds the mana cost to stat 9 when no unidentified Identifiable is carried; the inventory
     * screen opens either way.
     */
    public final void activate(){
        Inventory bag = Game.getInstance().getPlayer().getInventory();

        Vector items = bag.getItems();

        boolean hasUnidentified = false;

        for(int i = 0; i < items.size(); i++){
            final NamedEntry item = (NamedEntry)items.elementAt(i);

            if(item instanceof Identifiable){
                Identifiable identifiable = (Identifiable)item;

                if(!identifiable.isIdentified()){
                    hasUnidentified = true;
                }
            }
        }

        // nothing to identify: give the mana back
        if(!hasUnidentified){
            Game.getInstance().getPlayer().getStats().add(9, this.getManaCost());
        }

        ScreenManager.getInstance().show(new IdentifyScreen());
    }

    public final String getDescription(){
        return "определяет элемент.";
    }

    /**
     * -1 means no next level; SpellListMenu shows it as N/A.
     */
    public final int getLevelCap(){
        return -1;
    }

    public final String getName(){
        return name;
    }
}
