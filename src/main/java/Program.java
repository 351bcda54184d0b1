/*
 * Starts the application by building an Okno on the Swing event thread. It then registers a global
 * key dispatcher that sees every key event before normal dispatch. Releasing Escape ends the JVM
 * at once with status 1.
 */
import java.awt.EventQueue;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

public class Program {


    public static void main(String args[]) {

        // Construction is deferred to the event dispatch thread, so Okno and its Swing components
        // are created on that thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new Program();
            }
        });

    }

    /**
     * Prints each index from 0 to 255 followed by its value, which is always 0 in a new int array.
     */
    public static void test(){
        int[] e;
        e = new int[256];
        for (int i = 0; i < e.length; i++) {
            System.out.print(i);
            System.out.println(e[i]);
        }
    }

    public Program() {
        final Okno Okn = new Okno();
        KeyboardFocusManager
                manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.addKeyEventDispatcher(new MyDispatcher(Okn));
    }

    private class MyDispatcher implements KeyEventDispatcher {
        private Okno parent;

        public MyDispatcher(Okno parent) {
            this.parent = parent;
        }

        public boolean dispatchKeyEvent(KeyEvent e) {
            if (e.getID() == KeyEvent.KEY_PRESSED) {
            }
            else if (e.getID() == KeyEvent.KEY_RELEASED) {
                if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
                    System.out.println("przerwano");
                    // halt stops the JVM without running shutdown hooks or finalizers, so no save
                    // or cleanup happens.
                    Runtime.getRuntime().halt(1);
                    System.console().flush();
                }
            }
            else if (e.getID() == KeyEvent.KEY_TYPED) {
            }
            // Returning false lets every key event, Escape included, continue to its normal
            // target.
            return false;
        }
    }
}
