/*
 * Stand-in for HTMLEditorPane of the SHEF library, which no package registry serves: a panel around
 * Swing's own JEditorPane (text/html), with only the members that the contato components call.
 */
package net.atlanticbb.tantlinger.shef;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HTMLEditorPane extends JPanel {

    private final JEditorPane editor = new JEditorPane("text/html", "");

    public HTMLEditorPane() {
        super(new BorderLayout());
        add(new JScrollPane(editor), BorderLayout.CENTER);
    }

    public void setText(String text) {
        editor.setText(text);
    }

    public String getText() {
        return editor.getText();
    }
}
