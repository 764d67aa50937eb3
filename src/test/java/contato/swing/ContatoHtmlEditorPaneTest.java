/*
 * Checks that ContatoHtmlEditorPane returns the HTML it was given, that clear() drops it, and that
 * enabling or disabling the pane reaches the JEditorPane inside it.
 */
package contato.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JEditorPane;

import org.junit.Test;

public class ContatoHtmlEditorPaneTest {

    @Test
    public void htmlEditorEditsClearsAndEnables() {
        ContatoHtmlEditorPane pane = new ContatoHtmlEditorPane();
        pane.setText("<html><body><b>negrito</b></body></html>");
        // getText returns the document written out again, so only the bold fragment is checked and
        // not the whole string.
        assertTrue(pane.getText().contains("<b>negrito</b>"));
        pane.clear();
        assertFalse(pane.getText().contains("negrito"));

        JEditorPane editor = findEditor(pane);
        pane.setEnabled(false);
        assertFalse(editor.isEnabled());
        pane.setEnabled(true);
        assertTrue(editor.isEnabled());
    }

    /**
     * Searches depth-first for the first JEditorPane in child order, and returns null when there
     * is none.
     */
    static JEditorPane findEditor(Container c) {
        for (Component child : c.getComponents()) {
            JEditorPane found = child instanceof JEditorPane ? (JEditorPane) child
                    : child instanceof Container ? findEditor((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
