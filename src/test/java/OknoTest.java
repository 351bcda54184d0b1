/*
 * Drives the Okno window through its buttons, mouse events and transform methods, and checks the
 * result by reading pixels of the panel's plotno image and the tablica_wewn it holds. A second
 * thread answers modal dialogs through kliknij and Dialogi, while popups that are plain JFrames
 * are found with ramka and operated directly. wyjscie captures console output. tearDown disposes
 * every window so popups left by one test cannot be found by the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Zadania okna programu, uruchamiane przyciskami i myszka tak, jak robi to uzytkownik. */
public class OknoTest {

    private Okno okno;

    @Before
    public void setUp() {
        okno = new Okno();
    }

    @After
    public void tearDown() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * Builds and draws a random graph of n points by calling the window's methods directly,
     * without the size popup.
     */
    private void graf(int n) {
        okno.set_ilosc_n(n);
        okno.przygotuj_graf();
        okno.losujgraf();
        okno.rysuj_graf();
    }

    /**
     * Counts pixels in the 600x600 drawing area whose ARGB equals the colour exactly; shades that
     * differ even slightly are not counted.
     */
    private int ile(Color kolor) {
        int ile = 0;
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 600; y++) {
                if (okno.Panel.plotno.getRGB(x, y) == kolor.getRGB()) {
                    ile++;
                }
            }
        }
        return ile;
    }

    static String wyjscie(Runnable akcja) {
        PrintStream stare = System.out;
        ByteArrayOutputStream bufor = new ByteArrayOutputStream();
        // Autoflush sends everything printed to the buffer, and the finally restores the old
        // stream even if the action throws.
        System.setOut(new PrintStream(bufor, true));
        try {
            akcja.run();
        } finally {
            System.setOut(stare);
        }
        return bufor.toString();
    }

    /** Klik przycisku, ktory otwiera okna modalne: odpowiedzi daje drugi watek. */
    @SafeVarargs
    private final List<String> kliknij(JButton przycisk, Function<JDialog, String>... odpowiedzi) throws Exception {
        // The answering thread must start before doClick, which does not return until the modal
        // dialogs it opens are closed.
        CompletableFuture<List<String>> dialogi = Dialogi.odpowiedz(odpowiedzi);
        przycisk.doClick();
        return Dialogi.wynik(dialogi);
    }

    private JFrame ramka(Class<?> zawiera) {
        for (Window w : Window.getWindows()) {
            // The size input and the tables are JFrames, not dialogs, so they are found here
            // rather than by Dialogi; the main window is skipped.
            if (w != okno && w.isShowing() && w instanceof JFrame && Dialogi.znajdz((JFrame) w, zawiera) != null) {
                return (JFrame) w;
            }
        }
        return null;
    }

    private void mysz(int przycisk, int maska, int x, int y) {
        // A press event sent straight to the panel with one click and no popup trigger; maska
        // carries the button-down modifier alongside the button number.
        okno.Panel.dispatchEvent(new MouseEvent(okno.Panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                maska, x, y, 1, false, przycisk));
    }

    @Test
    public void ustalN_OkIEnterRysujaGraf_ZleWartosciDajaBledy() throws Exception {
        okno.ustal_n.doClick();
        JFrame popup = ramka(JTextField.class);
        JTextField pole = Dialogi.znajdz(popup, JTextField.class);
        pole.setText("6");
        Dialogi.znajdz(popup, JButton.class).doClick();
        // The value 6 is accepted: the graph is rebuilt, the popup hides, and the panel shows
        // magenta, orange and black pixels.
        assertEquals(6, okno.getTablicaWewn().get_n());
        assertFalse(popup.isShowing());
        assertTrue(ile(Color.magenta) > 0 && ile(Color.orange) > 0 && ile(Color.black) > 0);

        okno.ustal_n.doClick();
        popup = ramka(JTextField.class);
        pole = Dialogi.znajdz(popup, JTextField.class);
        pole.setText("15");
        // Enter in the field also confirms the value.
        enter(pole);
        assertEquals(15, okno.getTablicaWewn().get_n());

        // Enter pozniej, w innym oknie, nie rusza juz grafu
        tablica_wewn graf = okno.getTablicaWewn();
        enter(okno.alg_mr);
        assertSame(graf, okno.getTablicaWewn());

        okno.ustal_n.doClick();
        popup = ramka(JTextField.class);
        JButton ok = Dialogi.znajdz(popup, JButton.class);
        Dialogi.znajdz(popup, JTextField.class).setText("7");
        // 7 is rejected with a message about allowed values and non-numeric text with one about
        // proper values; neither replaces the graph, and the same popup stays in use.
        assertTrue(kliknij(ok, Dialogi.opcja(JOptionPane.OK_OPTION)).get(0).contains("dozwolone wartosci"));
        Dialogi.znajdz(popup, JTextField.class).setText("abc");
        assertTrue(kliknij(ok, Dialogi.opcja(JOptionPane.OK_OPTION)).get(0).contains("poprawne wartosci"));
        assertSame(graf, okno.getTablicaWewn());

        // zamkniete krzyzykiem okno pozwala otworzyc nowe
        popup.dispatchEvent(new WindowEvent(popup, WindowEvent.WINDOW_CLOSING));
        okno.ustal_n.doClick();
        assertNotNull(ramka(JTextField.class));
    }

    private void enter(Component cel) throws Exception {
        // Sent as KEY_RELEASED through invokeAndWait, so the handlers run on the event thread and
        // finish before the next assertion.
        SwingUtilities.invokeAndWait(() -> cel.dispatchEvent(new KeyEvent(cel, KeyEvent.KEY_RELEASED,
                System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
    }

    @Test
    public void randomGraf_RysujeGrafJednejZCzterechWielkosci() {
        okno.random_graf.doClick();
        // The random button picks one of these four sizes.
        assertTrue(Arrays.asList(6, 15, 40, 70).contains(okno.getTablicaWewn().get_n()));
        assertTrue(ile(Color.magenta) > 0 && ile(Color.orange) > 0 && ile(Color.black) > 0);
    }

    @Test
    public void pokazNumerki_BezGrafuBlad_ZGrafemRysujeNumery() throws Exception {
        // With no graph yet, the button only shows an error dialog.
        assertTrue(kliknij(okno.poka_nry, Dialogi.opcja(JOptionPane.OK_OPTION)).get(0).contains("Brak danych"));
        graf(6);
        okno.poka_nry.doClick();
        // Numbers are drawn in the colour (0,200,100).
        assertTrue(ile(new Color(0, 200, 100)) > 0);
    }

    @Test
    public void tablicaPolaczen_PrzyciskiYXIZaznaczanieDrogi() throws Exception {
        assertTrue(kliknij(okno.tablica_polaczen, Dialogi.opcja(JOptionPane.OK_OPTION)).get(0)
                .contains("Najpierw narysuj"));
        graf(6);
        okno.tablica_polaczen.doClick();
        JFrame tabela = ramka(Conbu.class);
        List<Conbu> komorki = komorki(tabela);
        // For n=6 the table holds 7 by 7 components: a header row, a header column and 36 cells.
        assertEquals(49, tabela.getContentPane().getComponentCount());
        boolean[][] polaczenia = okno.getTablicaWewn().get_tablica_polaczen();
        Conbu y = null;
        for (int i = 0; i < 36; i++) {
            Conbu k = komorki.get(i);
            // Cell i maps to row i/6 and column i%6, so i=13 is row 2, column 1; linked pairs read
            // Y on red, others X on green.
            assertEquals(polaczenia[i / 6][i % 6] ? "Y" : "X", k.getText());
            assertEquals(polaczenia[i / 6][i % 6] ? Color.red : Color.green, k.getBackground());
            if (polaczenia[i / 6][i % 6]) {
                y = k;
            }
        }
        // y is the last linked cell, and one always exists because losuj_polaczenia always links
        // point 1 to 0. The first click marks its road in green and the second removes it.
        y.doClick();
        assertTrue(ile(Color.green) > 0);
        y.doClick();
        assertEquals(0, ile(Color.green));
    }

    /** Komorki tabeli bez naglowkow, wiersz po wierszu. */
    private List<Conbu> komorki(JFrame tabela) {
        List<Conbu> komorki = new ArrayList<>();
        Component[] wszystkie = tabela.getContentPane().getComponents();
        // bok is the table side including headers, 7 for 49 components. Indices below bok are the
        // header row and multiples of bok are the header column, so index 8 is cell (0,0).
        int bok = (int) Math.round(Math.sqrt(wszystkie.length));
        for (int i = bok; i < wszystkie.length; i++) {
            if (i % bok != 0) {
                komorki.add((Conbu) wszystkie[i]);
            }
        }
        return komorki;
    }

    @Test
    public void tablicaPolaczen70_KlikZaznaczaTylkoSwojaDroge() {
        graf(70);
        okno.tablica_polaczen.doClick();
        List<Conbu> y = new ArrayList<>();
        for (Conbu k : komorki(ramka(Conbu.class))) {
            if (k.getText().equals("Y")) {
                // doClick(0) skips the press delay for every linked cell, and wyjscie swallows
                // their output.
                wyjscie(() -> k.doClick(0));
                y.add(k);
            }
        }
        // Links are symmetric, so both cells of each road are clicked; all of them still being
        // marked shows that a click does not toggle the mirror cell.
        for (Conbu k : y) {
            assertTrue(k.getzaznaczenie());
        }
    }

    @Test
    public void tablicaWewnetrzna_DrukujeTraseITablice() {
        // Without a graph, only the header and "Brak danych." are printed.
        assertEquals("Dane\nBrak danych.\n", wyjscie(okno.pokaz_macierz::doClick));
        graf(6);
        okno.slepy_zupelny.doClick();
        String tekst = wyjscie(okno.pokaz_macierz::doClick);
        assertTrue(tekst, tekst.matches("(?s)Dane\nTrasa: 0( \\d)* 5, długość: [\\d.]+\nTablica połączeń\n"
                + "([01] ){5}[01]\n.*Tablica odległości\n.*"));
        // 16 lines: the header, the route, then a title and 6 rows for each table.
        assertEquals(16, tekst.split("\n").length);
        okno.b_clean_trace.doClick();
        // Once the route is cleared, printing reports no route.
        assertTrue(wyjscie(okno.pokaz_macierz::doClick).contains("Brak trasy."));
    }

    @Test
    public void algorytmy_RysujaTraseOdStartuDoKonca() throws Exception {
        assertTrue(kliknij(okno.algorytm_slepy, Dialogi.opcja(JOptionPane.OK_OPTION)).get(0).contains("Najpierw narysuj"));
        graf(40);
        for (JButton przycisk : new JButton[] {okno.algorytm_slepy, okno.algorytm_slepy_1, okno.slepy_zupelny,
                okno.heru, okno.heru_opos}) {
            okno.rysuj_graf();
            przycisk.doClick();
            TablicaWewnTest.sprawdzTrase(okno.getTablicaWewn());
            // The button text is the failure message, naming which algorithm drew nothing red.
            assertTrue(przycisk.getText(), ile(Color.red) > 0);
        }
    }

    @Test
    public void algorytmyMrowkowe_PytajaOIteracje() throws Exception {
        graf(15);
        for (JButton przycisk : new JButton[] {okno.alg_mr, okno.algorytm_mr_db}) {
            okno.rysuj_graf();
            // The ant buttons ask for an iteration count, and 100 runs the search.
            assertTrue(kliknij(przycisk, Dialogi.opcja(JOptionPane.OK_OPTION, "100")).get(0).contains("iteracji"));
            TablicaWewnTest.sprawdzTrase(okno.getTablicaWewn());
            assertTrue(ile(Color.red) > 0);
            // Non-numeric input and Cancel each lead to a second error dialog, whose text is
            // get(1).
            assertTrue(kliknij(przycisk, Dialogi.opcja(JOptionPane.OK_OPTION, "abc"), Dialogi.opcja(JOptionPane.OK_OPTION))
                    .get(1).contains("Błedne wartości."));
            assertTrue(kliknij(przycisk, Dialogi.opcja(JOptionPane.CANCEL_OPTION), Dialogi.opcja(JOptionPane.OK_OPTION))
                    .get(1).contains("Nic nie podano."));
        }
    }

    @Test
    public void czyscTrase_UsuwaTrase_CzyscUsuwaGraf() throws Exception {
        // With no graph, the button shows a dialog whose returned text, title first, starts with
        // B.
        assertTrue(kliknij(okno.b_clean_trace, Dialogi.opcja(JOptionPane.OK_OPTION)).get(0).startsWith("B"));
        graf(15);
        okno.slepy_zupelny.doClick();
        assertTrue(ile(Color.red) > 0);
        okno.b_clean_trace.doClick();
        assertTrue(okno.getTablicaWewn().get_TRACE().isEmpty());
        // Clearing removes the red route but leaves the magenta graph drawing.
        assertEquals(0, ile(Color.red));
        assertTrue(ile(Color.magenta) > 0);

        okno.clean.doClick();
        assertNull(okno.getTablicaWewn());
        // clean drops the graph and paints all 360,000 pixels white.
        assertEquals(600 * 600, ile(Color.white));
    }

    @Test
    public void zapiszIWczytaj_GrafWracaTakiJakZapisany() throws Exception {
        File katalog = Files.createTempDirectory("grafy").toFile();
        kliknij(okno.wczytaj_graf_z_pliku, d -> {
            // Cancelling the chooser loads nothing.
            Dialogi.znajdz(d, JFileChooser.class).cancelSelection();
            return "";
        });
        assertNull(okno.getTablicaWewn());
        graf(15);
        okno.algorytm_slepy_1.doClick();
        tablica_wewn zapisany = okno.getTablicaWewn();
        // Saving under "graf" appends .DAT, and saving to a name that already ends in .DAT does
        // not add a second one.
        kliknij(okno.zapisz_graf_do_pliku, Dialogi.plik(new File(katalog, "graf")));
        File plik = new File(katalog, "graf.DAT");
        assertTrue(plik.length() > 0);
        kliknij(okno.zapisz_graf_do_pliku, Dialogi.plik(plik));
        assertFalse(new File(katalog, "graf.DAT.DAT").exists());

        okno.clean.doClick();
        kliknij(okno.wczytaj_graf_z_pliku, Dialogi.plik(plik));
        tablica_wewn wczytany = okno.getTablicaWewn();
        // The loaded graph is a new object with equal links, the same point coordinates and a
        // route of the same size.
        assertNotSame(zapisany, wczytany);
        assertTrue(Arrays.deepEquals(zapisany.get_tablica_polaczen(), wczytany.get_tablica_polaczen()));
        assertEquals(zapisany.getPKTLista().get(3).getX(), wczytany.getPKTLista().get(3).getX(), 0.0);
        assertEquals(zapisany.get_TRACE().size(), wczytany.get_TRACE().size());
        assertTrue(ile(Color.magenta) > 0 && ile(Color.black) > 0);

        File zly = new File(katalog, "zly.DAT");
        Files.write(zly.toPath(), "to nie graf".getBytes());
        // An unreadable file leaves the current graph in place, and saving beneath a regular file
        // as if it were a folder fails; each failure shows its own "Error" frame, hence 2.
        kliknij(okno.wczytaj_graf_z_pliku, Dialogi.plik(zly));
        assertSame(wczytany, okno.getTablicaWewn());
        kliknij(okno.zapisz_graf_do_pliku, Dialogi.plik(new File(zly, "graf")));
        int bledy = 0;
        for (Window w : Window.getWindows()) {
            bledy += w.isShowing() && w instanceof JFrame && "Error".equals(((JFrame) w).getTitle()) ? 1 : 0;
        }
        assertEquals(2, bledy);
    }

    @Test
    public void mysz_LewyDodajePunkt_PrawyUsuwaGoZObuList() throws Exception {
        mysz(MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 100, 100);
        mysz(MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 105, 100);
        mysz(MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 200, 100);
        // A marker is drawn at the new point, so a pixel next to it turns black.
        assertEquals(Color.black.getRGB(), okno.Panel.plotno.getRGB(201, 101));
        assertEquals(3, okno.lista_punktow.size());

        // oba punkty przy kliknieciu, jeden po drugim na liscie, pytaja o usuniecie
        CompletableFuture<List<String>> dialogi = Dialogi.odpowiedz(Dialogi.opcja(JOptionPane.YES_OPTION),
                Dialogi.opcja(JOptionPane.OK_OPTION), Dialogi.opcja(JOptionPane.YES_OPTION), Dialogi.opcja(JOptionPane.OK_OPTION));
        mysz(MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK, 102, 98);
        // get(2) is the second removal question, and its text includes the click position.
        assertTrue(Dialogi.wynik(dialogi).get(2).contains("x: 102.0 y: 98.0"));
        assertEquals(1, okno.lista_punktow.size());
        assertEquals(1, okno.lista_przeksztalcona.size());
        // The first point's marker is erased.
        assertEquals(Color.white.getRGB(), okno.Panel.plotno.getRGB(106, 101));

        okno.Przesuniecie(10, 0);
        // The remaining point at x=200 moves to 210.
        assertEquals(210.0, okno.lista_przeksztalcona.get(0).getX(), 1e-9);
    }

    @Test
    public void przeksztalcenia_ObrotScalowaniePrzesunieciePlp() {
        mysz(MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 10, 20);
        // From (10,20), scaling by 2 and 3 gives (20,60), and the shift by (5,-5) then gives
        // (25,55).
        okno.Scalowanie(2, 3);
        okno.Przesuniecie(5, -5);
        assertEquals(25.0, okno.lista_przeksztalcona.get(0).getX(), 1e-9);
        assertEquals(55.0, okno.lista_przeksztalcona.get(0).getY(), 1e-9);
        // A 90 degree turn maps (x,y) to (-y,x), so (25,55) becomes (-55,25).
        okno.Obrot(90);
        assertEquals(-55.0, okno.lista_przeksztalcona.get(0).getX(), 1e-9);
        assertEquals(25.0, okno.lista_przeksztalcona.get(0).getY(), 1e-9);
        // plp prints the clicked point, not the transformed one, as a line of Java source.
        assertEquals("this.PKT.add(new Punkt(10,20));\n", wyjscie(okno::plp));
    }

    @Test
    public void bezier_PrzezCzternasciePunktowNaProstej() {
        for (int i = 0; i < 14; i++) {
            // Fourteen points on y=300, from x=40 to x=560, so any curve through them stays on
            // that line.
            mysz(MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 40 + 40 * i, 300);
        }
        okno.Bezier();
        assertTrue(okno.lista_bezier.size() > 90);
        for (Punkt p : okno.lista_bezier) {
            assertEquals(300.0, p.getY(), 1e-6);
        }
        // With step 0.25 the list has 3 points, the middle one at x=300, halfway between 40 and
        // 560.
        okno.Bezier(0.25);
        assertEquals(3, okno.lista_bezier.size());
        assertEquals(300.0, okno.lista_bezier.get(1).getX(), 1e-6);
        assertEquals(Color.black.getRGB(), okno.Panel.plotno.getRGB(300, 300));
    }

    @Test
    public void zaznacztrase_RysujeTrase() {
        ArrayList<Punkt> trasa = new ArrayList<>(Arrays.asList(new Punkt(100, 100), new Punkt(300, 100)));
        okno.zaznacztrase(trasa);
        // The pixel halfway between the two points lies on the red route line.
        assertEquals(Color.red.getRGB(), okno.Panel.plotno.getRGB(200, 100));
    }
}
