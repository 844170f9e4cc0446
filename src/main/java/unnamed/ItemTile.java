/*
 * A map cell that holds a pile of item entries at one tile and draws every pile with a single
 * shared chest sprite. addOccupant puts the tile on the map when it is not already there, keeping
 * the player set after it when the player stands on that tile. removeOccupant takes the tile off
 * the map once the last item leaves. activate opens an inventory screen over the pile.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemTile extends Cell  implements Occupiable{
    /**
     * Static, so it is loaded once from the first tile's spriteName; the spriteName of any later
     * tile is ignored.
     */
    private static Sprite chestSprite;

    private Vector elements = new Vector();

    private int tileX;
    private int tileY;

    public ItemTile(String spriteName,int tileX,int tileY){
        releaseIfEmpty();

        this.setName("Элементы");

        this.setVisible(true);

        this.tileX = tileX;
        this.tileY = tileY;

        if(chestSprite == null)
            chestSprite = new Sprite(spriteName,DungeonMap.TILE);
    }

    public final void draw(Graphics g,int px,int py){
            chestSprite.draw(g,px,py);
    }

    public final void addOccupant(NamedEntry item){
        elements.addElement(item);
        // The hasOccupant check stops the tile from being placed twice when more items join an
        // existing pile.
        if(!Game.getInstance().getWorld().getMap().hasOccupant(tileX,tileY,this)){
            final Player player = Game.getInstance().getPlayer();

            // The player is removed and then re-added after the tile, so the player is set on the
            // cell after the pile.
            if(player.getTileX() == tileX && player.getTileY() == tileY){
                Game.getInstance().getWorld().getMap().removeOccupant(tileX, tileY, player);
                Game.getInstance().getWorld().getMap().setObject(tileX, tileY, this);
                Game.getInstance().getWorld().getMap().setObject(tileX, tileY, player);
            }else{
                Game.getInstance().getWorld().getMap().setObject(tileX, tileY, this);
            }
        }
    }

    public final void removeOccupant(NamedEntry item){
        elements.removeElement(item);

        // Once the last item is removed, the tile leaves the map.
        if(elements.isEmpty()){
            Game.getInstance().getWorld().getMap().removeOccupant(tileX, tileY, this);
        }
    }

    public final void releaseIfEmpty(){
        if(elements.isEmpty()){
            Game.getInstance().getWorld().getMap().removeOccupant(tileX, tileY, this);
        }
    }

    public final Vector getElements(){
        return this.elements;
    }

    public final void activate(){


    ScreenManager.getInstance().show(new InventoryScreen(this));
}

    public final boolean isBlocking(){
        return true;
    }
}
