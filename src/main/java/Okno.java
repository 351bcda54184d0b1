/*
 * Main window of a Swing program where the user clicks points onto a drawing panel, builds, loads
 * or saves a graph of 6, 15, 40 or 70 points, runs route algorithms on it and sees their trace
 * drawn, and can apply 2D transforms and Bezier curves to the clicked points. Every button and the
 * panel's mouse presses report to this frame, and actionPerformed picks its branch by comparing
 * the event source with each field. The graph lives in tablica_wewnetrzna: przygotuj_graf creates
 * it from ilosc_n, losujgraf fills in random connections and rysuj_graf draws it. Each algorithm
 * button then reads get_TRACE and hands the result to Panel.zaznacz_trase. Clicked points are kept
 * twice, raw in lista_punktow and transformed in lista_przeksztalcona, and all three transforms
 * share the accumulated matrix j.
 */
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Listens to its own buttons and to mouse presses on Panel, so the handlers tell sources apart
 * only by comparing references against these fields.
 */
class Okno extends JFrame implements ActionListener, MouseListener, MouseMotionListener{

    //stałe wielkości okna
    public static final int SZER = 1024;
    public static final int WYS = 768;

    DrawWindowPanel Panel;
    /**
     * Points as clicked, in Panel coordinates. The transforms read from here and never write back,
     * so every transform starts again from these originals.
     */
    ArrayList< Punkt > lista_punktow;
    /**
     * Same length and order as lista_punktow. Holds each point after the accumulated transform,
     * and is the list that Bezier reads and that right-click deletion searches.
     */
    ArrayList< Punkt > lista_przeksztalcona;
    /**
     * Output buffer of the Bezier methods: cleared at the start of each call and then passed to
     * Panel.bezier.
     */
    ArrayList< Punkt > lista_bezier;
    boolean DEBUG = false;
    ArrayList< Punkt > lista_trasy;
    popupwindow popup_n;
    JButton ustal_n;
    JButton pokaz_macierz;
    /**
     * Point count for the next graph. przygotuj_graf reads it, so it has to be set first.
     */
    int ilosc_n;
    JButton algorytm_slepy;
    JButton algorytm_slepy_1;
    JButton random_graf, clean;
    JButton slepy_zupelny;

	JButton wczytaj_graf_z_pliku;
	JButton zapisz_graf_do_pliku;

	JButton tablica_polaczen;
	
	JButton b_clean_trace;
        
        
        JButton heru;
        JButton heru_opos;
        JButton alg_mr;
        JButton algorytm_mr_db;
	JLabel l_alg, l_dane;
	JButton poka_nry;
        /**
         * Scratch row vector [x, y, 1] used to apply j to one point.
         */
        double punkt[]=new double[3];
        /**
         * Accumulated transform, starting as the identity. Obrot, Scalowanie and Przesuniecie each
         * multiply it on the right by their own matrix and keep the product, and nothing here
         * resets it.
         */
        double j[][]={{1.0,0.0,0.0},
                {0.0,1.0,0.0},
                {0.0,0.0,1.0}};

        /**
         * Scratch product of j and the new matrix, copied back into j afterwards.
         */
        double wynik[][]=new double[3][3];
        
	/**
	 * Never null after the constructor, because it begins as an empty frame; TBC_close can
	 * therefore dispose it even before any table was shown.
	 */
	TableConnectFrame TBC;
	/**
	 * True while a size popup is open. The ustal_n branch checks it, and the popup's dispose
	 * clears it.
	 */
	boolean popup_open;
	
        /**
         * Null until a graph is built or loaded, and set back to null by the Czyść button.
         * Branches that use it either check for null or catch the NullPointerException.
         */
        tablica_wewn tablica_wewnetrzna;
        
    //konstruktor okna

	
    public Okno(){
        
        //ustawienie wielkości okna
        setSize(SZER, WYS);

        //referencja do kontenera okna programu
        Container contents = getContentPane();
        // With a null layout every component needs an explicit setSize and setLocation, otherwise
        // it stays at zero size and does not show.
        setLayout(null);
        
        //screeny / okno rysowania/wczytywania danych
        
        Panel = new DrawWindowPanel();
        Panel.setSize(600, 600);
        Panel.setLocation(10, 10);
        contents.add(Panel);
        
        //ustawienie ilości połączeń (okno)
        
        popup_n = null;
        popup_open = false;
        // Registered on Panel rather than on the frame, so mousePressed gets coordinates relative
        // to the panel's corner, the same space the points are drawn in.
        Panel.addMouseListener(this);
        Panel.addMouseMotionListener(this);
        
        ustal_n = new JButton("Ustal n połączeń");
        ustal_n.addActionListener(this);
        ustal_n.setLocation(700, 150);
        ustal_n.setSize(150,25);     
        contents.add(ustal_n);
        
        tablica_wewnetrzna = null;
        
        
        pokaz_macierz = new JButton("Tablica wewnętrzna");
        pokaz_macierz.setSize(150,25);
        
        slepy_zupelny = new JButton("Zupełny algorytm");
        slepy_zupelny.setSize(150,25);
        
        algorytm_slepy_1 = new JButton("Ślepy algorytm 2");        
        algorytm_slepy_1.setSize(150,25);
        
        algorytm_slepy = new JButton("Ślepy algorytm");
        algorytm_slepy.setSize(150,25);
        
        alg_mr = new JButton("Algorytm Mró");
        alg_mr.setSize(150,25);
        
        algorytm_mr_db = new JButton("Algorytm Mró dbl");
        algorytm_mr_db.setSize(150,25);
        
        b_clean_trace = new JButton("Czyść trase");
        b_clean_trace.setFont(new Font("Arial",Font.PLAIN,11));
        b_clean_trace.setSize(100,25);
      
        random_graf = new JButton("Random graf");
        random_graf.setSize(150,25);
        
        l_alg = new JLabel("Algorytmy",JLabel.LEFT);
        l_alg.setSize(100,20);
        
        heru = new JButton("Heurystyka");
        heru.setSize(150,25);
        
        heru_opos = new JButton("Herusytyka odwrotna");
        heru_opos.setSize(150,25);
        
        clean = new JButton("Czyść");
        clean.setFont(new Font("Arial",Font.PLAIN,11));
        clean.setSize(70,25);
      
        wczytaj_graf_z_pliku = new JButton("Wczytaj graf z pliku");
        wczytaj_graf_z_pliku.setSize(150,25);
        
         zapisz_graf_do_pliku = new JButton("Zapisz graf do pliku");
        zapisz_graf_do_pliku.setSize(150,25);
        
        tablica_polaczen = new JButton("Tablica połączeń");
        tablica_polaczen.setSize(150,25);
        
        poka_nry = new JButton("Pokaż numerki");
        poka_nry.setSize(150,25);

 
        l_dane = new JLabel("Dane", JLabel.LEFT);
        l_dane.setSize(100,20);
        
        //lokalizacja przycisków
        slepy_zupelny.setLocation(700, 275);
        pokaz_macierz.setLocation(700, 450);
        heru.setLocation(700, 300);
        random_graf.setLocation(700, 100);
        clean.setLocation(700, 500);
        algorytm_slepy.setLocation(700, 225);
        algorytm_slepy_1.setLocation(700,250);
        b_clean_trace.setLocation(770, 500);
        wczytaj_graf_z_pliku.setLocation(700, 25);
       zapisz_graf_do_pliku.setLocation(700, 50);
       tablica_polaczen.setLocation(700, 425);
       poka_nry.setLocation(700, 475);
       alg_mr.setLocation(700, 350);
       algorytm_mr_db.setLocation(700, 375);
       heru_opos.setLocation(700, 325);
     
       // Placeholder so that TBC_close has a frame to dispose. The real table is built in the
       // tablica_polaczen branch.
       TBC =  new TableConnectFrame();
       l_alg.setLocation(700, 200);
       l_dane.setLocation(700,400);
        //dodanie akcji do przycisków
        algorytm_slepy.addActionListener(this);
        algorytm_slepy_1.addActionListener(this);
        pokaz_macierz.addActionListener(this);
        slepy_zupelny.addActionListener(this);
        random_graf.addActionListener(this);
        b_clean_trace.addActionListener(this);
        heru_opos.addActionListener(this);
        poka_nry.addActionListener(this);
        heru.addActionListener(this);
        
        tablica_polaczen.addActionListener(this);
        
        wczytaj_graf_z_pliku.addActionListener(this);
        clean.addActionListener(this);
        zapisz_graf_do_pliku.addActionListener(this);
        
        alg_mr.addActionListener(this);
        
        algorytm_mr_db.addActionListener(this);
        
        
        
        //dodanie przycisków do okna
        
        add(pokaz_macierz);
        add(tablica_polaczen);
        add(clean);
        add(heru);
        add(heru_opos);
        add(l_alg);
        add(alg_mr);
        add(random_graf);
        add(slepy_zupelny);
        add(wczytaj_graf_z_pliku);
        add(b_clean_trace);
        add(zapisz_graf_do_pliku);
        add(poka_nry);
        add(algorytm_mr_db);
        add(l_dane);
        add(algorytm_slepy);
        add(algorytm_slepy_1);
        
        setVisible(true);
        

        
        ilosc_n = 0;

        lista_punktow = new ArrayList<>();
        
        lista_przeksztalcona = new ArrayList<>();
        
	lista_bezier = new ArrayList<>();
        
	lista_trasy = new ArrayList<>();
        
	
	if(DEBUG) System.out.println(toString() + "   konstruktor glownego okna");


    } //konstruktor

    


