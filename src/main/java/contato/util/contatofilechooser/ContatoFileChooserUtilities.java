/*
 * Asks the user for a file through a standard open dialog, and reads a file whole into a byte
 * array.
 */
package contato.util.contatofilechooser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFileChooser;

public class ContatoFileChooserUtilities {

    /**
     * Opens an open-file dialog; null when the user cancels.
     */
    public static File getFileToLoad() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile();
        }
        return null;
    }

    public static byte[] getBytesOfFile(String path) throws IOException {
        // Reads the whole file into memory at once; a missing path or a directory raises an
        // IOException to the caller.
        return Files.readAllBytes(Paths.get(path));
    }
}
