package brameza.commerce.model;

/**
 * A school in the alphabetic school list: its name, code and index letter.
 */
public class SortModel {
	private String name;
	private String schoolCode;
	/**
	 * All three fields stay null until their setters run. Nothing here checks that sortLetters is
	 * a single letter.
	 */
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSchoolCode() {
		return schoolCode;
	}

	public void setSchoolCode(String schoolCode) {
		this.schoolCode = schoolCode;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