        /**
         * Bernstein basis term C(n,i) * t^i * (1-t)^(n-i), with the factorials in double. Example:
         * n=3, i=1, t=0.5 gives 6/(1*2)=3, then 3*0.5*0.25=0.375.
         */
        public double Bezier(int n,int i,double t){
		double x;
		
		x = Silnia(n)/(Silnia(i)*Silnia(n-i))*Math.pow(t, i)*
		Math.pow((1-t), (n-i));
		
		return x;	
	}// Bezier

        public void setTablicaWewn(tablica_wewn e) {
            this.tablica_wewnetrzna = e;
        }
        public tablica_wewn getTablicaWewn() {
            return tablica_wewnetrzna;
        }
        
	/**
	 * Samples the Bezier curve over the control points in lista_przeksztalcona at x = t, 2t, ...
	 * while x < 1, so the end points at 0 and 1 are not sampled; t=0.25 gives three points, at
	 * 0.25, 0.5 and 0.75. t must be positive, otherwise x never reaches 1 and the loop does not
	 * end. An empty control list gives n=-1, so the inner loop is skipped and each sample is
	 * (0,0).
	 */
	public void Bezier(double t){
		double wynik_x, wynik_y; 
		int n;
		Punkt tmp;
		wynik_x  = wynik_y = 0.0;
		// The degree is one less than the number of control points, so four points give a cubic.
		n = lista_przeksztalcona.size()-1;
		lista_bezier.clear();
		for(double x = t;x<1.0;x+=t){		
			for(int i = 0;i<=n;i++){
				// Each term weights control point i by its Bernstein value; the x and y lines
				// compute the same value twice.
				wynik_x+=lista_przeksztalcona.get(i).getX()*(Bezier(n,i,x));
				wynik_y+=lista_przeksztalcona.get(i).getY()*(Bezier(n,i,x));
			}
			tmp = new Punkt(wynik_x,wynik_y);
			lista_bezier.add(tmp);
			// The sums are reset after each sample so that the next curve point starts from zero.
			wynik_y = wynik_x = 0.0;
		}
		// Hands over lista_bezier itself, which the next call clears and refills.
		Panel.bezier(lista_bezier);	
	} // Bezier
        
	/**
	 * Same computation as Bezier(0.01), with the step fixed.
	 */
	public void Bezier(){
		double wynik_x, wynik_y; 
		int n;
		Punkt tmp;
		wynik_x  = wynik_y = 0.0;
		n = lista_przeksztalcona.size()-1;
		lista_bezier.clear();
		for(double x = 0.01;x<1;x+=0.01){		
			for(int i = 0;i<=n;i++){
				wynik_x+=lista_przeksztalcona.get(i).getX()*(Bezier(n,i,x));
				wynik_y+=lista_przeksztalcona.get(i).getY()*(Bezier(n,i,x));
			}
			tmp = new Punkt(wynik_x,wynik_y);
			lista_bezier.add(tmp);
			wynik_y = wynik_x = 0.0;
		}
                
		Panel.bezier(lista_bezier);
                
	} // Bezier



	/**
	 * Recursive factorial in double. i must be non-negative, because a negative value never
	 * reaches the i==0 base case.
	 */
	public double Silnia(int i){
		if(i==0){
			return 1;
		}	// if
		return i*Silnia(i-1);
	} // Silnia    
           /**
            * FIRST and SECOND are indices into tablica_wewnetrzna's point list, as passed by the
            * connection table. A graph must exist, or the call throws NullPointerException.
            */
           public void zaznacz2punkty(int FIRST, int SECOND) {
            this.Panel.linia_co(tablica_wewnetrzna.getPKTLista().get(FIRST), tablica_wewnetrzna.getPKTLista().get(SECOND));
       }
    /**
     * Counterpart of zaznacz2punkty: removes the highlight from the same line.
     */
    public void odznacz2punkty(int FIRST, int SECOND) {
        this.Panel.linia_odco(tablica_wewnetrzna.getPKTLista().get(FIRST), tablica_wewnetrzna.getPKTLista().get(SECOND));
    }             
	private void dopasujSieDoZawartosci(){
		pack();
		setLocationRelativeTo(null);
	} // dopasujSieDoZawartosci


        
	/**
	 * Small frame that asks for the number of points. Entering 6, 15, 40 or 70, by OK or by Enter,
	 * builds a new random graph, draws it, closes the connection table and disposes the popup. Any
	 * other input shows an error and leaves the popup open.
	 */
	private class popupwindow extends JFrame implements ActionListener{
            private JLabel label; 
            public JTextField field;
            private JButton buton;
            /**
             * Separate from Okno.ilosc_n. The accepted value is copied to the main window through
             * set_ilosc_n.
             */
            private int ilosc_n = 0;
            private Okno parent;
            /**
             * Kept so that dispose can unregister the same dispatcher the constructor registered.
             */
            private MyDispatcher dyspozytor;
                @Override

