package contato.swing;

import javax.swing.JCheckBox;

public class ContatoCheckBox extends JCheckBox {

    /**
     * Não pode editar, pesquisar e nem imprimir
     */
    public void setReadOnly() {
        putClientProperty("ACCESS", 0);
    }
}
