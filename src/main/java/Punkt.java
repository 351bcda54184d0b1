/*
 * Point with two double coordinates fixed at construction; Serializable so graph objects holding
 * lists of them can be written whole.
 */
import java.io.Serializable;

/**
 * Punkt na plaszczyznie panelu, o wspolrzednych double. Zapisywany razem z tablica_wewn.
 */
public class Punkt implements Serializable {

    private double x;
    private double y;

    public Punkt(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