		public void actionPerformed(ActionEvent e) {
			Object zrodlo = e.getSource();
			if(zrodlo == buton ){
				try{
						// The four accepted cases run identical steps. set_ilosc_n must come
						// before przygotuj_graf, which reads it, and losujgraf and rysuj_graf both
						// need the object that przygotuj_graf has just created.
						switch (Integer.parseInt(field.getText())){
					case 6:
						ilosc_n = Integer.parseInt(field.getText());	//ustalenie ilosci miast
						parent.set_ilosc_n(ilosc_n);
						parent.set_popup(false);
						parent.przygotuj_graf();
						parent.losujgraf();
						parent.rysuj_graf();
						parent.TBC_close();
						dispose();
					break;
					case 15:
						ilosc_n = Integer.parseInt(field.getText());
						parent.set_ilosc_n(ilosc_n);
						parent.set_popup(false);
                                                parent.przygotuj_graf();
						parent.losujgraf();
						parent.rysuj_graf();
						parent.TBC_close();
						dispose();
					break;
					case 40:
						ilosc_n = Integer.parseInt(field.getText());
						parent.set_ilosc_n(ilosc_n);
						parent.set_popup(false);
                                                parent.przygotuj_graf();
						parent.losujgraf();
						parent.rysuj_graf();
						parent.TBC_close();
						dispose();
					break;
					case 70:
						ilosc_n = Integer.parseInt(field.getText());
						parent.set_ilosc_n(ilosc_n);
						parent.set_popup(false);
                                                parent.przygotuj_graf();
						parent.losujgraf();
						parent.rysuj_graf();
						parent.TBC_close();
						dispose();
					break;
					default:
						// Any other integer, for example 10, only shows the error; the popup and
						// its text stay as they were.
						JOptionPane.showMessageDialog(null, "Wpisz dozwolone wartosci! (liczba 6 lub 15 lub " +
									" 40 lub 70)", "B\u0139\u201a\u00c4\u2026d ABF010", JOptionPane.ERROR_MESSAGE);
					break;
				}	// switch		
				}	// try
				catch(NumberFormatException fe){
					// Empty or non-numeric text ends here, because Integer.parseInt throws
					// NumberFormatException for it.
					JOptionPane.showMessageDialog(null, "Wpisz poprawne wartosci! (liczba 6 lub 15 lub " +
									" 40 lub 70)", "Bl\u00c4\u2026d", JOptionPane.ERROR_MESSAGE);
				}	// catch
			}	// if
		}	// actionPerformed
                
		private int get_ilosc_n(){
			return ilosc_n;
		}	// get_ilosc_n
                
		private void set_ilosc_n(int nn){
			ilosc_n = nn;
		}	// set_ilosc_n

		private void dopasujSieDoZawartosci(){
			pack();
			setLocationRelativeTo(null);
		} 
                
		/**
		 * Construction alone registers the dispatcher and shows the frame, so creating the object
		 * is enough to open the popup.
		 */
		public popupwindow(Okno parent){
			this.parent = parent;
			buton = new JButton("OK");	
			field = new JTextField();
			label = new JLabel("Ilo\u0139\u203a\u00c4\u2021 po\u0139\u201a\u00c4\u2026cze\u0139\u201e");
			
			setSize(250,250);
			setLocation(500, 500);
			getContentPane();			
			setLayout(null);		//zeby uzyc setLocation();
			
			label.setSize(100, 25);
			label.setLocation(50, 50);		//ustawienie etykiet itp
			field.setSize(100, 25);
			field.setLocation(50, 75);
			buton.setSize(100, 25);
			buton.setLocation(50, 100);
			
			
			
			add(label);				//dodawanie do okna
			add(field);
			buton.addActionListener(this);
			add(buton);
			
			KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			// The dispatcher is registered on the current keyboard focus manager, so it sees key
			// events of the whole application, not only this popup, until dispose() removes it.
			dyspozytor = new MyDispatcher(ilosc_n,parent,this);
			manager.addKeyEventDispatcher(dyspozytor);
			// Closing with the window button also goes through the overridden dispose.
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

			setVisible(true);

			System.out.println(parent.toString() + "   private okno popupa");
			System.out.println(parent.toString() + "   przekazane okno ");
			System.out.println(toString() + "   konstruktor popup okna");
		
			
		}	// popupwindow

		@Override
		public void dispose() {
			// OK, Enter and the window's close button all end here: the dispatcher stops and
			// "Ustal n połączeń" may open a new popup.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dyspozytor);
			parent.set_popup(false);
			super.dispose();
		}	// dispose
                
