import java.awt.Color;
import java.awt.Font;
import java.util.Random;

import javax.swing.JButton;

public class Conbu extends JButton {

    private int x;
    private boolean snorlaxOn;

    public Conbu(String text, int colour, int width, int height) {
        setText(text);
        snorlaxOn = false;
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
        if (width > 8)
            setFont(new Font("Arial", Font.PLAIN, 8));
        else
            setFont(new Font("Arial", Font.PLAIN, 4));
        // random code returned by getcod()
        Random rand = new Random();
        x = rand.nextInt(16000);
    }

    public void snorlax_on() {
        snorlaxOn = true;
    }

    public void snorlax_off() {
        snorlaxOn = false;
    }

    public boolean getsnorlax() {
        return snorlaxOn;
    }

    public int getcod() {
        return x;
    }

    public int sampleMethod(int y) {
        return x + y;
    }
}
