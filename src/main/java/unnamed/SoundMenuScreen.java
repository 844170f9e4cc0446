package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * SoundMenuScreen
 * 
 * Sound settings screen with a title image and a menu.
 * 
 * @see MainMenuScreen
 */
public final class SoundMenuScreen extends Screen
    {
        // Reference to an image object
        private Image titleImage;
        // Reference to menu for interaction
        private Menu menu;


        /**
        * Initializes the application graphics, loads title screen, creates the menu.
        */
        public final void init()
            {
            // Initialize menu
            menu = new Menu(5, 27, canvas.getWidth() - 5, canvas.getHeight() - 5);
            // The menu starts at y 27 so it sits under the title image drawn at y 5.
            menu.setBordered(true);
            menu.setCentered(true);
            menu.setSpacing(2);
            menu.setSelectable(true);
            menu.setCycling(true);

            // add menu items
            menu.addItem("Звук: нет");
            // update() dispatches by index, so this order matters: index 0 is the sound line,
            // which does nothing when selected, and index 1 returns to the main menu.
            menu.addItem("Вернуться в меню");

            // Load image
            try
                {
                // If loading fails, the stack trace is printed and titleImage stays null.
                titleImage = Image.createImage("/title.png");
                }
            catch (IOException e)
                {
                e.printStackTrace();
                }
            }


        /**
        * Releases heap memory for titleImage and menu.
        */
        public final void release()
            {
            // After release, init() must run again before update() or paint() use the menu.
            titleImage = null;
            menu = null;
            }


        /**
         * setActive
         * 
         * This method is intentionally left empty. It does not need to do anything.
         */
        public final void setActive(boolean active)
            {
            // do nothing
            }


        /**
        * Processes the keys when menu is visible. It handles the event when player selects a menu item. 
        */
        public final void update()
            {
            // Query input state
            Input.poll(canvas);

            // If selection made
            if (Input.isPressed(GameCanvas.FIRE_PRESSED))
                {
                // Get the selected index 
                int selectedIndex = menu.getSelectedIndex();

                // menu item #0: sound
                if (selectedIndex == 0)
                    {
                    // Nothing to do
                    }
                // menu item #1: back to main menu
                else if (selectedIndex == 1) ScreenManager.getInstance().replace(new MainMenuScreen());
                }
            // Move up
            else if (Input.isPressed(GameCanvas.UP_PRESSED))
                {
                // The branches are chained with else-if, so at most one of select, down or up is
                // handled per update.
                menu.moveUp();
                }
            // Move down 
            else if (Input.isPressed(GameCanvas.DOWN_PRESSED))
                {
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
        public final void paint(Graphics g, boolean top)
            {
            // paint graphics only when this is the top screen
            if (top)
                {
                // Clear screen
                g.setColor(0x0);
                // The whole canvas is filled black before the title and menu are drawn, so nothing
                // from the last frame shows through.
                g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());

                // draw title element in the center
                g.drawImage(titleImage, canvas.getWidth() / 2, 5, Graphics.TOP | Graphics.HCENTER);

                // The menu is drawn last so it lies over the background and the title.
                menu.paint(g);
                }
            }
    }