		/**
		 * Key listener for the popup, registered application-wide. It acts only on the release of
		 * Enter, reads the popup's text field and repeats the popup's build steps.
		 */
		private class MyDispatcher implements KeyEventDispatcher {
			/**
			 * Starts as the popup's ilosc_n, which is 0 at construction time, and is overwritten
			 * with the parsed value.
			 */
			private int ilosc_n;
			private Okno parent;
			private popupwindow popup;
			/**
			 * Limits the allowed-values error to one dialog per dispatcher. The
			 * NumberFormatException dialog has no such limit.
			 */
			private boolean opened_msg;
			public MyDispatcher(int n,Okno parent,popupwindow popup) {
				this.ilosc_n = n;
				this.parent = parent;
				this.popup = popup;
				this.opened_msg = false;
			}
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getID() == KeyEvent.KEY_PRESSED) {
					
				} else if (e.getID() == KeyEvent.KEY_RELEASED) {
					// On release of Enter it repeats the OK button path for the same four allowed
					// values.
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						try {
							// field is the enclosing popup's field, the same component as the
							// popup.field read in each case.
							switch (Integer.parseInt(field.getText())) {
							case 6:
								ilosc_n = Integer.parseInt(popup.field.getText());
								// Unlike the OK button path, this one disposes the popup before
								// calling TBC_close. Both orders end with the popup gone and the
								// table closed.
								parent.set_ilosc_n(ilosc_n);
                                                                parent.przygotuj_graf();
								parent.losujgraf();
								parent.rysuj_graf();
								parent.set_popup(false);
								popup.dispose();
								parent.TBC_close();
								break;
							case 15:
								ilosc_n = Integer.parseInt(popup.field.getText());
	                                                        parent.set_ilosc_n(ilosc_n);
                                                                parent.przygotuj_graf();
								parent.losujgraf();
								parent.rysuj_graf();
								parent.set_popup(false);
								popup.dispose();
								parent.TBC_close();
								break;
							case 40:
								ilosc_n = Integer.parseInt(popup.field.getText());
								parent.set_ilosc_n(ilosc_n);
                                                                parent.przygotuj_graf();
								parent.losujgraf();
								parent.rysuj_graf();
								parent.set_popup(false);
								popup.dispose();
								parent.TBC_close();
								break;
							case 70:
								ilosc_n = Integer.parseInt(popup.field.getText());
								parent.set_ilosc_n(ilosc_n);
                                                                parent.przygotuj_graf();
								parent.losujgraf();
								parent.rysuj_graf();
								parent.set_popup(false);
								popup.dispose();
								parent.TBC_close();
								break;
							default:
                                                            if (!opened_msg) {
                                                            JOptionPane.showMessageDialog(null, "Wpisz dozwolone wartosci! (liczba 6 lub 15 lub "
											+ " 40 lub 70)", "B\u0139\u201a\u00c4\u2026d ABF010", JOptionPane.ERROR_MESSAGE);
								opened_msg = true;
                                                                }
								break;
							} // switch
						
					}// try
					catch (NumberFormatException fe) {
							JOptionPane.showMessageDialog(null, "Wpisz poprawne wartosci! (liczba 6 lub 15 lub "
										+ " 40 lub 70)", "B\u0139\u201a\u00c4\u2026d ABF001", JOptionPane.ERROR_MESSAGE);
					}// catch
					
				}
			} else if (e.getID() == KeyEvent.KEY_TYPED) {
				
			}
			// Returning false lets the focus manager deliver the event as usual, so the focused
			// component still receives it.
			return false;
		}	// dispatcher
	}	// MyDispatcher
	}	// popupwindow

    /**
     * The branches form a single else-if chain, so at most one runs per event, and their order
     * matters.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object zrodlo = e.getSource();
        
        if (zrodlo == this.random_graf) {
            // The table shows the connections of the graph about to be replaced, so it is closed
            // first.
            TBC_close();
            Random rand = new Random();
            // nextInt(4) returns 0 to 3, so wybor is 1 to 4 and maps to 6, 15, 40 or 70 points.
            // The default case never runs.
            int wybor = rand.nextInt(4)+1;
            
            switch (wybor) {
                
                case 1: {
                    
                 this.set_ilosc_n(6);
                 this.przygotuj_graf();
                 this.losujgraf();
                 this.rysuj_graf();
                 
                }
                break;
                
                case 2: {
                    
                    this.set_ilosc_n(15);
                    this.przygotuj_graf();
                    this.losujgraf();
                    this.rysuj_graf();
                }
                break;
                
                case 3: {
                    
                    this.set_ilosc_n(40);
                    this.przygotuj_graf();
                    this.losujgraf();
                    this.rysuj_graf();
                }
                break;
                
                case 4: {
                    
                    this.set_ilosc_n(70);
                    this.przygotuj_graf();
                    this.losujgraf();
                    this.rysuj_graf();
                }
                break;
                
                default: {
                    
                }
            }
            
        }  else if (zrodlo == this.poka_nry) {
            
            try{
                // Any exception, including one caused by a missing graph, is reported as missing
                // data.
                Panel.poka_numerki(tablica_wewnetrzna.getPKTLista());
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Brak danych", "B\u0139\u201a\u00c4\u2026d 21", JOptionPane.ERROR_MESSAGE);
            }
            
        } 
        
        else if (zrodlo == this.tablica_polaczen) {
            // Both the graph and its connection matrix have to exist before a table can be built.
            if (tablica_wewnetrzna == null || tablica_wewnetrzna.get_tablica_polaczen() == null) {
                
                JOptionPane.showMessageDialog(null, "Najpierw narysuj/wczytaj graf.", "B\u0139\u201a\u00c4\u2026d N-00-3-LLABLER", JOptionPane.ERROR_MESSAGE);
           
            }
            else {
               TBC_close();            
                // The old table is disposed and a new one is built from the current matrix. This
                // window is passed as the parent that receives the highlight clicks.
                TBC = new TableConnectFrame(tablica_wewnetrzna.get_tablica_polaczen(),this);
                TBC.popup();
            }
            
            
        } // else if
        
          else if (zrodlo == this.algorytm_slepy) {
           
               try {
                 // A NullPointerException from a missing graph shows this dialog, and so does one
                 // thrown inside the algorithm itself.
                 this.tablica_wewnetrzna.algorytm_slepy_3();
                 this.Panel.zaznacz_trase(tablica_wewnetrzna.get_TRACE());
               } catch(NullPointerException ex){
                   
                 JOptionPane.showMessageDialog(null, "Najpierw narysuj/wczytaj graf.", "B\u0139\u201a\u00c4\u2026d N-00-ix-LLABLER", JOptionPane.ERROR_MESSAGE);
               }
            
        }
        
          else if (zrodlo == this.algorytm_slepy_1) {
           
               try {
                 this.tablica_wewnetrzna.algorytm_slepy_4();
                     Panel.zaznacz_trase(tablica_wewnetrzna.get_TRACE());
               } catch(NullPointerException ex){
                   
                 JOptionPane.showMessageDialog(null, "Najpierw narysuj/wczytaj graf.", "B\u0139\u201a\u00c4\u2026d N-00-ix-LLABLER", JOptionPane.ERROR_MESSAGE);
               }
            
        }
        else if (this.tablica_wewnetrzna == null && (zrodlo == this.heru || zrodlo == this.slepy_zupelny || zrodlo == this.heru_opos)) {
            JOptionPane.showMessageDialog(null, "Najpierw narysuj/wczytaj graf.", "B\u0139\u201a\u00c4\u2026d N-00-ix-LLABLER", JOptionPane.ERROR_MESSAGE);
        }
        else if(zrodlo == this.heru) {
            // Requires a graph in tablica_wewnetrzna; without one the branch above answers for
            // this branch and the next two.
            this.tablica_wewnetrzna.algorytm_heurystyczny_1();
                     Panel.zaznacz_trase(tablica_wewnetrzna.get_TRACE());
                     
            
        } else if (zrodlo == this.slepy_zupelny) {
            this.tablica_wewnetrzna.algorytm_zupelny2();
            Panel.zaznacz_trase(tablica_wewnetrzna.get_TRACE());
            
        } else if (zrodlo == this.heru_opos) {
            this.tablica_wewnetrzna.algorytm_heurystyczny_oposite();
            Panel.zaznacz_trase(tablica_wewnetrzna.get_TRACE());
            
        }
        
        else if (zrodlo == this.alg_mr) {
            // showInputDialog starts with 100 in the field and returns null on cancel, which the
            // else branch reports.
            String m = JOptionPane.showInputDialog(null,"Podaj ilość iteracji.",100);
            if (m != null) {
                try {
                // A non-integer such as "abc" goes to the NumberFormatException dialog. With no
                // graph, only "tab" is printed to the console.
                int il = Integer.parseInt(m);
                if (this.tablica_wewnetrzna != null) {
                    this.tablica_wewnetrzna.algorytm_mr(il);
                    Panel.zaznacz_trase(tablica_wewnetrzna.get_TRACE());
                } else {
                    System.out.println("tab");
                }
                
                } catch(NumberFormatException ef) {
                    JOptionPane.showMessageDialog(null, "Błedne wartości.", "Error 345.", JOptionPane.INFORMATION_MESSAGE);
                    System.out.println(ef.toString());
                } catch (NullPointerException eg) {
                    System.out.println(eg.toString() + " null ?");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Nic nie podano.", "Error 350.", JOptionPane.INFORMATION_MESSAGE);
            }
        } else if (zrodlo == algorytm_mr_db) {
            // Same flow as the alg_mr branch, but it calls algorytm_mr_db.
            String m = JOptionPane.showInputDialog(null,"Podaj ilość iteracji.",100);
            if (m != null) {
                try {
                int il = Integer.parseInt(m);
                if (this.tablica_wewnetrzna != null) {
                    this.tablica_wewnetrzna.algorytm_mr_db(il);
                    Panel.zaznacz_trase(tablica_wewnetrzna.get_TRACE());
                } else {
                    System.out.println("tab");
                }
                
                } catch(NumberFormatException ef) {
                    JOptionPane.showMessageDialog(null, "Błedne wartości.", "Error 345.", JOptionPane.INFORMATION_MESSAGE);
                    System.out.println(ef.toString());
                } catch (NullPointerException eg) {
                    System.out.println(eg.toString() + " null ?");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Nic nie podano.", "Error 350.", JOptionPane.INFORMATION_MESSAGE);
            }
            
        }
        
        else if(zrodlo == b_clean_trace )	{
                    try{
			// rysuj_graf reads tablica_wewnetrzna. With no graph its exception lands in the catch,
			// and an error dialog with an empty message is shown.
			Panel.clean_trace(this);
			rysuj_graf();
                    }catch(Exception ex){
                       JOptionPane.showMessageDialog(null, "", "B\u0139\u201a\u00c4\u2026d N-00-5 CNC  ", JOptionPane.ERROR_MESSAGE);  
                    }
		}	// ifa

		else if(zrodlo == this.wczytaj_graf_z_pliku) 
		{
			// On success the panel is wiped before drawing, so only the graph now in
			// tablica_wewnetrzna shows. The table is closed because it was built from the previous
			// matrix.
			if(new PlikHandler(this).OtworzPlik())
                        {
                           clean();
                            rysuj_graf();
                            TBC_close();
                            
                        }
			
		}	
		
		else if(zrodlo == this.zapisz_graf_do_pliku) 
                {
                    // Passes tablica_wewnetrzna as it is, which is null when no graph has been
                    // built.
                    new PlikHandler(this).ZapiszPlik(tablica_wewnetrzna);
                    
        	}
		
		else if(zrodlo == this.pokaz_macierz){
                    System.out.println("Dane");
                    // Prints to the console only; nothing is shown in the window.
                    if (tablica_wewnetrzna!=null) {
                        tablica_wewnetrzna.print_list_drogi();
                        tablica_wewnetrzna.print_table_connection();
                        tablica_wewnetrzna.print_table_distance();
                    } else {
                        System.out.println("Brak danych.");
                    }
        	}
                else if(zrodlo == ustal_n){
			// popup_open allows only one size popup at a time. Closing the popup in any way
			// resets it to false, through its dispose().
			if(!popup_open){
				set_popup(true);
				popup_n = new popupwindow(this);
			}	// ifb
		}	// ifa
		
		else if(zrodlo == clean){
			// Drops the graph, so the graph buttons then report it missing. lista_punktow,
			// lista_przeksztalcona and the matrix j are left as they are.
			Panel.wyczysc();
			this.tablica_wewnetrzna = null;
			TBC_close();
		}
        
    } // actionPerformed
    /**
     * TBC is never null, and dispose also works on a frame that was never shown.
     */
    public void TBC_close() {
        TBC.dispose();
    }
