package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/** The elder's screen. Allows the player to heal themself for a price of x2 per health point, identify items and hear rumors. */
public final class ElderScreen extends Screen implements DialogListener {

	/** The image. */ private Image villageImage;
	/** The menu. */ private Menu menu;
	/** Is identifying */ private boolean identifying = false;
	/** Identifiable items */ private Vector identifiableItems;
	/** Label of the back menu item. */
	private static final String BACK = "Назад";

	/** Initialize. */
	public final void init() {
		// Index 0 is the back entry and index 1 a null separator, so any item rows start at index
		// 2. The rebuilds in update and onAction keep this same layout.
		menu = new Menu(5, 27, canvas.getWidth() - 5, canvas.getHeight() - 5);
		menu.setBordered(true);
		menu.setScrollable(true);
		menu.setCentered(true);
		menu.setCycling(true);
		menu.setSelectable(true);
		menu.addItem(BACK);
		menu.addItem(null);
		menu.addItem("Восстановить здоровье");
		menu.addItem("Определить элементы");
		menu.addItem("Слухи");
		// Each init starts on the main menu, not the identify list.
		identifying = false;
		try {
			villageImage = Image.createImage("/village.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Paint the screen. */
	public final void paint(Graphics g, boolean top) {
		if (top) {
			g.setColor(0x00000000);
			g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
			g.drawImage(villageImage, canvas.getWidth() / 2, 5, Graphics.TOP | Graphics.HCENTER);
			menu.paint(g);
		}
	}

	/** Set is active. */ public final void setActive(boolean isActive) {}

	/** Handles the input of one cycle. */
	public final void update() {
		Input.poll(canvas);
		if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {
		/** The answer. */
		final String answer = menu.getSelectedItem();
			// Exit from village.
			if (!identifying) {
				// While not identifying, the answer is matched against the main menu labels, so
				// these strings must equal the ones added in init.
				if (answer.equals(BACK))
					ScreenManager.getInstance().back();
			/** Heal player. */
			else if (answer.equals("Восстановить здоровье")) {
				final Player player = Game.getInstance().getPlayer();
				final Stats stats = player.getStats();
				menu.setSelectedIndex(0);
				// If no need to heal (current health equals maximum health).
				if (stats.get(5) == stats.get(6)) {
					final MessageBox messageBox = new MessageBox();
					messageBox.addLine("Вам не нужно исцеление.");
					messageBox.setType(2);
					ScreenManager.getInstance().show(messageBox);
				} else {
					// Needs heal.
					final int cost = (stats.get(6) - stats.get(5)) << 1;
					// Cost is two gold per point that stat 5 is below stat 6. For example, 30 and
					// 22 give (30 - 22) << 1 = 16 gold. Having exactly the cost is enough.
					if (player.getGold() >= cost) {
						final ConfirmDialog dialog = new ConfirmDialog("Восстановить здоровье", "Да", "Нет");
						dialog.addLine("Восстановление здоровья" + cost + " золото?");
						dialog.addLine("Ваше золото:" + Game.getInstance().getPlayer().getGold());
						dialog.setListener(this);
						// Gold is taken only when the dialog answers through onAction, not
						// here.
						ScreenManager.getInstance().show(dialog);
					} else {
						final MessageBox messageBox = new MessageBox();
						messageBox.addLine("Вам не хватает золота.");
						messageBox.setType(2);
						ScreenManager.getInstance().show(messageBox);
					}
				}
			// Identification.
			} else if (answer.equals("Определить элементы")) {
				identifying = true;
				// identifying stays true only while the identify list is on screen. It is cleared
				// below when there is nothing to list.
				identifiableItems = findIdentifiableItems();
				// Is identifiable elements
				if (identifiableItems.size() != 0) {
					showIdentifyMenu(identifiableItems);
				// No identifiable.
				} else {
					menu.setSelectedIndex(0);
					final MessageBox messageBox = new MessageBox();
					messageBox.addLine("У вас нет пунктов идентификации.");
					messageBox.setType(2);
					ScreenManager.getInstance().show(messageBox);
					identifying = false;
				}
			// Rumors.
			} else if (answer.equals("Слухи")) {
				final Random random = new Random();
				// nextInt(4) yields 0 to 3, so exactly one rumor is always added.
				int rumor = random.nextInt(4);
				final MessageBox messageBox = new MessageBox();
				messageBox.setType(2);
				if (rumor == 0)
					messageBox.addLine("Регистрация игра дает вам загрузить сохраненную игру, открывает больше уровней и делает переводчика счастливым");
				else if (rumor == 1)
					messageBox.addLine("В начале вашего задания, вы должны инвестировать в некоторые моменты, жизненные силы.");
				else if (rumor == 2)
					messageBox.addLine("Вы не можете носить или использовать неопознанный элемент.");
				else if (rumor == 3)
					messageBox.addLine("Вы купили новую броню? Хорошо, только не забудьте надеть.");
				ScreenManager.getInstance().show(messageBox);
				menu.setSelectedIndex(0);
			}
			// Identify.
			} else if (answer.equals(BACK)) { // Back
				// Back from the identify list restores the same five entries as init.
				identifying = false;
				menu.clear();
				menu.addItem(BACK);
				menu.addItem(null);
				menu.addItem("Восстановить здоровье");
				menu.addItem("Определить элементы");
				menu.addItem("Слухи");
			} else {
				final Player player = Game.getInstance().getPlayer();
				// Identification is a flat 100 gold, checked here and charged in onAction.
				if (player.getGold() >= 100) {
				/** The selected item. */
				final NamedEntry entry = (NamedEntry) identifiableItems.elementAt(menu.getSelectedIndex() - 2); // Skip the back item and the separator.
					// The item is found by menu index minus 2 (back entry and separator), so index
					// 3 picks element 1 of identifiableItems. onAction repeats this lookup, so
					// the selection must not move while the dialog is open.
					final ConfirmDialog dialog = new ConfirmDialog("идентифицировать", "Да", "Нет");
					dialog.addLine("идентифицировать" + entry.getLabel() + " за 100 золотых?");
					dialog.addLine("Ваше золото:" + Game.getInstance().getPlayer().getGold());
					dialog.setListener(this);
					ScreenManager.getInstance().show(dialog);
				} else {
					final MessageBox messageBox = new MessageBox();
					messageBox.addLine("Вам не хватает золота.");
					messageBox.setType(2);
					ScreenManager.getInstance().show(messageBox);
				}
			}
		// Scrollbar.
		} else if (Input.isPressed(GameCanvas.UP_PRESSED))
			menu.moveUp();
		else if (Input.isPressed(GameCanvas.DOWN_PRESSED))
			menu.moveDown();
		Input.reset();
	}

	/** Dialog result. */
	public final void onAction(final String menuTitle) {
		// Confirm healing.
		if (menuTitle.equals("Восстановить здоровье")) {
			// The compared strings are the ConfirmDialog titles used in update, so keep them
			// identical.
			final Player player = Game.getInstance().getPlayer();
			/** Stats. */
			final Stats stats = player.getStats();
			// Recomputed from the current stats, this matches the amount shown in the dialog only
			// if neither stat changed in between.
			final int cost = (stats.get(6) - stats.get(5)) << 1;
			player.setGold(player.getGold() - cost);
			stats.set(5, stats.get(6));
		// Confirm identification.
		} else if (menuTitle.equals("идентифицировать")) {
		// The entry is looked up by menu index before the list and menu are rebuilt. It is an
		// Identifiable because findIdentifiableItems collects only those.
		final Player player = Game.getInstance().getPlayer();
			// Charge the identification cost.
			player.setGold(player.getGold() - 100);
			// Get the item to identify.
			/** The item to identify. */
			final Identifiable entry = (Identifiable) identifiableItems.elementAt(menu.getSelectedIndex() - 2);
			// Mark it as identified.
			entry.setIdentified(true);
			// Handle future identifications.
			identifiableItems = findIdentifiableItems();
			// The list is shown again if anything is still unidentified. Otherwise the screen
			// returns to the main menu.
			if (identifiableItems.size() != 0)
				showIdentifyMenu(identifiableItems);
			else {
				identifying = false;
				menu.clear();
				menu.addItem(BACK);
				menu.addItem(null);
				menu.addItem("Восстановить здоровье");
				menu.addItem("Определить элементы");
				menu.addItem("Слухи");
			}
		}
	}

	/** Finds the player's unidentified elements.
	 *  @return the Vector of unidentified elements. */
	private static Vector findIdentifiableItems() {
		// Returns unidentified Identifiable entries in inventory order, or an empty Vector, never
		// null. The identify menu depends on this order for its index lookup.
		final Player player = Game.getInstance().getPlayer();
		/** The player's items. */
		final Inventory inventory = player.getInventory();
		/** The player's elements. */
		final Vector items = inventory.getItems();
			/** The vector containing the player's unidentified elements. */
			final Vector result = new Vector();
			for (int i = 0; i < items.size(); i++) {
				/** The player's current element. */
				final NamedEntry entry = (NamedEntry) items.elementAt(i);
					if (entry instanceof Identifiable) {
						/** The unit's current identifiable item. */
						final Identifiable equip = (Identifiable) entry;
						// Can identify.
						if (!equip.isIdentified())
							result.addElement(entry);
				}
			}
			return result;
	}

	/** Shows the identify menu.
	 *  @param items the items the user can identify. */
	private void showIdentifyMenu(final Vector items) {
		// Rows are back, separator, then one label per item in list order, keeping menu index =
		// item index + 2.
		menu.clear();
		menu.addItem(BACK);
		menu.addItem(null);
		for (int i = 0; i < items.size(); i++) {
			/** The unidentified item. */
			final NamedEntry entry = (NamedEntry) items.elementAt(i);
			menu.addItem(entry.getLabel());
		}
	}

	/** Clear allocated resources. */
	public final void release() {
		// After release, menu is null, so paint or update needs init to run first.
		villageImage = null;
		menu = null;
	}

}
