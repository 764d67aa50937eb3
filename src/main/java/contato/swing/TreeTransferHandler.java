package contato.swing;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Moves the selected nodes of a ContatoTree, with their subtrees, to where they are dropped: onto
 * a node they become its last children, between rows they go to that place. The tree's model must
 * be a DefaultTreeModel of DefaultMutableTreeNodes.
 */
public class TreeTransferHandler extends TransferHandler {

    /**
     * When set, each dragged node passes through it, and what it returns is what lands; null
     * leaves that node where it is.
     */
    ContatoTree.TreeTransferListener treeTransferListener;

    private final DataFlavor nodesFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
            + ";class=java.util.List", "nodes");

    @Override
    public int getSourceActions(JComponent c) {
        return MOVE;
    }

    /**
     * A node whose ancestor is selected too goes along with that ancestor.
     */
    @Override
    protected Transferable createTransferable(JComponent c) {
        JTree tree = (JTree) c;
        TreePath[] paths = tree.getSelectionPaths();
        if (paths == null) {
            return null;
        }
        final List<DefaultMutableTreeNode> nodes = new ArrayList<DefaultMutableTreeNode>();
        for (TreePath path : paths) {
            TreePath parent = path.getParentPath();
            while (parent != null && !tree.isPathSelected(parent)) {
                parent = parent.getParentPath();
            }
            if (parent == null) {
                nodes.add((DefaultMutableTreeNode) path.getLastPathComponent());
            }
        }
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{nodesFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return nodesFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                if (!isDataFlavorSupported(flavor)) {
                    throw new UnsupportedFlavorException(flavor);
                }
                return nodes;
            }
        };
    }

    /**
     * Only drops of nodes, and never onto a dragged node or into its subtree.
     */
    @Override
    public boolean canImport(TransferSupport support) {
        if (!support.isDrop() || !support.isDataFlavorSupported(nodesFlavor)) {
            return false;
        }
        TreePath dest = ((JTree.DropLocation) support.getDropLocation()).getPath();
        List<DefaultMutableTreeNode> nodes = getNodes(support);
        if (dest == null || nodes == null) {
            return false;
        }
        for (DefaultMutableTreeNode node : nodes) {
            if (node.isNodeDescendant((DefaultMutableTreeNode) dest.getLastPathComponent())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        DefaultTreeModel model = (DefaultTreeModel) ((JTree) support.getComponent()).getModel();
        JTree.DropLocation dl = (JTree.DropLocation) support.getDropLocation();
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) dl.getPath().getLastPathComponent();
        // -1: dropped onto the node itself.
        int index = dl.getChildIndex() == -1 ? parent.getChildCount() : dl.getChildIndex();
        for (DefaultMutableTreeNode node : getNodes(support)) {
            DefaultMutableTreeNode landing = treeTransferListener == null ? node
                    : treeTransferListener.beforeTransfer(node);
            if (landing == null) {
                continue;
            }
            // Taking the node out of the same parent above the drop place shifts that place up.
            if (node.getParent() == parent && parent.getIndex(node) < index) {
                index--;
            }
            if (node.getParent() != null) {
                model.removeNodeFromParent(node);
            }
            model.insertNodeInto(landing, parent, index++);
        }
        return true;
    }

    private List<DefaultMutableTreeNode> getNodes(TransferSupport support) {
        try {
            return (List<DefaultMutableTreeNode>) support.getTransferable().getTransferData(nodesFlavor);
        } catch (Exception e) {
            return null;
        }
    }
}
