package contato.swing;

import java.awt.Color;

/**
 * A field whose background shows that it holds the focus.
 */
public interface ColorFocus {

    public static final Color COLOR_FOCUS_GAINED = new Color(255, 255, 204);

    public void changeCollorFocusGained();

    public void changeCollorFocusLost();
}
