package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Village hub menu. inDungeon decides whether "В подземелье" starts at level 1 or keeps the
 * current level.
 */
public final class VillageScreen2 extends Screen
{
    private Image villageImage;
    private Menu menu;

    private boolean inDungeon = false;

    public VillageScreen2(boolean inDungeon)
    {
        this.inDungeon = inDungeon;
    }
    
    public final void render(final Graphics g, final boolean renderAllAbove)
    {
        // Nothing is drawn when renderAllAbove is false.
        if(renderAllAbove)
        {
            g.setColor(0x000000);
            g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
            g.drawImage(villageImage, canvas.getWidth() / 2, 5, Graphics.TOP | Graphics.HCENTER);

            menu.draw(g);
        }
    }

    public final void setActive(final boolean active) {}

    public final void handleInput()
    {
        Input.poll(this.canvas);
        if(Input.isPressed(256))
        {
            String selectedItem;
            selectedItem = menu.getSelected();

            // Dispatch goes by label text. Each string must match an onShow entry exactly, or the
            // choice does nothing.
            if (selectedItem.equals("Выход из игры"))
            /* Вывод из игры */
                ScreenManager.getInstance().replace(new MainMenuScreen());
            else if (selectedItem.equals("Помощь"))
            {
                /* Помощь */
                MessageBox helpWindow;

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

                ScreenManager.getInstance().push(helpWindow);
            }
            else if (selectedItem.equals("Кузнец"))
            {
                /* Кузнец */
                ScreenManager.getInstance().push(new ShopScreen());
            }
            else if (selectedItem.equals("Староста"))
            {
                /* Староста */
                ScreenManager.getInstance().push(new VillageScreen());
            }
            else if (selectedItem.equals("Персонаж"))
            {
                /* Персонаж */
                ScreenManager.getInstance().push(new StatusScreen());
            }
            else if (selectedItem.equals("Инвентарь"))
            {
                /* Инвентарь */
                ScreenManager.getInstance().push(new ItemMenuScreen(true));
            }
            else if (selectedItem.equals("Квесты"))
            {
                /* Квесты */
                ScreenManager.getInstance().push(new QuestListScreen());
            }

            else if (selectedItem.equals("В подземелье"))
            {
                /* Выйти в локацию */
                if (!inDungeon)
                {
                    // Level 1 is entered only when not arriving from the dungeon. replace rather
                    // than push keeps the village off the stack.
                    Game.getInstance().getDungeon().enterLevel(1, false, 0);
                }

                ScreenManager.getInstance().replace(new DungeonScreen());
            }

            else if (selectedItem.equals("Сохранить игру"))
            {
                boolean allowSaveGame;

                allowSaveGame = true;

                // Saving is blocked only past depth 6, and only when "SMR" opens with other than
                // exactly one record. The store is opened only once the depth test passes.
                if (Game.getInstance().getDungeon().getDepth() > 6 && SaveData.open("SMR", true))
                {
                    if(SaveData.getRecordCount() == 1)
                    {
                        SaveData.close();
                    }
                    else
                    {
                        allowSaveGame = false;
                        SaveData.close();
                        MessageBox warn;
                        warn = new MessageBox();
                        warn.setType(2);
                        warn.addLine("В незарегистрированной версии сохранение отключается, когда вы проходите 6 подземелье глубиной. Пожйлуйста взломайте игру");
                        ScreenManager.getInstance().push(warn);
                    }
                }

                if (allowSaveGame == true)
                {
                    // The game is serialised into memory first. The first save adds a record;
                    // later saves overwrite record 1, so the first record added must be record 1.
                    if(SaveData.open("СМСЛ", true))
                    {
                        ByteArrayOutputStream f;
                        DataOutputStream dos;
                        f = new ByteArrayOutputStream();
                        dos = new DataOutputStream(f);
                        SaveLoader.save(dos);
                        
                        if(SaveData.getRecordCount()==0)
                            SaveData.addRecord(f);
                        else
                        {    
                            SaveData.setRecord(f, 1);
                        }    
                        
                        MessageBox warn;
                        warn = new MessageBox();
                        warn.setType(2);
                        warn.addLine("Сохраненные игры.");
                        ScreenManager.getInstance().push(warn);

                    }
                    else
                       {
                        MessageBox warn;
                        warn = new MessageBox();
                        warn.setType(2);
                        warn.addLine("Что-то не так.. не может создать комнату, чтобы сохранить игру.");
                        ScreenManager.getInstance().push(warn); 
                       }
                    // Runs whether or not the open succeeded.
                    SaveData.close();
                }
            }
        }
        else if(Input.isPressed(2))
            menu.selectPrevious();
        else if(Input.isPressed(64))
            menu.selectNext();
        Input.reset();
    }

    public final void onShow()
    {
        // Rebuilt on every show, so the selection starts fresh each time.
        menu = new Menu(5, 27, canvas.getWidth() - 5, canvas.getHeight() - 5);
        menu.setWrapAround(true);
        menu.setCentered(true);
        menu.setSpacing(2);
        menu.setShowScrollbar(true);
        menu.setShowSelection(true);
        menu.add("В подземелье");
        menu.add("Кузнец");
        menu.add("Староста");
        menu.add("Персонаж");
        menu.add("Инвентарь");
        menu.add("Квесты");
        menu.add("Сохранить игру");
        menu.add("Помощь");
        menu.add(null);
        menu.add("Выход из игры");

        try
        {
            villageImage = Image.createImage("/village.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public final void onHide()
    {
        // Image and menu are dropped while hidden; onShow recreates both.
        villageImage = null;
        menu = null;
    }
}
