/*
 * Runs the real program in a separate JVM and checks its window size and Escape exit through
 * screen pixels and key presses; also checks the console output of Program.test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ProgramTest {

    /** Program uruchomiony jak z README: okno 1024x768, Escape konczy program. */
    @Test
    public void start_Okno1024x768_EscapeKonczy() throws Exception {
        File log = File.createTempFile("program", ".log");
        // Uses the same java binary as the test and the classpath where Program was loaded from,
        // so the child runs the classes under test; all output goes to a temp log.
        Process program = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                new File(Program.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(), "Program")
                .redirectErrorStream(true).redirectOutput(log).start();
        try {
            Robot robot = new Robot();
            // The background is sampled just right of x=1024, and the loop waits up to 10 seconds
            // for the pixel inside the window to change.
            Color tlo = robot.getPixelColor(1030, 700);
            for (int proba = 0; proba < 200 && robot.getPixelColor(1020, 700).equals(tlo); proba++) {
                Thread.sleep(50);
            }
            // Grey at (1020,760) and background at x=1030 and y=770 place the window's right edge
            // between x 1020 and 1030 and its bottom between y 760 and 770.
            assertEquals(new Color(238, 238, 238), robot.getPixelColor(1020, 760));
            assertEquals(tlo, robot.getPixelColor(1030, 700));
            assertEquals(tlo, robot.getPixelColor(1020, 770));
            // bez menedzera okien okno dostaje fokus dopiero po kliknieciu w nie
            for (int proba = 0; proba < 10 && program.isAlive(); proba++) {
                robot.mouseMove(900, 700);
                robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
                robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
                robot.delay(200);
                robot.keyPress(KeyEvent.VK_ESCAPE);
                robot.keyRelease(KeyEvent.VK_ESCAPE);
                program.waitFor(1, TimeUnit.SECONDS);
            }
            assertTrue(program.waitFor(1, TimeUnit.SECONDS));
            // Escape ends the program with status 1 and leaves "przerwano" in the log.
            assertEquals(1, program.exitValue());
            assertTrue(new String(Files.readAllBytes(log.toPath())).contains("przerwano"));
        } finally {
            // Kills the child even when an assertion fails, so no window is left open.
            program.destroyForcibly();
        }
    }

    @Test
    public void test_Drukuje0Do255KazdaZZerem() {
        String[] wiersze = OknoTest.wyjscie(Program::test).split("\n");
        // Program.test prints 256 lines, each i followed by 0: 0 prints "00" and 255 prints
        // "2550".
        assertEquals(256, wiersze.length);
        for (int i = 0; i < 256; i++) {
            assertEquals(i + "0", wiersze[i]);
        }
    }
}
