/*
 * Holds one school record as plain strings, filled either from a server JSON object or through the
 * public fields and setters, and Serializable so it can be passed or stored whole. The JSON
 * constructor copies each known key into the field of the same name and leaves missing keys null.
 * sortLetters has no JSON key and is set only through its field or setter. Because every field is
 * public and also has a getter and setter, both paths change the same state.
 */
package brameza.commerce.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectSchoolListInfo implements Serializable {
	/**
	 * Fixed at 1, so Java serialization keeps reading stored or passed instances after fields are
	 * added; fields absent from the stream come back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 包含汉子的排序
	 */
	public String sortLetters;
	/**
	 * 学校id
	 */
	public String schoolId;
	/**
	 * 学校名称
	 */
	public String schoolName;
	public String storeId;
	/**
	 * createTime and updateTime stay as the server's text; nothing here parses or compares them.
	 */
	public String createTime;
	/**
	 * 最近更新时间
	 */
	public String updateTime;
	/**
	 * 坐标
	 */
	public String coordinate;
	/**
	 * 学校全拼
	 */
	public String schoolPinyin;
	/**
	 * 创建人
	 */
	public String createId;
	/**
	 * 左上经度
	 */
	public String leftUpLongitude;
	/**
	 * 左上纬度
	 */
	public String leftUpLatitude;
	/**
	 * 右下经度
	 */
	public String rightDownLongitude;
	/**
	 * 右下纬度
	 */
	public String rightDownLatitude;
	/**
	 * Also kept as text, so any numeric use needs the caller to parse it and to handle null when
	 * the key was absent.
	 */
	public String upperLimit;
	public String uid;
	/**
	 * 状态
	 */
	public String state;
	/**
	 * 学校系统码
	 */
	public String schoolSysCode;
	public String systemBuilt;
	/**
	 * 学校类型
	 */
	public String schoolType;
	/**
	 * 学校描述
	 */
	public String schoolDescription;

	/**
	 * Leaves every field null; callers then fill the object through the public fields or setters.
	 */
	public SelectSchoolListInfo() {
		super();
	}

	public SelectSchoolListInfo(JSONObject json) {
		super();
		// A null object yields the same all-null instance as the no-argument constructor.
		if (json == null) {
			return;
		}
		// One try covers all reads. If a getString call throws part way, the fields read before it
		// keep their values, every later field stays null, and the exception is only printed.
		// Example: if coordinate cannot be read, schoolId through updateTime are set while
		// coordinate onward stay null.
		try {
			if (json.has("schoolId")) {
				schoolId = json.getString("schoolId");
			}
			if (json.has("schoolName")) {
				schoolName = json.getString("schoolName");
			}
			if (json.has("storeId")) {
				storeId = json.getString("storeId");
			}
			if (json.has("createTime")) {
				createTime = json.getString("createTime");
			}
			if (json.has("updateTime")) {
				updateTime = json.getString("updateTime");
			}
			if (json.has("coordinate")) {
				coordinate = json.getString("coordinate");
			}
			if (json.has("schoolPinyin")) {
				schoolPinyin = json.getString("schoolPinyin");
			}
			if (json.has("createId")) {
				createId = json.getString("createId");
			}
			// The four corner values are kept as separate strings, left-up and right-down, and
			// nothing here checks that they form a valid box.
			if (json.has("leftUpLongitude")) {
				leftUpLongitude = json.getString("leftUpLongitude");
			}
			if (json.has("leftUpLatitude")) {
				leftUpLatitude = json.getString("leftUpLatitude");
			}
			if (json.has("rightDownLongitude")) {
				rightDownLongitude = json.getString("rightDownLongitude");
			}
			if (json.has("rightDownLatitude")) {
				rightDownLatitude = json.getString("rightDownLatitude");
			}
			if (json.has("upperLimit")) {
				upperLimit = json.getString("upperLimit");
			}
			if (json.has("uid")) {
				uid = json.getString("uid");
			}
			if (json.has("state")) {
				state = json.getString("state");
			}
			if (json.has("schoolSysCode")) {
				schoolSysCode = json.getString("schoolSysCode");
			}
			if (json.has("systemBuilt")) {
				systemBuilt = json.getString("systemBuilt");
			}
			if (json.has("schoolType")) {
				schoolType = json.getString("schoolType");
			}
			if (json.has("schoolDescription")) {
				schoolDescription = json.getString("schoolDescription");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	public String getSchoolPinyin() {
		return schoolPinyin;
	}

	public void setSchoolPinyin(String schoolPinyin) {
		this.schoolPinyin = schoolPinyin;
	}

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public String getLeftUpLongitude() {
		return leftUpLongitude;
	}

	public void setLeftUpLongitude(String leftUpLongitude) {
		this.leftUpLongitude = leftUpLongitude;
	}

	public String getLeftUpLatitude() {
		return leftUpLatitude;
	}

	public void setLeftUpLatitude(String leftUpLatitude) {
		this.leftUpLatitude = leftUpLatitude;
	}

	public String getRightDownLongitude() {
		return rightDownLongitude;
	}

	public void setRightDownLongitude(String rightDownLongitude) {
		this.rightDownLongitude = rightDownLongitude;
	}

	public String getRightDownLatitude() {
		return rightDownLatitude;
	}

	public void setRightDownLatitude(String rightDownLatitude) {
		this.rightDownLatitude = rightDownLatitude;
	}

	public String getUpperLimit() {
		return upperLimit;
	}

	public void setUpperLimit(String upperLimit) {
		this.upperLimit = upperLimit;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSchoolSysCode() {
		return schoolSysCode;
	}

	public void setSchoolSysCode(String schoolSysCode) {
		this.schoolSysCode = schoolSysCode;
	}

	public String getSystemBuilt() {
		return systemBuilt;
	}

	public void setSystemBuilt(String systemBuilt) {
		this.systemBuilt = systemBuilt;
	}

	public String getSchoolType() {
		return schoolType;
	}

	public void setSchoolType(String schoolType) {
		this.schoolType = schoolType;
	}

	public String getSchoolDescription() {
		return schoolDescription;
	}

	public void setSchoolDescription(String schoolDescription) {
		this.schoolDescription = schoolDescription;
	}

	/**
	 * sortLetters is never filled from JSON, so it is null until set here or through the field.
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	@Override
	public String toString() {
		// Lists every field except sortLetters.
		return "SelectSchoolListInfo [schoolId=" + schoolId + ", schoolName="
				+ schoolName + ", storeId=" + storeId + ", createTime="
				+ createTime + ", updateTime=" + updateTime + ", coordinate="
				+ coordinate + ", schoolPinyin=" + schoolPinyin + ", createId="
				+ createId + ", leftUpLongitude=" + leftUpLongitude
				+ ", leftUpLatitude=" + leftUpLatitude + ", rightDownLongitude="
				+ rightDownLongitude + ", rightDownLatitude="
				+ rightDownLatitude + ", upperLimit=" + upperLimit + ", uid="
				+ uid + ", state=" + state + ", schoolSysCode=" + schoolSysCode
				+ ", systemBuilt=" + systemBuilt + ", schoolType=" + schoolType
				+ ", schoolDescription=" + schoolDescription + "]";
	}

}
