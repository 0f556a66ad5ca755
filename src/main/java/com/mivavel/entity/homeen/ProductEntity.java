/*
 * Holds one product record as a flat set of fields with plain setters and getters, and lets it be
 * passed between Android components by flattening it into a Parcel. writeToParcel writes every
 * field in one fixed order, and the Parcel constructor reads them back in that same order.
 * Together those two lists form a single wire format, so they must change together. CREATOR is the
 * hook the platform calls to rebuild an instance from a Parcel or to allocate an array of them. No
 * field is validated or derived: each value read back is exactly what a setter or the parcel put
 * in.
 */
package com.mivavel.entity.homeen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品实体
 */

public class ProductEntity implements Parcelable {

    /**
     * These are only names for the ints 1, 2 and 3. setProductArrowColorType takes any int without
     * checking it against them, so a new object, which holds 0, matches none of the three.
     */
    public static final int ARROWCOLOR_BLACK = 1;
    public static final int ARROWCOLOR_WHITE = 2;
    public static final int ARROWCOLOR_RED = 3;

    /**
     * 箭头颜色：1、黑色 2、白色 3、红色
     */
    private int productArrowColorType;
    /**
     * Brand and product image sizes are plain ints set independently of the image strings. An
     * object whose sizes were never set reads back 0 for each, so any ratio taken from them must
     * allow for 0.
     */
    private int brandImageHeight;
    private String productMetarial;
    private int productImageHeigth;
    private String enProductSample;
    private String productShotName;
    private int brandId;
    /**
     * Colours such as productTimeColor and productShotNameColor are held as raw strings; this
     * class does not parse or check their format.
     */
    private String productTimeColor;
    private String shareContent;
    private String description;
    private String enProductMetarial;
    private String pruductNo;
    private String video;
    private String brandLogo;
    private int defaultStock;
    /**
     * Timestamps such as updateTime, createTime and upTime are kept as strings exactly as set, and
     * are never parsed or compared here.
     */
    private String updateTime;
    private String productSizeRemark;
    /**
     * Prices are doubles and go through the parcel with writeDouble and readDouble, so a value
     * such as 199.9 comes back bit for bit. No rounding or currency handling happens here.
     */
    private double price;
    private String receiveAddress;
    private String productSample;
    private String productSizeInfoUrl;
    private int totalStock;
    private int productImageWidth;
    private String createTime;
    private String productPattern;
    private int brandImageWidth;
    private String taskType;
    private String enProductStyle;
    private int state;
    private String productImage;
    private String productElement;
    private String express;
    private int id;
    private String enName;
    /**
     * productColorList and productSizeList each hold a single String; this class does no splitting
     * into items.
     */
    private String productColorList;
    private String productSizeList;
    private String name;
    private double defaultPrice;
    private String detailUrl;
    private String logo;
    private int productId;
    private String enDescription;
    private String upTime;
    private String productStyle;
    private String productShotNameColor;
    private String brandDescription;
    private String brand;
    private boolean isUp;
    private String taskUrl;
    private String brandImage;
    private String zone;

    /**
     * Each setter stores its argument as given, with no range or null check. A null String or a
     * negative stock count is kept and later written to the parcel unchanged.
     */
    public void setProductArrowColorType(int productArrowColorType) {
        this.productArrowColorType = productArrowColorType;
    }

    public void setBrandImageHeight(int brandImageHeight) {
        this.brandImageHeight = brandImageHeight;
    }

    public void setProductMetarial(String productMetarial) {
        this.productMetarial = productMetarial;
    }

    public void setProductImageHeigth(int productImageHeigth) {
        this.productImageHeigth = productImageHeigth;
    }

    public void setEnProductSample(String enProductSample) {
        this.enProductSample = enProductSample;
    }

