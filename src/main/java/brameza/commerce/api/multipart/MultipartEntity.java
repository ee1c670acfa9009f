/*
 * Builds a multipart/form-data body in a byte buffer. Each addPart or addFilePart call appends one
 * part, in call order, and the HttpEntity methods serve that buffer under a Content-Type carrying
 * the same boundary. Only a part added with last = true writes the closing delimiter, so that part
 * has to be the final call.
 */
package brameza.commerce.api.multipart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * A multipart/form-data body built part by part; the part added with last = true closes it.
 */
public class MultipartEntity implements HttpEntity {

	/**
	 * Random for each entity, so the delimiter is unlikely to appear in part data; getContentType
	 * repeats this exact value.
	 */
	private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private boolean started;

	private void writeHead(String disposition, String contentType) throws IOException {
		// The opening delimiter is written only before the first part; each later part starts
		// right after the previous part's tail.
		if (!started) {
			started = true;
			out.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		out.write(("Content-Disposition: form-data; " + disposition + "\r\n").getBytes(StandardCharsets.UTF_8));
		if (contentType != null) {
			out.write(("Content-Type: " + contentType + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		out.write("\r\n".getBytes(StandardCharsets.UTF_8));
	}

	private void writeTail(boolean last) throws IOException {
		// With boundary B, last = false writes \r\n--B\r\n, which opens the next part, and last =
		// true writes \r\n--B--\r\n, which closes the body.
		out.write(("\r\n--" + boundary + (last ? "--\r\n" : "\r\n")).getBytes(StandardCharsets.UTF_8));
	}

	public void addPart(String key, String value) {
		addPart(key, value, false);
	}

	public void addPart(String key, String value, boolean last) {
		try {
			writeHead("name=\"" + key + "\"", null);
			out.write(value.getBytes(StandardCharsets.UTF_8));
			writeTail(last);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addFilePart(String key, String fileName, InputStream fin, boolean last) {
		addFilePart(key, fileName, fin, "application/octet-stream", last);
	}

	public void addFilePart(String key, String fileName, InputStream fin, String type, boolean last) {
		try {
			writeHead("name=\"" + key + "\"; filename=\"" + fileName + "\"", type);
			byte[] buf = new byte[8192];
			for (int n; (n = fin.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			writeTail(last);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// fin is closed whether copying succeeds or not, so the caller hands the stream
				// over.
				fin.close();
			} catch (IOException ignored) {
			}
		}
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public long getContentLength() {
		// This is the number of bytes written so far, so it is the full length only after the last
		// part.
		return out.size();
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	@Override
	public Header getContentEncoding() {
		return null;
	}

	@Override
	public InputStream getContent() {
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(out.toByteArray());
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public void consumeContent() {
	}
}
