/*
 * Saves a tablica_wewn to a user-chosen .DAT file with Java object serialization, and loads one
 * back into the parent Okno. Both directions use a file chooser that starts in the working
 * directory and offers only .DAT files. Read and write errors open a small error window instead of
 * being thrown. Loading hands the read object straight to parent.setTablicaWewn, so it needs the
 * Okno constructor.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Scanner;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.filechooser.FileNameExtensionFilter;

public class PlikHandler implements Serializable {

    private String ścieżka_dir;


    /**
     * Only OtworzPlik and the boolean constructor set this flag, and no shown code reads it.
     */
    private boolean odcz_zapi; // false- zapis, true - odczyt

    private String filename;
    private Scanner odczyt;
    private PrintWriter writer;
    private File plik;
    private Okno parent;

    /**
     * Leaves parent null, so OtworzPlik would fail on this instance once a file is chosen.
     */
    public PlikHandler(boolean f) {
        if (f)
            odcz_zapi = true;
        else
            odcz_zapi = false;
    }

    public PlikHandler(Okno parent) {
        this.parent = parent;
    }

    public void ZapiszPlik(tablica_wewn tablica) {

        FileOutputStream plik;
        JFileChooser zapisz = new JFileChooser();
        FileNameExtensionFilter filtr = new FileNameExtensionFilter("Pliki", "DAT");
        zapisz.addChoosableFileFilter(filtr);
        zapisz.setFileFilter(filtr);
        zapisz.setAcceptAllFileFilterUsed(false);
        zapisz.setCurrentDirectory(new File("."));
        int wynik = zapisz.showSaveDialog( parent );
        if (wynik== JFileChooser.APPROVE_OPTION){
            String sciezka = zapisz.getSelectedFile().getAbsolutePath();
            System.out.println("zapis pliku o sciezce: "+sciezka);
            // The extension check ignores case: "plan" becomes "plan.DAT" while "plan.dat" is
            // kept.
            if (!sciezka.toUpperCase().endsWith(".DAT"))
                sciezka = sciezka+".DAT";
            System.out.println("zapis pliku o sciezce1: "+sciezka);
            try {



                // Opening in "rw" mode creates the file if it is missing; the stream below then
                // truncates it, because append is false.
                new RandomAccessFile(sciezka,"rw").close();
                plik = new FileOutputStream(sciezka, false);
                try {
                    ObjectOutputStream laduj = new ObjectOutputStream(plik);

                    // The whole object graph is written, so everything tablica_wewn references
                    // must be Serializable or an IOException reaches alert.
                    laduj.writeObject(tablica);
                    laduj.close();
                } finally {
                    plik.close();
                }
            } catch (IOException e){
                alert(e);
            }
        }

    }
    /**
     * Returns true only when a file was chosen, read and handed to parent. It returns false on
     * cancel, an I/O error or an unknown class. A file holding another type throws
     * ClassCastException, which is not caught here.
     */
    public boolean OtworzPlik() {
        FileInputStream plik;
        JFileChooser otworz = new JFileChooser();
        FileNameExtensionFilter filtr = new FileNameExtensionFilter("Pliki", "DAT");
        otworz.addChoosableFileFilter(filtr);
        otworz.setFileFilter(filtr);
        otworz.setAcceptAllFileFilterUsed(false);
        otworz.setCurrentDirectory(new File("."));
        int wynik = otworz.showOpenDialog(parent);
        if(wynik == JFileChooser.APPROVE_OPTION){
            filename =  otworz.getSelectedFile().getPath();
            System.out.println("otwieram : "+otworz.getSelectedFile().getPath());
            odcz_zapi = true;

            try {
                plik = new FileInputStream(filename);
                try {
                    ObjectInputStream pobierz = new ObjectInputStream(plik);
                    tablica_wewn record = (tablica_wewn) pobierz.readObject();
                    parent.setTablicaWewn(record);
                    pobierz.close();
                } finally {
                    plik.close();
                }
            } catch (IOException e) {
                alert(e);
                return false;
            } catch (ClassNotFoundException e) {
                Alert("Class not found");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Opens a separate 50-by-50 frame at (100,100) showing the text; it does not block the caller.
     */
    public void Alert(String message) {
        JFrame alert = new JFrame("Error");
        JLabel info = new JLabel(message);
        alert.add(info);
        alert.setBounds(100,100,50,50);
        alert.show();
    }
    /**
     * Same window as Alert, with the exception's message as the text.
     */
    public void alert(Exception e){
        JFrame alert = new JFrame("Error");
        JLabel info = new JLabel(e.getMessage());
        alert.add(info);
        alert.setBounds(100,100,50,50);
        alert.show();
    }
}