/**
 * Unlike the Czyść button, this keeps tablica_wewnetrzna, so rysuj_graf can redraw the graph
 * afterwards.
 */
public void clean() {
    Panel.wyczysc();
}
	public void set_popup(boolean e){
		popup_open = e;
	}
        /**
         * ilosc_n is passed for all three constructor arguments. Distances are computed here, and
         * again in losujgraf after the connections change.
         */
        public void przygotuj_graf() {
                tablica_wewnetrzna = new tablica_wewn(ilosc_n,ilosc_n,ilosc_n);
                tablica_wewnetrzna.przygotuj_tablice_polaczen();
                tablica_wewnetrzna.przygotuj_tablice_odleglosci();
                tablica_wewnetrzna.oblicz_odleglosci();
        }
        /**
         * Requires przygotuj_graf first. Distances are recomputed because the random connections
         * replace the previous ones.
         */
        public void losujgraf() {
                tablica_wewnetrzna.losuj_polaczenia();
                tablica_wewnetrzna.oblicz_odleglosci();
        }
        /**
         * Draws the points first, then the connections between them. Needs a graph, or it throws
         * NullPointerException.
         */
        public void rysuj_graf() {
                Panel.zaznaczpunkty(tablica_wewnetrzna.get_tablice_punktow());    
                Panel.zaznacz_polaczenia(tablica_wewnetrzna);
        }
	public void set_ilosc_n(int nn){
		ilosc_n = nn;
}	// set_ilosc_n
        
        /**
         * Rotates every clicked point about the panel origin, its top-left corner. The rotation
         * applies after all earlier transforms.
         */
        public void Obrot(double stopnie) {
           
            double tmp = stopnie * (Math.PI / 180);
            
            // Points are row vectors multiplied on the left, [x y 1]·M, which gives x' = x cos - y
            // sin and y' = x sin + y cos. With 90 degrees, (10,0) goes to about (0,10). Because y
            // grows downward on screen, a positive angle turns points clockwise.
            double o[][]={{java.lang.Math.cos(tmp),java.lang.Math.sin(tmp),0},
                {-java.lang.Math.sin(tmp),java.lang.Math.cos(tmp),0},
                {0.0,0.0,1.0}};
            System.out.println("Macierz pocz\u00c4\u2026tkowa");
            for(int i=0;i<3;i++)
            {for(int k=0;k<3;k++)
                System.out.print(j[i][k]+" ");
            System.out.println("");
            }
            System.out.println(" ");System.out.println(" ");
            System.out.println("Obr\u0102\u0142t o "+(stopnie)+" stopni");        
            for(int i=0;i<3;i++)
            {for(int k=0;k<3;k++)
                System.out.print(o[i][k]+" ");
            System.out.println("");
            }
            System.out.println(" ");System.out.println(" " );
                   
            double w=0.0;
            // The nine lines are the product j·o written out. Because points multiply on the left,
            // the new rotation applies after everything already in j.
            w=(j[0][0]*o[0][0])+(j[0][1]*o[1][0])+(j[0][2]*o[2][0]);wynik[0][0]=w;
            w=0.0;
            w=(j[0][0]*o[0][1])+(j[0][1]*o[1][1])+(j[0][2]*o[2][1]);wynik[0][1]=w;
            w=0.0;
            w=(j[0][0]*o[0][2])+(j[0][1]*o[1][2])+(j[0][2]*o[2][2]);wynik[0][2]=w;
            w=0.0;
            
            w=(j[1][0]*o[0][0])+(j[1][1]*o[1][0])+(j[1][2]*o[2][0]);wynik[1][0]=w;
            w=0.0;
            w=(j[1][0]*o[0][1])+(j[1][1]*o[1][1])+(j[1][2]*o[2][1]);wynik[1][1]=w;
            w=0.0;
            w=(j[1][0]*o[0][2])+(j[1][1]*o[1][2])+(j[1][2]*o[2][2]);wynik[1][2]=w;
            w=0.0;
            
            w=(j[2][0]*o[0][0])+(j[2][1]*o[1][0])+(j[2][2]*o[2][0]);wynik[2][0]=w;
            w=0.0;
            w=(j[2][0]*o[0][1])+(j[2][1]*o[1][1])+(j[2][2]*o[2][1]);wynik[2][1]=w;
            w=0.0;
            w=(j[2][0]*o[0][2])+(j[2][1]*o[1][2])+(j[2][2]*o[2][2]);wynik[2][2]=w;
            w=0.0;
            System.out.println("Macierz wynikowa");
            for(int i=0;i<3;i++)
            {for(int k=0;k<3;k++)
            {
                System.out.print(wynik[i][k]+" ");
                // Copying the product back into j is what makes transforms accumulate. Translating
                // by (10,0) and then rotating 90 degrees sends (0,0) to (0,10), while the reverse
                // order sends it to (10,0).
                j[i][k]=wynik[i][k];}
            System.out.println("");
            }   
             System.out.println(" ");System.out.println(" " );
             System.out.println("--------------------------------");
             double tmp_x = 0.0, tmp_y= 0.0, tmp_2 = 0.0;
            // Each pass starts from the untouched points in lista_punktow and applies the whole of
            // j, so rounding from earlier calls does not pile up in the points.
            for(int i=0;i<lista_punktow.size();i++) {
                punkt[0]=lista_punktow.get(i).getX();
                punkt[1]=lista_punktow.get(i).getY();
                punkt[2]=1;
                tmp_x = punkt[0]*j[0][0]+punkt[1]*j[1][0]+punkt[2]*j[2][0];
                tmp_y = punkt[0]*j[0][1]+punkt[1]*j[1][1]+punkt[2]*j[2][1];
                // Every matrix used here keeps its third column as (0,0,1), so this value stays 1
                // and is not needed as a divisor.
                tmp_2 = punkt[0]*j[0][2]+punkt[1]*j[1][2]+punkt[2]*j[2][2];
                Punkt nowy = new Punkt(tmp_x,tmp_y);
                // set needs lista_przeksztalcona to be at least as long as lista_punktow.
                // mousePressed and deletion keep both lists the same length.
                lista_przeksztalcona.set(i, nowy);
                // The cast truncates, so 9.99 becomes 9. Nothing clears the panel here, so the
                // points drawn earlier stay visible.
                Panel.zaznacz_punkt((int)tmp_x, (int)tmp_y, 3);
                tmp = tmp_y = tmp_x = 0.0;
            }
            
        }
        
        
        /**
         * Scales about the panel origin, by x horizontally and y vertically, after earlier
         * transforms; x=2 and y=0.5 send (100,40) to (200,20). The product and the pass over the
         * points follow the same steps as in Obrot.
         */
        public void Scalowanie(double x,double y)
        {
            
        double s[][]={{x,0,0},
                        {0,y,0},
                        {0.0,0.0,1.0}}; 
        
        
        System.out.println("Macierz pocz\u00c4\u2026tkowa");
           for(int i=0;i<3;i++)
            {for(int k=0;k<3;k++)
                System.out.print(j[i][k]+" ");
                System.out.println("");}
                System.out.println(" ");System.out.println(" " );
                System.out.println("Scalowanie");        
        for(int i=0;i<3;i++)
            {for(int k=0;k<3;k++)
                System.out.print(s[i][k]+" ");
             System.out.println("");
            }
            System.out.println(" ");System.out.println(" " );
        double w=0.0;
        
        w=(j[0][0]*s[0][0])+(j[0][1]*s[1][0])+(j[0][2]*s[2][0]);wynik[0][0]=w;
        w=0.0;
        w=(j[0][0]*s[0][1])+(j[0][1]*s[1][1])+(j[0][2]*s[2][1]);wynik[0][1]=w;
        w=0.0;
        w=(j[0][0]*s[0][2])+(j[0][1]*s[1][2])+(j[0][2]*s[2][2]);wynik[0][2]=w;
        w=0.0;
        
        w=(j[1][0]*s[0][0])+(j[1][1]*s[1][0])+(j[1][2]*s[2][0]);wynik[1][0]=w;
        w=0.0;
        w=(j[1][0]*s[0][1])+(j[1][1]*s[1][1])+(j[1][2]*s[2][1]);wynik[1][1]=w;
        w=0.0;
        w=(j[1][0]*s[0][2])+(j[1][1]*s[1][2])+(j[1][2]*s[2][2]);wynik[1][2]=w;
        w=0.0;
        
        w=(j[2][0]*s[0][0])+(j[2][1]*s[1][0])+(j[2][2]*s[2][0]);wynik[2][0]=w;
        w=0.0;
        w=(j[2][0]*s[0][1])+(j[2][1]*s[1][1])+(j[2][2]*s[2][1]);wynik[2][1]=w;
        w=0.0;
        w=(j[2][0]*s[0][2])+(j[2][1]*s[1][2])+(j[2][2]*s[2][2]);wynik[2][2]=w;
        w=0.0;
            System.out.println("Macierz wynikowa");
            for(int i=0;i<3;i++)
            {for(int k=0;k<3;k++)
            {
                System.out.print(wynik[i][k]+" ");
                j[i][k]=wynik[i][k];}
            System.out.println("");
            }   
             System.out.println(" ");System.out.println(" " );
             System.out.println("--------------------------------");
             
        double tmp_x = 0.0, tmp_y= 0.0, tmp = 0.0;
            for(int i=0;i<lista_punktow.size();i++) {

                punkt[0]=lista_punktow.get(i).getX();
                punkt[1]=lista_punktow.get(i).getY();
                punkt[2]=1;
                tmp_x = punkt[0]*j[0][0]+punkt[1]*j[1][0]+punkt[2]*j[2][0];
                tmp_y = punkt[0]*j[0][1]+punkt[1]*j[1][1]+punkt[2]*j[2][1];
                tmp = punkt[0]*j[0][2]+punkt[1]*j[1][2]+punkt[2]*j[2][2];
                Punkt nowy = new Punkt(tmp_x,tmp_y);
                lista_przeksztalcona.set(i, nowy);
                Panel.zaznacz_punkt((int)tmp_x, (int)tmp_y, 3);
                tmp = tmp_y = tmp_x = 0.0;
            }            
        }
        
        public void Przesuniecie(double x,double y)
        {
            // The translation sits in the bottom row because points are row vectors: [x0 y0 1]·p =
            // (x0+x, y0+y, 1). With x=5 and y=-3, (10,10) moves to (15,7). It applies after
            // earlier transforms and accumulates into j like the others.
            double p[][]={{1,0,0},
            {0,1,0},
            {x,y,1}};
            
            System.out.println("Macierz pocz\u00c4\u2026tkowa");
           for(int i=0;i<3;i++)
            {for(int k=0;k<3;k++)
                System.out.print(j[i][k]+" ");
            System.out.println("");}
            System.out.println(" ");System.out.println(" " );
            System.out.println("Scalowanie");        
            for(int i=0;i<3;i++)
            {for(int k=0;k<3;k++)
                System.out.print(p[i][k]+" ");
            System.out.println("");}
            System.out.println(" ");System.out.println(" " );
                   
        double w=0.0;
        w=(j[0][0]*p[0][0])+(j[0][1]*p[1][0])+(j[0][2]*p[2][0]);wynik[0][0]=w;
        w=0.0;w=(j[0][0]*p[0][1])+(j[0][1]*p[1][1])+(j[0][2]*p[2][1]);wynik[0][1]=w;
        w=0.0;w=(j[0][0]*p[0][2])+(j[0][1]*p[1][2])+(j[0][2]*p[2][2]);wynik[0][2]=w;
        w=0.0;
        
        w=(j[1][0]*p[0][0])+(j[1][1]*p[1][0])+(j[1][2]*p[2][0]);wynik[1][0]=w;
        w=0.0;w=(j[1][0]*p[0][1])+(j[1][1]*p[1][1])+(j[1][2]*p[2][1]);wynik[1][1]=w;
        w=0.0;w=(j[1][0]*p[0][2])+(j[1][1]*p[1][2])+(j[1][2]*p[2][2]);wynik[1][2]=w;
        w=0.0;
        
        w=(j[2][0]*p[0][0])+(j[2][1]*p[1][0])+(j[2][2]*p[2][0]);wynik[2][0]=w;
        w=0.0;w=(j[2][0]*p[0][1])+(j[2][1]*p[1][1])+(j[2][2]*p[2][1]);wynik[2][1]=w;
        w=0.0;w=(j[2][0]*p[0][2])+(j[2][1]*p[1][2])+(j[2][2]*p[2][2]);wynik[2][2]=w;
        w=0.0;
        
            System.out.println("Macierz wynikowa");
            for(int i=0;i<3;i++)
            {for(int k=0;k<3;k++)
            {
                System.out.print(wynik[i][k]+" ");
                j[i][k]=wynik[i][k];}
                System.out.println("");
            }   
             System.out.println(" ");System.out.println(" " );
             System.out.println("--------------------------------");
             
        double tmp_x = 0.0, tmp_y= 0.0, tmp = 0.0;
            for(int i=0;i<lista_punktow.size();i++) {

                punkt[0]=lista_punktow.get(i).getX();
                punkt[1]=lista_punktow.get(i).getY();
                punkt[2]=1;
                tmp_x = punkt[0]*j[0][0]+punkt[1]*j[1][0]+punkt[2]*j[2][0];
                tmp_y = punkt[0]*j[0][1]+punkt[1]*j[1][1]+punkt[2]*j[2][1];
                tmp = punkt[0]*j[0][2]+punkt[1]*j[1][2]+punkt[2]*j[2][2];
                Punkt nowy = new Punkt(tmp_x,tmp_y);
                lista_przeksztalcona.set(i, nowy);
                Panel.zaznacz_punkt((int)tmp_x, (int)tmp_y, 3);
                tmp = tmp_y = tmp_x = 0.0;
            }            
                   
         }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * The left button adds a point; the right button offers to delete the points near the click.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        
        if (SwingUtilities.isLeftMouseButton(e)) {
            Punkt tmp = new Punkt(e.getX(),e.getY());
                lista_punktow.add(tmp);
                // The same Punkt object goes into both lists, so they share it until a transform
                // replaces the entry in lista_przeksztalcona.
                lista_przeksztalcona.add(tmp);
                Panel.zaznacz_punkt(e.getX(), e.getY(), 3);
 
        } else if (SwingUtilities.isRightMouseButton(e)) {
            
            int wynik =0;
            double x = e.getX(); 
            double y = e.getY();
            
                // The comparisons are strict, so a point exactly 5 pixels away on either axis is
                // not matched. The search uses the transformed positions.
                double x_max = x + 5, y_max = y + 5, x_min = x - 5, y_min = y - 5;
                
                // Every point inside the box gets its own confirmation dialog. The dialog shows
                // the click coordinates, not the point's. Removal touches both lists.
                for(int i = 0;i<lista_przeksztalcona.size();i++){
                    if(x_max > lista_przeksztalcona.get(i).getX() && x_min < lista_przeksztalcona.get(i).getX() && y_max > lista_przeksztalcona.get(i).getY() && y_min < lista_przeksztalcona.get(i).getY()){
                       wynik = JOptionPane.showConfirmDialog(null, "Czy chcesz usuna\u00c4\u2021 punkt x: "+x+" y: "+y+"?","Komunikat",JOptionPane.YES_NO_OPTION);
                        if(wynik == JOptionPane.YES_OPTION){
                               lista_przeksztalcona.remove(i); //usunięcie z listy
                               lista_punktow.remove(i);
                               i--; // the next point has moved into place i
                               // The panel is cleared, and only the remaining points are redrawn,
                               // at their transformed positions.
                               Panel.wyczysc(); //wyczyszczenie panelu
                               for(int j = 0;j<lista_przeksztalcona.size();j++){
                               Panel.zaznacz_punkt((int)lista_przeksztalcona.get(j).getX(), (int)lista_przeksztalcona.get(j).getY(), 3);	//narysowanie na nowo
                               } //for
                               JOptionPane.showMessageDialog(null,"Wybrany punkt zosta\u0139\u201a usuni\u00c4\u2122ty");
                        
                        }
                      } //if
                
                }// for
        }
        
    } //mousePressed

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
       
    }

    @Override
    public void paint(Graphics g){
	
	super.paint( g );
	
    } //paint

    
    /**
     * Forwards a route to the panel for drawing.
     */
    public void zaznacztrase(ArrayList< Punkt > TRACE) {
        Panel.zaznacz_trase(TRACE);
    }
    /**
     * Frame with one button per cell of polaczenia, plus a header row and a header column.
     * Clicking a cell toggles the highlight of the line between the two points it joins.
     */
    private class TableConnectFrame extends JFrame implements ActionListener {
        
        public static final int SZER = 800;
        public static final int WYS = 500;
        /**
         * Connection matrix given by the caller. A true cell [a][b] allows highlighting the line
         * between points a and b.
         */
        boolean polaczenia[][];
        Conbu przyciski[][];
        Okno parent;
        /**
         * Empty frame used only as the initial value of TBC. popup() must not be called on it,
         * because polaczenia is null.
         */
        public TableConnectFrame(){
            
        }
        /**
         * Stores the matrix and sizes the frame but adds no buttons; popup() builds them and shows
         * the frame.
         */
        public TableConnectFrame(boolean polaczenia[][],Okno parent) {
            this.polaczenia = polaczenia;
            this.parent = parent;
            // Sized [polaczenia[0].length][polaczenia.length], the same order in which
            // nadaj_buttony fills it. Header buttons are not stored here.
            this.przyciski = new Conbu[this.polaczenia[0].length][this.polaczenia.length];
            this.setSize(SZER, WYS);  
            this.setLocation(800,10);
        }
       public void popup() {
           // The grid is one larger in each direction for the header row and column, so a 6x6
           // matrix gives 7x7, or 49 buttons. GridLayout fills row by row in the order that
           // nadaj_buttony adds them.
           setLayout(new GridLayout(polaczenia[0].length+1,polaczenia.length+1));
           setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
           // Takes the row count from polaczenia[0].length and the column count from
           // polaczenia.length. Both loops then index polaczenia[wiersz][kolumna], so the matrix
           // has to be square.
           nadaj_buttony(polaczenia[0].length,polaczenia.length);
           setVisible(true);
       }

        @Override
        public void actionPerformed(ActionEvent e) {
            
            Object zrodlo = e.getSource();
            // Scans every data cell to find the one clicked, which takes n squared comparisons.
            // Header buttons are not stored in przyciski, so they never match.
            for (int wiersz = 0;wiersz<przyciski[0].length;wiersz++) {
                for (int kolumna = 0;kolumna<przyciski.length;kolumna++) {
                   // The Conbu's highlight state and the line on the panel flip together. Clicking
                   // cell (2,5) toggles the line between points 2 and 5.
                   if (przyciski[wiersz][kolumna] == zrodlo) {
                       
                       // Only cells where polaczenia is true toggle. Cells without a connection
                       // ignore clicks.
                       if (przyciski[wiersz][kolumna].getzaznaczenie()) {
                           if(polaczenia[wiersz][kolumna]) {
                           
                             parent.odznacz2punkty(wiersz, kolumna);
                               przyciski[wiersz][kolumna].zaznaczenie_off();
                           }
                       } else {
                          if(polaczenia[wiersz][kolumna]) {
                              parent.zaznacz2punkty(wiersz, kolumna);
                          przyciski[wiersz][kolumna].zaznaczenie_on();
                          }
                       }
                   }
                   
                }System.out.println();
            }
        }  
             public void nadaj_buttony(int wiersze,int kolumny) {  
                 String napisy[][] = boolean_to_string(polaczenia);
                 // The integer division truncates before Math.round sees the value: 800/6 gives
                 // 133 and 500/6 gives 83.
                 int szerokosc = Math.round(SZER/kolumny);
                 int wysokosc = Math.round(WYS/wiersze);
                 // Starting both loops at -1 adds the header row first, and a header cell at the
                 // start of each later row. The corner cell gets the label "-1".
                 for (int wiersz = -1;wiersz<wiersze;wiersz++) {
                     for (int kolumna = -1;kolumna<kolumny;kolumna++) {
                         if (wiersz== -1) {
                             Conbu przycisk = new Conbu(Integer.toString(kolumna),1,szerokosc,wysokosc);
                             przycisk.addActionListener(this);
                      add(przycisk);
                             
                         } else {
                             if (kolumna == -1) {
                                 Conbu przycisk = new Conbu(Integer.toString(wiersz),1,szerokosc,wysokosc);
                                 przycisk.addActionListener(this);
                      add(przycisk);
                                 
                             } else {
                                 
                                 if (polaczenia[wiersz][kolumna]) {
                                     // The second Conbu argument is 1 for headers, 2 where polaczenia
                                     // is true and 3 where it is false.
                                     Conbu przycisk = new Conbu(napisy[wiersz][kolumna],2,szerokosc,wysokosc);
                                      przycisk.addActionListener(this);
                      add(przycisk);
                                        przyciski[wiersz][kolumna] = przycisk;
                                 } else {
                                   if (!polaczenia[wiersz][kolumna]) {
                                     Conbu przycisk = new Conbu(napisy[wiersz][kolumna],3,szerokosc,wysokosc);
                                      przycisk.addActionListener(this);
                      add(przycisk);
                                      przyciski[wiersz][kolumna] = przycisk;
                                 }
                             }
                         }
                     }
                 }
             }
        }
        
        /**
         * true becomes "Y" and false becomes "X". Every row is assumed to have the length of row
         * 0, and an empty outer array fails at polaczenia[0].
         */
        public String[][] boolean_to_string(boolean polaczenia[][]) {
           String napisy[][] = new String[polaczenia.length][polaczenia[0].length];
           for (int wiersz = 0;wiersz<polaczenia.length;wiersz++) {
               for (int kolumna = 0;kolumna<polaczenia[0].length;kolumna++) {
                   if (polaczenia[wiersz][kolumna]) {
                           napisy[wiersz][kolumna] = "Y";
                   } else {
                           napisy[wiersz][kolumna] = "X";
                   }
               }
           }
           
            return napisy;
       }     
    }
        /**
         * On release of Escape the JVM stops at once with status 1.
         */
        private class MyDispatcher implements KeyEventDispatcher {
			
			private Okno parent;
			public MyDispatcher(Okno parent) {
				
				this.parent = parent;
			}
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getID() == KeyEvent.KEY_PRESSED) {
					
				} else if (e.getID() == KeyEvent.KEY_RELEASED) {
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						System.out.println("przerwano");
						// halt, unlike exit, ends the JVM without running shutdown hooks.
						Runtime.getRuntime().halt(1);
						System.console().flush();
					}
					
				} else if (e.getID() == KeyEvent.KEY_TYPED) {
					
				}
				// Returns false so that every key, Escape included, is still delivered normally.
				return false;
			}
	}	// MyDispatcher
        
        /**
         * Prints each clicked point as a line of Java code, using the untransformed lista_punktow
         * with coordinates truncated to int. A point at (12.7, 40.2) prints this.PKT.add(new
         * Punkt(12,40));.
         */
        public void plp() {
             for (int rt=0;rt<this.lista_punktow.size();rt++) {
                 System.out.println("this.PKT.add(new Punkt("+
                          (int)this.lista_punktow.get(rt).getX()+","+
                         (int) this.lista_punktow.get(rt).getY()+"));");
             }
        }
    }  // OKNO
