/*
 * Builds a Swing window where a player enters a server address and nickname, logs in and out, and
 * picks even or odd. All button clicks go to one actionPerformed, which tells them apart by event
 * source. Logging in creates a new MyClient for port 1234 and passes it this window, which the
 * client later updates through setStatus and updateSpielerListe. The client exists only after the
 * first valid login, so before that the even and odd buttons do nothing.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ClientGUI extends JFrame implements ActionListener{

    /**
     * Fixed port; every login connects to this port at whatever address was typed.
     */
    private int serverPort = 1234;
    /**
     * Stays null until the first successful login click and is replaced by a new client on each
     * later login.
     */
    private MyClient meinClient;

    // GUI-Komponenten:
    private JButton jbAnmelden, jbAbmelden, jbOdd, jbEven;
    private JLabel jlServeradresse, jlStatus, jlNickname;
    private JTextField jtNickname, jtServeradresse;
    private JPanel jpOben, jpMitte, jpUnten, jpAuswahl;
    private JTextArea jtaSpielerliste;

    public ClientGUI() {

        try {
            // The title shows the local IP address, with a fallback text if the local host cannot
            // be resolved.
            setTitle("Client: " + " (" + InetAddress.getLocalHost().getHostAddress() + ")");
        } catch (UnknownHostException e) {
            setTitle("Client: " + "IP Adresse unbekannt");
        }
        // Closing the window disposes of this frame instead of calling System.exit.
        setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
        setSize(700, 400);
        setLocation(100, 50);
        setLayout(new BorderLayout());

        // Panels:
        jpOben = new JPanel(new FlowLayout());
        jpUnten = new JPanel(new FlowLayout());
        // One row with two cells: the player list on the left and the column of choice buttons on
        // the right.
        jpMitte = new JPanel(new GridLayout(1, 2));
        jpAuswahl = new JPanel(new GridLayout(2, 1));

        // Komponenten ins obere Panel:
        jlServeradresse = new JLabel("Serveradresse:");
        jpOben.add(jlServeradresse);
        jtServeradresse = new JTextField();
        jtServeradresse.setColumns(10);
        jpOben.add(jtServeradresse);
        jlNickname = new JLabel("Nickname:");
        jpOben.add(jlNickname);
        jtNickname = new JTextField();
        jtNickname.setColumns(6);
        jpOben.add(jtNickname);

        jbAnmelden = new JButton("Anmelden");
        jbAnmelden.setForeground(Color.green);
        jbAnmelden.setSize(200,50);
        jbAnmelden.addActionListener(this);
        jpOben.add(jbAnmelden);

        jbAbmelden = new JButton("Abmelden");
        jbAbmelden.setForeground(Color.red);
        jbAbmelden.setSize(200,50);
        jbAbmelden.addActionListener(this);
        jpOben.add(jbAbmelden);

        // TextArea mit Spielerliste:
        jtaSpielerliste = new JTextArea();
        jtaSpielerliste.setBackground(Color.LIGHT_GRAY);
        jpMitte.add(new JScrollPane(jtaSpielerliste), BorderLayout.CENTER);

        // Je ein Button rechts:
        jbEven= new JButton("G E R A D E");
        jbEven.setForeground(Color.blue);
        jbEven.setSize(200,50);
        jbEven.addActionListener(this);
        jpAuswahl.add(jbEven);

        jbOdd = new JButton("U N G E R A D E");
        jbOdd.setForeground(Color.blue);
        jbOdd.setSize(200,50);
        jbOdd.addActionListener(this);
        jpAuswahl.add(jbOdd);

        jpMitte.add(jpAuswahl);

        // Statusleiste:
        jlStatus = new JLabel("Status:");
        jlStatus.setForeground(Color.red);
        jpUnten.add(jlStatus);


        // Komponenten und Panels zum Hauptfenster hinzufügen:
        add(jpOben, BorderLayout.NORTH);
        add(jpUnten, BorderLayout.SOUTH);
        add(jpMitte, BorderLayout.CENTER);

        // anzeigen:
        setVisible(true);

    }

    @Override
    public void actionPerformed(ActionEvent e){

        // Klick auf Anmelden-Button:
        if (e.getSource() == jbAnmelden ) {
            // Both fields must hold at least one character, though spaces count; otherwise the
            // click is ignored.
            if (jtNickname.getText().length() > 0  &&  jtServeradresse.getText().length() > 0) {
                meinClient = new MyClient(jtServeradresse.getText(), serverPort, this);
                meinClient.setClientName(jtNickname.getText());
                // Locks the login button and input fields so the name and address cannot change
                // while logged in; Abmelden unlocks them.
                jbAnmelden.setEnabled(false);
                jtNickname.setEnabled(false);
                jtServeradresse.setEnabled(false);
                // The name is set before this call so that the login message carries it.
                meinClient.anmelden();
                try {
                    setTitle("Client: " + meinClient.getClientName() + " (" + InetAddress.getLocalHost().getHostAddress() + ")");
                } catch (UnknownHostException exception) {
                    setTitle("Client: " + meinClient.getClientName() + " " + "IP Adresse unbekannt");
                }
            }
        }

        // Klick auf Abmelden-Button:
        if (e.getSource() == jbAbmelden  ) {
            // Unlocks the inputs even if no login ever happened; the logout message is sent only
            // when a client exists.
            jbAnmelden.setEnabled(true);
            jtNickname.setEnabled(true);
            jtServeradresse.setEnabled(true);
            if (meinClient != null) meinClient.abmelden();
        }

        // Ohne Anmeldung gibt es noch keinen Client:
        if (e.getSource() == jbOdd && meinClient != null) meinClient.senden(1);

        if (e.getSource() == jbEven && meinClient != null) meinClient.senden(0);
    }

    // SetterMethoden:
    public void updateSpielerListe(String[] pSpielerArray) {
        // Starts at index 1 to skip the leading "LISTE" tag. Each name is inserted at the top, so
        // the order is reversed: ["LISTE","a","b"] shows "b" above "a".
        jtaSpielerliste.setText("");
        for (int i = 1; i < pSpielerArray.length; i++) {
            jtaSpielerliste.insert(pSpielerArray[i] + "\n",0);
        }
    }

    public void setStatus(String pString) {
        // Every status text is shown behind the fixed "Status: " prefix.
        jlStatus.setText("Status: " + pString);
    }

}
