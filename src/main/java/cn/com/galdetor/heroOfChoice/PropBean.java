/*
 * Builds one purchasable item record from a JSON object. The constructor reads id, price, code and
 * buyNum, then looks up the display name in names by id. propNum and desc are never filled from
 * the JSON and change only through their setters.
 */
package cn.com.galdetor.heroOfChoice;

import org.json.me.JSONObject;

public class PropBean {
    private int propId;
    private String propName;
    private String price;
    private String propCode;
    private int buyNum;
    private int propNum;
    private String desc;
    /**
     * Display names indexed by propId - 1, so id 1 gets the first entry and id 15 the last; any id
     * outside 1..15 throws inside the constructor.
     */
    public static String[] names ={
            "角色购买","钻石","礼包",
            "补签","建造","加速建造",
            "升级","鱼竿","复活",
            "开通矿工","升级矿工","购买材料",
            "2","1","1"
    };
    public static String[] descs = new String[0];
    /**
     * Any failure is printed and swallowed, whether a missing key, a wrong type or an out-of-range
     * id. Fields set before the failure keep their values, and later ones stay at their defaults,
     * such as a null propName. propId must be set before the name lookup, which reads it.
     */
    public PropBean(JSONObject object) {
        try {
            setPropId(object.getInt("id"));
            setPrice(object.getString("price"));
            setPropCode(object.getString("code"));
            setBuyNum(object.getInt("buyNum"));
            setPropName(names[propId-1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public int getPropId() {
        return propId;
    }
    public void setPropId(int propId) {
        this.propId = propId;
    }
    public String getPropName() {
        return propName;
    }
    public void setPropName(String propName) {
        this.propName = propName;
    }
    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public int getBuyNum() {
        return buyNum;
    }
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }
    public int getPropNum() {
        return propNum;
    }
    public void setPropNum(int propNum) {
        this.propNum = propNum;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getPropCode() {
        return propCode;
    }
    public void setPropCode(String propCode) {
        this.propCode = propCode;
    }

}
