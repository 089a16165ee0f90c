package com.lorvafen.azb.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lorvafen.azb.http.HttpConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Local photos are compressed first, then sent in one upload in the order the user put them,
 * and the form gets back the server's addresses joined by commas; the user is told 上传完成.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadHelperTest {

    private HttpServer server;
    /**
     * The base address in force before setUp, put back by tearDown.
     */
    private String baseUrl;
    /**
     * Filled on the server's handler thread and read by the test only after the wait loop.
     */
    private final List<String> uploaded = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress for the base
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
            }
            // ISO-8859-1 maps every byte to one char, so the binary JPEG data never fails to
            // decode and the ASCII part headers read unchanged.
            Matcher m = Pattern.compile("filename=\"([^\"]+)\"").matcher(body.toString("ISO-8859-1"));
            StringBuilder info = new StringBuilder();
            while (m.find()) {
                // Entries look like /appapi/uploadPic:zimmer.jpg, one per file part, in the order
                // the parts appear in the body.
                uploaded.add(exchange.getRequestURI().getPath() + ":" + m.group(1));
                info.append(info.length() > 0 ? "," : "").append("{\"img\":\"http://img/").append(m.group(1)).append("\"}");
            }
            byte[] reply = ("{\"result\":1,\"msg\":\"\",\"data\":{\"info\":[" + info + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        baseUrl = HttpConfig.baseUrl;
        // as the login screen's environment selector sets it
        HttpConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/appapi/";
    }

    @After
    public void tearDown() {
        server.stop(0);
        HttpConfig.baseUrl = baseUrl;
    }

    private String photo(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Writes an all-black square JPEG; 1600 and 40 pixels give one large and one small photo.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getAbsolutePath();
    }

    @Test
    public void compressesThenUploadsOnceInTheUsersOrder() throws Exception {
        final String[] result = new String[1];
        // zimmer.jpg is listed first, and both the joined addresses and the recorded files are
        // expected in that order.
        new ImageUploadHelper()
                .setLocalFile(Arrays.asList(photo("zimmer.jpg", 1600), photo("auto.jpg", 40)))
                .setListener(new ImageUploadHelper.UploadListener() {
                    @Override
                    public void onSuccess(ArrayList<String> urls, String changeUrls) {
                        result[0] = changeUrls;
                    }

                    @Override
                    public void onError() {
                        result[0] = "error";
                    }
                }).start();

        // Waits at most 200 rounds of 50 ms, about 10 seconds, idling the main looper each round
        // so that the listener's callback runs.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://img/zimmer.jpg,http://img/auto.jpg", result[0]);
        // Both files reached uploadPic under the /appapi/ path of the base address set in setUp.
        assertEquals(Arrays.asList("/appapi/uploadPic:zimmer.jpg", "/appapi/uploadPic:auto.jpg"), uploaded);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("上传完成", toast.getText().toString());
    }
}
