/*
 * Tests that ContatoTableCellEditor works around a text field, a formatted integer field, a check
 * box and a combo box, each set on one column of a one-row table shown in a real frame. The text
 * column is driven by a java.awt.Robot with real mouse and key events, so the test needs a
 * display. The other columns are driven on the event thread through editCellAt. Each edit is
 * checked by reading the DefaultTableModel afterward.
 */
package contato.swing.table.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class ContatoTableCellEditorTest {

    @Test
    public void everyKindOfCellEdits() throws Exception {
        // Each column starts from a value ("velho", 1, false, "a") that differs from the value the
        // test later expects, so every assertion shows a real change.
        final DefaultTableModel model = new DefaultTableModel(new Object[][]{{"velho", 1, false, "a"}},
                new Object[]{"Texto", "Número", "Marcado", "Opção"});
        final JTable table = new JTable(model);
        table.getColumnModel().getColumn(0).setCellEditor(new ContatoTableCellEditor(new JTextField()));
        table.getColumnModel().getColumn(1).setCellEditor(
                new ContatoTableCellEditor(new JFormattedTextField(NumberFormat.getIntegerInstance())));
        table.getColumnModel().getColumn(2).setCellEditor(new ContatoTableCellEditor(new JCheckBox()));
        table.getColumnModel().getColumn(3).setCellEditor(
                new ContatoTableCellEditor(new JComboBox(new Object[]{"a", "b"})));
        final JFrame frame = new JFrame();
        // The frame must be showing before getLocationOnScreen is called, which throws
        // IllegalComponentStateException on a component that is not on screen.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(table);
            frame.setBounds(50, 50, 400, 100);
            frame.setVisible(true);
        });
        try {
            // One click starts the text editor with all its text selected; typing replaces it.
            Robot robot = new Robot();
            robot.setAutoDelay(30);
            final Point at = new Point();
            SwingUtilities.invokeAndWait(() -> {
                Rectangle cell = table.getCellRect(0, 0, true);
                at.setLocation(table.getLocationOnScreen());
                // Robot works in screen coordinates, so the target is the table's screen origin
                // plus a point 5 pixels in from the left of cell (0,0), at half its height.
                at.translate(cell.x + 5, cell.y + cell.height / 2);
            });
            robot.mouseMove(at.x, at.y);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.waitForIdle();
            robot.delay(300);
            assertEquals("velho", ((JTextComponent) table.getEditorComponent()).getSelectedText());
            // Enter comes after the four letters, so it ends the edit and commits "novo" to the
            // model.
            for (int key : new int[]{KeyEvent.VK_N, KeyEvent.VK_O, KeyEvent.VK_V, KeyEvent.VK_O, KeyEvent.VK_ENTER}) {
                robot.keyPress(key);
                robot.keyRelease(key);
            }
            robot.waitForIdle();
            assertEquals("novo", model.getValueAt(0, 0));

            editNumber(table, "42");
            assertEquals(42, ((Number) model.getValueAt(0, 1)).intValue());
            // "abc" does not parse with the integer format, so the assertion expects the model to
            // keep 42 from the edit before.
            editNumber(table, "abc");
            assertEquals(42, ((Number) model.getValueAt(0, 1)).intValue());

            SwingUtilities.invokeAndWait(() -> {
                // Starting the column 3 edit makes JTable stop the active check box editor first,
                // which is how the toggled value reaches the model without an explicit
                // stopCellEditing.
                assertTrue(table.editCellAt(0, 2));
                ((JCheckBox) table.getEditorComponent()).doClick();
                assertTrue(table.editCellAt(0, 3));
                ((JComboBox) table.getEditorComponent()).setSelectedItem("b");
            });
            assertEquals(true, model.getValueAt(0, 2));
            assertEquals("b", model.getValueAt(0, 3));
        } finally {
            // Disposing in finally closes the window even when an assertion fails.
            frame.dispose();
        }
    }

    private static void editNumber(final JTable table, final String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The synthetic single-click press is passed as the triggering event, so the test
            // expects one click to be enough to start this editor.
            assertTrue(table.editCellAt(0, 1, new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false)));
            ((JFormattedTextField) table.getEditorComponent()).setText(text);
            // The return value is ignored, so a rejected entry shows only as an unchanged model
            // value.
            table.getCellEditor().stopCellEditing();
        });
    }
}
