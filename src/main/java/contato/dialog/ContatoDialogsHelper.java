/*
 * Shows a blocking error dialog titled "Erro" with the given message.
 */
package contato.dialog;

import javax.swing.JOptionPane;

public class ContatoDialogsHelper {

    public static void showError(String message) {
        JOptionPane.showMessageDialog(null, message, "Erro", JOptionPane.ERROR_MESSAGE);
    }
}
