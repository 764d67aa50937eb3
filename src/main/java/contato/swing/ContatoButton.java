/*
 * A JButton subclass that adds nothing and behaves exactly as JButton.
 */
package contato.swing;

import javax.swing.JButton;

public class ContatoButton extends JButton {
}
