/*
 * Builds a small tree, raiz with A (a1, a2) and B (b1), and checks ContatoTree's expand, collapse
 * and select methods by row counts. It also checks its popup menu's four items and its tooltip,
 * which is the node's text over a row and null elsewhere. A second test shows a real window and
 * drags rows with a Robot. It checks that dropping onto a node appends, dropping between rows
 * inserts, and a drop into a dragged node's own subtree is refused. It also checks that a null
 * from the listener keeps the node in place, and that a selected descendant travels inside its
 * ancestor. A third test expects an exception when a listener is set on a tree built without
 * arguments.
 */
package contato.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

public class ContatoTreeTest {

    /**
     * These are fields so that each test's assertions can name the nodes the helper builds.
     */
    private DefaultMutableTreeNode root, a, a1, a2, b, b1;

    /** raiz: A (a1, a2), B (b1); the root is expanded. */
    private ContatoTree tree(boolean dragAndDrop) {
        root = new DefaultMutableTreeNode("raiz");
        a = new DefaultMutableTreeNode("A");
        a1 = new DefaultMutableTreeNode("a1");
        b = new DefaultMutableTreeNode("B");
        b1 = new DefaultMutableTreeNode("b1");
        root.add(a);
        root.add(b);
        a.add(a1);
        a2 = new DefaultMutableTreeNode("a2");
        a.add(a2);
        b.add(b1);
        ContatoTree tree = new ContatoTree(dragAndDrop);
        tree.setModel(new DefaultTreeModel(root));
        return tree;
    }

