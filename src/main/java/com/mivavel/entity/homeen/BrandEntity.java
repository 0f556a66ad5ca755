/*
 * Describes one brand and moves it through an Android Parcel: names in two languages, country,
 * images with pixel sizes, banner, favorite state and count, seller and contact fields. Every
 * field is private behind plain getters and setters, and the only logic beyond them is the Parcel
 * round trip. writeToParcel and the Parcel constructor walk all 30 fields in declaration order, so
 * the two must change together.
 */
package com.mivavel.entity.homeen;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BrandEntity implements Parcelable {

	private int detailImageWidth;
	private String createTime;
	private String countryName;
	private String imageUrl;
	private String state;
	private String brandName;
	private int brandId;
	private int id;
	private String description;
	private int bannerHeight;
	/**
	 * userFavorited and userHadFavorite are separate flags with independent setters. Nothing here
	 * keeps them in step with each other or with favoriteCount.
	 */
	private boolean userFavorited;
	private boolean userHadFavorite;
	private int detailImageHeight;
	private String banner;
	private int countryId;
	private String logo;
	private int imageHeight;
	private String updateTime;
	private List<Boolean> favorites;
	private String detailImage;
	private int bannerWidth;
	private String enCountryName;
	private String enDescription;
	private int favoriteCount;
	private boolean isAuthentification;
	private int sellerId;
	private String enBrandName;
	private String countryLogo;
	private String telephone;
	private int imageWidth;

	public void setDetailImageWidth(int detailImageWidth) {
		this.detailImageWidth = detailImageWidth;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setBannerHeight(int bannerHeight) {
		this.bannerHeight = bannerHeight;
	}

	public void setUserFavorited(boolean userFavorited) {
		this.userFavorited = userFavorited;
	}

	public void setUserHadFavorite(boolean userHadFavorite) {
		this.userHadFavorite = userHadFavorite;
	}

	public void setDetailImageHeight(int detailImageHeight) {
		this.detailImageHeight = detailImageHeight;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setFavorites(List<Boolean> favorites) {
		this.favorites = favorites;
	}

	public void setDetailImage(String detailImage) {
		this.detailImage = detailImage;
	}

	public void setBannerWidth(int bannerWidth) {
		this.bannerWidth = bannerWidth;
	}

	public void setEnCountryName(String enCountryName) {
		this.enCountryName = enCountryName;
	}

	public void setEnDescription(String enDescription) {
		this.enDescription = enDescription;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	/**
	 * The accessors for this flag are named setIsAuthentification and isIsAuthentification,
	 * keeping the field's is prefix.
	 */
	public void setIsAuthentification(boolean isAuthentification) {
		this.isAuthentification = isAuthentification;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public void setEnBrandName(String enBrandName) {
		this.enBrandName = enBrandName;
	}

	public void setCountryLogo(String countryLogo) {
		this.countryLogo = countryLogo;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getDetailImageWidth() {
		return detailImageWidth;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getState() {
		return state;
	}

	public String getBrandName() {
		return brandName;
	}

	public int getBrandId() {
		return brandId;
	}

	public int getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public int getBannerHeight() {
		return bannerHeight;
	}

	public boolean isUserFavorited() {
		return userFavorited;
	}

	public boolean isUserHadFavorite() {
		return userHadFavorite;
	}

	public int getDetailImageHeight() {
		return detailImageHeight;
	}

	public String getBanner() {
		return banner;
	}

	public int getCountryId() {
		return countryId;
	}

	public String getLogo() {
		return logo;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * Returns the wildcard type List<?>, so callers must cast its elements. The list returned is
	 * the same object that was passed to setFavorites.
	 */
	public List<?> getFavorites() {
		return favorites;
	}

	public String getDetailImage() {
		return detailImage;
	}

	public int getBannerWidth() {
		return bannerWidth;
	}

	public String getEnCountryName() {
		return enCountryName;
	}

	public String getEnDescription() {
		return enDescription;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public boolean isIsAuthentification() {
		return isAuthentification;
	}

	public int getSellerId() {
		return sellerId;
	}

	public String getEnBrandName() {
		return enBrandName;
	}

	public String getCountryLogo() {
		return countryLogo;
	}

	public String getTelephone() {
		return telephone;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	/**
	 * Leaves every int at 0, every boolean false and every reference null until the setters run.
	 */
	public BrandEntity() {
		super();
	}

	@Override
	public int describeContents() {
		// Returning 0 means none of the written values is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Ints and strings are written as they are, and each of the three booleans is encoded as
		// one byte, 1 for true and 0 for false.
		dest.writeInt(this.detailImageWidth);
		dest.writeString(this.createTime);
		dest.writeString(this.countryName);
		dest.writeString(this.imageUrl);
		dest.writeString(this.state);
		dest.writeString(this.brandName);
		dest.writeInt(this.brandId);
		dest.writeInt(this.id);
		dest.writeString(this.description);
		dest.writeInt(this.bannerHeight);
		dest.writeByte(this.userFavorited ? (byte) 1 : (byte) 0);
		dest.writeByte(this.userHadFavorite ? (byte) 1 : (byte) 0);
		dest.writeInt(this.detailImageHeight);
		dest.writeString(this.banner);
		dest.writeInt(this.countryId);
		dest.writeString(this.logo);
		dest.writeInt(this.imageHeight);
		dest.writeString(this.updateTime);
		// writeList stores the element count and then each element with a type tag. A null list is
		// written as a count of -1, which the reader treats as no elements, so a brand parceled
		// with null favorites comes back with an empty, non-null list.
		dest.writeList(this.favorites);
		dest.writeString(this.detailImage);
		dest.writeInt(this.bannerWidth);
		dest.writeString(this.enCountryName);
		dest.writeString(this.enDescription);
		dest.writeInt(this.favoriteCount);
		dest.writeByte(this.isAuthentification ? (byte) 1 : (byte) 0);
		dest.writeInt(this.sellerId);
		dest.writeString(this.enBrandName);
		dest.writeString(this.countryLogo);
		dest.writeString(this.telephone);
		dest.writeInt(this.imageWidth);
	}

	/**
	 * Reads every field in the order it was written. A Parcel holds raw values with no names, so
	 * swapping a pair such as bannerHeight and detailImageHeight would silently exchange their
	 * values rather than fail.
	 */
	protected BrandEntity(Parcel in) {
		this.detailImageWidth = in.readInt();
		this.createTime = in.readString();
		this.countryName = in.readString();
		this.imageUrl = in.readString();
		this.state = in.readString();
		this.brandName = in.readString();
		this.brandId = in.readInt();
		this.id = in.readInt();
		this.description = in.readString();
		this.bannerHeight = in.readInt();
		// Any non-zero byte reads back as true, mirroring the 1/0 encoding.
		this.userFavorited = in.readByte() != 0;
		this.userHadFavorite = in.readByte() != 0;
		this.detailImageHeight = in.readInt();
		this.banner = in.readString();
		this.countryId = in.readInt();
		this.logo = in.readString();
		this.imageHeight = in.readInt();
		this.updateTime = in.readString();
		// A fresh list is created first because readList appends into an existing list instead of
		// returning one.
		this.favorites = new ArrayList<Boolean>();
		// The class loader is only needed to resolve Parcelable or Serializable elements, and
		// tagged Boolean values need none.
		in.readList(this.favorites, List.class.getClassLoader());
		this.detailImage = in.readString();
		this.bannerWidth = in.readInt();
		this.enCountryName = in.readString();
		this.enDescription = in.readString();
		this.favoriteCount = in.readInt();
		this.isAuthentification = in.readByte() != 0;
		this.sellerId = in.readInt();
		this.enBrandName = in.readString();
		this.countryLogo = in.readString();
		this.telephone = in.readString();
		this.imageWidth = in.readInt();
	}

	/**
	 * CREATOR must be public, static, final and named exactly this, because Parcel looks it up by
	 * reflection when rebuilding BrandEntity values.
	 */
	public static final Parcelable.Creator<BrandEntity> CREATOR = new Parcelable.Creator<BrandEntity>() {
		@Override
		public BrandEntity createFromParcel(Parcel source) {
			return new BrandEntity(source);
		}

		@Override
		public BrandEntity[] newArray(int size) {
			// newArray only allocates the array, and its slots stay null until they are filled.
			return new BrandEntity[size];
		}
	};
}
