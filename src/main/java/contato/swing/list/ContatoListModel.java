package contato.swing.list;

import javax.swing.DefaultListModel;

/**
 * Model of a ContatoList.
 */
public class ContatoListModel extends DefaultListModel {
}
