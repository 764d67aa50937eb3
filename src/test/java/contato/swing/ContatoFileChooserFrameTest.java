/*
 * Drives a ContatoFileChooserFrame through its Carregar and Limpar buttons and a real file dialog.
 * A good file fills the path, the bytes and the "Arquivo Carregado" check box. A cancel, a missing
 * file and a directory each leave the earlier load in place, and the last two first show an error
 * dialog. The helpers click on the event thread, poll the open windows for the modal dialog that
 * appears, answer it, then flush the event queue before the test asserts. Clearing is checked both
 * through the button and through clear().
 */
package contato.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ContatoFileChooserFrameTest {

    @Test
    public void loadsClearsAndReportsBadFiles() throws Exception {
        File file = File.createTempFile("contato", ".txt");
        file.deleteOnExit();
        // The bytes written are exactly the bytes expected back, so any change to them on load
        // would fail assertArrayEquals.
        byte[] bytes = "conteúdo".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        ContatoFileChooserFrame panel = new ContatoFileChooserFrame();
        JCheckBox loaded = find(panel, JCheckBox.class, "Arquivo Carregado");

        load(panel, chooser -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        assertEquals(file.getAbsolutePath(), panel.getPathFile());
        assertArrayEquals(bytes, panel.getBytesArquivo());
        assertTrue(loaded.isSelected());

        // Cancelling must change nothing: the path and the bytes still hold the earlier load.
        load(panel, JFileChooser::cancelSelection);
        assertEquals(file.getAbsolutePath(), panel.getPathFile());
        assertArrayEquals(bytes, panel.getBytesArquivo());

        load(panel, chooser -> {
            // This name, in the same directory, was never created, so reading it fails and an
            // error dialog appears.
            chooser.setSelectedFile(new File(file.getParentFile(), "nao-existe-" + file.getName()));
            chooser.approveSelection();
        });
        // The error dialog is modal and blocks the load's handler, so it must be answered before
        // the state is checked.
        dismiss("Erro ao acessar o arquivo.");
        assertEquals(file.getAbsolutePath(), panel.getPathFile());
        assertArrayEquals(bytes, panel.getBytesArquivo());

        load(panel, chooser -> {
            // Choosing the directory itself gets its own message, distinct from the one for an
            // unreadable file.
            chooser.setSelectedFile(file.getParentFile());
            chooser.approveSelection();
        });
        dismiss("Arquivo não pode ser diretório.");
        assertEquals(file.getAbsolutePath(), panel.getPathFile());
        assertArrayEquals(bytes, panel.getBytesArquivo());

        // doClick runs on the event thread, and invokeAndWait returns only after the click's
        // listeners have finished.
        SwingUtilities.invokeAndWait(() -> find(panel, AbstractButton.class, "Limpar").doClick());
        assertEquals("", panel.getPathFile());
        assertNull(panel.getBytesArquivo());
        assertFalse(loaded.isSelected());

        // The setters put a loaded state in place without the dialog, so clear() is tested on its
        // own.
        panel.setPathFile(file.getAbsolutePath());
        panel.setBytesArquivo(bytes);
        panel.clear();
        assertEquals("", panel.getPathFile());
        assertNull(panel.getBytesArquivo());
        assertFalse(loaded.isSelected());
    }

    /** Clicks Carregar and answers the file dialog that it opens. */
    private static void load(ContatoFileChooserFrame panel, Consumer<JFileChooser> answer) throws Exception {
        // invokeLater and not invokeAndWait: the click opens a modal file dialog that blocks until
        // answered, so waiting here would hang the test.
        SwingUtilities.invokeLater(() -> find(panel, AbstractButton.class, "Carregar").doClick());
        // The dialog appears asynchronously, so it is found by polling the shown windows.
        JFileChooser chooser = shown(JFileChooser.class, null);
        SwingUtilities.invokeAndWait(() -> answer.accept(chooser));
        // This empty task runs only after the events queued before it, or inside an error dialog's
        // own event loop, so the load's outcome or its dialog is in place when this returns.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Answers the error dialog shown; no other dialog may follow it. */
    private static void dismiss(String message) throws Exception {
        JOptionPane error = shown(JOptionPane.class, null);
        assertEquals(message, error.getMessage());
        // Setting the option pane's value closes its dialog as if OK had been pressed.
        SwingUtilities.invokeAndWait(() -> error.setValue(JOptionPane.OK_OPTION));
        SwingUtilities.invokeAndWait(() -> { });
        // A JOptionPane still showing here would mean the load opened a second dialog.
        for (Window window : Window.getWindows()) {
            assertFalse(window.isShowing() && find(window, JOptionPane.class, null) != null);
        }
    }

    /** The component of that type (and text, if given) in a window shown within ten seconds. */
    private static <T extends Component> T shown(Class<T> type, String text) throws Exception {
        // 100 tries with a 100 ms sleep between them make up the ten seconds; after that the test
        // fails, naming the type.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                T found = window.isShowing() ? find(window, type, text) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static <T extends Component> T find(Container c, Class<T> type, String text) {
        // The text check casts to AbstractButton, so text may only be given when the type is a
        // button; callers pass null otherwise.
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
            return type.cast(c);
        }
        for (Component child : c.getComponents()) {
            // Search is depth-first, and the first match in component order wins.
            T found = child instanceof Container ? find((Container) child, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
