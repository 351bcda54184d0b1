/*
 * Answers modal dialogs for tests from a background thread, because the click that opens them
 * blocks until they close. odpowiedz takes one answer function per expected dialog. For each one
 * it waits for a showing JDialog, runs the answer on the event thread, records the text it returns
 * and waits for the dialog to close before looking for the next. opcja and plik build answers for
 * option panes and file choosers, and znajdz finds the component they act on. The returned future
 * yields the recorded texts in order, or the first failure.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Pomocnik testow: z innego watku odpowiada kolejno na okna modalne, ktore staja na drodze
 * testu, tak jak zrobilby to uzytkownik, i zapamietuje ich tytul i tresc.
 */
class Dialogi {

    @SafeVarargs
    static CompletableFuture<List<String>> odpowiedz(Function<JDialog, String>... odpowiedzi) {
        CompletableFuture<List<String>> wynik = new CompletableFuture<>();
        Thread watek = new Thread(() -> {
            List<String> teksty = new ArrayList<>();
            try {
                for (Function<JDialog, String> odpowiedz : odpowiedzi) {
                    JDialog okno = czekaj();
                    // A one-element array lets the event-thread lambda hand its result back, since
                    // a captured local must be effectively final.
                    String[] tekst = new String[1];
                    // invokeAndWait runs the answer on the Swing event thread and blocks until it
                    // finishes, so tekst[0] is set before it is read.
                    SwingUtilities.invokeAndWait(() -> tekst[0] = odpowiedz.apply(okno));
                    teksty.add(tekst[0]);
                    // Waiting for the dialog to disappear stops czekaj from returning the same
                    // dialog for the next answer.
                    while (okno.isShowing()) {
                        Thread.sleep(20);
                    }
                }
                wynik.complete(teksty);
            } catch (Exception e) {
                wynik.completeExceptionally(e);
            }
        });
        // A daemon thread still waiting for a dialog that never appears does not keep the JVM
        // running.
        watek.setDaemon(true);
        watek.start();
        return wynik;
    }

    static List<String> wynik(CompletableFuture<List<String>> odpowiedzi) throws Exception {
        // Times out after 20 seconds; an exception from the answering thread surfaces here wrapped
        // in ExecutionException.
        return odpowiedzi.get(20, TimeUnit.SECONDS);
    }

    private static JDialog czekaj() throws InterruptedException {
        // Polls every 50 ms up to 400 times, about 20 seconds, and returns the first showing
        // JDialog among all windows.
        for (int proba = 0; proba < 400; proba++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("brak okna dialogowego");
    }

    /** Wybiera przycisk okna JOptionPane (dla okna z polem: po wpisaniu tekstu). */
    static Function<JDialog, String> opcja(int wartosc, String wpis) {
        return okno -> {
            JOptionPane pane = znajdz(okno, JOptionPane.class);
            if (wpis != null) {
                pane.setInputValue(wpis);
            }
            // setValue closes the option pane's dialog, so the input text must be set before it.
            pane.setValue(wartosc);
            return okno.getTitle() + ": " + pane.getMessage();
        };
    }

    static Function<JDialog, String> opcja(int wartosc) {
        return opcja(wartosc, null);
    }

    /** Wybiera plik w oknie JFileChooser i zatwierdza. */
    static Function<JDialog, String> plik(File plik) {
        return okno -> {
            JFileChooser wybor = znajdz(okno, JFileChooser.class);
            wybor.setSelectedFile(plik);
            // approveSelection closes the chooser as if its approve button had been pressed.
            wybor.approveSelection();
            return okno.getTitle();
        };
    }

    /**
     * Searches nested containers depth-first; a matching container is returned before its children
     * are searched, and null means no match anywhere.
     */
    static <T> T znajdz(Container w, Class<T> typ) {
        for (Component c : w.getComponents()) {
            if (typ.isInstance(c)) {
                return typ.cast(c);
            }
            if (c instanceof Container) {
                T t = znajdz((Container) c, typ);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
