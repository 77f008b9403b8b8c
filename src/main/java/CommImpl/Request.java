package CommImpl;

/**
 * An HTTP GET of url. The id tells the listener which request a reply belongs to.
 */
public class Request {

    private String url;
    private int id;

    public Request(String url, int id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
