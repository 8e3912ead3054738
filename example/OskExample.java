import de.cyridex.commons.osk.OSKFrame;
import de.cyridex.commons.osk.xml.OSK;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Shows the on-screen keyboard for the layout file given on the command line.
 */
public class OskExample {
	public static void main(String[] args) {
		OSK osk = OSK.loadFromFile(new File(args[0]));
		if (osk == null) {
			System.err.println("could not load keyboard layout " + args[0]);
			System.exit(1);
		}
		SwingUtilities.invokeLater(() -> {
			OSKFrame frame = new OSKFrame(osk);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setVisible(true);
		});
	}
}
