/*
 * Gold entry whose amount InventoryScreen adds to the player's gold when it is taken.
 */
package unnamed;

public final class GoldItem extends NamedEntry
{
	public GoldItem()
	{
		setLabel("Золото");
	}
	
public final int getAmount()
	{
		return amount;
	}
	
public final void setAmount(int amount)
	{
		this.amount=amount;
		// Rebuilt on each set, so amount 5 reads "Золото:5".
		setLabel("Золото:"+amount);
	}
	
	
	
	///// Data
	private int amount;
}
