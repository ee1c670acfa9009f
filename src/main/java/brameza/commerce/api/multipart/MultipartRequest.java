/*
 * Sends a multipart/form-data POST with Volley. The body and its Content-Type both come from one
 * HttpEntity, built from a MultipartBuilder or passed in by a subclass such as FormRequest. The
 * reply body is parsed as a JSON object and handed to the listener on success.
 */
package brameza.commerce.api.multipart;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POSTs the parts of a {@link MultipartBuilder} as multipart/form-data; the reply is read as JSON.
 */
public class MultipartRequest extends Request<JSONObject> {

	private final Response.Listener<JSONObject> listener;
	private final HttpEntity entity;

	public MultipartRequest(String url, MultipartBuilder builder, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this(url, builder.buildEntity(), listener, errorListener);
	}

	/**
	 * Package-private so subclasses can supply an entity built another way. A null entity sends an
	 * empty body with Volley's default content type.
	 */
	MultipartRequest(String url, HttpEntity entity, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.entity = entity;
	}

	@Override
	public String getBodyContentType() {
		return entity == null ? super.getBodyContentType() : entity.getContentType().getValue();
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (entity != null) {
				entity.writeTo(out);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The reply is decoded as UTF-8 whatever charset the response headers name. Text that
			// is not a JSON object becomes a ParseError for the error listener.
			String text = new String(response.data, StandardCharsets.UTF_8);
			return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
}