    @Test
    public void expandsCollapsesAndShowsNodeText() {
        ContatoTree tree = tree(false);
        // At first only raiz, A and B show, which is 3 rows; fully expanded there are 6.
        assertEquals(3, tree.getRowCount());
        tree.expandTree();
        assertEquals(6, tree.getRowCount());
        // After full expansion, selecionarFilhos selects all six visible rows.
        tree.selecionarFilhos();
        assertEquals(6, tree.getSelectionCount());
        // Collapsing A hides a1 and a2: 6 - 2 = 4 rows.
        tree.collapseSelectedNodosTree(a);
        assertEquals(4, tree.getRowCount());
        tree.expandSelectedNodosTree(a);
        assertEquals(6, tree.getRowCount());
        tree.collapseTree();
        // collapseTree collapses the root too, leaving only its own row.
        assertEquals(1, tree.getRowCount());

        // A popup opened away from any row has four items with the first and last disabled; the
        // second expands everything, from 1 row to 6.
        JMenuItem[] items = menu(tree, false);
        assertEquals(4, items.length);
        assertFalse(items[0].isEnabled());
        assertFalse(items[3].isEnabled());
        items[1].doClick();
        assertEquals(6, tree.getRowCount());
        tree.setSelectionRow(1);
        // A popup on a row: with row 1 (A) selected, the fourth item collapses it, from 6 rows to
        // 4.
        menu(tree, true)[3].doClick();
        assertEquals(4, tree.getRowCount());

        // Row bounds need a size. A point 2 pixels inside row 1 gives A's text, and a point at
        // height 190 lies below all six rows and gives null.
        tree.setSize(200, 200);
        Rectangle row = tree.getRowBounds(1);
        assertEquals("A", tree.getToolTipText(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0,
                row.x + 2, row.y + 2, 0, false)));
        assertNull(tree.getToolTipText(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, 5, 190, 0, false)));
    }

    private static JMenuItem[] menu(ContatoTree tree, boolean onRow) {
        // JPopupTree is an inner class, so it is created through a tree instance with tree.new.
        ContatoTree.JPopupTree popup = tree.new JPopupTree(tree, onRow);
        JMenuItem[] items = new JMenuItem[popup.getComponentCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (JMenuItem) popup.getComponent(i);
        }
        return items;
    }

    @Test
    public void dragMovesNodesThroughTheListener() throws Exception {
        final ContatoTree tree = tree(true);
        final List<Object> seen = new ArrayList<Object>();
        // Records every node the handler passes and answers null for a2 alone, so a2 should never
        // move.
        tree.setTreeTransferListener(node -> {
            seen.add(node);
            return node == a2 ? null : node;
        });
        tree.setEnableAndDrop(true);
        final JFrame frame = new JFrame();
        // The frame is shown and the tree expanded on the event thread; the rows are then raiz 0,
        // A 1, a1 2, a2 3, B 4, b1 5.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(new JScrollPane(tree));
            frame.setBounds(50, 50, 300, 300);
            frame.setVisible(true);
            tree.expandTree();
        });
        Robot robot = new Robot();
        // A delay after each Robot event gives the event thread time to turn them into a drag.
        robot.setAutoDelay(20);
        try {
            // b1 onto A: it becomes A's last child.
            drag(robot, tree, 5, 5, 1, 0.5);
            assertSame(a, b1.getParent());
            // A already had two children, so b1 lands at index 2.
            assertEquals(2, a.getIndex(b1));
            assertEquals(1, seen.size());
            // a1 down between a2 and b1, in the same parent: A holds a2, a1, b1.
            drag(robot, tree, 2, 2, 4, 0.05);
            assertSame(a, a1.getParent());
            // The drop index is 2, the place of b1; it drops to 1 because a1 left from above it in
            // the same parent.
            assertEquals(1, a.getIndex(a1));
            // A into its own subtree: refused, the listener never asked.
            drag(robot, tree, 1, 1, 3, 0.5);
            assertSame(root, a.getParent());
            // canImport refuses the drop before importData reaches the listener, so the count
            // stays at 2.
            assertEquals(2, seen.size());
            // a2, for which the listener answers null, stays.
            drag(robot, tree, 2, 2, 0, 0.5);
            assertSame(a, a2.getParent());
            // The listener is still asked about a2, which brings the count to 3.
            assertEquals(3, seen.size());
            // a1 and b1 together onto B: both land, in their order.
            drag(robot, tree, 3, 4, 5, 0.5);
            assertEquals(Arrays.asList(a1, b1), Collections.list(b.children()));
            // A with its child a2 selected too: a2 goes along inside A.
            drag(robot, tree, 1, 2, 3, 0.5);
            assertSame(b, a.getParent());
            assertSame(a, a2.getParent());
            // Only A is passed to the listener, since a2 travels inside it: 5 + 1 = 6.
            assertEquals(6, seen.size());
        } finally {
            // Disposing in finally closes the window even when an assertion fails.
            frame.dispose();
        }
    }

    /**
     * Selects rows from to last, then drags from the middle of row from to the given height (0 top,
     * 1 bottom) of row to.
     */
    private static void drag(Robot robot, ContatoTree tree, int from, int last, int to, double height)
            throws Exception {
        final Point origin = new Point();
        final Rectangle[] rows = new Rectangle[2];
        // Screen coordinates and row bounds are read on the event thread while the tree is
        // showing.
        SwingUtilities.invokeAndWait(() -> {
            origin.setLocation(tree.getLocationOnScreen());
            rows[0] = tree.getRowBounds(from);
            rows[1] = tree.getRowBounds(to);
            // Rows from through last, both inclusive, are selected; this is how two nodes are
            // dragged together.
            tree.setSelectionInterval(from, last);
        });
        // The drag grabs 10 pixels in from the row's left edge, halfway down it. The target is a
        // fraction of the target row's height, so 0.05 near its top marks a drop between rows and
        // 0.5 a drop onto the node.
        int x = origin.x + rows[0].x + 10, y = origin.y + rows[0].y + rows[0].height / 2;
        int toY = origin.y + rows[1].y + (int) (rows[1].height * height);
        robot.mouseMove(x, y);
        robot.waitForIdle();
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Moving in ten steps, one pixel further right each time, sends a series of mouse-dragged
        // events instead of one jump.
        for (int i = 1; i <= 10; i++) {
            robot.mouseMove(x + i, y + (toY - y) * i / 10);
            robot.delay(30);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Waiting, pausing and waiting again after the release lets the drop and the model changes
        // finish before the caller asserts.
        robot.waitForIdle();
        robot.delay(200);
        robot.waitForIdle();
    }

    @Test(expected = RuntimeException.class)
    public void listenerNeedsDragAndDrop() {
        // The test expects that setting a listener on a tree built with the no-argument
        // constructor throws a RuntimeException.
        new ContatoTree().setTreeTransferListener(node -> node);
    }
}
