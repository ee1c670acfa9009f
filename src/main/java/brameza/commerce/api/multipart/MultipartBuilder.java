/*
 * Collects text fields and stream-backed file parts in two maps keyed by parameter name, then
 * turns them into one MultipartEntity when a build method is called. All parameters must be added
 * before building, since each build reads whatever the maps hold at that moment. In the built
 * entity, text parts come first and file parts after them. The final part added gets a true
 * trailing flag: the last text part if there are no files, otherwise the last file part. describe
 * renders the same maps as a readable summary.
 */
package brameza.commerce.api.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;

/**
 * Multipart entity builder
 */
public class MultipartBuilder {

	/**
	 * Text fields by name; adding the same key again replaces the earlier value.
	 */
	protected ConcurrentHashMap<String, String> textParams;
	/**
	 * File parts by name; a later stream under the same key replaces the earlier one.
	 */
	protected ConcurrentHashMap<String, FilePart> fileParams;

	public MultipartBuilder() {
		initMaps();
	}

	private void initMaps() {
		textParams = new ConcurrentHashMap<String, String>();
		fileParams = new ConcurrentHashMap<String, MultipartBuilder.FilePart>();
	}

	/**
	 * Adds a text type param to be sent via multipart
	 * 
	 * @param key
	 * @param value
	 */
	public void addParam(String key, String value) {
		if (key != null && value != null) {
			textParams.put(key, value);
		}
	}

	/**
	 * Adds a file type param to be sent via multipart
	 * 
	 * @param key
	 * @param file
	 */
	public void addFile(String key, File file) {
		// The FileInputStream opened here is stored in the FilePart; if the file cannot be opened,
		// the stack trace is printed and nothing is added.
		try {
			addStream(key, new FileInputStream(file), file.getName());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a InputStream to the request
	 * 
	 * @param key
	 * @param stream
	 * @param fileName
	 */
	public void addStream(String key, InputStream stream, String fileName) {
		// A null content type later makes the build methods use the addFilePart overload that
		// takes no type.
		addStreamWithType(key, stream, fileName, null);
	}

	/**
	 * Adds a InputStream to the request with the specified contentType
	 * 
	 * @param key
	 * @param stream
	 * @param fileName
	 * @param contentType
	 */
	public void addStreamWithType(String key, InputStream stream,
			String fileName, String contentType) {
		// A null key or stream is silently ignored; a null fileName is kept and later reported as
		// "nofilename".
		if (key != null && stream != null) {
			fileParams.put(key, new FilePart(stream, fileName, contentType));
		}
	}

	/**
	 * Returns each entry as "[key: k → value: v]", joined by commas, with text entries first and
	 * file entries showing their file name. For example, text a=1 plus file f named x.jpg gives
	 * "[key: a → value: 1],[key: f → value: x.jpg]". With no entries it returns the string "null".
	 */
	public String describe() {
		if (textParams.size() > 0 || fileParams.size() > 0) {
			StringBuffer descBuffer = new StringBuffer();
			if (textParams.size() > 0) {
				for (Entry<String, String> entry : textParams.entrySet()) {
					descBuffer.append("[").append("key: ").append(entry.getKey())
							.append(" → ").append("value: ")
							.append(entry.getValue()).append("],");
				}
			}
			if (fileParams.size() > 0) {
				for (Entry<String, FilePart> entry : fileParams.entrySet()) {
					descBuffer.append("[").append("key: ").append(entry.getKey())
							.append(" → ").append("value: ")
							.append(entry.getValue().getFileName()).append("],");
				}
			}
			// Every appended entry ends in a comma, so this drops only the trailing one.
			if (descBuffer.length() > 0 && descBuffer.indexOf(",") > 0) {
				return new String(descBuffer).substring(0, descBuffer.length() - 1);
			} else {
				return "null";
			}
		} else {
			return "null";
		}
	}

	/**
	 * Returns null when both maps are empty. Every file part is sent under the field name "file",
	 * whatever key it was added with.
	 */
	public HttpEntity buildEntity() {
		MultipartEntity entity = null;

		if (!fileParams.isEmpty() || !textParams.isEmpty()) {
			entity = new MultipartEntity();

			if (textParams.isEmpty() == false) {
				if (fileParams.isEmpty()) {
					int count = 0;
					// count is raised before the comparison, so with three text fields only the
					// third gets the true flag.
					for (Entry<String, String> entry : textParams.entrySet()) {
						++count;
						if (count == textParams.size()) {
							// last one
							entity.addPart(entry.getKey(), entry.getValue(),
									true);
						} else {
							entity.addPart(entry.getKey(), entry.getValue());
						}
					}
				} else {
					for (Entry<String, String> entry : textParams.entrySet()) {
						entity.addPart(entry.getKey(), entry.getValue());
					}
				}
			}

			if (fileParams.isEmpty() == false) {
				// Zero-based index of the last file entry: with two files, count 0 passes false
				// and count 1 passes true.
				int lastOne = fileParams.entrySet().size() - 1;
				int count = 0;
				for (Entry<String, FilePart> entry : fileParams.entrySet()) {
					FilePart filePart = entry.getValue();
					if (filePart.stream != null) {
						if (filePart.contentType != null) {
							entity.addFilePart("file", filePart.getFileName(),
									filePart.stream, filePart.contentType,
									count == lastOne);
						} else {
							entity.addFilePart("file", filePart.getFileName(),
									filePart.stream, count == lastOne);
						}
					}
					++count;
				}
			}
		}

		return entity;
	}

	/**
	 * Builds the same entity as buildEntity, except file parts use the caller's fieldName instead
	 * of "file".
	 */
	public HttpEntity buildEntityForField(String fieldName) {
		MultipartEntity entity = null;
		
		if (!fileParams.isEmpty() || !textParams.isEmpty()) {
			entity = new MultipartEntity();

			if (textParams.isEmpty() == false) {
				if (fileParams.isEmpty()) {
					int count = 0;
					for (Entry<String, String> entry : textParams.entrySet()) {
						++count;
						if (count == textParams.size()) {
							// last one
							entity.addPart(entry.getKey(), entry.getValue(),
									true);
						} else {
							entity.addPart(entry.getKey(), entry.getValue());
						}
					}
				} else {
					for (Entry<String, String> entry : textParams.entrySet()) {
						entity.addPart(entry.getKey(), entry.getValue());
					}
				}
			}
			
			if(fileParams.isEmpty() == false) {
				int lastOne = fileParams.entrySet().size() - 1;
				int count = 0;
				for (Entry<String, FilePart> entry : fileParams.entrySet()) {
					FilePart filePart = entry.getValue();
					if (filePart.stream != null) {
						if(filePart.contentType != null) {
							entity.addFilePart(fieldName, filePart.getFileName(), filePart.stream,
									filePart.contentType, count==lastOne);
						} else {
							entity.addFilePart(fieldName, filePart.getFileName(), filePart.stream,
									count==lastOne);
						}
					}
					++count;
				}
			}
		}
		
		return entity;
	}

	/**
	 * Holds one stream with its optional file name and content type until an entity is built.
	 */
	private static class FilePart {
		public InputStream stream;
		public String fileName;
		public String contentType;

		public FilePart(InputStream stream, String fileName, String contentType) {
			this.stream = stream;
			this.fileName = fileName;
			this.contentType = contentType;
		}

		public String getFileName() {
			if (fileName != null) {
				return fileName;
			} else {
				return "nofilename";
			}
		}
	}
}
