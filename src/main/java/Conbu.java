/*
 * Swing button that takes one of three fixed background colours, picks its font size from its
 * width, and carries a random integer code plus an on/off flag.
 */
import java.awt.Color;
import java.awt.Font;
import java.util.Random;

import javax.swing.JButton;

public class Conbu extends JButton {

    private int kod;
    private boolean zaznaczenieOn;

    public Conbu(String text, int colour, int width, int height) {
        setText(text);
        zaznaczenieOn = false;
        // Only 1, 2 and 3 change the background; any other value keeps the look-and-feel default.
        switch (colour) {
            case 1:
                setBackground(Color.white);
                break;
            case 2:
                setBackground(Color.red);
                break;
            case 3:
                setBackground(Color.green);
                break;
            default:
                break;
        }
        setSize(width, height);
        // A width of 9 or more gets an 8-point font; 8 or less gets a 4-point font.
        if (width > 8)
            setFont(new Font("Arial", Font.PLAIN, 8));
        else
            setFont(new Font("Arial", Font.PLAIN, 4));
        // random code returned by getcod()
        Random rand = new Random();
        // Codes fall in 0..15999 and each instance draws its own, so two buttons can share a code.
        kod = rand.nextInt(16000);
    }

    public void zaznaczenie_on() {
        zaznaczenieOn = true;
    }

    public void zaznaczenie_off() {
        zaznaczenieOn = false;
    }

    public boolean getzaznaczenie() {
        return zaznaczenieOn;
    }

    public int getcod() {
        return kod;
    }

    /**
     * Adds y to the code, e.g. code 500 and y 20 give 520.
     */
    public int sampleMethod(int y) {
        return kod + y;
    }
}
