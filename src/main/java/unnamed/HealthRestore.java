/*
 * A healing action: apply raises the player's stat 5 by healthAmount and takes the potion out of
 * the inventory, and write records a tag followed by the amount.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** A healing potion: restores HP and leaves the bag. */
public final class HealthRestore implements Action
{
    private int healthAmount;
    private NamedEntry potion;

    public HealthRestore(final int healthAmount, final NamedEntry potion)
    {
        this.healthAmount = healthAmount;
        this.potion = potion;
    }

    public final void apply()
    {
        Player player = Game.getInstance().getPlayer();
        player.getStats().add(5, healthAmount);
        // Inventory.remove also empties either weapon slot that holds this same object.
        player.getInventory().remove(potion);
    }

    public final void write(final DataOutputStream out)
    {
        try
        {
            out.writeUTF("Восстановление здоровья");
            out.writeInt(healthAmount);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
