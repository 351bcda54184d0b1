/*
 * Holds a random graph on the 600x600 panel and finds a route in it from point 0 to point n-1. The
 * constructor scatters the points. Callers then allocate the connection and distance arrays with
 * the two przygotuj methods, fill them with losuj_polaczenia and then oblicz_odleglosci, and only
 * after that run a search. Every search replaces droga with a list of point indices; get_TRACE
 * turns that list into points and print_list_drogi prints it with its length. The depth-first,
 * breadth-first, Dijkstra and ant-colony searches share the neighbour helper sasiedzi, and each
 * leaves an empty route when no path to the end is found.
 */
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Graf: punkty, tablica polaczen, tablica odleglosci i trasa od punktu 0 (start) do punktu n-1
 * (koniec), znaleziona jednym z siedmiu algorytmow. Zapisywany do pliku .DAT przez PlikHandler.
 */
public class tablica_wewn implements Serializable {

    // punkty leza w panelu 600x600, z marginesem, zeby kazdy znacznik i numer byl widoczny
    private static final int ROZMIAR = 600;
    private static final int MARGINES = 20;
    // algorytm mrowkowy: waga feromonu, waga dlugosci drogi, parowanie, ilosc feromonu na trase
    private static final double ALFA = 1.0, BETA = 1.0, PAROWANIE = 0.5, Q = 100.0;

    /**
     * wiersze and kolumny size the two arrays, but the loops below only go up to n, so both must
     * be at least n; n also sets how many points the constructor creates.
     */
    private int n, wiersze, kolumny;
    /**
     * A point's index in this list is its number in droga and in both arrays.
     */
    private ArrayList<Punkt> PKT = new ArrayList<>();
    private boolean[][] tablica_polaczen;
    private double[][] tablica_odleglosci;
    /**
     * Indices of the latest route, starting at the start point; each algorithm replaces it whole
     * and clean_trace empties it.
     */
    private ArrayList<Integer> droga = new ArrayList<>();
    private Random los = new Random();

    /**
     * Leaves n at 0, no points and both arrays null.
     */
    public tablica_wewn() {
    }

    public tablica_wewn(int n, int wiersze, int kolumny) {
        this.n = n;
        this.wiersze = wiersze;
        this.kolumny = kolumny;
        for (int i = 0; i < n; i++) {
            // Each coordinate is 20 plus nextDouble() times 560, so it lies in [20, 580); for
            // example, 0.5 gives 300.
            PKT.add(new Punkt(MARGINES + los.nextDouble() * (ROZMIAR - 2 * MARGINES),
                    MARGINES + los.nextDouble() * (ROZMIAR - 2 * MARGINES)));
        }
    }

