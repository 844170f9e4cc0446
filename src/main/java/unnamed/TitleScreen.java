/*
 * Hero choices build a Warrior, Mage or Archer with its own sprite path, install it as the game's
 * player, reset the world, replace this screen with a VillageMenuScreen and draw a new shop seed.
 * Помощь opens a message box that describes the three classes, and Назад replaces this screen with
 * the main menu. Only mainMenu takes input; heroMenu is a fixed heading row.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Title screen for a new game: a header line above a menu of the three hero classes, plus help and
 * back. Menus and image exist only between init and release.
 */
public final class TitleScreen extends Screen {
        /**
         * Loaded from /title.png in init; stays null if loading throws, since the exception is
         * only printed.
         */
        private Image titleImage;
        /**
         * Non-scrolling heading row between y 27 and 60, with no border, shadow or background.
         */
        private Menu heroMenu;
        /**
         * Selectable list from y 60 down to 5 px above the bottom edge; update moves and reads
         * only this menu.
         */
        private Menu mainMenu;

        /**
         * Draws only when top is set. The image is centred 5 px below the top edge.
         */
        public final void paint(Graphics g, boolean top) {
                if (top) {
                        // Colour 0 is black. The full-canvas fill comes first, so the image and
                        // both menus are drawn over a cleared background in that order.
                        g.setColor(0);
                        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
                        g.drawImage(titleImage, canvas.getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
                        heroMenu.paint(g);
                        mainMenu.paint(g);
                }
        }

        public final void setActive(boolean active) {
        }

        /**
         * Acts on at most one of up, down or select per call. Selection is matched on the label
         * text, so these strings must match the ones added in init exactly.
         */
        public final void update() {
                // At most one of these is created per call, depending on the chosen label.
                Warrior warrior;
                Mage mage;
                Archer archer;

                Input.poll(canvas);

                if (Input.isPressed(GameCanvas.UP_PRESSED)) {
                mainMenu.moveUp();
                }
                else if (Input.isPressed(GameCanvas.DOWN_PRESSED)) {
                mainMenu.moveDown();
                }
 else if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {

         String selected = mainMenu.getSelectedItem();


         if (selected.equals("Назад")) {
         ScreenManager.getInstance().replace(new MainMenuScreen());
         }
     else if(selected.equals("Воин"))
     {
     warrior = new Warrior();
     warrior.setSpritePath("/hero.png");
     // In each hero branch the player is installed before the world is reset and before the
     // village screen is created.
     Game.getInstance().setPlayer(warrior);
     Game.getInstance().getWorld().reset();
     ScreenManager.getInstance().replace(new VillageMenuScreen(false));
     // Each new game takes a fresh shop seed from a newly created Random.
     ShopScreen.seed = new Random().nextLong();
     }
     else if (selected.equals("Маг")) {
     mage = new Mage();
     mage.setSpritePath("/mage.png");
     Game.getInstance().setPlayer(mage);
     Game.getInstance().getWorld().reset();
     ScreenManager.getInstance().replace(new VillageMenuScreen(false));
     ShopScreen.seed = new Random().nextLong();
     }
     else if (selected.equals("Лучник")) {
         archer = new Archer();
         archer.setSpritePath("/archer.png");
         Game.getInstance().setPlayer(archer);
         Game.getInstance().getWorld().reset();
         ScreenManager.getInstance().replace(new VillageMenuScreen(false));
         ShopScreen.seed = new Random().nextLong();
         }

     else if (selected.equals("Помощь")) {

     // Message box of type 0; the null lines separate the three class sections.
     MessageBox helpBox = new MessageBox();
     helpBox.setType(0);
     helpBox.addLine("Воин :");
     helpBox.addLine("Для воина 1 жизнь-5 HP точек, 1 волшебный удар-2 единиц маны. За каждые 5 ударов он регенерирует 1 ману.");
     helpBox.addLine(null);
     helpBox.addLine("Маг :");
     helpBox.addLine("Для мага 1 жизнь-3 HP, 1 волшебный удар означает 5 маны. На каждые 4 удараон регенерирует 2 единиц маны.");
     helpBox.addLine(null);
     helpBox.addLine("Лучник :");
     helpBox.addLine("Для лучника 1 жизнь-4 HP, 1 волшебный удар-4 маны. На каждые 4 удара он регенерирует 1 маны очка. Лучники, не подвергаются ударам -2 шага от расстояния оружия.");
     // The help box is opened with show, while the hero and Назад choices use replace.
     ScreenManager.getInstance().show(helpBox);

     }

 }
 // Input is cleared at the end of every update, pairing with the poll at the top.
 Input.reset();
}


        public final void init() {
                // The heading spans y 27 to 60 and mainMenu starts at 60, so both sit below the
                // title image drawn at y 5.
                this.heroMenu = new Menu(5, 27, canvas.getWidth() - 5, 60);
                this.heroMenu.setScrollable(false);
                this.heroMenu.setCycling(false);
                this.heroMenu.addItem("Выберите своего персонажа");
                this.heroMenu.setCentered(false);
                this.heroMenu.setBordered(false);
                this.heroMenu.setSpacing(2);
                this.heroMenu.setShadowed(false);
                this.heroMenu.setDrawBackground(false);

                this.mainMenu = new Menu(5, 60, canvas.getWidth() - 5, canvas.getHeight() - 5);
                this.mainMenu.setScrollable(true);
                this.mainMenu.setCycling(true);
                this.mainMenu.addItem("Воин");
                this.mainMenu.addItem("Маг");
                this.mainMenu.addItem("Лучник");
                // The null entry separates the three hero choices from Помощь and Назад.
                this.mainMenu.addItem(null);
                this.mainMenu.addItem("Помощь");
                this.mainMenu.addItem("Назад");
                this.mainMenu.setCentered(true);
                this.mainMenu.setBordered(true);
                this.mainMenu.setSpacing(2);

                // Image loading comes last, so a failed load leaves both menus built and only
                // titleImage null.
                try {
                        this.titleImage = Image.createImage("/title.png");
                } catch (IOException e) {
                        e.printStackTrace();
                }
        }

        /**
         * Drops the references; init must run again before this screen is drawn or updated.
         */
        public final void release() {
                this.titleImage = null;
                this.mainMenu = null;
                this.heroMenu = null;
        }
}
