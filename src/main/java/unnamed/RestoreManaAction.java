/*
 * Action that adds a fixed amount to stat 9, the value shown as mana on the dungeon screen,
 * removes the given potion entry from the player's inventory, and can write a label and that
 * amount to a stream.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class RestoreManaAction implements Action
{
    private int manaAmount;
    private NamedEntry potion;

    public RestoreManaAction(final int manaAmount, final NamedEntry potion)
    {
        this.manaAmount = manaAmount;
        this.potion = potion;
    }

    public final void apply()
    {
        Player player = Game.getInstance().getPlayer();
        Stats stats = player.getStats();
        stats.add(9, manaAmount);
        player.getInventory().remove(potion);
    }

    public final void write(final DataOutputStream out)
    {
        try
        {
            // Only the label and the amount are written; the potion itself is not.
            out.writeUTF("Восстановление маны");
            out.writeInt(manaAmount);
            
        }
        catch (IOException e)
        {
            // Write failures are only printed, so the caller gets no error.
            e.printStackTrace();
        }
    }
}
