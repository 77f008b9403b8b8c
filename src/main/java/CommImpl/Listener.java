package CommImpl;

/**
 * Receives the outcome of a request sent by Connect.
 */
public interface Listener {

    void receive(Request request, Response response);

    void authentication(Request request, Response response);

    void error(Request request, Exception ex);
}
