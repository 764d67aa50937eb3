/*
 * Builds one Swing window that puts each contato component into a two-column ContatoPanel. It also
 * adds a table whose four columns are edited through ContatoTableCellEditor, wrapping a text
 * field, an integer field, a check box and a combo box. The "Limpar tudo" button calls
 * panel.clear(), so whatever that panel clears is emptied with one click. The frame is sized and
 * shown only after every child has been added.
 */
import contato.swing.ContatoFileChooserFrame;
import contato.swing.ContatoFormattedTextField;
import contato.swing.ContatoHtmlEditorPane;
import contato.swing.ContatoList;
import contato.swing.ContatoPanel;
import contato.swing.ContatoPasswordField;
import contato.swing.ContatoTree;
import contato.swing.table.edit.ContatoTableCellEditor;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * One window holding each contato component; "Limpar tudo" clears them through the panel.
 */
public class ContatoExample {

    public static void main(String[] args) {
        // Swing components must be built and shown on the event dispatch thread, so all
        // construction runs inside invokeLater and not on main's thread.
        SwingUtilities.invokeLater(() -> {
            // GridLayout(0, 2, 5, 5) means as many rows as needed, two columns and 5-pixel gaps;
            // the eight components added below fill it left to right, giving four rows.
            final ContatoPanel panel = new ContatoPanel(new GridLayout(0, 2, 5, 5));

            ContatoFormattedTextField cep = new ContatoFormattedTextField();
            try {
                // In the mask "#####-###" each # accepts one digit and the hyphen is a literal, so
                // the field holds five digits, a hyphen and three digits.
                cep.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter("#####-###")));
            } catch (java.text.ParseException e) {
                // MaskFormatter throws ParseException for a mask it cannot read; this mask is
                // fixed text, so the exception is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            cep.setToolTipText("CEP");
            panel.add(cep);
            panel.add(new ContatoPasswordField());

            ContatoList list = new ContatoList();
            list.addObject("Ana");
            list.addObject("Bruno");
            list.addObject("Carla");
            panel.add(new JScrollPane(list));
            panel.add(new JScrollPane(new ContatoTree(true)));

            ContatoHtmlEditorPane html = new ContatoHtmlEditorPane();
            html.setText("<html><body><b>Texto</b> em HTML</body></html>");
            panel.add(html);
            panel.add(new ContatoFileChooserFrame());

            // Each row array is matched by position to the four column names: name, age, active
            // flag and option.
            JTable table = new JTable(new DefaultTableModel(
                    new Object[][]{{"Ana", 30, true, "Sim"}, {"Bruno", 25, false, "Não"}},
                    new Object[]{"Nome", "Idade", "Ativo", "Opção"}));
            // Each column gets its own ContatoTableCellEditor around a different editing
            // component, chosen to suit the kind of value in that column.
            table.getColumnModel().getColumn(0).setCellEditor(new ContatoTableCellEditor(new JTextField()));
            table.getColumnModel().getColumn(1).setCellEditor(
                    new ContatoTableCellEditor(new JFormattedTextField(NumberFormat.getIntegerInstance())));
            table.getColumnModel().getColumn(2).setCellEditor(new ContatoTableCellEditor(new JCheckBox()));
            table.getColumnModel().getColumn(3).setCellEditor(
                    new ContatoTableCellEditor(new JComboBox<>(new String[]{"Sim", "Não"})));
            panel.add(new JScrollPane(table));

            JButton limpar = new JButton("Limpar tudo");
            // Clicking runs clear() on the panel; ContatoPanelTest shows this also reaches
            // components inside scroll panes and nested panels.
            limpar.addActionListener(e -> panel.clear());
            panel.add(limpar);

            JFrame frame = new JFrame("Contato");
            // EXIT_ON_CLOSE ends the JVM when this, the only window, is closed.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(panel);
            frame.setSize(new Dimension(900, 650));
            frame.setVisible(true);
        });
    }
}
