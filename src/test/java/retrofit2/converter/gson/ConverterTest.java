/*
 * Checks both converters from the default factory end to end. A JSON object is read into the
 * app-info model, and a body with extra text after the object is refused. A map is written as
 * compact JSON under a UTF-8 JSON content type. Retrofit is passed as null, which the shown
 * factory methods never read.
 */
package retrofit2.converter.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

import retrofit2.Converter;

import today.soccer.livescorefootball.AppInfo;

public class ConverterTest {

    private static final Annotation[] NONE = new Annotation[0];
    private static final MediaType JSON = MediaType.get("application/json");

    @Test
    public void decodesModelsAndRefusesTrailingContent() throws IOException {
        Converter<ResponseBody, ?> converter = GsonConverterFactory.create().responseBodyConverter(AppInfo.class, NONE, null);

        AppInfo info = (AppInfo) converter.convert(ResponseBody.create(JSON, "{\"app_status\":\"1\",\"app_ver\":\"3\",\"error\":false}"));
        assertEquals("1", info.getStatus());
        assertEquals("3", info.getVersion());
        assertEquals(false, info.getError());
        // The object alone would parse, so the expected IOException can only come from the word
        // after it.
        assertThrows(IOException.class, () -> converter.convert(ResponseBody.create(JSON, "{\"app_ver\":\"3\"} trailing")));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void encodesRequestBodiesAsJson() throws IOException {
        Converter<Map<String, String>, RequestBody> converter = (Converter<Map<String, String>, RequestBody>)
                GsonConverterFactory.create().requestBodyConverter(Map.class, NONE, NONE, null);

        RequestBody body = converter.convert(Collections.singletonMap("appId", "x"));
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Lowercased because the media type keeps the factory's upper-case charset spelling.
        assertEquals("application/json; charset=utf-8", body.contentType().toString().toLowerCase());
        assertEquals("{\"appId\":\"x\"}", buffer.readUtf8());
    }
}
