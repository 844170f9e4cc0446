package unnamed;

/**
 * DungeonDescentItem
 * 
 * Stairs in the dungeon.
 * @see Stairs
 */ 
public final class DungeonDescentItem extends Stairs
{
	
	public DungeonDescentItem(String path)
	{
		super(path);
	}
	
	public final void descend()
	{
		// When this flag check passes and the state is not 1, close() runs and reaching depth 15
		// shows a message, then returns without offering the descent.
		if(SaveData.open("SMR", true))
		{
			if(SaveData.getRecordCount()==1)
				SaveData.close();
			else
			{
				SaveData.close();
				if(Game.getInstance().getWorld().getDepth()==15)
				{
					MessageBox msg=new MessageBox();
					msg.setType(2);
					msg.addLine("Похоже, вы действительно любите эту игру:), возможно, пришло время, чтобы взломать ее.");
					ScreenManager.getInstance().show(msg);
					return;
				}
			}
		}
		///// Check for key
		if (Game.getInstance().getPlayer().hasKey())
        {
			// Descending needs a key; the dialog shows the next depth, which is the current depth
			// + 1, and reports back to onAction.
			ConfirmDialog confirm = new ConfirmDialog("Спускаться", "Да", "Нет");
            confirm.addLine("Спуск глубже?");
            confirm.addLine("Следующий уровень темница:" + (Game.getInstance().getWorld().getDepth() + 1));
            confirm.setListener(this);
            ScreenManager.getInstance().show(confirm);
        } 
		else 
        {
			MessageBox msg = new MessageBox();
            msg.setType(2);
            msg.addLine("Вам нужно найти ключ, чтобы открыть эту дверь!");
            ScreenManager.getInstance().show(msg);
        }
	
	}
	
	/**
	 * The message argument is not examined. Each call enters depth + 1 and uses up the player's key.
	 */
	public final void onAction(String message) 
    {
        // Descend
        Game.getInstance().getWorld().enterLevel(Game.getInstance().getWorld().getDepth() + 1, false, 0L);
        Game.getInstance().getPlayer().setHasKey(false);
    }

	
	
	
}
