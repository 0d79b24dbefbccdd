/*
 * Data holder for WeChat Pay order parameters, filled by Gson from JSON whose keys match the field
 * names.
 */
package com.drametro.workzcb.moudle.bean;

import com.google.gson.annotations.SerializedName;

public class WechatPayEntity {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so the JSON key package is mapped onto the field packageX.
     */
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;

    @Override
    public String toString() {
        // Prints all seven fields, showing packageX by its Java field name rather than its JSON
        // key.
        return "WechatPayEntity{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", packageX='" + packageX + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
