// Stand-in for the network base class that MyClient extends, which the project does not hold:
// a TCP connection that sends and receives UTF-8 lines.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public abstract class Client {

    private PrintWriter out;

    public Client(String pServerIP, int pServerPort) {
        try {
            Socket socket = new Socket(pServerIP, pServerPort);
            out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Thread receiver = new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) processMessage(line);
                } catch (IOException e) {
                    // The connection ended; nothing more arrives.
                }
            });
            receiver.setDaemon(true);
            receiver.start();
        } catch (IOException e) {
            System.err.println("Server " + pServerIP + ":" + pServerPort + " not reachable: " + e.getMessage());
        }
    }

    public void send(String pMessage) {
        if (out != null) out.println(pMessage);
    }

    public abstract void processMessage(String pMessage);
}
