package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * InventoryScreen
 * 
 * Screen for picking up the items lying on a tile.
 */
public final class InventoryScreen extends Screen {
	/**
	 * The tile whose items are listed.
	 */
	private ItemTile tile;
	private Menu menu;

	private boolean tooHeavy = false;
	private boolean empty = false;

	/**
	 * Constructor
	 */
	public InventoryScreen(ItemTile itemTile) {
		// Save tile
		tile = itemTile;
		// Whether the tile is empty is decided from its element count here, before releaseIfEmpty,
		// and changes only through the pick-up paths.
		if(tile.getElements().size()==0) empty=true;
		// Check current tile
		tile.releaseIfEmpty();
	}

	/**
	 * Initialize
	 */
	public final void init() {
		// Initialize menu
		menu = new Menu(5, 5, canvas.getWidth() - 5, canvas.getHeight() - 5);
		menu.setBordered(true);
		menu.setCentered(true);
		menu.setSpacing(2);
		menu.setSelectable(true);
		menu.setCycling(true);

		refreshList();
	}

	/**
	 * Release
	 */
	public final void release() {

	}

	/**
	 * setActive
	 * 
	 * This method is intentionally left empty. It does not need to do anything.
	 */
	public final void setActive(boolean active) {
		// Do nothing
	}

	/**
	 * Handle input
	 */
	public final void update() {
		// Query input state
		Input.poll(canvas);

		// Обрабатывать ввод обычно
		if (!tooHeavy) {
			// If selection made
			
			if(!empty)
			{
				if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {// Получить выбранный в настоящее время текст
					String item = menu.getSelectedItem();
					// Назад
					if (item.equals("Назад")) 
					{
						ScreenManager.getInstance().back();
					}
					else if (item.equals("Пусто."))
						ScreenManager.getInstance().back();
					else if(item.equals("Возьмите все"))
					{
						// The index stays 0: each pass takes the front element and relies on
						// removeOccupant to drop it from getElements(). count is fixed before the
						// loop, so the loop runs once per original element.
						int index=0;
						int count=tile.getElements().size();
						boolean ok=true;
						for(int i=index;i<count;i++)
						{
							NamedEntry entry=(NamedEntry)(tile.getElements().elementAt(index));
							
							if (entry instanceof GoldItem) {
			                    GoldItem gold = (GoldItem) entry;
			                    Player player = Game.getInstance().getPlayer();
			                    player.setGold(player.getGold() + gold.getAmount());
			                    tile.removeOccupant(entry);
			                    ok=true;
			                }
							else
							{
			                    Inventory inventory = Game.getInstance().getPlayer().getInventory();
			                    boolean result = inventory.add(entry);
								if (result) // If added to inventory successfully
			                    {
			                        // Remove from tile
			                        tile.removeOccupant(entry);
			                        ok=true;
			                    }
								else ok=false;
							}
							// Stops at the first entry the inventory refuses. Entries taken before
							// it stay with the player.
							if(!ok) break;
						}
						// Once everything has been taken, the list shows only "Пусто.".
						if(ok)
						{
							// Продолжите обновлять список
							menu.setSelectable(false);
							empty = true;
							refreshList();
						}
						else 
						{
							// Слишком тяжело
							tooHeavy = true;
							menu.setSelectable(false);
							menu.clear();
							menu.addItem("Вы не можете нести больше вещей!");
						}
					}
					else {
						// Получить выбранную сущность
						int index = menu.getSelectedIndex() - 3;
						
						// The menu puts "Назад", "Возьмите все" and a null line first, so tile
						// element i is at menu index i + 3.
						NamedEntry entry = (NamedEntry) tile.getElements()
								.elementAt(index);
						//Проверить на gold
						boolean ok = true;
						// Gold goes to the player's gold count, not the inventory, so picking it
						// up never fails.
						if (entry instanceof GoldItem) {
		                    GoldItem gold = (GoldItem) entry;
		                    Player player = Game.getInstance().getPlayer();
		                    player.setGold(player.getGold() + gold.getAmount());
		                    tile.removeOccupant(entry);
		                    ok=true;
		                }
						else
						{
							// Скопировать в инвентарь
							Inventory inventory = Game.getInstance()
									.getPlayer().getInventory();
							ok = inventory.add(entry);
							if (ok) // Если успешно дабавлено в инвентарь
	                        {
	                            // Удалить из элементов
	                            tile.removeOccupant(entry);
	                        }
						}
						if(ok) // Если успешно дабавлено в инвентарь
						{
							// Продолжите обновлять список
							refreshList();
							// Taking the last element switches to the empty state, where any
							// select goes back.
							if(tile.getElements().size()==0)
							{
								menu.setSelectable(false);
								empty = true;
								refreshList();
							}
						}
						else 
						{
							// Слишком тяжело
							tooHeavy = true;
							menu.setSelectable(false);
							menu.clear();
							menu.addItem("Вы не можете нести больше вещей!");
						}
					}
				} // Move up
				else if (Input.isPressed(GameCanvas.UP_PRESSED)) {
					menu.moveUp();
				} // Move down
				else if (Input.isPressed(GameCanvas.DOWN_PRESSED)) {
					menu.moveDown();
				}
			}
			else
				if (Input.isPressed(GameCanvas.FIRE_PRESSED)) // Назад
				{
					ScreenManager.getInstance().back();
					
				}
		} else { // Слишком тяжелый
			// In the too-heavy state, any select dismisses the notice and rebuilds the full list.
			if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {
				tooHeavy = false;
				menu.setSelectable(true);
				refreshList();
			}
		}

		// Clear input state
		Input.reset();
	}

	/**
	 * paint
	 * 
	 * @param g
	 *            Use specified Graphics object to render.
	 */
	public final void paint(Graphics g,
			boolean top) {
		// paint only as the top screen
		if (top) {
			// Draw menu
			menu.paint(g);
		}
	}

	/**
	 * The layout here must match update(): three leading entries before the items, and labels
	 * equal to the strings compared there.
	 */
	private void refreshList() {
		// Clear menu
		menu.clear();

		if (empty) {
			menu.setSelectable(false);
			menu.addItem("Пусто.");
			return; // No additional content
		}

		// Добавить назад

		menu.addItem("Назад");

		menu.addItem("Возьмите все");
		menu.addItem(null);

		Vector elements = tile.getElements();
		for (int i = 0; i < elements.size(); ++i) {
			// Get reference to item
			NamedEntry item = (NamedEntry) elements.elementAt(i);
			String text = "";

			// Equipment?
			if (item instanceof Identifiable) {
				// Get reference to equipment
				Identifiable equipment = (Identifiable) item;
				// Only Identifiable entries get a prefix: "?" when unidentified, "!" when
				// identified. Other entries show their label alone.
				if (!equipment.isIdentified())
					text += ("?");
				else
					text += ("!");
			}
			// Label
			if (text.length() != 0)
				text += (" ");
			text += (item.getLabel());
			menu.addItem(text);
		}
	}
}
