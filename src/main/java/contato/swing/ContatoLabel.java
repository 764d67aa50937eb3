/*
 * A JLabel subclass that adds nothing and behaves exactly as JLabel.
 */
package contato.swing;

import javax.swing.JLabel;

public class ContatoLabel extends JLabel {
}
