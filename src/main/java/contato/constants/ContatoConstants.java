package contato.constants;

/**
 * Values shared by the contato components.
 */
public class ContatoConstants {

    /**
     * ACCESS value of a component that the access modes of ContatoPanel leave as it is.
     */
    public static final Integer DONT_CONTROLLER_COMPONENT = 3;
}
