/*
 * Checks both sides of ContatoPanel. clear() empties each clearable component it reaches through
 * scroll panes and nested panels. The access modes write the "ACCESS" client property into
 * controlled children at any depth: 0 for read-only, 1 for read-write, 2 for
 * read-write-dont-update. Components marked DONT_CONTROLLER_COMPONENT and plain Swing components
 * are skipped. setEnabled(false) depends on that property: a read-only child stays enabled, while
 * read-write, marked and plain children are disabled.
 */
package contato.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import contato.constants.ContatoConstants;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.junit.Test;

public class ContatoPanelTest {

    @Test
    public void clearEmptiesFieldsScrolledViewsAndNestedPanels() {
        ContatoPanel panel = new ContatoPanel();
        ContatoFormattedTextField text = new ContatoFormattedTextField();
        text.setText("abc");
        ContatoPasswordField password = new ContatoPasswordField("segredo");
        ContatoList list = new ContatoList();
        list.addObject("a");
        ContatoPanel nested = new ContatoPanel();
        ContatoHtmlEditorPane html = new ContatoHtmlEditorPane();
        html.setText("<html><body>texto</body></html>");
        ContatoFileChooserFrame file = new ContatoFileChooserFrame();
        file.setPathFile("/tmp/a.txt");
        file.setBytesArquivo(new byte[]{1});
        nested.add(html);
        nested.add(file);
        panel.add(text);
        panel.add(password);
        // The list sits inside a scroll pane, so clear must look through the viewport to reach it.
        panel.add(new JScrollPane(list));
        // The nested panel holds the HTML pane and the file chooser, so clear must reach two
        // levels down.
        panel.add(nested);

        panel.clear();

        assertEquals("", text.getText());
        assertEquals(0, password.getPassword().length);
        // Clearing the list empties its model.
        assertEquals(0, list.getModel().getSize());
        assertFalse(html.getText().contains("texto"));
        assertEquals("", file.getPathFile());
        assertNull(file.getBytesArquivo());
    }

    @Test
    public void accessModesReachControlledChildrenOnly() {
        ContatoPanel panel = new ContatoPanel();
        ContatoFormattedTextField text = new ContatoFormattedTextField();
        ContatoPasswordField kept = new ContatoPasswordField();
        // Marked before being added, so every mode below leaves it at DONT_CONTROLLER_COMPONENT.
        kept.setDontController();
        // A plain JLabel is not a contato component, so it never gets an ACCESS value.
        JLabel plain = new JLabel();
        ContatoPanel nested = new ContatoPanel();
        ContatoList list = new ContatoList();
        nested.add(list);
        panel.add(text);
        panel.add(kept);
        panel.add(plain);
        panel.add(nested);

        panel.setReadOnly();
        assertEquals(0, text.getClientProperty("ACCESS"));
        assertEquals(0, list.getClientProperty("ACCESS"));
        // assertSame checks that the very same constant object is still there, so the marked field
        // was not rewritten.
        assertSame(ContatoConstants.DONT_CONTROLLER_COMPONENT, kept.getClientProperty("ACCESS"));
        assertNull(plain.getClientProperty("ACCESS"));

        panel.setEnabled(false);
        assertTrue(text.isEnabled());
        assertFalse(kept.isEnabled());
        assertFalse(plain.isEnabled());

        panel.setReadWrite();
        assertEquals(1, text.getClientProperty("ACCESS"));
        assertEquals(1, list.getClientProperty("ACCESS"));
        panel.setEnabled(false);
        assertFalse(text.isEnabled());
        assertFalse(list.isEnabled());

        panel.setReadWriteDontUpdate();
        assertEquals(2, text.getClientProperty("ACCESS"));
        assertEquals(2, list.getClientProperty("ACCESS"));
        assertSame(ContatoConstants.DONT_CONTROLLER_COMPONENT, kept.getClientProperty("ACCESS"));

        // setDontController spreads the mark to every controlled child, and after that setReadOnly
        // no longer changes them.
        panel.setDontController();
        assertSame(ContatoConstants.DONT_CONTROLLER_COMPONENT, text.getClientProperty("ACCESS"));
        assertSame(ContatoConstants.DONT_CONTROLLER_COMPONENT, list.getClientProperty("ACCESS"));
        panel.setReadOnly();
        assertSame(ContatoConstants.DONT_CONTROLLER_COMPONENT, text.getClientProperty("ACCESS"));
    }
}
