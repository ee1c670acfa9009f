package com.garbebex.sharkey.sdk.request;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.garbebex.sharkey.base.RequestBody;
import com.garbebex.sharkey.sdk.SdkConf;

/**
 *		Function: SDK挂接请求报文 <br/>
 */
public class SdkAuthBody extends RequestBody {
	
	/**
	 * The field and the nested class are both aliased "Sdk". XStream writes one <Sdk> element
	 * holding PackageName, PackageSign, AppId and SdkVersion.
	 */
	@XStreamAlias("Sdk")
	private SdkInfo sdkInfo = new SdkInfo();
	
	public SdkAuthBody(String packageName, String packageSign, String appId) {
		
		this.sdkInfo.setAppId(appId);
		this.sdkInfo.setPackageName(packageName);
		this.sdkInfo.setPackageSign(packageSign);
		// The version is read from SdkConf once, here. Later SdkConf changes never reach a body
		// that already exists.
		this.sdkInfo.setSdkVersion(SdkConf.getSdkVersion());
	}

	public SdkInfo getSdkInfo() {
		return sdkInfo;
	}
	/**
	 * Replaces the whole element, including the version set by the constructor.
	 */
	public void setSdkInfo(SdkInfo sdkInfo) {
		this.sdkInfo = sdkInfo;
	}
	
	/**
	 * 		Function: SDK请求信息 <br/>
	 */
	@XStreamAlias("Sdk")
	static class SdkInfo{
		
		@XStreamAlias("PackageName")
		private String packageName;
		
		@XStreamAlias("PackageSign")
		private String packageSign;
		
		@XStreamAlias("AppId")
		private String appId;
		
		@XStreamAlias("SdkVersion")
		private String sdkVersion;

		/**
		 * @return the packageName
		 */
		public String getPackageName() {
			return packageName;
		}
		
		/**
		 * @param packageName the packageName to set
		 */
		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}
		
		/**
		 * @return the packageSign
		 */
		public String getPackageSign() {
			return packageSign;
		}
		
		/**
		 * @param packageSign the packageSign to set
		 */
		public void setPackageSign(String packageSign) {
			this.packageSign = packageSign;
		}
		
		/**
		 * @return the appId
		 */
		public String getAppId() {
			return appId;
		}
		
		/**
		 * @param appId the appId to set
		 */
		public void setAppId(String appId) {
			this.appId = appId;
		}
		
		/**
		 * @return the sdkVersion
		 */
		public String getSdkVersion() {
			return sdkVersion;
		}
		
		/**
		 * @param sdkVersion the sdkVersion to set
		 */
		public void setSdkVersion(String sdkVersion) {
			this.sdkVersion = sdkVersion;
		}
		
	}
	
	
}
