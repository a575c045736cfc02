/*
 * Holds one shop listing as read by Gson, where @SerializedName moves the JSON key "id" into
 * shopID. Most fields have plain getters, and many also have setters. The getFormatted* methods
 * build the display text that the list adapters read through Kotlin property syntax. They fill
 * gaps with empty strings or "面议", so callers need no null checks. The address nodes, the category
 * string and the facilities are reduced here rather than in the views.
 */
package com.renrara.www.bean.http;

import com.google.gson.annotations.SerializedName;
import com.renrara.www.bean.LocationNode;
import com.renrara.www.bean.MenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 铺源（转铺/找店）条目与详情。getFormatted*() 给出页面上显示的文字。
 */
public class OrderDetailObject implements Serializable {
    /**
     * Sent to the detail pages as the "shopID" intent extra.
     */
    @SerializedName("id")
    private String shopID;
    private String title;
    private String create_id;
    private String info_url;
    private String kf_job_number;
    private AdminUser admin_user;
    private String floor;
    private String floor_begin;
    /**
     * The location formatters below read this through getLocationNodes(), and a null address gives
     * them empty text.
     */
    private Address address;
    private String area_multiple;
    private List<String> area_multiple_arr;
    /**
     * getFormattedSize() uses this number when no formattedSize text is present.
     */
    private String acreage;
    private String industry;
    /**
     * getFormattedFinalIndustry() splits this and keeps only the last part.
     */
    private String categoryStr;
    private String description;
    private String rentUnitId;
    private String shopOwnerName;
    private String shopOwnerPhoneNumbr;
    private String viewOpening;
    private String viewCanEmpty;
    /**
     * getFormattedRent() pairs this with rentName. ReleaseProgressAdapter joins the two raw values
     * itself, without the "面议" fallback.
     */
    private String rent;
    private String rentName;
    private String isHot;
    private String isLargeOrder;
    private String largeOrderImg;
    private String shopLabel;
    /**
     * OrderRowHolder and ReleaseProgressAdapter show this unchanged as the row date.
     */
    private String day_time;
    /**
     * Shown first in ReleaseProgressAdapter's summary line.
     */
    private String area_point_str;
    private String show_area;
    /**
     * OrderRowHolder opens the transfer-out page only for the exact value "transfer_shop".
     * ReleaseProgressAdapter opens the transfer-in page whenever the text contains "find". So
     * another value, such as null, leads to opposite pages in the two.
     */
    private String data_type;
    private String view_acreage_un_prefix;
    private String view_rent_un_prefix;
    /**
     * UserOrderStateAdapter shows the delete button only when this is 1; the default 0 hides it.
     */
    private int delete_button_visible;
    /**
     * UserOrderStateAdapter hides the edit button without reading this.
     */
    private int edit_button_visible;
    /**
     * UserOrderStateAdapter shows this in the row's industry text view.
     */
    private String categoryAcreage;
    private String favorite;
    private String isSuccess;
    private String kf_name;
    private String kf_sex_img;
    private String newAreaStr;
    private String serviceAgentPhone;
    private String jump_type;
    private String jump_param;
    private String icon_enable;
    /**
     * The single picture that list rows load; a null value is passed on as an empty string.
     */
    private String image;
    private List<String> images;
    /**
     * A primitive int that stays 0 until set, so getFormattedPageViews() never returns null.
     */
    private int pageViews;
    private String date;
    private String transferFee;
    /**
     * getFormattedFacilities() returns this same list when it is set, so changes made to its
     * result change this object.
     */
    private List<MenuItem> facilities;

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_id() {
        return create_id;
    }

    public String getInfo_url() {
        return info_url;
    }

    public String getKf_job_number() {
        return kf_job_number;
    }

    public AdminUser getAdmin_user() {
        return admin_user;
    }

    public String getFloor() {
        return floor;
    }

    public String getFloor_begin() {
        return floor_begin;
    }

