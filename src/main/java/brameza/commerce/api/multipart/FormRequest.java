package brameza.commerce.api.multipart;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A {@link MultipartRequest} whose file parts go under the given field name.
 */
public class FormRequest extends MultipartRequest {

	/**
	 * The entity is built here, once, with name as the field for every file part.
	 */
	public FormRequest(String url, MultipartBuilder builder, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String name) {
		super(url, builder.buildEntityForField(name), listener, errorListener);
	}
}
