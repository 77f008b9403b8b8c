package CommImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends one request as an HTTP GET. Every reply goes to the listener's receive with its code and
 * body, whatever the code; a connection that fails goes to its error.
 */
public class Connect implements Runnable {

    private Request request;
    private Listener listener;

    public Connect(Request request) {
        this.request = request;
    }

    /**
     * With threaded true the request runs on a thread of its own and this returns at once.
     */
    public void send(Listener listener, boolean threaded) {
        this.listener = listener;
        if (threaded) {
            new Thread(this).start();
        } else {
            run();
        }
    }

    public void run() {
        HttpConnection conn = null;
        InputStream in = null;
        Response response;
        try {
            conn = (HttpConnection) Connector.open(request.getUrl());
            int code = conn.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                in = conn.openInputStream();
            } catch (IOException e) {
                // The host gives no body for an error code.
                if (code == HttpConnection.HTTP_OK) {
                    throw e;
                }
            }
            if (in != null) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
            }
            response = new Response(code, body.toByteArray());
        } catch (Exception e) {
            listener.error(request, e);
            return;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (IOException e) {
            }
        }
        listener.receive(request, response);
    }
}
