/*
 * Extends a Swing tree with whole-tree and subtree expand and collapse, a right-click menu that
 * drives them, per-node tooltips and optional drag and drop. The constructor sets the drag state,
 * marks the tree read-write, installs the mouse listener that builds the popup, and registers for
 * tooltips. Drag and drop lazily creates one TreeTransferHandler kept in a field. The transfer
 * listener can only be read or set through that handler, so drag and drop must be enabled before
 * setTreeTransferListener is called. The expand and collapse helpers cast every node to
 * DefaultMutableTreeNode.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ContatoTree extends JTree implements ContatoControllerComponent,
        ContatoClearComponent {

    /**
     * Created the first time drag and drop is enabled and never cleared afterwards. It also holds
     * the transfer listener, so while this is null no listener can be stored.
     */
    private TreeTransferHandler treeTransferHandler;

    public ContatoTree(boolean enableDragAndDrop) {
        super();
        setDragEnabled(enableDragAndDrop);
        if (enableDragAndDrop) {
            enableDragAndDrop();
        }
        setReadWrite();
        setJPopupMenu();
        // A non-null tooltip text registers the tree with Swing's ToolTipManager, so the
        // overridden getToolTipText(MouseEvent) is asked on each hover.
        setToolTipText("");
    }

    /**
     * Passing false only turns dragging off; an earlier handler, drop mode and contiguous
     * selection stay. Passing true again keeps the handler, and so the listener that it holds.
     */
    public void setEnableAndDrop(boolean enableDragAndDrop) {
        setDragEnabled(enableDragAndDrop);
        if (enableDragAndDrop) {
            enableDragAndDrop();
        }
    }

    @Override
    public String getToolTipText(MouseEvent evt) {
        // Off every row the tree shows no tooltip. Otherwise the node under the pointer supplies
        // its user object's text: a node built as new DefaultMutableTreeNode("Clientes") shows
        // Clientes.
        if (getRowForLocation(evt.getX(), evt.getY()) == -1) {
            return null;
        }
        TreePath curPath = getPathForLocation(evt.getX(), evt.getY());
        if (curPath != null && curPath.getLastPathComponent() != null
                && curPath.getLastPathComponent() instanceof DefaultMutableTreeNode) {
            return ((DefaultMutableTreeNode) curPath.getLastPathComponent()).getUserObject().toString();
        }
        // Reached only for nodes of other types; returns the component's own tooltip text, which
        // is the empty string set in the constructor unless it was changed.
        return super.getToolTipText();
    }

    public ContatoTree() {
        this(false);
        setToolTipText("");
    }

    public void collapseTree() {
        // Walks rows from the bottom up. Collapsing row r only removes rows below it, so every
        // index still to be visited stays valid.
        for (int row = getRowCount() - 1; row >= 0; row--) {
            collapseRow(row);
        }
    }

    public void selecionarFilhos() {
        // Adds every currently visible row to the selection; rows hidden under collapsed nodes are
        // not selected.
        for (int row = getRowCount() - 1; row >= 0; row--) {
            addSelectionRow(row);
        }
    }

    public void expandTree() {
        // The model root must be a DefaultMutableTreeNode, or this cast throws ClassCastException.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
        // Breadth-first order opens each parent before its children, so by the time a child is
        // reached its path is visible and getRowForPath can find its row.
        Enumeration e = root.breadthFirstEnumeration();
        DefaultMutableTreeNode node;
        while (e.hasMoreElements()) {
            node = (DefaultMutableTreeNode) e.nextElement();
            if (node.isLeaf()) {
                continue;
            }
            int row = getRowForPath(new TreePath(node.getPath()));
            expandRow(row);
        }
    }

    public void collapseSelectedNodosTree(DefaultMutableTreeNode root) {
        // Depth-first (post-order) visits children before their parent, so inner nodes collapse
        // while they are still visible. Collapsing the parent first would hide them, and their
        // rows could not be found. root must be non-null here; the popup action checks for this
        // before calling.
        Enumeration e = root.depthFirstEnumeration();
        DefaultMutableTreeNode node;
        while (e.hasMoreElements()) {
            node = (DefaultMutableTreeNode) e.nextElement();
            if (node.isLeaf()) {
                continue;
            }
            int row = getRowForPath(new TreePath(node.getPath()));
            collapseRow(row);
        }
    }

    public void expandSelectedNodosTree(DefaultMutableTreeNode root) {
        if (root == null) {
            return;
        }
        // Breadth-first from the given node, for the same reason as expandTree: each parent is
        // expanded before its children are looked up by row.
        Enumeration e = root.breadthFirstEnumeration();
        DefaultMutableTreeNode node;
        while (e.hasMoreElements()) {
            node = (DefaultMutableTreeNode) e.nextElement();
            if (node.isLeaf()) {
                continue;
            }
            int row = getRowForPath(new TreePath(node.getPath()));
            expandRow(row);
        }
    }

    private void enableDragAndDrop() {
        // Reuses an existing handler, so a listener that was set earlier survives when drag and
        // drop is toggled.
        if (treeTransferHandler == null) {
            treeTransferHandler = new TreeTransferHandler();
        }
        // ON_OR_INSERT accepts drops onto a node or between nodes, and the selection is limited to
        // a contiguous range of rows.
        setDropMode(DropMode.ON_OR_INSERT);
        setTransferHandler(treeTransferHandler);
        getSelectionModel().setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
    }

    /**
     * Callback held by the transfer handler and reached through getTreeTransferListener and
     * setTreeTransferListener; it receives the dragged node and returns a node.
     */
    public interface TreeTransferListener {

        public DefaultMutableTreeNode beforeTransfer(DefaultMutableTreeNode dragData);
    }

    /**
     * Built afresh on each right-click. The Selecionados items act on the last selected node,
     * which need not be the node under the pointer, and they are disabled when the click falls
     * outside all rows.
     */
    protected class JPopupTree extends JPopupMenu implements ActionListener {

        private JMenuItem expandirTodos, expandirSelecionados, recolherTodos;
        private JMenuItem recolherSelecionados;
        private ContatoTree contatoTree;

        public JPopupTree(ContatoTree contatoTree, boolean enableSelecionados) {
            super();
            this.contatoTree = contatoTree;
            expandirTodos = new JMenuItem("Expandir Todos");
            expandirSelecionados = new JMenuItem("Expandir Selecionados");
            recolherTodos = new JMenuItem("Recolher Todos");
            recolherSelecionados = new JMenuItem("Recolher selecionados");

            expandirSelecionados.addActionListener(this);
            expandirTodos.addActionListener(this);
            recolherSelecionados.addActionListener(this);
            recolherTodos.addActionListener(this);

            add(expandirSelecionados);
            add(expandirTodos);
            add(recolherTodos);
            add(recolherSelecionados);

            recolherSelecionados.setEnabled(enableSelecionados);
            expandirSelecionados.setEnabled(enableSelecionados);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Matches the event source against each menu item by identity to pick the action.
            if (e.getSource().equals(expandirSelecionados)) {
                expandirSelecionados();
            } else if (e.getSource().equals(expandirTodos)) {
                expandirTodos();
            } else if (e.getSource().equals(recolherSelecionados)) {
                recolherSelecionados();
            } else if (e.getSource().equals(recolherTodos)) {
                recolherTodos();
            } else if (e.getSource().equals(recolherTodos)) {
                selecionarFilhos();
            }
        }

        private void expandirSelecionados() {
            // Assumes the selected node is a DefaultMutableTreeNode; with nothing selected the
            // action does nothing.
            DefaultMutableTreeNode d = (DefaultMutableTreeNode) contatoTree.getLastSelectedPathComponent();
            if (d != null) {
                contatoTree.expandSelectedNodosTree(d);
            }
        }

        private void expandirTodos() {
            contatoTree.expandTree();
        }

        private void recolherSelecionados() {
            DefaultMutableTreeNode d = (DefaultMutableTreeNode) contatoTree.getLastSelectedPathComponent();
            if (d != null) {
                contatoTree.collapseSelectedNodosTree(d);
            }
        }

        private void recolherTodos() {
            contatoTree.collapseTree();
        }
    }

    @Override
    public void setReadOnly() {
        // Access modes are only stored as the client property ACCESS (0 read-only, 1 read-write, 2
        // read-write without update); this class never reads them back.
        putClientProperty("ACCESS", 0);
    }

    @Override
    public void setReadWrite() {
        putClientProperty("ACCESS", 1);
    }

    @Override
    public void setReadWriteDontUpdate() {
        putClientProperty("ACCESS", 2);
    }

    /**
     * Does nothing: the model, the selection and the expansion are left as they are.
     */
    @Override
    public void clear() {
    }

    @Override
    public void setDontController() {
        putClientProperty("ACCESS", ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    public TreeTransferListener getTreeTransferListener() {
        // Returns null if drag and drop was never enabled, whether or not dragging is currently
        // on.
        if (treeTransferHandler != null) {
            return treeTransferHandler.treeTransferListener;
        }
        return null;
    }

    public void setTreeTransferListener(TreeTransferListener treeTransferListener) {
        // Requires the handler to exist. Call the constructor with true, or
        // setEnableAndDrop(true), first; otherwise a RuntimeException is thrown. Because the
        // handler is kept, a listener can still be set after dragging is turned off.
        if (treeTransferHandler != null) {
            treeTransferHandler.treeTransferListener = treeTransferListener;
        } else {
            throw new RuntimeException("Primeiro habilite drag and drop da jtree");
        }
    }

    private void setJPopupMenu() {
        final ContatoTree thisTree = this;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // row is -1 when the release is not over any row, which disables the two
                // Selecionados items.
                int row = thisTree.getRowForLocation(e.getX(), e.getY());
                boolean enableSelecionados = true;
                if (row == -1) {
                    enableSelecionados = false;
                }
                // Only the right (third) button opens the menu, shown at the pointer in the
                // component that got the event.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    new JPopupTree(thisTree, enableSelecionados).show((JComponent) e.getSource(), e.getX(), e.getY());
                }
            }
        });
    }
}
