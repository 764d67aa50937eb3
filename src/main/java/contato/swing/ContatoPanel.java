/*
 * Passes clear, enable and access-mode calls from a panel down to its children, walking direct
 * children and recursing into nested ContatoPanel instances. Modes are kept in the "ACCESS" client
 * property, which setEnabled reads to leave a child marked 0 as it is. The three mode setters skip
 * children with no ACCESS value or with DONT_CONTROLLER_COMPONENT.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * <p><b>Title:</b> ContatoPanel</p>
 * <p><b>Description:</b></p>
 * <p/>
 * <p>Classe Panel customizada para aceitar o método:
 * 
 * <code>
 * public void clear()
 * </code>
 * </p>
 */
public class ContatoPanel extends JPanel implements ContatoClearComponent {

    public ContatoPanel(LayoutManager layout) {
        super(layout);
    }

    /**
     * With no layout given, GridBagLayout is installed; the constructors taking a LayoutManager
     * keep that one.
     */
    public ContatoPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        setLayout(new GridBagLayout());
    }

    public ContatoPanel(boolean isDoubleBuffered, LayoutManager layout) {
        super(layout, isDoubleBuffered);
    }

    public ContatoPanel() {
        setLayout(new GridBagLayout());
    }

    /**
     * A nested ContatoPanel is itself a ContatoClearComponent, so clearing recurses through it;
     * children of other containers are not reached.
     */
    public void clear() {
        for (Component c : getComponents()) {
            if (c instanceof ContatoClearComponent) {
                ((ContatoClearComponent) c).clear();
            } else if (c instanceof javax.swing.JScrollPane) {
                // Only the viewport's view is cleared, so a list or text area placed inside a
                // scroll pane is emptied too.
                Component child = ((javax.swing.JScrollPane) c).getViewport().getView();
                if ((child != null) && (child instanceof ContatoClearComponent))
                    ((ContatoClearComponent) child).clear();
            }
        }
    }

    public void setEnabled(boolean enabled) {
        // The panel counts as read-only only when ACCESS holds 0. A read-only panel keeps its own
        // enabled state but still passes the call to its children.
        Boolean readOnly = (getClientProperty("ACCESS") != null) &&
                (((Integer) getClientProperty("ACCESS")).intValue() == 0);
        if (!readOnly)
            super.setEnabled(enabled && (!readOnly));
        for (Component c : getComponents()) {
            if (c instanceof ContatoPanel) {
                ((ContatoPanel) c).setEnabled(enabled);
            }
            // A nested ContatoPanel passes this branch too, so its setEnabled runs again unless
            // its ACCESS is 0. Example: disabling the panel leaves a child marked 0 as it was and
            // disables one marked 1.
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                Boolean readOnlyComponent = (jComponent.getClientProperty("ACCESS") != null) &&
                        (((Integer) jComponent.getClientProperty("ACCESS")).intValue() == 0);
                if (!readOnlyComponent)
                    jComponent.setEnabled(enabled && (!readOnlyComponent));
            }
        }
    }

    public void setDontController() {
        for (Component c : getComponents()) {
            if (c instanceof ContatoPanel) {
                ((ContatoPanel) c).setDontController();
            }
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                // Unlike the mode setters, this marks every JComponent child and the panel itself,
                // whatever ACCESS they held before.
                jComponent.putClientProperty("ACCESS", ContatoConstants.DONT_CONTROLLER_COMPONENT);
            }
        }
        putClientProperty("ACCESS", ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    public void setReadOnly() {
        for (Component c : getComponents()) {
            if (c instanceof ContatoPanel) {
                ((ContatoPanel) c).setReadOnly();
            }
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                // The check against DONT_CONTROLLER_COMPONENT compares references with that
                // constant.
                if ((jComponent.getClientProperty("ACCESS") != null) &&
                        (jComponent.getClientProperty("ACCESS") != ContatoConstants.DONT_CONTROLLER_COMPONENT))
                    jComponent.putClientProperty("ACCESS", 0);
            }
        }
        // A panel whose ACCESS was never set, as after any constructor here, stays unset. Its own
        // setEnabled therefore never treats it as read-only.
        if ((getClientProperty("ACCESS") != null) &&
                (getClientProperty("ACCESS") != ContatoConstants.DONT_CONTROLLER_COMPONENT))
            putClientProperty("ACCESS", 0);
    }

    public void setReadWrite() {
        for (Component c : getComponents()) {
            if (c instanceof ContatoPanel) {
                ((ContatoPanel) c).setReadWrite();
            }
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                // Same filter as setReadOnly, writing 1 instead of 0.
                if ((jComponent.getClientProperty("ACCESS") != null) &&
                        (jComponent.getClientProperty("ACCESS") != ContatoConstants.DONT_CONTROLLER_COMPONENT))
                    jComponent.putClientProperty("ACCESS", 1);
            }
        }
        if ((getClientProperty("ACCESS") != null) &&
                (getClientProperty("ACCESS") != ContatoConstants.DONT_CONTROLLER_COMPONENT))
            putClientProperty("ACCESS", 1);
    }

    public void setReadWriteDontUpdate() {
        for (Component c : getComponents()) {
            if (c instanceof ContatoPanel) {
                ((ContatoPanel) c).setReadWriteDontUpdate();
            }
            if (c instanceof JComponent) {
                JComponent jComponent = (JComponent) c;
                if ((jComponent.getClientProperty("ACCESS") != null) &&
                        (jComponent.getClientProperty("ACCESS") != ContatoConstants.DONT_CONTROLLER_COMPONENT))
                    jComponent.putClientProperty("ACCESS", 2);
            }
        }
        if ((getClientProperty("ACCESS") != null) &&
                (getClientProperty("ACCESS") != ContatoConstants.DONT_CONTROLLER_COMPONENT))
            putClientProperty("ACCESS", 2);
    }
}
