/*
 * Builds the village menu, draws it over a black background and a centred village picture, and
 * turns each fire press into an action chosen by the selected row's text. init must run before
 * paint or update, because it creates the menu that both use, and release drops the menu and image
 * again. Most choices show a sub-screen with ScreenManager.show, while leaving the game and
 * entering the dungeon swap this screen out with replace. Saving checks the "SMR" store past depth
 * 6, then writes the whole game as one record in the "SMSL" store.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Village hub menu. inDungeon decides whether "В подземелье" starts at level 1 or keeps the
 * current level.
 */
public final class VillageMenuScreen extends Screen
{
    /**
     * Loaded by init from "/village.png" and set to null by release; stays null if the load fails.
     */
    private Image villageImage;
    /**
     * Created by init and set to null by release, so paint and update depend on init having run
     * since the last release.
     */
    private Menu menu;

    /**
     * Set only by the constructor and read only by the "В подземелье" branch.
     */
    private boolean inDungeon = false;

    public VillageMenuScreen(boolean inDungeon)
    {
        this.inDungeon = inDungeon;
    }
    
    public final void paint(final Graphics g, final boolean top)
    {
        // Nothing is drawn when top is false.
        if(top)
        {
            // Filling the whole canvas black first means nothing from an earlier frame shows
            // around the picture and menu.
            g.setColor(0x000000);
            g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
            g.drawImage(villageImage, canvas.getWidth() / 2, 5, Graphics.TOP | Graphics.HCENTER);

            // Drawn after the picture, so where the menu area from y 27 overlaps the picture, the
            // menu is on top.
            menu.paint(g);
        }
    }

    /**
     * Ignores its argument, so activation and deactivation change no state here.
     */
    public final void setActive(final boolean active) {}

