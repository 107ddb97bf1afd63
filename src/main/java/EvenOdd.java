/**
 * Starts the program by creating the client window, which shows itself.
 */
public class EvenOdd
{
	public static void main(String[] args)
	{
		new ClientGUI();
	}

}
