/*
 * Advert record with public fields, ordered by ORDERNO.
 */
package brameza.commerce.model;

import android.support.annotation.NonNull;

/***
 * 平台广告图片
 *
 */
public class AdvertInfo implements Comparable<AdvertInfo>{
    public String NAME;
    public String PARAM1;
    public long PARAM2;
    public String DESCRIBE;
    public String PATH;
    public String PARAM3;
    public int CATEGORY;
    public int ID;
    public int STATE;
    public int ORDERNO; // 显示顺序号

    public AdvertInfo(){
    }

    @Override
    public int compareTo(@NonNull AdvertInfo another) {
        // Returns negative, zero or positive as this ORDERNO is below, equal to or above the
        // other's, so sorting gives ascending order, e.g. 2 before 5.
        return  ORDERNO - another.ORDERNO;
    }

}
