/*
 * Tests the Swing client window by letting the test act as its server on loopback port 1234 and
 * checking what the window sends and shows. Before each test, the server socket opens first and
 * the window is then started on the event thread, so a later login can connect at once. The
 * window's labels, buttons and text fields are found by walking its content pane depth first, and
 * many checks rely on that order by index. The test sets the fields and clicks buttons on the
 * event thread, then reads the client's lines or polls the widgets.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the window that EvenOdd.main opens, while the test plays the server on port 1234. */
class ClientGUITest {

    private ServerSocket server;
    private Socket peer;
    private BufferedReader fromClient;
    private ClientGUI window;

    @BeforeEach
    void start() throws Exception {
        server = new ServerSocket(1234, 5, InetAddress.getLoopbackAddress());
        SwingUtilities.invokeAndWait(() -> EvenOdd.main(new String[0]));
        // If more than one displayable ClientGUI exists, the last one in the list returned by
        // Window.getWindows() is kept.
        for (Window w : Window.getWindows()) if (w instanceof ClientGUI && w.isDisplayable()) window = (ClientGUI) w;
    }

    @AfterEach
    void stop() throws Exception {
        // The socket to the client and the server socket are closed only after the windows are
        // disposed, which frees port 1234 for the next test's constructor.
        SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
        if (peer != null) peer.close();
        server.close();
    }

    @Test
    void startOpensTheWindow() throws Exception {
        // Before login the nickname part is empty, so the title holds two spaces before the
        // parenthesis.
        assertEquals("Client:  (" + InetAddress.getLocalHost().getHostAddress() + ")", window.getTitle());
        assertEquals(List.of("Serveradresse:", "Nickname:", "Status:"), all(JLabel.class).stream().map(JLabel::getText).toList());
        assertTrue(all(AbstractButton.class).stream().map(AbstractButton::getText).toList()
                .containsAll(List.of("Anmelden", "Abmelden", "G E R A D E", "U N G E R A D E")));
        assertEquals(2, all(JTextField.class).size());
        assertEquals(1, all(JTextArea.class).size());
    }

    @Test
    void loginNeedsANicknameThenSendsItAndLocks() throws Exception {
        fields("localhost", "");
        click("Anmelden");
        server.setSoTimeout(300);
        // With an empty nickname the window must not connect, so accept must time out after 300
        // ms.
        assertThrows(SocketTimeoutException.class, server::accept);
        assertLocked(false);
        login("anna");
        assertLocked(true);
        assertTrue(window.getTitle().startsWith("Client: anna ("));
    }

    @Test
    void picksSendTheirParityOnlyWhenLoggedIn() throws Exception {
        click("G E R A D E");
        click("U N G E R A D E");
        login("anna");
        click("G E R A D E");
        assertEquals("SENDEN:0", fromClient.readLine());
        click("U N G E R A D E");
        assertEquals("SENDEN:1", fromClient.readLine());
    }

    @Test
    void logoutSendsTheNicknameAndUnlocks() throws Exception {
        click("Abmelden");
        login("anna");
        click("Abmelden");
        assertEquals("ABMELDEN:anna", fromClient.readLine());
        assertLocked(false);
        peer.close();
        // A second login is accepted after logout, which shows that logout unlocks the fields and
        // the Anmelden button again.
        login("bert");
    }

    @Test
    void serverMessagesShowInStatusLineAndPlayerList() throws Exception {
        login("anna");
        PrintWriter toClient = new PrintWriter(peer.getOutputStream(), true, StandardCharsets.UTF_8);
        toClient.println("STATUS:");
        toClient.println("STATUS:Du bist dran:ignoriert");
        toClient.println("LISTE:anna:bert:carl");
        JTextArea list = all(JTextArea.class).get(0);
        // Polls for up to 250 × 20 ms = 5 s, because the client applies server lines on its own
        // thread; the list shows the names in the reverse of the order they were sent.
        for (int i = 0; i < 250 && !list.getText().equals("carl\nbert\nanna\n"); i++) Thread.sleep(20);
        assertEquals("carl\nbert\nanna\n", list.getText());
        // The label is the third JLabel in traversal order; the text after a second colon is
        // dropped.
        assertEquals("Status: Du bist dran", all(JLabel.class).get(2).getText());
    }

    private void login(String nickname) throws Exception {
        fields("localhost", nickname);
        click("Anmelden");
        server.setSoTimeout(5000);
        peer = server.accept();
        peer.setSoTimeout(5000);
        fromClient = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
        // The client must send its nickname as its first line after connecting.
        assertEquals("ANMELDEN:" + nickname, fromClient.readLine());
    }

    private void fields(String address, String nickname) throws Exception {
        List<JTextField> fields = all(JTextField.class);
        SwingUtilities.invokeAndWait(() -> {
            fields.get(0).setText(address);
            fields.get(1).setText(nickname);
        });
    }

    private void assertLocked(boolean locked) {
        // Locked means disabled: the first button in traversal order and both text fields.
        for (JComponent c : List.of(all(AbstractButton.class).get(0), all(JTextField.class).get(0), all(JTextField.class).get(1)))
            assertEquals(!locked, c.isEnabled());
    }

    private void click(String text) throws Exception {
        for (AbstractButton button : all(AbstractButton.class))
            if (button.getText().equals(text)) SwingUtilities.invokeAndWait(button::doClick);
    }

    private <T> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<>();
        List<Component> todo = new ArrayList<>(List.of(window.getContentPane()));
        while (!todo.isEmpty()) {
            Component c = todo.remove(0);
            if (type.isInstance(c)) found.add(type.cast(c));
            // Children are inserted at the front of the queue, which gives depth-first pre-order,
            // the same order the index-based lookups expect.
            if (c instanceof Container) todo.addAll(0, List.of(((Container) c).getComponents()));
        }
        return found;
    }
}