    public final void update()
    {
        // Input is polled once per update before any isPressed test, and Input.reset at the end
        // runs on every path through this method.
        Input.poll(canvas);
        // FIRE, UP and DOWN form one else-if chain, so if fire and a direction are both pressed in
        // the same frame, only fire acts.
        if(Input.isPressed(GameCanvas.FIRE_PRESSED))
        {
            String selectedItem;
            selectedItem = menu.getSelectedItem();

            // Dispatch goes by label text. Each string must match an init entry exactly, or the
            // choice does nothing.
            if (selectedItem.equals("Выход из игры"))
            /* Вывод из игры */
                ScreenManager.getInstance().replace(new MainMenuScreen());
            else if (selectedItem.equals("Помощь"))
            {
                /* Помощь */
                MessageBox helpWindow;

                // Lines go in groups of title, text and a null entry, one group for each menu row
                // except "Сохранить игру".
                helpWindow = new MessageBox();
                helpWindow.addLine("В подземелье");
                helpWindow.addLine("При нажатии вы попадаете в подземелье.");
                helpWindow.addLine(null);
                helpWindow.addLine("Кузнец");
                helpWindow.addLine("Кузнец позволяет вам покупать и продавать ваши вещи.");
                helpWindow.addLine(null);
                helpWindow.addLine("Староста");
                helpWindow.addLine("Этот человек может поправить ваше здоровье, определить пункт, сказать вам советы слухи.");
                helpWindow.addLine(null);
                helpWindow.addLine("Персонаж");
                helpWindow.addLine("Здесь вы можете увидеть своего героя.");
                helpWindow.addLine(null);
                helpWindow.addLine("Инвентарь");
                helpWindow.addLine("Показывает ваш инвентарь.");
                helpWindow.addLine(null);
                helpWindow.addLine("Квесты");
                helpWindow.addLine("Показывает ваши квесты.");
                helpWindow.addLine(null);
                helpWindow.addLine("Выход из игры");
                helpWindow.addLine("При нажатии, вы попадете в главное меню.");
                helpWindow.addLine(null);

                // Shown with show, like the other sub-screens, while the exit and dungeon choices
                // use replace.
                ScreenManager.getInstance().show(helpWindow);
            }
            else if (selectedItem.equals("Кузнец"))
            {
                /* Кузнец */
                ScreenManager.getInstance().show(new ShopScreen());
            }
            else if (selectedItem.equals("Староста"))
            {
                /* Староста */
                ScreenManager.getInstance().show(new ElderScreen());
            }
            else if (selectedItem.equals("Персонаж"))
            {
                /* Персонаж */
                ScreenManager.getInstance().show(new StatusScreen());
            }
            else if (selectedItem.equals("Инвентарь"))
            {
                /* Инвентарь */
                ScreenManager.getInstance().show(new ItemMenuScreen(true));
            }
            else if (selectedItem.equals("Квесты"))
            {
                /* Квесты */
                ScreenManager.getInstance().show(new QuestListScreen());
            }

            else if (selectedItem.equals("В подземелье"))
            {
                /* Выйти в локацию */
                if (!inDungeon)
                {
                    // Level 1 is entered only when not arriving from the dungeon. replace rather
                    // than push keeps the village off the stack.
                    Game.getInstance().getWorld().enterLevel(1, false, 0);
                }

                // Built after enterLevel, so when inDungeon is false, level 1 already exists when
                // the dungeon screen is created.
                ScreenManager.getInstance().replace(new DungeonScreen());
            }

            else if (selectedItem.equals("Сохранить игру"))
            {
                boolean allowSaveGame;

                // Starts true, and only the branch for a record count other than one sets it to
                // false.
                allowSaveGame = true;

                // Saving is blocked only past depth 6, and only when "SMR" opens with other than
                // exactly one record. The store is opened only once the depth test passes.
                if (Game.getInstance().getWorld().getDepth() > 6 && SaveData.open("SMR", true))
                {
                    // Exactly one record lets saving go on, and the store is closed before "SMSL"
                    // is opened.
                    if(SaveData.getRecordCount() == 1)
                    {
                        SaveData.close();
                    }
                    else
                    {
                        // For example, at depth 7 with an "SMR" store holding zero or two records,
                        // no save is written and only this warning appears.
                        allowSaveGame = false;
                        SaveData.close();
                        MessageBox warn;
                        warn = new MessageBox();
                        // Type 2 is used for every message box this save path shows.
                        warn.setType(2);
                        warn.addLine("В незарегистрированной версии сохранение отключается, когда вы проходите 6 подземелье глубиной. Пожйлуйста взломайте игру");
                        ScreenManager.getInstance().show(warn);
                    }
                }

                if (allowSaveGame == true)
                {
                    // The game is serialised into memory first. The first save adds a record;
                    // later saves overwrite record 1, so the first record added must be record 1.
                    if(SaveData.open("SMSL", true))
                    {
                        ByteArrayOutputStream bytes;
                        DataOutputStream dos;
                        bytes = new ByteArrayOutputStream();
                        dos = new DataOutputStream(bytes);
                        // SaveLoader.save writes through dos into bytes, and bytes is what is
                        // stored as the record.
                        SaveLoader.save(dos);
                        
                        // An empty store gets a new record. A store with one or more records has
                        // record 1 overwritten, so there is only ever one save slot.
                        if(SaveData.getRecordCount()==0)
                            SaveData.addRecord(bytes);
                        else
                        {    
                            SaveData.setRecord(bytes, 1);
                        }    
                        
                        MessageBox warn;
                        warn = new MessageBox();
                        warn.setType(2);
                        warn.addLine("Сохраненные игры.");
                        // The confirmation is shown only on the path where the open succeeded and
                        // the record was written.
                        ScreenManager.getInstance().show(warn);

                    }
                    else
                       {
                        MessageBox warn;
                        warn = new MessageBox();
                        warn.setType(2);
                        warn.addLine("Что-то не так.. не может создать комнату, чтобы сохранить игру.");
                        ScreenManager.getInstance().show(warn); 
                       }
                    // Runs whether or not the open succeeded.
                    SaveData.close();
                }
            }
        }
        else if(Input.isPressed(GameCanvas.UP_PRESSED))
            menu.moveUp();
        else if(Input.isPressed(GameCanvas.DOWN_PRESSED))
            menu.moveDown();
        // Runs after every branch, including frames where no key was pressed.
        Input.reset();
    }

    /**
     * Row order here sets both the cursor's starting row and the order in which DOWN visits the
     * rows.
     */
    public final void init()
    {
        // Rebuilt on every show, so the selection starts fresh each time.
        menu = new Menu(5, 27, canvas.getWidth() - 5, canvas.getHeight() - 5);
        // The menu rectangle runs from 5,27 to width-5,height-5, which leaves the top strip for
        // the picture drawn at y 5.
        menu.setCycling(true);
        menu.setCentered(true);
        menu.setSpacing(2);
        menu.setScrollable(true);
        menu.setSelectable(true);
        // These strings must match the update dispatch exactly; renaming a row without changing
        // its equals test leaves the row doing nothing.
        menu.addItem("В подземелье");
        menu.addItem("Кузнец");
        menu.addItem("Староста");
        menu.addItem("Персонаж");
        menu.addItem("Инвентарь");
        menu.addItem("Квесты");
        menu.addItem("Сохранить игру");
        menu.addItem("Помощь");
        menu.addItem(null);
        menu.addItem("Выход из игры");

        try
        {
            // A failed load is only printed, and init still finishes with the menu built.
            villageImage = Image.createImage("/village.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public final void release()
    {
        // Image and menu are dropped while hidden; init recreates both.
        villageImage = null;
        menu = null;
    }
}
