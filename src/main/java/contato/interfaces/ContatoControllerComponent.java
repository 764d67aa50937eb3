package contato.interfaces;

/**
 * A component whose access mode is kept in its "ACCESS" client property.
 */
public interface ContatoControllerComponent {

    public void setReadOnly();

    public void setReadWrite();

    public void setReadWriteDontUpdate();

    public void setDontController();
}
