/*
 * Password field with the same access modes, clear behaviour and focus colouring as the other
 * Contato fields. Each constructor marks it read-write and then stores the background it was built
 * with in def. Gaining focus selects all text and paints COLOR_FOCUS_GAINED; losing focus restores
 * def.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;

import java.awt.Color;
import java.awt.event.FocusEvent;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class ContatoPasswordField extends JPasswordField implements ContatoControllerComponent, ContatoClearComponent, ColorFocus {

    public ContatoPasswordField() {
        super();
        setReadWrite();
        def = getBackground();
    }

    public ContatoPasswordField(String text) {
        super(text);
        setReadWrite();
        def = getBackground();
    }

    public ContatoPasswordField(int columns) {
        super(columns);
        setReadWrite();
        def = getBackground();
    }

    public ContatoPasswordField(String text, int columns) {
        super(text, columns);
        setReadWrite();
        def = getBackground();
    }

    public ContatoPasswordField(Document doc, String text, int columns) {
        super(doc, text, columns);
        setReadWrite();
        def = getBackground();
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

    public void clear() {
        setText(null);
    }

    public void setDontController() {
        putClientProperty("ACCESS", ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    /**
     * Unlike the formatted field, the tooltip never appends the field's content, so the password
     * is not shown; only the set tooltip text is bolded.
     */
    public String getToolTipText() {
        String text = null;
        if (super.getToolTipText() != null) {
            text = "";
            text += "<html><b>" + super.getToolTipText();
            text += "</b>";
            text += "</html>";
        }
        return text;
    }

    /**
     * Background captured at construction. Focus loss always restores this value, so a background
     * set later is replaced the next time focus leaves.
     */
    Color def = null;

    protected void processFocusEvent(FocusEvent e) {
        // super runs first, so normal focus handling, including focus listeners, happens before
        // the selection and colour change.
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            selectAll();
            changeCollorFocusGained();
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            selectAll();
            changeCollorFocusLost();
        }
    }

    public void changeCollorFocusGained() {
        setBackground(COLOR_FOCUS_GAINED);
    }

    public void changeCollorFocusLost() {
        setBackground(def);
    }
}
