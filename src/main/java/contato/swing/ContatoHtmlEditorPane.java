/*
 * Gives the HTML editor pane the same access modes and clear behaviour as the other Contato
 * components. The mode lives in the "ACCESS" client property, which the constructor sets to 1.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;

import java.awt.Component;

import javax.swing.JComponent;

import net.atlanticbb.tantlinger.shef.HTMLEditorPane;

public class ContatoHtmlEditorPane extends HTMLEditorPane implements ContatoControllerComponent, ContatoClearComponent {

    public ContatoHtmlEditorPane() {
        setReadWrite();
    }

    public void setReadOnly() {
        putClientProperty("ACCESS", 0);
    }

    public void setReadWrite() {
        putClientProperty("ACCESS", 1);
    }

    public void setReadWriteDontUpdate() {
        putClientProperty("ACCESS", 2);
    }

    public void setDontController() {
        putClientProperty("ACCESS", ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    /**
     * Switches every nested JComponent, at any depth, to the given state. The pane's own enabled
     * flag is not set here.
     */
    @Override
    public void setEnabled(boolean enabled) {
        for (Component c : getComponents()) {
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                jComponent.setEnabled(enabled);
                enableDisableComponents(jComponent.getComponents(),enabled);
            }
        }
    }

    /**
     * Works depth first: each component is switched before its own children.
     */
    private void enableDisableComponents(Component[] components,Boolean enabled) {
        for (Component c : components) {
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                jComponent.setEnabled(enabled);
                enableDisableComponents(jComponent.getComponents(),enabled);
            }
        }
    }

    /**
     * Clearing writes an empty string rather than null.
     */
    public void clear() {
        setText("");
    }
}
