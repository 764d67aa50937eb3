package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;
import contato.swing.list.ContatoListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * <p><b>Title:</b> ContatoList</p>
 * <p><b>Description:</b></p>
 * <p/>
 * <p>Lista de dados</p>
 */
public class ContatoList extends JList implements ContatoControllerComponent, ContatoClearComponent {

    /**
     * Only this constructor installs a ContatoListModel; the others keep the model they are given
     * or build.
     */
    public ContatoList() {
        setReadWrite();
        setModel(new ContatoListModel());
    }

    public ContatoList(ListModel dataModel) {
        super(dataModel);
        setReadWrite();
    }

    public ContatoList(Object[] listData) {
        super(listData);
        setReadWrite();
    }

    public ContatoList(Vector listData) {
        super(listData);
        setReadWrite();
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
        setModel(new ContatoListModel());
    }

    public void setDontController() {
        putClientProperty("ACCESS", ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    /**
     * This and the helpers below cast the model to DefaultListModel and throw ClassCastException
     * if it is another kind.
     */
    public List getObjects() {
        List ret = new ArrayList();
        DefaultListModel d = (DefaultListModel) getModel();
        for (int i = 0; i < d.getSize(); i++) {
            ret.add(d.get(i));
        }
        return ret;
    }

    public void addObjects(List objects) {
        addObjects(objects, true);
    }

    /**
     * With append true the objects are appended. With append false the model is first replaced by
     * a new, empty DefaultListModel.
     */
    public void addObjects(List objects, boolean append) {
        DefaultListModel d = (DefaultListModel) getModel();
        if (!append) {
            d = new DefaultListModel();
            setModel(d);
        }
        for (Object o : objects) {
            d.addElement(o);
        }
    }

    public void addObject(Object o) {
        DefaultListModel d = (DefaultListModel) getModel();
        d.addElement(o);
    }

    /**
     * Removes the selected rows themselves, from the last up so that the indices still to go stay
     * valid; an equal element in another row stays.
     */
    public void removeSelectedObject() {
        int[] rows = this.getSelectedIndices();
        DefaultListModel d = (DefaultListModel) getModel();
        for (int i = rows.length - 1; i >= 0; i--) {
            d.remove(rows[i]);
        }
    }

    public void setSelectedIndex(int index) {
        super.setSelectedIndex(index);
        ensureIndexIsVisible(index);
    }

    public void toUp() {
        DefaultListModel m = (DefaultListModel) getModel();
        int sel = this.getSelectedIndex();
        // With no selection the index is -1, and the first row cannot move up. Example: row 2
        // moves to 1 and stays selected.
        if (sel > 0) {
            Object old = m.remove(sel);
            m.add(sel - 1, old);
            setSelectedIndex(sel - 1);
        }
    }

    public void toDown() {
        DefaultListModel m = (DefaultListModel) getModel();
        int sel = this.getSelectedIndex();
        // The last row cannot move down, and nothing happens without a selection.
        if (sel >= 0 && sel < (m.size() - 1)) {
            Object old = m.remove(sel);
            m.add(sel + 1, old);
            setSelectedIndex(sel + 1);
        }
    }
}
