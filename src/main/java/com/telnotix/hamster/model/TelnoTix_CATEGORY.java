/*
 * Represents one node of a category tree: an id, name and image plus a list of child nodes of the
 * same type, and two boolean flags that live only in memory. fromJson builds the tree by calling
 * itself for each entry of the children array, and toJson walks it the same way. A JSON round trip
 * therefore keeps id, name, image and nesting but drops checked and choose.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_CATEGORY implements Serializable {

    /**
     * 商品分类id
     */
    private int id;

    /**
     * 商品分类名称
     */
    private String name;

    /**
     * 商品分类图片
     */
    private String image;

    /**
     * 子类
     */
    private ArrayList<TelnoTix_CATEGORY> children = new ArrayList<TelnoTix_CATEGORY>();

    /**
     * 自定义参数 是否选中
     */
    private boolean checked;

    /**
     * Set only through the constructor or setChoose; neither fromJson nor toJson touches it, so a
     * parsed category starts with false.
     */
    private boolean choose;


    public TelnoTix_CATEGORY(){
    }

    public TelnoTix_CATEGORY(int id, String name, boolean checked, String img, boolean choose){
        this.id = id;
        this.name = name;
        this.checked = checked;
        this.image = img;
        this.choose = choose;
    }

    public boolean ischecked() {
        return checked;
    }

    public void setIschecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<TelnoTix_CATEGORY> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<TelnoTix_CATEGORY> children) {
        this.children = children;
    }


    /**
     * Returns null for a null input. Missing keys fall back to optInt's 0 and optString's empty
     * string, and a missing or non-array children value leaves the list empty.
     */
    public static TelnoTix_CATEGORY fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject == null) {
            return null;
        }

        TelnoTix_CATEGORY category = new TelnoTix_CATEGORY();
        category.id = jsonObject.optInt("id");
        category.name = jsonObject.optString("name");
        category.image = jsonObject.optString("image");

        JSONArray childrenJson = jsonObject.optJSONArray("children");
        if (childrenJson != null) {
            for (int i = 0 ; i < childrenJson.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, so one bad
                // child aborts the whole parse.
                JSONObject child = childrenJson.getJSONObject(i);
                TelnoTix_CATEGORY categoryVO = TelnoTix_CATEGORY.fromJson(child);
                category.children.add(categoryVO);
            }
        }

        category.checked = false;

        return category;
    }

    /**
     * Always writes a children array, empty for a leaf, so readers get [] rather than a missing
     * key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray children = new JSONArray();


        jsonObject.put("id", this.id);
        jsonObject.put("name", this.name);
        jsonObject.put("image", this.image);
        for (int i = 0 ; i < this.children.size(); i ++){
            children.put(this.children.get(i).toJson());
        }
        jsonObject.put("children", children);

        return jsonObject;
    }

}
