/*
 * Panel that draws onto its own off-screen image and shows that image on every repaint. Every
 * drawing method takes a fresh Graphics from the image, paints markers, lines or labels, and calls
 * repaint. The image keeps what was drawn until wyczysc paints it white or ustawRozmiar replaces
 * it. The point lists, connection matrix and point count come from tablica_wewn and Punkt objects
 * that callers pass in.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

class DrawWindowPanel extends JPanel {

    /**
     * Backing image for everything shown in the panel; it must be non-null before any drawing
     * method runs.
     */
    BufferedImage plotno;

    public DrawWindowPanel() {
        super();
        setBackground(new Color(255, 255, 255));
        // Must come before wyczysc, which reads plotno and would fail while it is still null.
        ustawRozmiar(new Dimension(600, 600));
        this.setVisible(true);
        wyczysc();

    }

    /**
     * Draws only the stored image at the origin, so anything not first drawn onto plotno is never
     * shown.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        g.drawImage(plotno, 0, 0, this);


    }


    public void wyczysc() {
        Graphics2D g = (Graphics2D) plotno.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, plotno.getWidth(), plotno.getHeight());
        repaint();
    }

    /**
     * Replaces plotno with a new TYPE_INT_RGB image, whose pixels start at zero (black), so
     * earlier drawings are lost until wyczysc paints it white.
     */
    public void ustawRozmiar(Dimension size) {
        plotno = new BufferedImage((int) size.getWidth(), (int) size.getHeight(), BufferedImage.TYPE_INT_RGB);

        setPreferredSize(size);
    }


    /**
     * x and y are the top-left of the circle's bounding box, not its centre, and r is its
     * diameter.
     */
    public void zaznacz_punkt(int x, int y, int r) {
        Graphics2D g = (Graphics2D) plotno.getGraphics();
        g.setColor(Color.black);

        Ellipse2D circle = new Ellipse2D.Double(x, y, r, r);
        g.draw(circle);
        g.fill(circle);

        repaint();
    }

    public void zaznacz_punkt_start(int x, int y, int r) {
        Graphics2D g = (Graphics2D) plotno.getGraphics();
        g.setColor(Color.magenta);

        Ellipse2D circle = new Ellipse2D.Double(x, y, r, r);
        g.draw(circle);
        g.fill(circle);

        repaint();
    }

    public void zaznacz_punkt_koniec(int x, int y, int r) {
        Graphics2D g = (Graphics2D) plotno.getGraphics();
        g.setColor(Color.orange);

        Ellipse2D circle = new Ellipse2D.Double(x, y, r, r);
        g.draw(circle);
        g.fill(circle);

        repaint();
    }

    /**
     * Clears the image first, then draws the first point magenta, the last orange, and the rest
     * black. The offsets centre each marker: a start point at (100,50) gets a 7-pixel box from
     * (97,47). A one-point list draws only the start marker.
     */
    public void zaznaczpunkty(ArrayList<Punkt> pkty) {

        wyczysc();

        for (int i = 0; i < pkty.size(); i++) {
            if (i == 0)
                zaznacz_punkt_start((int) pkty.get(i).getX() - 3, (int) pkty.get(i).getY() - 3, 7);
            else if (i == (pkty.size() - 1))
                zaznacz_punkt_koniec((int) pkty.get(i).getX() - 3, (int) pkty.get(i).getY() - 3, 7);
            else
                zaznacz_punkt((int) pkty.get(i).getX() - 2, (int) pkty.get(i).getY() - 2, 5);
        }
    }

    /**
     * Runs clean_trace on the window's tablica_wewn and stores it back, without redrawing
     * anything.
     */
    public void clean_trace(Okno okno) {
        tablica_wewn tablica = okno.getTablicaWewn();
        tablica.clean_trace();
        okno.setTablicaWewn(tablica);
    }

    /**
     * Draws a black line for every true cell of the n-by-n matrix. This expects at least get_n()
     * points and a matrix of at least that size. If both [i][j] and [j][i] are true, the same
     * segment is drawn twice.
     */
    public void zaznacz_polaczenia(tablica_wewn tablica) {
        boolean[][] conn_tab = tablica.get_tablica_polaczen();
        ArrayList<Punkt> pkty = tablica.get_tablice_punktow();
        for (int i = 0; i < tablica.get_n(); i++) {
            for (int j = 0; j < tablica.get_n(); j++) {
                if (conn_tab[i][j]) {
                    int xa, ya, xb, yb;
                    xa = (int) pkty.get(i).getX();
                    ya = (int) pkty.get(i).getY();
                    xb = (int) pkty.get(j).getX();
                    yb = (int) pkty.get(j).getY();
                    linia(xa, ya, xb, yb);
                }
            }
        }
    }

    /**
     * Joins consecutive points with red 2-pixel segments without clearing first. A list with fewer
     * than two points draws nothing.
     */
    public void zaznacz_trase(ArrayList<Punkt> points) {

        for (int i = 0; i < points.size() - 1; i++) {
            linia_trasy(points.get(i).getX(), points.get(i).getY(), points.get(i + 1).getX(), points.get(i + 1).getY());
        }
    }

    /**
     * Joins the given points with thin black straight segments in list order; no curve is computed
     * here.
     */
    public void bezier(ArrayList<Punkt> lista_bezier) {
        Graphics2D g = (Graphics2D) plotno.getGraphics();
        g.setColor(Color.BLACK);


        for (int i = 0; i < lista_bezier.size() - 1; i++) {
            g.drawLine((int) lista_bezier.get(i).getX(), (int) lista_bezier.get(i).getY(), (int) lista_bezier.get(i + 1).getX(), (int) lista_bezier.get(i + 1).getY());
        }
        repaint();
    }


    public void linia(double x1, double y1, double x2, double y2) {
        Graphics2D g = (Graphics2D) plotno.getGraphics();
        g.setColor(Color.BLACK);
        g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
        repaint();
    }

    public void linia_co(Punkt from, Punkt to) {
        Graphics2D g = (Graphics2D) plotno.getGraphics();
        g.setColor(Color.GREEN);
        g.setStroke(new BasicStroke(2));
        g.drawLine((int) from.getX(), (int) from.getY(), (int) to.getX(), (int) to.getY());
        repaint();
    }

    /**
     * Paints a white 2-pixel line over the segment, then a thin black line with a second Graphics
     * that has the default stroke. This turns a linia_co highlight back into a plain line, and it
     * also whitens anything under that strip.
     */
    public void linia_odco(Punkt from, Punkt to) {
        Graphics2D g = (Graphics2D) plotno.getGraphics();
        g.setStroke(new BasicStroke(2));
        g.setColor(Color.white);
        g.drawLine((int) from.getX(), (int) from.getY(), (int) to.getX(), (int) to.getY());
        repaint();

        Graphics2D gBlack = (Graphics2D) plotno.getGraphics();
        gBlack.setColor(Color.BLACK);
        gBlack.drawLine((int) from.getX(), (int) from.getY(), (int) to.getX(), (int) to.getY());
        repaint();
    }

    public void linia_trasy(double x1, double y1, double x2, double y2) {
        Graphics2D g = (Graphics2D) plotno.getGraphics();
        g.setColor(Color.RED);
        g.setStroke(new BasicStroke(2));
        g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
        repaint();
    }

    /**
     * Writes each point's list index 4 pixels right of and below its coordinates.
     */
    public void poka_numerki(ArrayList<Punkt> points) {

        Graphics2D g = (Graphics2D) plotno.getGraphics();
        g.setColor(new Color(0, 200, 100));
        g.setFont(new Font("Arial", Font.BOLD, 11));

        for (int i = 0; i < points.size(); i++) {
            g.drawString(Integer.toString(i), (int) (points.get(i).getX()) + 4, (int) (points.get(i).getY()) + 4);
        }
        repaint();
    }

}
