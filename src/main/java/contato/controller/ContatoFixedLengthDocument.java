package contato.controller;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text document that never holds more than size characters: an insert that would pass that keeps
 * only what fits.
 */
public class ContatoFixedLengthDocument extends PlainDocument {

    private final int size;

    public ContatoFixedLengthDocument(int size) {
        this.size = size;
    }

    /**
     * Typing and setText come here; a formatter's document filter would skip insertString.
     */
    @Override
    public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        super.replace(offset, length, fit(text, getLength() - length), attrs);
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attrs) throws BadLocationException {
        super.insertString(offset, fit(text, getLength()), attrs);
    }

    /**
     * The start of text that fits beside the kept characters.
     */
    private String fit(String text, int kept) {
        int room = Math.max(size - kept, 0);
        return (text != null && text.length() > room) ? text.substring(0, room) : text;
    }
}
