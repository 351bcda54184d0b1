/*
 * Tests route search on a graph of points held by tablica_wewn: each test builds an instance,
 * calls its preparation steps in a fixed order, runs one or more algorithms and checks the
 * resulting TRACE. sprawdzTrase and dlugosc are shared checkers that turn a TRACE into point
 * indices and a Euclidean length, so every algorithm is judged by the same rules.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** Reguly, na ktorych stoja zadania: losowy graf i trasy siedmiu algorytmow. */
public class TablicaWewnTest {

    /**
     * Calls the preparation steps in the order every test here uses; edges are drawn before
     * oblicz_odleglosci runs.
     */
    static tablica_wewn losowy(int n) {
        tablica_wewn t = new tablica_wewn(n, n, n);
        t.przygotuj_tablice_polaczen();
        t.przygotuj_tablice_odleglosci();
        t.losuj_polaczenia();
        t.oblicz_odleglosci();
        return t;
    }

    /** Sprawdza, ze trasa biegnie od punktu 0 do n-1 po drogach grafu, bez powtorzen. */
    static List<Integer> sprawdzTrase(tablica_wewn t) {
        List<Integer> trasa = new ArrayList<>();
        // Each trace point is matched to its index by reference, not by coordinates, so TRACE must
        // hold the same Punkt objects as getPKTLista; an unmatched point runs the index past the
        // list and throws. An empty TRACE fails at get(0).
        for (Punkt p : t.get_TRACE()) {
            int i = 0;
            while (t.getPKTLista().get(i) != p) {
                i++;
            }
            trasa.add(i);
        }
        assertEquals(0, (int) trasa.get(0));
        assertEquals(t.get_n() - 1, (int) trasa.get(trasa.size() - 1));
        for (int k = 1; k < trasa.size(); k++) {
            assertTrue(t.get_tablica_polaczen()[trasa.get(k - 1)][trasa.get(k)]);
        }
        // Repeated points would shrink the set below the list size.
        assertEquals(trasa.size(), new HashSet<>(trasa).size());
        return trasa;
    }

    static double dlugosc(tablica_wewn t) {
        double suma = 0.0;
        List<Punkt> trasa = t.get_TRACE();
        for (int k = 1; k < trasa.size(); k++) {
            // Sums straight segment lengths; a TRACE of zero or one point gives 0.
            suma += Math.hypot(trasa.get(k).getX() - trasa.get(k - 1).getX(), trasa.get(k).getY() - trasa.get(k - 1).getY());
        }
        return suma;
    }

    @Test
    public void losujPolaczenia_SymetryczneBezPetliSpojneWPanelu() {
        for (int n : new int[] {6, 15, 40, 70}) {
            for (int r = 0; r < 20; r++) {
                tablica_wewn t = losowy(n);
                boolean[][] p = t.get_tablica_polaczen();
                boolean[] osiagniety = new boolean[n];
                osiagniety[0] = true;
                // n passes of relaxing reachability from point 0 suffice, since any path needs at
                // most n-1 edges. Symmetry is checked one row and column per pass, so all pairs
                // are covered by the end.
                for (int krok = 0; krok < n; krok++) {
                    for (int i = 0; i < n; i++) {
                        assertEquals(p[i][krok], p[krok][i]);
                        assertTrue(!p[i][i]);
                        for (int j = 0; j < n; j++) {
                            osiagniety[j] |= osiagniety[i] && p[i][j];
                        }
                    }
                }
                for (int i = 0; i < n; i++) {
                    assertTrue(osiagniety[i]);
                    Punkt pkt = t.getPKTLista().get(i);
                    assertTrue(pkt.getX() >= 5 && pkt.getX() <= 595 && pkt.getY() >= 5 && pkt.getY() <= 595);
                }
            }
        }
    }

