package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Lists the player's quests by name; selecting one shows its name and text in a message box.
 */
public final class QuestListScreen extends Screen {
	// Reference to menu for interaction
	private Menu menu;

	/**
	 * Constructor
	 */
	public QuestListScreen() {
	}

	/**
	 * Initialize
	 */
	public final void init() {
		// Initialize menu
		menu = new Menu(5, 5, canvas.getWidth() - 5, canvas.getHeight() - 5);
		menu.setBordered(true);
		menu.setCentered(true);
		menu.setSelectable(true);
		menu.setCycling(true);
		menu.setSpacing(2);
		// Get quest list
		QuestList questlist = Game.getInstance().getPlayer().getQuests();

		// Нет квестов
		if (questlist.size() == 0) {
			menu.addItem("У вас нет квестов.");
			menu.setSelectable(false);
			// With no quests, only the notice line is shown and nothing can be selected.
			return; // No additional content
		}

		// Добавить назад
		menu.addItem("Назад");
		// The null item takes menu index 1, so quest i sits at menu index i + 2.
		menu.addItem(null);

		// Добавить квесты

		Quest quest;

		for (int i = 0; i < questlist.size(); ++i) {
			// Name
			quest = questlist.get(i);
			menu.addItem(quest.getShortText());
		}

	}

	/**
	 * Release
	 */
	public final void release() {
		menu = null;
	}

	/**
	 * update
	 */
	public final void update() {
		// Query input state
		Input.poll(canvas);

		// If selection made
		if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {
			// Получить выбранный в настоящее время индекс
			int index = menu.getSelectedIndex();

			// Назад
			if (index == 0)
				ScreenManager.getInstance().back();
			else {
				// The quest list is read again on each selection; if it is now empty, the screen
				// goes back.
				QuestList questlist = Game.getInstance().getPlayer()
						.getQuests();

				// Нет квеста
				if (questlist.size() == 0) {
					ScreenManager.getInstance().back();
				} else {
					// Subtracts the two leading entries ("Назад" and the null line) to turn the
					// cursor into a quest position.
					Quest quest = questlist.get(index - 2);

					// Сброс курсора меню
					menu.setSelectedIndex(0);

					// показать MessageBox
					MessageBox msg = new MessageBox();
					// The box holds the quest name, a blank line and then the quest text.
					msg.setType(0);
					msg.addLine(quest.getShortText());
					msg.addLine(null);
					msg.addLine(quest.getProgressText());
					ScreenManager.getInstance().show(msg);
				}
			}
		} // Move up
		else if (Input.isPressed(GameCanvas.UP_PRESSED)) {
			menu.moveUp();
		} // Move down
		else if (Input.isPressed(GameCanvas.DOWN_PRESSED)) {
			menu.moveDown();
		}

		// Clear input state
		Input.reset();
	}

	/**
	 * paint Отображение экрана
	 */
	public final void paint(Graphics g, boolean isForeground) {
		if (isForeground) {
			// Draw menu
			menu.paint(g);
		}
	}

	public final void setActive(boolean active) {
		// Do nothing
	}

}