    public int get_n() {
        return n;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the graph; getPKTLista
     * returns the same list.
     */
    public ArrayList<Punkt> get_tablice_punktow() {
        return PKT;
    }

    public ArrayList<Punkt> getPKTLista() {
        return PKT;
    }

    public boolean[][] get_tablica_polaczen() {
        return tablica_polaczen;
    }

    /**
     * Must run before losuj_polaczenia, which writes into this array; calling it again discards
     * every connection.
     */
    public void przygotuj_tablice_polaczen() {
        tablica_polaczen = new boolean[wiersze][kolumny];
    }

    /**
     * Must run before oblicz_odleglosci, which fills this array.
     */
    public void przygotuj_tablice_odleglosci() {
        tablica_odleglosci = new double[wiersze][kolumny];
    }

    /**
     * Kazdy punkt i>0 dostaje droge do losowego wczesniejszego punktu, wiec graf jest spojny,
     * a potem n losowych drog dodatkowych. Drogi sa obustronne.
     */
    public void losuj_polaczenia() {
        // Linking i to a random index below i builds a tree that reaches every point. For example,
        // with n=3, point 1 always links to 0 and point 2 links to 0 or 1.
        for (int i = 1; i < n; i++) {
            polacz(i, los.nextInt(i));
        }
        // Draws n random pairs. a==b is skipped, so no point links to itself, and an already
        // linked pair is just set true again, so at most n extra roads appear.
        for (int k = 0; k < n; k++) {
            int a = los.nextInt(n), b = los.nextInt(n);
            if (a != b) {
                polacz(a, b);
            }
        }
    }

    /**
     * Writes both directions to keep the matrix symmetric, so every search can walk a road from
     * either end.
     */
    private void polacz(int a, int b) {
        tablica_polaczen[a][b] = true;
        tablica_polaczen[b][a] = true;
    }

    public void oblicz_odleglosci() {
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Unlinked pairs get 0.0, so a zero means either no road or i==j; the searches
                // pick neighbours from tablica_polaczen, not from this value.
                tablica_odleglosci[i][j] = tablica_polaczen[i][j] ? odleglosc(i, j) : 0.0;
            }
        }
    }

    private double odleglosc(int a, int b) {
        // Euclidean distance; for example, (0,0) to (3,4) gives 5.0.
        return Math.hypot(PKT.get(a).getX() - PKT.get(b).getX(), PKT.get(a).getY() - PKT.get(b).getY());
    }

    public ArrayList<Punkt> get_TRACE() {
        // Builds a fresh list of Punkt objects in route order; it is empty when droga is empty.
        ArrayList<Punkt> trasa = new ArrayList<>();
        for (int i : droga) {
            trasa.add(PKT.get(i));
        }
        return trasa;
    }

    public void clean_trace() {
        droga.clear();
    }

    public void print_list_drogi() {
        if (droga.isEmpty()) {
            System.out.println("Brak trasy.");
            return;
        }
        StringBuilder s = new StringBuilder("Trasa:");
        for (int i : droga) {
            s.append(' ').append(i);
        }
        // The length is the sum of road lengths from dlugosc, printed with two decimals.
        System.out.println(s + ", długość: " + String.format("%.2f", dlugosc(droga)));
    }

    public void print_table_connection() {
        System.out.println("Tablica połączeń");
        // Prints every row of the allocated array, wiersze by kolumny, not just n by n.
        for (boolean[] wiersz : tablica_polaczen) {
            StringBuilder s = new StringBuilder();
            for (boolean b : wiersz) {
                s.append(b ? "1 " : "0 ");
            }
            System.out.println(s.toString().trim());
        }
    }

    public void print_table_distance() {
        System.out.println("Tablica odległości");
        for (double[] wiersz : tablica_odleglosci) {
            StringBuilder s = new StringBuilder();
            for (double d : wiersz) {
                s.append(String.format("%.1f ", d));
            }
            System.out.println(s.toString().trim());
        }
    }

    /**
     * Sums the distance of each consecutive pair, so an empty or one-point route gives 0. For
     * example, route 0,2,5 with roads of 10.0 and 7.5 gives 17.5.
     */
    private double dlugosc(ArrayList<Integer> trasa) {
        double suma = 0.0;
        for (int i = 1; i < trasa.size(); i++) {
            suma += tablica_odleglosci[trasa.get(i - 1)][trasa.get(i)];
        }
        return suma;
    }

    /**
     * Returns unvisited neighbours in ascending index order; the greedy tie rule and the ant
     * weights follow this order.
     */
    private ArrayList<Integer> sasiedzi(int punkt, boolean[] odwiedzony) {
        ArrayList<Integer> wynik = new ArrayList<>();
        for (int s = 0; s < n; s++) {
            if (tablica_polaczen[punkt][s] && !odwiedzony[s]) {
                wynik.add(s);
            }
        }
        return wynik;
    }

    /** Slepy algorytm: losowa droga do punktu spoza trasy, z cofaniem sie ze slepych zaulkow. */
    public void algorytm_slepy_3() {
        droga = wedruj(0, n - 1, true);
    }

    /** Heurystyka: zawsze do nieodwiedzonego sasiada najblizszego (w linii prostej) koncowi. */
    public void algorytm_heurystyczny_1() {
        droga = wedruj(0, n - 1, false);
    }

    /** Heurystyka od konca do startu (najblizej startu); trasa odwrocona, od startu do konca. */
    public void algorytm_heurystyczny_oposite() {
        droga = wedruj(n - 1, 0, false);
        Collections.reverse(droga);
    }

    /**
     * Przeszukiwanie w glab od punktu od do punktu cel. Nastepny punkt jest losowy albo
     * najblizszy celowi; ze slepego zaulka trasa cofa sie o jeden punkt. Pusta, gdy celu brak.
     */
    private ArrayList<Integer> wedruj(int od, int cel, boolean losowo) {
        // stos is both the search stack and the route: at the end it holds the path from od to
        // cel, or it is empty after backing out of od itself.
        ArrayList<Integer> stos = new ArrayList<>();
        boolean[] odwiedzony = new boolean[n];
        stos.add(od);
        // Points stay marked after being popped, so a dead end is never re-entered; each point is
        // pushed and popped at most once, so the loop runs at most 2n times.
        odwiedzony[od] = true;
        // The Integer from get is unboxed for the != against the int cel, so the comparison is by
        // value.
        while (!stos.isEmpty() && stos.get(stos.size() - 1) != cel) {
            ArrayList<Integer> kandydaci = sasiedzi(stos.get(stos.size() - 1), odwiedzony);
            if (kandydaci.isEmpty()) {
                stos.remove(stos.size() - 1);
                continue;
            }
            // In greedy mode this starts from the first candidate, and the loop below replaces it
            // only on a strictly smaller distance, so ties keep the lowest index.
            int nastepny = kandydaci.get(losowo ? los.nextInt(kandydaci.size()) : 0);
            if (!losowo) {
                for (int k : kandydaci) {
                    // For example, with cel at (500,500) and candidates at (100,100) and
                    // (400,450), the distances are about 566 and 112, so the second candidate
                    // wins.
                    if (odleglosc(k, cel) < odleglosc(nastepny, cel)) {
                        nastepny = k;
                    }
                }
            }
            stos.add(nastepny);
            odwiedzony[nastepny] = true;
        }
        return stos;
    }

    /** Slepy algorytm 2: przeszukiwanie wszerz, trasa o najmniejszej liczbie drog. */
    public void algorytm_slepy_4() {
        // poprzedni doubles as the visited mark, where -1 means not reached.
        int[] poprzedni = new int[n];
        Arrays.fill(poprzedni, -1);
        // Marks the start as reached, so it is never queued again or given a predecessor.
        poprzedni[0] = 0;
        ArrayDeque<Integer> kolejka = new ArrayDeque<>();
        kolejka.add(0);
        // The queue is FIFO, so each point is first reached along a path with the fewest roads,
        // and that first predecessor is the one kept.
        while (!kolejka.isEmpty()) {
            int biezacy = kolejka.poll();
            for (int s = 0; s < n; s++) {
                if (tablica_polaczen[biezacy][s] && poprzedni[s] == -1) {
                    poprzedni[s] = biezacy;
                    kolejka.add(s);
                }
            }
        }
        droga = odtworz(poprzedni);
    }

    /** Zupelny algorytm: najkrotsza trasa wedlug dlugosci drog (algorytm Dijkstry). */
    public void algorytm_zupelny2() {
        double[] dystans = new double[n];
        int[] poprzedni = new int[n];
        boolean[] gotowy = new boolean[n];
        Arrays.fill(dystans, Double.POSITIVE_INFINITY);
        Arrays.fill(poprzedni, -1);
        dystans[0] = 0.0;
        poprzedni[0] = 0;
        // Each pass settles the unsettled point with the smallest distance, found by a linear
        // scan, so the whole run takes O(n^2) steps.
        for (int k = 0; k < n; k++) {
            int u = -1;
            for (int i = 0; i < n; i++) {
                if (!gotowy[i] && (u == -1 || dystans[i] < dystans[u])) {
                    u = i;
                }
            }
            // If even the closest unsettled point is at infinity, the rest cannot be reached, so
            // the search stops early.
            if (dystans[u] == Double.POSITIVE_INFINITY) {
                break;
            }
            gotowy[u] = true;
            for (int s = 0; s < n; s++) {
                // For example, with dystans[u]=10, a road of 5 and dystans[s]=20, s gets 15 and
                // its predecessor becomes u.
                if (tablica_polaczen[u][s] && dystans[u] + tablica_odleglosci[u][s] < dystans[s]) {
                    dystans[s] = dystans[u] + tablica_odleglosci[u][s];
                    poprzedni[s] = u;
                }
            }
        }
        droga = odtworz(poprzedni);
    }

    /** Trasa od 0 do n-1 wedlug poprzednikow; pusta, gdy konca nie osiagnieto. */
    private ArrayList<Integer> odtworz(int[] poprzedni) {
        ArrayList<Integer> trasa = new ArrayList<>();
        // A -1 at the end point means it was never reached.
        if (poprzedni[n - 1] == -1) {
            return trasa;
        }
        // Walks back from n-1 until it reaches 0, then reverses. For example, poprzedni[5]=3 and
        // poprzedni[3]=0 give 5,3, then 0 is added, and the result is 0,3,5.
        for (int i = n - 1; i != 0; i = poprzedni[i]) {
            trasa.add(i);
        }
        trasa.add(0);
        Collections.reverse(trasa);
        return trasa;
    }

    /** Algorytm mrowkowy: mrowki ze startu do konca. */
    public void algorytm_mr(int iteracje) {
        kolonia(iteracje, false);
    }

    /** Algorytm mrowkowy z mrowkami ze startu i z konca, na wspolnej tablicy feromonu. */
    public void algorytm_mr_db(int iteracje) {
        kolonia(iteracje, true);
    }

    /**
     * W kazdej iteracji n mrowek (i drugie n od konca, gdy z_obu_stron) przechodzi graf, feromon
     * paruje, a kazda trasa dokladana jest w ilosci odwrotnie proporcjonalnej do swej dlugosci.
     * Zostaje najkrotsza znaleziona trasa, zawsze od startu do konca.
     */
    private void kolonia(int iteracje, boolean z_obu_stron) {
        // Pheromone starts at 1.0 on every pair, so the first ants choose by distance alone.
        double[][] feromon = new double[n][n];
        for (double[] wiersz : feromon) {
            Arrays.fill(wiersz, 1.0);
        }
        ArrayList<Integer> najlepsza = new ArrayList<>();
        double najkrotsza = Double.POSITIVE_INFINITY;
        for (int it = 0; it < iteracje; it++) {
            ArrayList<ArrayList<Integer>> trasy = new ArrayList<>();
            // n ants run per iteration, or 2n with the backward ants, and all of them read the
            // pheromone as it stood when the iteration began.
            for (int m = 0; m < n; m++) {
                trasy.add(mrowka(feromon, 0, n - 1));
                if (z_obu_stron) {
                    ArrayList<Integer> odwrotna = mrowka(feromon, n - 1, 0);
                    if (odwrotna != null) {
                        // Reversed so every stored route runs from 0 to n-1, which keeps najlepsza
                        // in that direction; an ant that hit a dead end stays null.
                        Collections.reverse(odwrotna);
                    }
                    trasy.add(odwrotna);
                }
            }
            // Evaporation comes before the deposit, so this iteration's routes are added at full
            // strength; with PAROWANIE 0.5, an edge at 1.0 first drops to 0.5.
            for (double[] wiersz : feromon) {
                for (int j = 0; j < n; j++) {
                    wiersz[j] *= 1.0 - PAROWANIE;
                }
            }
            for (ArrayList<Integer> trasa : trasy) {
                if (trasa == null) {
                    continue;
                }
                double dl = dlugosc(trasa);
                for (int i = 1; i < trasa.size(); i++) {
                    // Each road of a route gets Q/dl in both directions; a route of length 400
                    // adds 0.25, so shorter routes reinforce their roads more.
                    feromon[trasa.get(i - 1)][trasa.get(i)] += Q / dl;
                    feromon[trasa.get(i)][trasa.get(i - 1)] += Q / dl;
                }
                // The strict < keeps the first of equally short routes across all iterations.
                if (dl < najkrotsza) {
                    najlepsza = trasa;
                    najkrotsza = dl;
                }
            }
        }
        // Stays empty when iteracje is 0 or every ant hit a dead end.
        droga = najlepsza;
    }

    /**
     * Jedna mrowka od punktu od do punktu cel: kolejny nieodwiedzony sasiad losowany z waga
     * feromon^ALFA * (1/(1+dlugosc))^BETA. Mrowka w slepym zaulku odpada (null).
     */
    private ArrayList<Integer> mrowka(double[][] feromon, int od, int cel) {
        ArrayList<Integer> trasa = new ArrayList<>();
        boolean[] odwiedzony = new boolean[n];
        int biezacy = od;
        trasa.add(od);
        odwiedzony[od] = true;
        // Visited points are never offered again, so a walk ends within n steps, either at cel or
        // at a dead end.
        while (biezacy != cel) {
            ArrayList<Integer> kandydaci = sasiedzi(biezacy, odwiedzony);
            if (kandydaci.isEmpty()) {
                return null;
            }
            double[] waga = new double[kandydaci.size()];
            double suma = 0.0;
            for (int k = 0; k < waga.length; k++) {
                int s = kandydaci.get(k);
                // For example, pheromone 1.0 on a road of 99 gives 1.0 * 1/100 = 0.01; the 1+
                // keeps a zero distance from dividing by zero.
                waga[k] = Math.pow(feromon[biezacy][s], ALFA)
                        * Math.pow(1.0 / (1.0 + tablica_odleglosci[biezacy][s]), BETA);
                suma += waga[k];
            }
            // Roulette selection: r falls in [0, suma), and subtracting weights in order finds the
            // candidate whose slice holds r. With weights 1 and 3 and r=2.5, the first subtraction
            // leaves 1.5 > 0, so k becomes 1; with r=0.5 it leaves -0.5 and k stays 0.
            double r = los.nextDouble() * suma;
            int k = 0;
            // k stops at the last index even if rounding leaves r slightly positive.
            while (k < waga.length - 1 && (r -= waga[k]) > 0) {
                k++;
            }
            biezacy = kandydaci.get(k);
            trasa.add(biezacy);
            odwiedzony[biezacy] = true;
        }
        return trasa;
    }
}
