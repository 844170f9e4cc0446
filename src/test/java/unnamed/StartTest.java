/*
 * Checks the main menu after a restart before each test: moving the selection, the help and
 * credits message boxes, and the way back from the options screen.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Jobs 1 to 4: the main menu, its message boxes, the options screen and exit. */
public class StartTest extends GameDriver {
    @Before
    public void menu() throws Exception {
        restart();
    }

    @Test
    public void mainMenuMovesAndShowsHelpAndCredits() throws Exception {
        Menu menu = menuOf(top());
        assertEquals("Новая игра", menu.getSelectedItem());
        press(DOWN);
        assertEquals("Загрузить", menu.getSelectedItem());
        // Two UP presses from the second entry land on exit, so the selection wraps from the first
        // entry to the last.
        press(UP);
        press(UP);
        assertEquals("Выход", menu.getSelectedItem());
        choose("Помощь");
        assertTrue(message().startsWith("В меню :"));
        press(FIRE);
        assertTrue(top() instanceof MainMenuScreen);
        // Key codes 56 and 53 are the digits 8 and 5: 8 moves down from help to credits, and 5
        // opens the selected entry.
        press(56);
        assertEquals("key 8 moves down", "Авторы", menu.getSelectedItem());
        press(53);
        assertTrue("key 5 chooses", top() instanceof MessageBox);
        press(FIRE);
        assertTrue(top() instanceof MainMenuScreen);
    }

    @Test
    public void optionsOpenTheSoundScreenAndReturn() throws Exception {
        choose("Опции");
        assertTrue(top() instanceof SoundMenuScreen);
        // DOWN and then FIRE on the sound screen return to the main menu.
        press(DOWN);
        press(FIRE);
        assertTrue(top() instanceof MainMenuScreen);
    }
}
