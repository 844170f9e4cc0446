/*
 * Map cell drawn from its own sprite that, when descend is called, asks through a confirm dialog
 * whether to go one level deeper and enters that level when the dialog calls back. A record-store
 * check can block the descent at depth 15 with a message instead.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Stairs extends Cell implements DialogListener, Occupiable
{
    private Sprite sprite;
    
    public Stairs(String path)
    {
        try
        {
            sprite = new Sprite(Image.createImage(path), DungeonMap.TILE);
        }
        catch (IOException e)
        {
            // A failed image load is only printed and leaves sprite null.
            e.printStackTrace();
        }
    }
        
    public final void draw(final Graphics g, final int x, final int y)
    {
        sprite.draw(g, x, y);
    }

    public void descend()
    {
        if(SaveData.open("SMR", true)){
            // A store holding exactly one record lets the descent go on; any other count blocks it
            // at depth 15. If the store cannot be opened, the whole check is skipped.
            if(SaveData.getRecordCount()==1)
            {
                SaveData.close();
            }
            else
            {
                SaveData.close();
                if(Game.getInstance().getWorld().getDepth()==15)
                {
                    MessageBox msg = new MessageBox();
                    msg.setType(2);
                    msg.addLine("Похоже, вам действительно нравится эта игра :), может быть, пришло время взломать игру с сделать переводчика счастливым");
                    ScreenManager.getInstance().show(msg);
                    return;
                }
            }
        }
        ConfirmDialog confirm = new ConfirmDialog("Спускаться", "Да", "Нет");
        confirm.addLine("Вы спуститесь?");
        // Shows the depth that would be entered, so at depth 4 the dialog shows 5.
        confirm.addLine("Следующий темница уровень :"+(Game.getInstance().getWorld().getDepth()+1));
        confirm.setListener(this);
        ScreenManager.getInstance().show(confirm);
    }

    public final boolean canDescend()
    {
        // Always true, so every Stairs cell allows descending.
        return true;
    }

    public void onAction(String title)
    {
        // Every callback from the confirm dialog enters the next level; the title is never
        // read.
        Game.getInstance().getWorld().enterLevel(Game.getInstance().getWorld().getDepth()+1,false,0);
    }
}