    public Address getAddress() {
        return address;
    }

    public String getArea_multiple() {
        return area_multiple;
    }

    public List<String> getArea_multiple_arr() {
        return area_multiple_arr;
    }

    public String getAcreage() {
        return acreage;
    }

    public String getIndustry() {
        return industry;
    }

    public String getCategoryStr() {
        return categoryStr;
    }

    public String getDescription() {
        return description;
    }

    public String getRentUnitId() {
        return rentUnitId;
    }

    public String getShopOwnerName() {
        return shopOwnerName;
    }

    public String getShopOwnerPhoneNumbr() {
        return shopOwnerPhoneNumbr;
    }

    public String getViewOpening() {
        return viewOpening;
    }

    public void setViewOpening(String viewOpening) {
        this.viewOpening = viewOpening;
    }

    public String getViewCanEmpty() {
        return viewCanEmpty;
    }

    public void setViewCanEmpty(String viewCanEmpty) {
        this.viewCanEmpty = viewCanEmpty;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getRentName() {
        return rentName;
    }

    public void setRentName(String rentName) {
        this.rentName = rentName;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getIsLargeOrder() {
        return isLargeOrder;
    }

    public void setIsLargeOrder(String isLargeOrder) {
        this.isLargeOrder = isLargeOrder;
    }

    public String getLargeOrderImg() {
        return largeOrderImg;
    }

    public void setLargeOrderImg(String largeOrderImg) {
        this.largeOrderImg = largeOrderImg;
    }

    public String getShopLabel() {
        return shopLabel;
    }

    public void setShopLabel(String shopLabel) {
        this.shopLabel = shopLabel;
    }

    public String getDay_time() {
        return day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public String getArea_point_str() {
        return area_point_str;
    }

    public void setArea_point_str(String area_point_str) {
        this.area_point_str = area_point_str;
    }

    public String getShow_area() {
        return show_area;
    }

    public void setShow_area(String show_area) {
        this.show_area = show_area;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getView_acreage_un_prefix() {
        return view_acreage_un_prefix;
    }

    public void setView_acreage_un_prefix(String view_acreage_un_prefix) {
        this.view_acreage_un_prefix = view_acreage_un_prefix;
    }

    public String getView_rent_un_prefix() {
        return view_rent_un_prefix;
    }

    public void setView_rent_un_prefix(String view_rent_un_prefix) {
        this.view_rent_un_prefix = view_rent_un_prefix;
    }

    public int getDelete_button_visible() {
        return delete_button_visible;
    }

    public void setDelete_button_visible(int delete_button_visible) {
        this.delete_button_visible = delete_button_visible;
    }

    public int getEdit_button_visible() {
        return edit_button_visible;
    }

    public void setEdit_button_visible(int edit_button_visible) {
        this.edit_button_visible = edit_button_visible;
    }

    public String getCategoryAcreage() {
        return categoryAcreage;
    }

    public void setCategoryAcreage(String categoryAcreage) {
        this.categoryAcreage = categoryAcreage;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getKf_name() {
        return kf_name;
    }

    public void setKf_name(String kf_name) {
        this.kf_name = kf_name;
    }

    public String getKf_sex_img() {
        return kf_sex_img;
    }

    public void setKf_sex_img(String kf_sex_img) {
        this.kf_sex_img = kf_sex_img;
    }

    public String getNewAreaStr() {
        return newAreaStr;
    }

    public void setNewAreaStr(String newAreaStr) {
        this.newAreaStr = newAreaStr;
    }

    public String getServiceAgentPhone() {
        return serviceAgentPhone;
    }

    public void setServiceAgentPhone(String serviceAgentPhone) {
        this.serviceAgentPhone = serviceAgentPhone;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_param() {
        return jump_param;
    }

    public void setJump_param(String jump_param) {
        this.jump_param = jump_param;
    }

    public String getIcon_enable() {
        return icon_enable;
    }

    public void setIcon_enable(String icon_enable) {
        this.icon_enable = icon_enable;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getPageViews() {
        return pageViews;
    }

    public void setPageViews(int pageViews) {
        this.pageViews = pageViews;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(String transferFee) {
        this.transferFee = transferFee;
    }

    public List<MenuItem> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<MenuItem> facilities) {
        this.facilities = facilities;
    }

    /** 租金加单位，如 "8000元/月"。 */
    public String getFormattedRent() {
        // Null or empty rent gives "面议"; otherwise the unit is appended. For example, rent "8000"
        // with rentName "元/月" gives "8000元/月", and a null rentName leaves "8000". A rent of "0" is
        // shown as it is.
        if (rent == null || rent.isEmpty()) return "面议";
        return rent + (rentName == null ? "" : rentName);
    }

    /** 面积文字，服务端给出时（如编辑回显，acreage 是面积档 id）直接用。 */
    private String formattedSize;

    /** 面积，如 "120㎡"。 */
    public String getFormattedSize() {
        // A non-empty formattedSize wins. Otherwise acreage "120" gives "120㎡", and a null acreage
        // gives "㎡" alone, so the result is never empty.
        if (formattedSize != null && !formattedSize.isEmpty()) return formattedSize;
        return (acreage == null ? "" : acreage) + "㎡";
    }

    /** 转让费，空或 0 为 "面议"。 */
    public String getFormattedTransferFee() {
        // Only the exact text "0" counts as zero: "5" gives "5万元", but "0.0" gives "0.0万元".
        if (transferFee == null || transferFee.isEmpty() || "0".equals(transferFee)) return "面议";
        return transferFee + "万元";
    }

    /** 地址的各级地区名连在一起。 */
    public String getFormattedLocationNodes() {
        // Names are joined with no separator and null names are skipped, so the nodes 广东省, 深圳市,
        // 南山区 give "广东省深圳市南山区", and no address gives "".
        StringBuilder sb = new StringBuilder();
        if (address != null && address.getLocationNodes() != null) {
            for (LocationNode node : address.getLocationNodes()) {
                if (node.getText() != null) sb.append(node.getText());
            }
        }
        return sb.toString();
    }

    /** 最后一级地区名。 */
    public String getFormattedFinalLocationNode() {
        // Checks for a null address, a null node list and an empty one before taking the last
        // element.
        if (address == null || address.getLocationNodes() == null || address.getLocationNodes().isEmpty()) return "";
        List<LocationNode> nodes = address.getLocationNodes();
        // With the nodes 广东省, 深圳市, 南山区 this gives "南山区", which OrderRowHolder shows as the row's
        // area.
        String text = nodes.get(nodes.size() - 1).getText();
        return text == null ? "" : text;
    }

    /** 行业文字（categoryStr，"餐饮 快餐"）的最后一级；industry 是行业 id 路径（"1,101"）。 */
    public String getFormattedFinalIndustry() {
        if (categoryStr == null) return "";
        // The text is trimmed and then split on runs of hyphens, whitespace, commas or slashes.
        // "餐饮 快餐" gives "快餐", and "餐饮-快餐/中餐" gives "中餐". A string of separators only, such as "/",
        // splits into no parts, which is why the length is checked. A blank string gives [""] and
        // so returns "" too.
        String[] parts = categoryStr.trim().split("[-\\s,/]+");
        return parts.length == 0 ? "" : parts[parts.length - 1];
    }

    public String getFormattedPageViews() {
        return String.valueOf(pageViews);
    }

    public String getFormattedDate() {
        // A null date becomes "", so views never receive null.
        return date == null ? "" : date;
    }

    public List<MenuItem> getFormattedFacilities() {
        // When facilities is null, each call returns a new empty list, so adding to it does not
        // change this object.
        return facilities == null ? new ArrayList<>() : facilities;
    }
}