    @Test
    public void algorytmy_TrasyPoGrafie_ZupelnyNajkrotszy_WszerzNajmniejDrog() {
        for (int n : new int[] {6, 15, 40, 70}) {
            for (int r = 0; r < 5; r++) {
                tablica_wewn t = losowy(n);
                // The full search sets the shortest-length baseline and slepy_4 the fewest-points
                // baseline; no other algorithm may beat either, with 1e-9 slack for summation
                // rounding.
                t.algorytm_zupelny2();
                sprawdzTrase(t);
                double najkrotsza = dlugosc(t);
                t.algorytm_slepy_4();
                int najmniej = sprawdzTrase(t).size();
                for (Runnable algorytm : new Runnable[] {t::algorytm_slepy_3, t::algorytm_heurystyczny_1,
                        t::algorytm_heurystyczny_oposite, () -> t.algorytm_mr(20), () -> t.algorytm_mr_db(20)}) {
                    algorytm.run();
                    assertTrue(sprawdzTrase(t).size() >= najmniej);
                    assertTrue(dlugosc(t) >= najkrotsza - 1e-9);
                }
            }
        }
    }

    @Test
    public void brakDrogi_KazdyAlgorytmDajePustaTrase() {
        // losuj_polaczenia is never called, so the test expects no route from 0 to 5 and an empty
        // TRACE from every algorithm.
        tablica_wewn t = new tablica_wewn(6, 6, 6);
        t.przygotuj_tablice_polaczen();
        t.przygotuj_tablice_odleglosci();
        t.oblicz_odleglosci();
        for (Runnable algorytm : new Runnable[] {t::algorytm_slepy_3, t::algorytm_slepy_4, t::algorytm_zupelny2,
                t::algorytm_heurystyczny_1, t::algorytm_heurystyczny_oposite, () -> t.algorytm_mr(5),
                () -> t.algorytm_mr_db(5)}) {
            algorytm.run();
            assertTrue(t.get_TRACE().isEmpty());
        }
        assertEquals("Brak trasy.\n", OknoTest.wyjscie(t::print_list_drogi));
    }

    /**
     * 0 start, 4 koniec. Punkt 3 jest najblizej konca, ale to slepy zaulek; 1 jest blizej konca
     * niz 2, lecz trasa przez 2 jest krotsza.
     */
    private tablica_wewn maly() {
        tablica_wewn t = new tablica_wewn(5, 5, 5);
        t.przygotuj_tablice_polaczen();
        t.przygotuj_tablice_odleglosci();
        // Worked lengths: 0-2-4 is hypot(150,10)*2 ≈ 300.67, while 0-1-4 is hypot(300,150)+150 ≈
        // 485.41. Point 1 is 150 from the end and point 2 about 150.33, while dead-end 3 is about
        // 20.6.
        List<Punkt> pkt = Arrays.asList(new Punkt(0, 0), new Punkt(300, 150), new Punkt(150, 10),
                new Punkt(280, -5), new Punkt(300, 0));
        for (int i = 0; i < 5; i++) {
            t.getPKTLista().set(i, pkt.get(i));
        }
        for (int[] d : new int[][] {{0, 1}, {1, 4}, {0, 2}, {2, 4}, {0, 3}}) {
            // Each edge is set in both directions to keep the table symmetric.
            t.get_tablica_polaczen()[d[0]][d[1]] = t.get_tablica_polaczen()[d[1]][d[0]] = true;
        }
        t.oblicz_odleglosci();
        return t;
    }

    @Test
    public void heurystyki_NajblizejCeluZCofaniem_OdwrotnaOdKonca() {
        tablica_wewn t = maly();
        t.algorytm_heurystyczny_1();
        // The expected route goes through 1, the nearer point, rather than through dead end 3 or
        // through the shorter route via 2.
        assertEquals(Arrays.asList(0, 1, 4), sprawdzTrase(t));
        t.algorytm_heurystyczny_oposite();
        // Seen from the end, 2 is about 150.33 from the start and 1 about 335.41, so the expected
        // route runs through 2.
        assertEquals(Arrays.asList(0, 2, 4), sprawdzTrase(t));
    }

    @Test
    public void mrowki_ZostajeNajkrotszaZnalezionaTrasa() {
        tablica_wewn t = maly();
        // 50 iterations, against 20 elsewhere; the kept route must be the ≈300.67 one, not the
        // ≈485.41 one.
        t.algorytm_mr(50);
        assertEquals(Arrays.asList(0, 2, 4), sprawdzTrase(t));
        t.algorytm_mr_db(50);
        assertEquals(Arrays.asList(0, 2, 4), sprawdzTrase(t));
    }
}
