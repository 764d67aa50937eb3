/*
 * Checks the contato text fields through their public behaviour. A masked
 * ContatoFormattedTextField parses on setString, and a fixed size caps every kind of insert while
 * its undo history starts over with the new document. The popup menu moves text through the system
 * clipboard, the tooltip shows the label and the text, and focus tints the background.
 * ContatoPasswordField gets the same focus and clear checks, and its tooltip must not reveal the
 * password. Typing is simulated on the event thread, and a key press is simulated by running the
 * action bound to its key stroke.
 */
package contato.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.junit.Test;

public class ContatoFormattedTextFieldTest {

    /** One edit a character, as the keys give them on the event thread. */
    static void type(final JTextComponent field, String text) throws Exception {
        for (final char c : text.toCharArray()) {
            // Each character is a separate replaceSelection, so the field sees one edit per
            // character as from the keyboard, and each is its own undoable edit.
            SwingUtilities.invokeAndWait(() -> field.replaceSelection(String.valueOf(c)));
        }
    }

    /** Runs what the field binds to the key stroke. */
    static void press(JComponent field, String keyStroke) {
        // Looks the stroke up in the field's focused input map and runs the mapped action
        // directly, so no focus and no real key event are needed.
        Object name = field.getInputMap().get(KeyStroke.getKeyStroke(keyStroke));
        field.getActionMap().get(name).actionPerformed(new ActionEvent(field, 0, null));
    }

    @Test
    public void stringParsesOrLeavesNullValue() throws Exception {
        ContatoFormattedTextField field = new ContatoFormattedTextField();
        field.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("##-##")));
        // "12-34" fits the mask ##-##, so getValue gives back the same string.
        field.setString("12-34");
        assertEquals("12-34", field.getString());
        assertEquals("12-34", field.getValue());
        // "1" does not fill the mask, so after getString the value is null and no longer the
        // earlier "12-34".
        field.setString("1");
        field.getString();
        assertNull(field.getValue());
    }

    @Test
    public void fixedSizeKeepsWhatFitsAndUndoFollowsIt() throws Exception {
        ContatoFormattedTextField field = new ContatoFormattedTextField();
        // This text belongs to the document that setFixedSize replaces, so typing starts from an
        // empty field, as the "123" below shows.
        field.setText("antes");
        field.setFixedSize(3);
        // With size 3 the fourth key has no room and is dropped; the direct insertString of "4" is
        // cut to nothing as well.
        type(field, "1234");
        field.getDocument().insertString(3, "4", null);
        assertEquals("123", field.getText());
        // One undo removes one key, taking "123" back to "12"; redo restores it.
        press(field, "control Z");
        assertEquals("12", field.getText());
        press(field, "control Y");
        assertEquals("123", field.getText());
        // The edits of the replaced document are gone: four undos, then a redo, give the first key.
        for (int i = 0; i < 4; i++) {
            press(field, "control Z");
        }
        press(field, "control Y");
        assertEquals("1", field.getText());
        // Nor a formatter, nor its document filter, passes the size.
        field.setString("abcdef");
        assertEquals("abc", field.getText());
        field.setText("uvwxyz");
        assertEquals("uvw", field.getText());
    }

    @Test
    public void popupMenuMovesTextThroughClipboard() throws Exception {
        ContatoFormattedTextField field = new ContatoFormattedTextField();
        field.setText("abc");
        // The items are expected in the order cut, copy, paste, select all, at indexes 0 to 3.
        Component[] items = field.getComponentPopupMenu().getComponents();
        assertEquals("Recortar", ((JMenuItem) items[0]).getText());
        ((JMenuItem) items[3]).doClick();
        ((JMenuItem) items[0]).doClick();
        // Select all and then cut leave the field empty and put "abc" on the clipboard.
        assertEquals("", field.getText());
        // This reads the real system clipboard, so the test needs a toolkit with a clipboard.
        assertEquals("abc", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        ((JMenuItem) items[2]).doClick();
        // Paste puts the clipboard's "abc" back into the empty field.
        assertEquals("abc", field.getText());
        field.setText("xy");
        ((JMenuItem) items[3]).doClick();
        ((JMenuItem) items[1]).doClick();
        // Copy leaves the text in place and still fills the clipboard.
        assertEquals("xy", field.getText());
        assertEquals("xy", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    @Test
    public void tooltipAndFocusColours() {
        ContatoFormattedTextField field = new ContatoFormattedTextField();
        // There is no tooltip until one is set.
        assertNull(field.getToolTipText());
        field.setToolTipText("Valor");
        field.setText("10");
        // Once a tooltip is set, the shown tip is HTML: the label in bold, a line break, then the
        // current text.
        assertEquals("<html><b>Valor</b><br>10</html>", field.getToolTipText());
        Color before = field.getBackground();
        // Calling processFocusEvent directly runs the focus handling without a window or real
        // focus.
        field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
        assertEquals(ColorFocus.COLOR_FOCUS_GAINED, field.getBackground());
        field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        // Losing focus restores the exact earlier colour.
        assertEquals(before, field.getBackground());
    }

    @Test
    public void passwordFieldHidesPasswordAndClears() throws Exception {
        ContatoPasswordField field = new ContatoPasswordField();
        field.setToolTipText("Senha");
        type(field, "segredo");
        assertEquals("segredo", new String(field.getPassword()));
        // Unlike the formatted field, whose tip shows its text, the password must not appear in
        // the tooltip.
        assertFalse(field.getToolTipText().contains("segredo"));
        Color before = field.getBackground();
        field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
        assertEquals(ColorFocus.COLOR_FOCUS_GAINED, field.getBackground());
        field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        assertEquals(before, field.getBackground());
        field.clear();
        // clear leaves an empty password array.
        assertEquals(0, field.getPassword().length);
    }
}