    public void setProductShotName(String productShotName) {
        this.productShotName = productShotName;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setProductTimeColor(String productTimeColor) {
        this.productTimeColor = productTimeColor;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnProductMetarial(String enProductMetarial) {
        this.enProductMetarial = enProductMetarial;
    }

    public void setPruductNo(String pruductNo) {
        this.pruductNo = pruductNo;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    /**
     * defaultStock and totalStock are independent ints; nothing here keeps one within the other
     * when either is set.
     */
    public void setDefaultStock(int defaultStock) {
        this.defaultStock = defaultStock;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setProductSizeRemark(String productSizeRemark) {
        this.productSizeRemark = productSizeRemark;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setProductSample(String productSample) {
        this.productSample = productSample;
    }

    public void setProductSizeInfoUrl(String productSizeInfoUrl) {
        this.productSizeInfoUrl = productSizeInfoUrl;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public void setProductImageWidth(int productImageWidth) {
        this.productImageWidth = productImageWidth;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setProductPattern(String productPattern) {
        this.productPattern = productPattern;
    }

    public void setBrandImageWidth(int brandImageWidth) {
        this.brandImageWidth = brandImageWidth;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setEnProductStyle(String enProductStyle) {
        this.enProductStyle = enProductStyle;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductElement(String productElement) {
        this.productElement = productElement;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setProductColorList(String productColorList) {
        this.productColorList = productColorList;
    }

    public void setProductSizeList(String productSizeList) {
        this.productSizeList = productSizeList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefaultPrice(double defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setEnDescription(String enDescription) {
        this.enDescription = enDescription;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public void setProductStyle(String productStyle) {
        this.productStyle = productStyle;
    }

    public void setProductShotNameColor(String productShotNameColor) {
        this.productShotNameColor = productShotNameColor;
    }

    public void setBrandDescription(String brandDescription) {
        this.brandDescription = brandDescription;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * Each getter returns the field as stored. String getters return the same reference that was
     * set or read from the parcel, and an unset String yields null.
     */
    public int getProductArrowColorType() {
        return productArrowColorType;
    }

    public int getBrandImageHeight() {
        return brandImageHeight;
    }

    public String getProductMetarial() {
        return productMetarial;
    }

    public int getProductImageHeigth() {
        return productImageHeigth;
    }

    public String getEnProductSample() {
        return enProductSample;
    }

    public String getProductShotName() {
        return productShotName;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getProductTimeColor() {
        return productTimeColor;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getDescription() {
        return description;
    }

    public String getEnProductMetarial() {
        return enProductMetarial;
    }

    public String getPruductNo() {
        return pruductNo;
    }

    public String getVideo() {
        return video;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public int getDefaultStock() {
        return defaultStock;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getProductSizeRemark() {
        return productSizeRemark;
    }

    public double getPrice() {
        return price;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getProductSample() {
        return productSample;
    }

    public String getProductSizeInfoUrl() {
        return productSizeInfoUrl;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public int getProductImageWidth() {
        return productImageWidth;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getProductPattern() {
        return productPattern;
    }

    public int getBrandImageWidth() {
        return brandImageWidth;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getEnProductStyle() {
        return enProductStyle;
    }

    public int getState() {
        return state;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductElement() {
        return productElement;
    }

    public String getExpress() {
        return express;
    }

    public int getId() {
        return id;
    }

    public String getEnName() {
        return enName;
    }

    public String getProductColorList() {
        return productColorList;
    }

    public String getProductSizeList() {
        return productSizeList;
    }

    public String getName() {
        return name;
    }

    public double getDefaultPrice() {
        return defaultPrice;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getLogo() {
        return logo;
    }

    public int getProductId() {
        return productId;
    }

    public String getEnDescription() {
        return enDescription;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getProductStyle() {
        return productStyle;
    }

    public String getProductShotNameColor() {
        return productShotNameColor;
    }

    public String getBrandDescription() {
        return brandDescription;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Returns false on a new object, since the no-argument constructor leaves the flag unset.
     */
    public boolean isIsUp() {
        return isUp;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public String getZone() {
        return zone;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the special content this value
     * reports to the platform.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel stores no field names, only positions. Inserting, removing or reordering one
     * write without the matching read in the Parcel constructor shifts every later value, for
     * example an int read where a String was written. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order matches the order of the field declarations, which makes it easy to
        // compare this list with the constructor's reads.
        dest.writeInt(this.productArrowColorType);
        dest.writeInt(this.brandImageHeight);
        dest.writeString(this.productMetarial);
        dest.writeInt(this.productImageHeigth);
        dest.writeString(this.enProductSample);
        dest.writeString(this.productShotName);
        dest.writeInt(this.brandId);
        dest.writeString(this.productTimeColor);
        dest.writeString(this.shareContent);
        dest.writeString(this.description);
        dest.writeString(this.enProductMetarial);
        dest.writeString(this.pruductNo);
        dest.writeString(this.video);
        dest.writeString(this.brandLogo);
        dest.writeInt(this.defaultStock);
        dest.writeString(this.updateTime);
        dest.writeString(this.productSizeRemark);
        // price must stay a writeDouble and readDouble pair. An int write here against a double
        // read would misalign every field after it.
        dest.writeDouble(this.price);
        dest.writeString(this.receiveAddress);
        dest.writeString(this.productSample);
        dest.writeString(this.productSizeInfoUrl);
        dest.writeInt(this.totalStock);
        dest.writeInt(this.productImageWidth);
        dest.writeString(this.createTime);
        dest.writeString(this.productPattern);
        dest.writeInt(this.brandImageWidth);
        dest.writeString(this.taskType);
        dest.writeString(this.enProductStyle);
        dest.writeInt(this.state);
        dest.writeString(this.productImage);
        dest.writeString(this.productElement);
        dest.writeString(this.express);
        dest.writeInt(this.id);
        dest.writeString(this.enName);
        dest.writeString(this.productColorList);
        dest.writeString(this.productSizeList);
        dest.writeString(this.name);
        dest.writeDouble(this.defaultPrice);
        dest.writeString(this.detailUrl);
        dest.writeString(this.logo);
        dest.writeInt(this.productId);
        dest.writeString(this.enDescription);
        dest.writeString(this.upTime);
        dest.writeString(this.productStyle);
        dest.writeString(this.productShotNameColor);
        dest.writeString(this.brandDescription);
        dest.writeString(this.brand);
        // The boolean goes as one byte, 1 for true and 0 for false. The constructor reads any
        // nonzero byte as true, so 1 round-trips to true and 0 to false.
        dest.writeByte(this.isUp ? (byte) 1 : (byte) 0);
        dest.writeString(this.taskUrl);
        dest.writeString(this.brandImage);
        // zone is the last value written and must stay the last one read. New fields appended
        // after it on both sides keep all earlier positions unchanged.
        dest.writeString(this.zone);
    }

    /**
     * Leaves every field at its Java default (0, 0.0, false or null) until setters fill it.
     */
    public ProductEntity() {
    }

    /**
     * Rebuilds an instance by reading the values in the exact order writeToParcel wrote them. It
     * reads from the Parcel's current position, so it must be handed a Parcel positioned at data
     * written by writeToParcel.
     */
    protected ProductEntity(Parcel in) {
        this.productArrowColorType = in.readInt();
        this.brandImageHeight = in.readInt();
        this.productMetarial = in.readString();
        this.productImageHeigth = in.readInt();
        this.enProductSample = in.readString();
        this.productShotName = in.readString();
        this.brandId = in.readInt();
        this.productTimeColor = in.readString();
        this.shareContent = in.readString();
        this.description = in.readString();
        this.enProductMetarial = in.readString();
        this.pruductNo = in.readString();
        this.video = in.readString();
        this.brandLogo = in.readString();
        this.defaultStock = in.readInt();
        this.updateTime = in.readString();
        this.productSizeRemark = in.readString();
        this.price = in.readDouble();
        this.receiveAddress = in.readString();
        this.productSample = in.readString();
        this.productSizeInfoUrl = in.readString();
        this.totalStock = in.readInt();
        this.productImageWidth = in.readInt();
        this.createTime = in.readString();
        this.productPattern = in.readString();
        this.brandImageWidth = in.readInt();
        this.taskType = in.readString();
        this.enProductStyle = in.readString();
        this.state = in.readInt();
        this.productImage = in.readString();
        this.productElement = in.readString();
        this.express = in.readString();
        this.id = in.readInt();
        this.enName = in.readString();
        this.productColorList = in.readString();
        this.productSizeList = in.readString();
        this.name = in.readString();
        this.defaultPrice = in.readDouble();
        this.detailUrl = in.readString();
        this.logo = in.readString();
        this.productId = in.readInt();
        this.enDescription = in.readString();
        this.upTime = in.readString();
        this.productStyle = in.readString();
        this.productShotNameColor = in.readString();
        this.brandDescription = in.readString();
        this.brand = in.readString();
        // Reverses the byte encoding from writeToParcel: 1 gives true and 0 gives false.
        this.isUp = in.readByte() != 0;
        this.taskUrl = in.readString();
        this.brandImage = in.readString();
        // Reading stops after zone. Any value written beyond it by a changed writeToParcel would
        // be left unread and would throw off whatever follows in the same Parcel.
        this.zone = in.readString();
    }

    /**
     * Parcelable requires this public static field named CREATOR. The platform looks it up to turn
     * a Parcel back into a ProductEntity, so renaming it or making it non-static breaks
     * unparceling.
     */
    public static final Creator<ProductEntity> CREATOR = new Creator<ProductEntity>() {
        // Delegates to the protected Parcel constructor, which does all the field reads.
        public ProductEntity createFromParcel(Parcel source) {
            return new ProductEntity(source);
        }

        // Returns an array of the given size with every slot null, for the caller to fill; a size
        // of 0 gives an empty array.
        public ProductEntity[] newArray(int size) {
            return new ProductEntity[size];
        }
    };

}
