package contato.swing;

import contato.constants.ContatoConstants;
import contato.controller.ContatoFixedLengthDocument;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;
import contato.util.ContatoTextUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * <p><b>Title:</b> ContatoFormattedTextField</p>
 * <p><b>Description:</b></p>
 * <p/>
 * <p>Campo de formatação para os diferentes tipos de dados</p>
 */
public class ContatoFormattedTextField extends JFormattedTextField implements ContatoControllerComponent,
        ContatoClearComponent, ColorFocus {

    public ContatoFormattedTextField() {
        super();
        this.initRedoAndUndo();
        // Both sizes pass through checkMinimumDimension, so the 70x18 given here becomes 70x25.
        setPreferredSize(new Dimension(70, 18));
        setMinimumSize(new Dimension(70, 18));
        setReadWrite();
        // On focus loss a valid edit is committed, and an invalid one reverts to the last value.
        setFocusLostBehavior(COMMIT_OR_REVERT);
        ContatoTextUtilities.initBasicPopupTextMenu(this);
        // Captured last so that focus loss restores the background in effect after construction.
        def = getBackground();
    }

    public void setFixedSize(int size) {
        setDocument(new ContatoFixedLengthDocument(size));
    }

    /**
     * Ctrl+Z and Ctrl+Y replay edits recorded from the field's document; each undoable edit it
     * reports is added to the manager. A document set later, as by setFixedSize, is followed, and
     * the edits of the one it replaces are dropped.
     */
    private void initRedoAndUndo() {
        final UndoManager undo = new UndoManager();
        //Escuta os desfeitos
        final UndoableEditListener listener = new UndoableEditListener() {
            public void undoableEditHappened(UndoableEditEvent evt) {
                undo.addEdit(evt.getEdit());
            }
        };
        getDocument().addUndoableEditListener(listener);
        addPropertyChangeListener("document", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                undo.discardAllEdits();
                ((Document) evt.getNewValue()).addUndoableEditListener(listener);
            }
        });
        //Cria o botão Undo
        getActionMap().put("Undo", new AbstractAction("Undo") {
            public void actionPerformed(ActionEvent evt) {
                try {
                    if (undo.canUndo())
                        undo.undo();
                } catch (CannotUndoException e) {

                }
            }
        });//Associa o botão Undo ao Ctrl+Z
        getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");
        getActionMap().put("Redo", new AbstractAction("Redo") {
            public void actionPerformed(ActionEvent evt) {
                try {
                    if (undo.canRedo())
                        undo.redo();
                } catch (CannotRedoException e) {

                }
            }
        });//Associa o botão Redo ao Ctrl+Y
        getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
    }

    public String getText() {
        return super.getText();
    }

    Color def = null;

    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        // super runs first so the standard focus handling, including the focus-lost commit,
        // happens before selecting and recoloring.
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            selectAll();
            changeCollorFocusGained();
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            selectAll();
            changeCollorFocusLost();
        }
    }

    /**
     * Text that fails to parse also sets the value to null before the exception is passed on.
     */
    public void commitEdit() throws ParseException {
        try {
            super.commitEdit();
        } catch (ParseException ex) {
            setValue(null);
            throw ex;
        }
    }

    /**
     * Parse errors are ignored and the raw text is returned either way; after a failed parse the
     * value is null.
     */
    public String getString() {
        try {
            commitEdit();
        } catch (ParseException e) {
        }
        return getText();
    }

    public void setString(String str) {
        setValue(str);
    }

    /**
     * Não pode editar, pesquisar e nem imprimir
     */
    public void setReadOnly() {
        putClientProperty("ACCESS", 0);
    }

    /**
     * pode editar, pesquisar e imprimir
     */
    public void setReadWrite() {
        putClientProperty("ACCESS", 1);
    }

    /**
     * pode editar, pesquisar e imprimir mas não atualiza
     */
    public void setReadWriteDontUpdate() {
        putClientProperty("ACCESS", 2);
    }

    public void clear() {
        setValue(null);
        setText(null);
    }

    /**
     * Example: tooltip "Valor" and text "10" give "<html><b>Valor</b><br>10</html>". Blank text
     * adds no second line, and with no tooltip set this returns null.
     */
    public String getToolTipText() {
        String text = null;
        if (super.getToolTipText() != null) {
            text = "";
            text += "<html><b>" + super.getToolTipText();
            text += "</b>" + (((getText() != null) && (getText().trim().length() > 0)) ? "<br>" + getText() : "");
            text += "</html>";
        }
        return text;
    }

    public void setDontController() {
        putClientProperty("ACCESS", ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    public void changeCollorFocusGained() {
        setBackground(COLOR_FOCUS_GAINED);
    }

    public void changeCollorFocusLost() {
        setBackground(def);
    }


    /**
     * Floors applied by checkMinimumDimension to every preferred and minimum size set on this
     * field.
     */
    private Integer MIN_HEIGHT = 25;
    private Integer MIN_WIDTH = 30;

    @Override
    public void setPreferredSize(Dimension preferredSize) {
        super.setPreferredSize(checkMinimumDimension(preferredSize));
    }

    @Override
    public void setMinimumSize(Dimension minimumSize) {
        super.setMinimumSize(checkMinimumDimension(minimumSize));
    }

    /**
     * Enforces at least 30 wide and 25 high; larger sizes pass through unchanged. A null dimension
     * is not accepted, since its fields are read directly.
     */
    private Dimension checkMinimumDimension(Dimension d) {
        int height = d.height;
        int width = d.width;
        if (height < MIN_HEIGHT)
            height = MIN_HEIGHT;
        if (width < MIN_WIDTH)
            width = MIN_WIDTH;
        return new Dimension(width, height);
    }
}
