/**
 * Sends text commands through the inherited send and hands incoming messages to a ClientGUI.
 * anmelden and abmelden send "ANMELDEN:" or "ABMELDEN:" plus the nickname, which is empty until
 * setClientName runs. senden sends "SENDEN:0" or "SENDEN:1". Incoming text is split at every
 * colon: "STATUS" sets the status label from the second part, "LISTE" passes the whole array to
 * the player list, and other tags are ignored.
 */
public class MyClient extends Client
{
    private ClientGUI meineClientGUI;
    private String meinName = "";

    public MyClient(String pServerIP, int pServerPort, ClientGUI pGUI)
    {
        super(pServerIP, pServerPort);
        meineClientGUI = pGUI;
    }

    public String getClientName() {
        return meinName;
    }

    public void setClientName(String pName) {
        meinName = pName;
    }

    @Override
    public void processMessage(String pMessage) {
        String nachrichtTeil[] = pMessage.split(":", -1);
        if (nachrichtTeil[0].equals("STATUS")) {
            meineClientGUI.setStatus(nachrichtTeil[1]);
        } else if (nachrichtTeil[0].equals("LISTE")) {
            meineClientGUI.updateSpielerListe(nachrichtTeil);
        }
    }

    public void senden(int pZahl) {
        send("SENDEN:" + pZahl);
    }

    public void anmelden() {
        send("ANMELDEN:" + meinName);
    }

    public void abmelden() {
        send("ABMELDEN:" + meinName);
    }

}
