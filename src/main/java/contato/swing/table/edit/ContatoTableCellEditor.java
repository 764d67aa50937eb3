/*
 * Table cell editor that edits a cell through a check box, a combo box, a plain text field or a
 * formatted text field. For text fields it keeps the field in saveTextField, starts editing on one
 * click, selects all text when the field gains focus, and loads the cell value straight into the
 * field. For formatted fields it swaps DefaultCellEditor's delegate for one that commits the
 * pending text before the value is read, so the table receives the parsed value rather than the
 * raw text. Check box and combo box editors leave saveTextField null and use DefaultCellEditor's
 * own behaviour.
 */
package contato.swing.table.edit;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.text.ParseException;
import java.util.EventObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class ContatoTableCellEditor extends DefaultCellEditor {

    /**
     * The text component being edited. It stays null for the check box and combo box constructors,
     * and getTableCellEditorComponent uses that null to choose the inherited path.
     */
    private JTextComponent saveTextField = null;

    public ContatoTableCellEditor(JCheckBox checkBox) {
        super(checkBox);

    }

    public ContatoTableCellEditor(JComboBox comboBox) {
        super(comboBox);

    }

    public JTextComponent getSaveTextField() {
        return saveTextField;
    }

    public void setSaveTextField(JTextComponent text) {
        this.saveTextField = text;
    }

    /**
     * Added only by the text field constructors, where saveTextField is set. Selecting all text on
     * focus lets typing replace the old value.
     */
    public class FocusEventHandler extends FocusAdapter {

        @Override
        public void focusGained(FocusEvent e) {
            getSaveTextField().selectAll();
        }
    }

    /**
     * Exposes the protected editorComponent field of DefaultCellEditor.
     */
    public JComponent getComponente() {
        return editorComponent;
    }

    /**
     * A caller holding a JFormattedTextField typed as such gets the JFormattedTextField
     * constructor instead. The formatted branch here handles only a formatted field passed through
     * a plain JTextField reference.
     */
    public ContatoTableCellEditor(final JTextField textField) {
        super(textField);

        setSaveTextField(textField);
        textField.addFocusListener(new FocusEventHandler());
        // DefaultCellEditor starts text field editing on two clicks; here one click is enough.
        setClickCountToStart(1);
        editorComponent = textField;
        if (textField instanceof JFormattedTextField) {
            // textField's static type is JTextField, so overload resolution picks
            // getDelegate(JTextField). That delegate replaces the inherited delegate field and is
            // added as a further action listener.
            textField.addActionListener(getDelegate(textField));
        }
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected,
            int rowIndex, int vColIndex) {

        // Check box and combo box editors have no text field: they take DefaultCellEditor's way.
        if (getSaveTextField() == null) {
            return super.getTableCellEditorComponent(table, value, isSelected, rowIndex, vColIndex);
        }
        // The value is loaded directly, not through the delegate. A formatted field gets setValue
        // so its formatter renders the value; a plain field gets toString, or is cleared for null.
        if (getSaveTextField() instanceof JFormattedTextField) {
            ((JFormattedTextField) getSaveTextField()).setValue(value);
        } else {
            getSaveTextField().setText(value != null ? value.toString() : null);
        }
        return getSaveTextField();
    }

    /**
     * Delegate for any text component. Assigning it to delegate makes DefaultCellEditor route its
     * editing calls through it.
     */
    protected EditorDelegate getDelegate(final JTextComponent fTextField) {
        EditorDelegate d = new EditorDelegate() {

            @Override
            public void setValue(Object value) {
                if (fTextField instanceof JFormattedTextField) {
                    ((JFormattedTextField) fTextField).setValue(value);
                } else {
                    fTextField.setText((value != null) ? value.toString() : null);
                }
            }

            @Override
            public boolean stopCellEditing() {
                return super.stopCellEditing();
            }

            // Not an EditorDelegate override; it returns the inherited value field, which the
            // setValue above does not assign.
            public Object getValue() {
                return value;
            }

            @Override
            public boolean startCellEditing(EventObject anEvent) {
                return super.startCellEditing(anEvent);
            }

            @Override
            public boolean shouldSelectCell(EventObject anEvent) {
                return super.shouldSelectCell(anEvent);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
            }

            @Override
            public void itemStateChanged(ItemEvent e) {
                super.itemStateChanged(e);
            }

            @Override
            public void cancelCellEditing() {
                super.cancelCellEditing();
            }

            @Override
            public Object getCellEditorValue() {
                // Commits the typed text first so that the parsed value is returned. If parsing
                // fails, for example letters typed into a number field, the failure is logged at
                // SEVERE and the field's last valid value is returned.
                if (fTextField instanceof JFormattedTextField) {
                    JFormattedTextField aux = (JFormattedTextField) fTextField;
                    try {
                        aux.commitEdit();
                    } catch (ParseException ex) {
                        Logger.getLogger(ContatoTableCellEditor.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    return aux.getValue();
                } else {
                    return fTextField.getText();
                }
            }
        };
        delegate = d;
        return d;
    }

    /**
     * Chosen by both constructors' calls, because JTextField is more specific than JTextComponent
     * for their arguments.
     */
    protected EditorDelegate getDelegate(final JTextField fTextField) {
        EditorDelegate d = new EditorDelegate() {

            @Override
            public void setValue(Object value) {
                if (fTextField instanceof JFormattedTextField) {
                    ((JFormattedTextField) fTextField).setValue(value);
                } else if (value != null) {
                    fTextField.setText(value.toString());
                } else {
                    // A null cell value clears the text.
                    fTextField.setText(null);
                }
            }

            @Override
            public boolean stopCellEditing() {
                return super.stopCellEditing();
            }

            // Not an EditorDelegate override; it returns the field's current text.
            public Object getValue() {
                return fTextField.getText();
            }

            @Override
            public boolean startCellEditing(EventObject anEvent) {
                return super.startCellEditing(anEvent);
            }

            @Override
            public boolean shouldSelectCell(EventObject anEvent) {
                return super.shouldSelectCell(anEvent);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
            }

            @Override
            public void itemStateChanged(ItemEvent e) {
                super.itemStateChanged(e);
            }

            @Override
            public void cancelCellEditing() {
                super.cancelCellEditing();
            }

            @Override
            public Object getCellEditorValue() {
                // Commits the same way as the other delegate, but a ParseException is ignored
                // silently and the field's last valid value is returned.
                if (fTextField instanceof JFormattedTextField) {
                    try {
                        ((JFormattedTextField) fTextField).commitEdit();
                    } catch (ParseException e) {
                    }
                    return ((JFormattedTextField) fTextField).getValue();
                }
                return fTextField.getText();
            }
        };
        delegate = d;
        return d;
    }

    /**
     * Selected for arguments typed as JFormattedTextField. It always installs the committing
     * delegate, whose actionPerformed stops editing when the field fires an action such as Enter.
     */
    public ContatoTableCellEditor(JFormattedTextField textField) {

        super(textField);
        this.saveTextField = textField;
        textField.addFocusListener(new FocusEventHandler());
        setClickCountToStart(1);
        textField.addActionListener(getDelegate(textField));
    }
}
