// Plain stand-in for the game's server, which is not part of the project: it keeps the list of
// logged-in players and answers each message, but plays no game.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class EvenOddServer {

    private static final Map<PrintWriter, String> players = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        try (ServerSocket server = new ServerSocket(1234)) {
            System.out.println("EvenOddServer listens on port 1234");
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        }
    }

    private static void serve(Socket socket) {
        PrintWriter out = null;
        try (socket) {
            out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                String[] part = line.split(":", 2);
                if (part.length < 2) continue;
                if (part[0].equals("ANMELDEN")) {
                    synchronized (players) {
                        players.put(out, part[1]);
                        sendList();
                    }
                    out.println("STATUS:" + part[1] + " ist angemeldet");
                } else if (part[0].equals("ABMELDEN")) {
                    synchronized (players) {
                        players.remove(out);
                        out.println(sendList());
                    }
                    return;
                } else if (part[0].equals("SENDEN")) {
                    try {
                        out.println("STATUS:Deine Wahl ist " + (Integer.parseInt(part[1]) % 2 == 0 ? "gerade" : "ungerade"));
                    } catch (NumberFormatException e) {
                        // Not a number: ignored like any other unknown message.
                    }
                }
            }
        } catch (IOException e) {
            // The connection dropped; the player is removed below.
        } finally {
            synchronized (players) {
                if (players.remove(out) != null) sendList();
            }
        }
    }

    /** Sends the list of players to every logged-in player and returns it. */
    private static String sendList() {
        String list = "LISTE";
        for (String name : players.values()) list += ":" + name;
        for (PrintWriter player : players.keySet()) player.println(list);
        return list;
    }
}
