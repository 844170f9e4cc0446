package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 4: "Выход" ends the MIDlet. Runs in a JVM of its own (see the pom): the MIDlet is gone after. */
public class ExitTest extends GameDriver {
    @Test
    public void exitEndsTheMidlet() throws Exception {
        start();
        choose("Выход");
        int frames = frames();
        Thread.sleep(200);
        assertEquals("the game loop has stopped", frames, frames());
    }
}
