package contato.swing;

import javax.swing.JTextField;

public class ContatoTextField extends JTextField {

    /**
     * Não pode editar, pesquisar e nem imprimir
     */
    public void setReadOnly() {
        putClientProperty("ACCESS", 0);
    }

    public void clear() {
        setText(null);
    }
}
