/*
 * Title menu that draws a title image on a black background with a cycling menu below it, and maps
 * the fire key on the selected entry to an action. Credits, help and error texts are pushed as
 * message boxes over this screen, while new game, loading, options and the hack entry replace it.
 * Loading opens a save store, reads its first record through SaveLoader and switches to the
 * village screen. init creates the image and menu and release drops both, so init must run again
 * before the next paint.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class MainMenuScreen extends Screen {
    private Image titleImage;
    private Menu menu;

    public final void paint(Graphics graphics, boolean top) {
        if (top) {
            // Colour 0 is black; the whole canvas is cleared before the title image and menu are
            // drawn over it.
            graphics.setColor(0);
            graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
            graphics.drawImage(titleImage, canvas.getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
            menu.paint(graphics);
        }
    }

    public final void setActive(boolean active) {
    }

    public final void update() {
        Input.poll(canvas);

        // Unlike the in-game menu, the arrows are checked first here, so fire is ignored in a poll
        // where a direction is also pressed.
        if (Input.isPressed(GameCanvas.UP_PRESSED)) {
            menu.moveUp();
        }
        else if (Input.isPressed(GameCanvas.DOWN_PRESSED)) {
            menu.moveDown();
        }
        
        else if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {
            String choice = menu.getSelectedItem();
            if (choice.equals("Выход")) {
                canvas.quit();
            }
            else if (choice.equals("Авторы")) {
                MessageBox mb = new MessageBox();
                mb.setType(1);
                mb.addLine("Sigmore Mines v 1.17");
                mb.addLine("www.studio.example");
                mb.addLine(null);
                mb.addLine("Программирование и графика");
                mb.addLine("Alex Morgan");
                mb.addLine(null);
                mb.addLine("Графика");
                mb.addLine("Sam Carter");
                mb.addLine("Jordan Lee");
                mb.addLine(null);
                mb.addLine("Помощь с геймплеем");
                mb.addLine("Jordan Lee");
                mb.addLine("Robin Park");
                mb.addLine("Casey Stone");
                
                // show() is used rather than replace(), so this menu stays behind the message box.
                ScreenManager.getInstance().show(mb);
            }
            else if (choice.equals("Взлом")) {

                ScreenManager.getInstance().replace(new HackScreen());
            }
            else if (choice.equals("Помощь")) {
                MessageBox mb = new MessageBox();
                mb.setType(0);
                mb.addLine("В меню :");
                mb.addLine("Используйте джойстик вверх / вниз (или 2,8 ключ), чтобы переместить отбор и огнем (или 5 ключ) для выбора.");
                mb.addLine(null);
                mb.addLine("В игре :");
                mb.addLine("Использование джойстика (или 2,6,8,4), чтобы переместить, огонь (или 5) вносит в меню игры. Если у вас есть оборудованный расстояние оружия (лук икона появится в правом верхнем углу экрана), можно ориентировать врага с помощью клавиши 1. Чтобы использовать магические заклинания нажмите 3 ключа.");
                mb.addLine(null);
                mb.addLine("Оружие и слоты :");
                mb.addLine("Чтобы добавить оружие оружие слотов, выберите пустой слот в меню оружие слотов (нажмите 5, а пустой слот выбран) и выберите оружие из вашего инвентаря. Чтобы активировать оружие из слота 1 нажмите 7 ключ, чтобы активировать оружие из слота 2 нажмите 9 ключ.");
                ScreenManager.getInstance().show(mb);

            }
            else if (choice.equals("Опции")) {
                ScreenManager.getInstance().replace(new SoundMenuScreen());
            }
            else if (choice.equals("Новая игра")) {
                // Both the new-game and load paths clear the paused flag before switching screens.
                Game.getInstance().setPaused(false);
                ScreenManager.getInstance().replace(new TitleScreen());
            }
            else if (choice.equals("Загрузить")) {
                Game.getInstance().setPaused(false);
                
                // The store name is a fixed key; when it cannot be opened, the error text reported
                // by SaveData is shown instead.
                if (SaveData.open("SMSL", true)) {
                    if (SaveData.getRecordCount() == 0) {
                        MessageBox mb = new MessageBox();
                        mb.setType(2);
                        mb.addLine("Нет сохраненных игр");
                        ScreenManager.getInstance().show(mb);
                    }
                    else {
                        // Only record 1 is read, so a store with any records loads from its first
                        // one; for example a store holding 3 records still loads record 1.
                        DataInputStream stream = SaveData.read(1);
                        SaveLoader.load(stream);
                        ScreenManager.getInstance().replace(new VillageMenuScreen(true));
                    }
                }
                else {
                    MessageBox mb = new MessageBox();
                    mb.setType(0);
                    mb.addLine("Что-то случилось .. не могу открыть хранилище для загрузки игры.");
                    mb.addLine("Описание об ошибке:");
                    mb.addLine(SaveData.getMessage());
                    ScreenManager.getInstance().show(mb);
                }
                // close() runs after every outcome of open(), including a failed open and an empty
                // store.
                SaveData.close();
            }
        }
        
        Input.reset();
    }

    public final void init() {
        // The menu starts at y 27 to leave room for the title image drawn at y 5.
        menu = new Menu(5, 27, canvas.getWidth() - 5, canvas.getHeight() - 5);
        menu.setCycling(true);
        menu.setCentered(true);
        menu.addItem("Новая игра");
        menu.addItem("Загрузить");
        menu.addItem("Помощь");
        menu.addItem("Авторы");
        menu.addItem("Опции");
        menu.addItem("Взлом");
        menu.addItem("Выход");
        menu.setBordered(true);
        menu.setDrawBackground(true);
        menu.setSpacing(2);
        try {
            // If the image cannot be loaded, the stack trace is printed and titleImage stays null.
            titleImage = Image.createImage("/title.png");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void release() {
        // Dropping both references lets them be collected while another screen is shown; init
        // rebuilds them.
        titleImage = null;
        menu = null;
    }
}
