package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * HackScreen
 * 
 * Screen for entering the code that unlocks the game.
 */
public final class HackScreen extends Screen {
	// Reference to an image object
	private Image titleImage;
	// Reference to menu for interaction
	private Menu menu;
	// A code
	private String code = "";
	/**
	 * Initializes the application graphics, loads title screen, creates the menu.
	 */
	public final void init() {
		// Initialize menu
		menu = new Menu(5, 50, canvas.getWidth() - 5, canvas.getHeight() - 5);
		menu.setBordered(true);
		menu.setCentered(true);
		menu.setSpacing(2);
		// When this flag check passes, the screen shows either the unlocked notice or the code
		// keypad; otherwise it shows the failure text and the message from SaveData.
		if(SaveData.open("SMR", true))
		{
			// State 1 shows only the notice line, so the menu stays unselectable and no digits can
			// be entered.
			if(SaveData.getRecordCount()==1)
				menu.addItem("Взлом удался!");
			else
			{
				menu.setSelectable(true);
				menu.setCycling(true);
				menu.addItem("Назад");
				menu.addItem(null);
				// update() matches these labels by their text, so each label here must equal the
				// string it is compared with there.
				menu.addItem("Взломать");
				// add menu items
				menu.addItem("0");
				menu.addItem("1");
				menu.addItem("2");
				menu.addItem("3");
				menu.addItem("4");
				menu.addItem("5");
				menu.addItem("6");
				menu.addItem("7");
				menu.addItem("8");
				menu.addItem("9");
			}
			// SaveData.close() runs on both the notice path and the keypad path, but not when the
			// flag check fails.
			SaveData.close();
		}
		else
		{
			menu.addItem("Влом не удался.");
			menu.addItem(null);
			menu.addItem(SaveData.getMessage());
		}
		// Load image
		try {
			// If loading fails, the stack trace is printed and titleImage stays null.
			titleImage = Image.createImage("/title.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}
	/**
	 * Releases heap memory for titleImage and menu.
	 */
	public final void release() {
		titleImage = null;
		menu = null;
	}
	/**
	 * setActive
	 * 
	 * This method is intentionally left empty. It does not need to do anything.
	 */
	public final void setActive(boolean visible) {
		// ignore
	}
	/**
	 * Processes the keys when menu is visible. It handles the event when player selects a menu item.
	 */
	public final void update() {
		// Query input state
		Input.poll(canvas);
		// If selection made
		if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {
			// Get the selected text
			String selectedText = menu.getSelectedItem();
			// Each digit press appends one character, so code grows with every press and is never
			// cleared while this screen lives.
			if(selectedText.equals("Назад"))
			{
				//Вернуться в главное меню
				ScreenManager.getInstance().replace(new MainMenuScreen());
			}
			else if(selectedText.equals("0")) code=code.concat("0");
			else if(selectedText.equals("1")) code=code.concat("1");
			else if(selectedText.equals("2")) code=code.concat("2");
			else if(selectedText.equals("3")) code=code.concat("3");
			else if(selectedText.equals("4")) code=code.concat("4");
			else if(selectedText.equals("5")) code=code.concat("5");
			else if(selectedText.equals("6")) code=code.concat("6");
			else if(selectedText.equals("7")) code=code.concat("7");
			else if(selectedText.equals("8")) code=code.concat("8");
			else if(selectedText.equals("9")) code=code.concat("9");
			else if(selectedText.equals("Взломать"))
			{
				//Вернуться в главное меню
				ScreenManager.getInstance().replace(new MainMenuScreen());
				//Сообщить о том, как все прошло
				MessageBox msg=new MessageBox();
				// The main menu is put in place first, so this message box is shown on top of it.
				msg.setType(2);
				ScreenManager.getInstance().show(msg);
				if(code.equals("20072251"))
				{
					if(SaveData.open("SMR", true))
	        		{
	        			// A single boolean true is written into a buffer and handed to
	        			// SaveData.addRecord before close() stores it.
	        			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			            DataOutputStream stream = new DataOutputStream(baos);
	        			try {
							stream.writeBoolean(true);
							// Closing the stream flushes it, so the byte is in baos before
							// SaveData.addRecord reads it.
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
	        			SaveData.addRecord(baos);
	        			msg.addLine("Взлом удался!");
	        			SaveData.close();
	        		}
	        		else//Если не получилось (возможно, какие-то проблемы с файлом сохранения)...
	        		{
	        			msg.addLine("Влом не удался.");
	        			msg.addLine(null);
	        			msg.addLine(SaveData.getMessage());
	        		}
				}
				else msg.addLine("Неверный код");
			}
			else ScreenManager.getInstance().replace(new MainMenuScreen());
		}
		// Move up
		else if (Input.isPressed(GameCanvas.UP_PRESSED)) {
			menu.moveUp();
		}
		// Move down
		else if (Input.isPressed(GameCanvas.DOWN_PRESSED)) {
			menu.moveDown();
		}
		// Clear input state
		Input.reset();
	
	}
	/**
	 * paint
	 * 
	 * @param g Use specified Graphics object to render.
	 */
	public final void paint(javax.microedition.lcdui.Graphics g, boolean isForeground) {
		// paint graphics only when app is in foreground
		if (isForeground) {
			// Clear screen
			g.setColor(0x0);
			g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
			g.setColor(200, 200, 200);
			// draw title element in the center
			g.drawImage(titleImage, canvas.getWidth() / 2, 5, Graphics.TOP | Graphics.HCENTER);
			// The entered digits sit at y 27, between the title drawn at y 5 and the menu, which
			// starts at y 50.
			g.drawString(code, canvas.getWidth() / 2, 27, Graphics.TOP | Graphics.HCENTER);
			menu.paint(g);
		}
	}
}
