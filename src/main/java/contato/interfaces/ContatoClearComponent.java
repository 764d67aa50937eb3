package contato.interfaces;

/**
 * A component that ContatoPanel.clear() empties.
 */
public interface ContatoClearComponent {

    public void clear();
}
