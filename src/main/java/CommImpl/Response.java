package CommImpl;

/**
 * A reply: its HTTP status code and the whole body.
 */
public class Response {

    private int responseCode;
    private byte[] data;

    public Response(int responseCode, byte[] data) {
        this.responseCode = responseCode;
        this.data = data;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getData() {
        return data;
    }
}
