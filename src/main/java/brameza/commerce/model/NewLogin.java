/*
 * Carries the fields of a login response as strings, so one object can be passed between Android
 * components as a Parcelable. Values come in either through the all-fields constructor or through
 * the setters. writeToParcel and the protected Parcel constructor must handle the fields in the
 * same order, and CREATOR connects the Parcel back to that constructor. The getters and setters
 * pass values straight through with no null handling, and toString prints every field.
 */
package brameza.commerce.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述：登录成功返回的对象
 */

public class NewLogin implements Parcelable {

    private String Msg; //提示信息
    private String RMsg;
    private String Obj;
    private String Obj2;
    private String IsSucceed; //判断是否登录成功的标志
    private String Flag;
    private String SoftAuth;
    private String DownUrl; //软件的下载地址
    private String Tel;//学校电话
    private String CopyRight;
    private String AnswerUrl;
    private String LogoutUrl;
    private String ChangeLogonUrl;
    private String GiveContent;
    private String ServerUrl;
    private String CardbagUrl;
    private String PayFlag;
    private String NO;

    /**
     * IsSucceed stays a String like every other field, so callers compare its text rather than
     * test a boolean.
     */
    public String getIsSucceed() {
        return IsSucceed;
    }

    public void setIsSucceed(String isSucceed) {
        IsSucceed = isSucceed;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getRMsg() {
        return RMsg;
    }

    public void setRMsg(String RMsg) {
        this.RMsg = RMsg;
    }

    public String getObj() {
        return Obj;
    }

    public void setObj(String obj) {
        Obj = obj;
    }

    public String getObj2() {
        return Obj2;
    }

    public void setObj2(String obj2) {
        Obj2 = obj2;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getSoftAuth() {
        return SoftAuth;
    }

    public void setSoftAuth(String softAuth) {
        SoftAuth = softAuth;
    }

    public String getDownUrl() {
        return DownUrl;
    }

    public void setDownUrl(String downUrl) {
        DownUrl = downUrl;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getCopyRight() {
        return CopyRight;
    }

    public void setCopyRight(String copyRight) {
        CopyRight = copyRight;
    }

    public String getAnswerUrl() {
        return AnswerUrl;
    }

    public void setAnswerUrl(String answerUrl) {
        AnswerUrl = answerUrl;
    }

    public String getLogoutUrl() {
        return LogoutUrl;
    }

    public void setLogoutUrl(String logoutUrl) {
        LogoutUrl = logoutUrl;
    }

    public String getChangeLogonUrl() {
        return ChangeLogonUrl;
    }

    public void setChangeLogonUrl(String changeLogonUrl) {
        ChangeLogonUrl = changeLogonUrl;
    }

    public String getGiveContent() {
        return GiveContent;
    }

    public void setGiveContent(String giveContent) {
        GiveContent = giveContent;
    }

    public String getServerUrl() {
        return ServerUrl;
    }

    public void setServerUrl(String serverUrl) {
        ServerUrl = serverUrl;
    }

    public String getCardbagUrl() {
        return CardbagUrl;
    }

    public void setCardbagUrl(String cardbagUrl) {
        CardbagUrl = cardbagUrl;
    }

    public String getPayFlag() {
        return PayFlag;
    }

    public void setPayFlag(String payFlag) {
        PayFlag = payFlag;
    }

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which holds here because
     * only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 18 fields as strings, with IsSucceed first and then Msg, which differs from the
     * declaration order. The Parcel constructor reads them back by position, so adding, removing
     * or reordering a field must be done in both places, or every later value shifts into the
     * wrong field. Null fields are written as nulls and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.IsSucceed);
        dest.writeString(this.Msg);
        dest.writeString(this.RMsg);
        dest.writeString(this.Obj);
        dest.writeString(this.Obj2);
        dest.writeString(this.Flag);
        dest.writeString(this.SoftAuth);
        dest.writeString(this.DownUrl);
        dest.writeString(this.Tel);
        dest.writeString(this.CopyRight);
        dest.writeString(this.AnswerUrl);
        dest.writeString(this.LogoutUrl);
        dest.writeString(this.ChangeLogonUrl);
        dest.writeString(this.GiveContent);
        dest.writeString(this.ServerUrl);
        dest.writeString(this.CardbagUrl);
        dest.writeString(this.PayFlag);
        dest.writeString(this.NO);
    }

    /**
     * Prints the fields in parcel order, and a null field appears as the text null.
     */
    @Override
    public String toString() {
        return "NewLogin{" +
                "IsSucceed='" + IsSucceed + '\'' +
                ", Msg='" + Msg + '\'' +
                ", RMsg='" + RMsg + '\'' +
                ", Obj='" + Obj + '\'' +
                ", Obj2='" + Obj2 + '\'' +
                ", Flag='" + Flag + '\'' +
                ", SoftAuth='" + SoftAuth + '\'' +
                ", DownUrl='" + DownUrl + '\'' +
                ", Tel='" + Tel + '\'' +
                ", CopyRight='" + CopyRight + '\'' +
                ", AnswerUrl='" + AnswerUrl + '\'' +
                ", LogoutUrl='" + LogoutUrl + '\'' +
                ", ChangeLogonUrl='" + ChangeLogonUrl + '\'' +
                ", GiveContent='" + GiveContent + '\'' +
                ", ServerUrl='" + ServerUrl + '\'' +
                ", CardbagUrl='" + CardbagUrl + '\'' +
                ", PayFlag='" + PayFlag + '\'' +
                ", NO='" + NO + '\'' +
                '}';
    }

    /**
     * Takes every field by position in parcel order. Because all eighteen parameters are Strings,
     * two swapped arguments still compile, so callers must match this order exactly.
     */
    public NewLogin(String IsSucceed, String Msg, String RMsg, String Obj, String Obj2, String Flag, String SoftAuth, String DownUrl, String Tel,
                    String CopyRight, String AnswerUrl, String LogoutUrl, String ChangeLogonUrl, String GiveContent, String ServerUrl, String CardbagUrl, String PayFlag, String NO) {
        this.IsSucceed = IsSucceed;
        this.Msg = Msg;
        this.RMsg = RMsg;
        this.Obj = Obj;
        this.Obj2 = Obj2;
        this.Flag = Flag;
        this.SoftAuth = SoftAuth;
        this.DownUrl = DownUrl;
        this.Tel = Tel;
        this.CopyRight = CopyRight;
        this.AnswerUrl = AnswerUrl;
        this.LogoutUrl = LogoutUrl;
        this.ChangeLogonUrl = ChangeLogonUrl;
        this.GiveContent = GiveContent;
        this.ServerUrl = ServerUrl;
        this.CardbagUrl = CardbagUrl;
        this.PayFlag = PayFlag;
        this.NO = NO;
    }

    /**
     * Returns the same shared CREATOR instance as the public field below.
     */
    public static Parcelable.Creator<NewLogin> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android finds this public static field by name when it rebuilds a NewLogin from a Parcel.
     * createFromParcel hands the work to the Parcel constructor, and newArray returns an array of
     * the requested size with every slot null.
     */
    public static final Creator<NewLogin> CREATOR = new Creator<NewLogin>() {
        @Override
        public NewLogin createFromParcel(Parcel in) {
            return new NewLogin(in);
        }

        @Override
        public NewLogin[] newArray(int size) {
            return new NewLogin[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, one readString per field. It
     * is protected, so code outside the package and subclasses reaches it through CREATOR.
     */
    protected NewLogin(Parcel in) {
        IsSucceed = in.readString();
        Msg = in.readString();
        RMsg = in.readString();
        Obj = in.readString();
        Obj2 = in.readString();
        Flag = in.readString();
        SoftAuth = in.readString();
        DownUrl = in.readString();
        Tel = in.readString();
        CopyRight = in.readString();
        AnswerUrl = in.readString();
        LogoutUrl = in.readString();
        ChangeLogonUrl = in.readString();
        GiveContent = in.readString();
        ServerUrl = in.readString();
        CardbagUrl = in.readString();
        PayFlag = in.readString();
        NO = in.readString();
    }
}
