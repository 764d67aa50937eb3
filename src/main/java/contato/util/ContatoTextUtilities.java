/*
 * Gives a text component a right-click menu with Portuguese labels, built from one action each for
 * cut, copy, paste and select all.
 */
package contato.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public class ContatoTextUtilities {

    /**
     * Gives the text component a right-click menu that cuts, copies, pastes and selects all in it.
     */
    public static void initBasicPopupTextMenu(final JTextComponent text) {
        // A new menu is built on every call, so each component owns its own menu, and its actions
        // capture that component.
        JPopupMenu menu = new JPopupMenu();
        menu.add(new AbstractAction("Recortar") {
            public void actionPerformed(ActionEvent e) {
                text.cut();
            }
        });
        menu.add(new AbstractAction("Copiar") {
            public void actionPerformed(ActionEvent e) {
                text.copy();
            }
        });
        menu.add(new AbstractAction("Colar") {
            public void actionPerformed(ActionEvent e) {
                text.paste();
            }
        });
        menu.add(new AbstractAction("Selecionar tudo") {
            public void actionPerformed(ActionEvent e) {
                text.selectAll();
            }
        });
        // setComponentPopupMenu replaces any popup menu the component already had.
        text.setComponentPopupMenu(menu);
    }
}
