/*
 * Exercises ContatoList's add, remove, move and clear methods, checking the order that getObjects
 * returns and where the selection goes after each move.
 */
package contato.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ContatoListTest {

    @Test
    public void listAddsRemovesMovesAndClears() {
        ContatoList list = new ContatoList();
        list.addObject("a");
        // Duplicates are kept, so "a" appears twice.
        list.addObjects(Arrays.asList("b", "a"));
        assertEquals(Arrays.asList("a", "b", "a"), list.getObjects());

        list.setSelectedIndex(2);
        list.removeSelectedObject();
        assertEquals(Arrays.asList("a", "b"), list.getObjects());

        // With false, the new objects replace the old ones instead of being appended.
        list.addObjects(Arrays.asList("x", "y", "z"), false);
        assertEquals(Arrays.asList("x", "y", "z"), list.getObjects());
        list.setSelectedIndex(1);
        // toUp swaps the selected item with the one above, and the selection follows it from index
        // 1 to 0.
        list.toUp();
        assertEquals(Arrays.asList("y", "x", "z"), list.getObjects());
        assertEquals(0, list.getSelectedIndex());
        // At the top, toUp leaves the order as it is; the next check still finds y first.
        list.toUp();
        list.setSelectedIndex(1);
        list.toDown();
        assertEquals(Arrays.asList("y", "z", "x"), list.getObjects());
        assertEquals(2, list.getSelectedIndex());
        list.toDown();
        list.clearSelection();
        list.toUp();
        list.toDown();
        assertEquals(Arrays.asList("y", "z", "x"), list.getObjects());

        list.clear();
        assertTrue(list.getObjects().isEmpty());
    }
}
