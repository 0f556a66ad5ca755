/*
 * Bundles a product, its shot pictures, user state, movement, refresh data, brand, a detail-show
 * list and a nested list of size properties, and parcels them as one unit. Single entities use
 * writeParcelable/readParcelable, the flat lists use typed-list calls and the list of lists uses
 * generic writeList/readList. The constructor must read them in the order writeToParcel writes
 * them.
 */
package com.mivavel.entity.homeen;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DataEntity implements Parcelable {

	private ProductEntity product;
	private List<ShotPicListEntity> shotPicList;
	private UserStateDataEntity userStateData;
	private MovementEntity movement;
	private RefreshDataEntity refreshData;
	private BrandEntity brand;
	private List<DetailShowListEntity> detailShowList;
	private List<List<ProductSizePropEntity>> productSizeProp;

	public void setProduct(ProductEntity product) {
		this.product = product;
	}

	public void setShotPicList(List<ShotPicListEntity> shotPicList) {
		this.shotPicList = shotPicList;
	}

	public void setUserStateData(UserStateDataEntity userStateData) {
		this.userStateData = userStateData;
	}

	public void setMovement(MovementEntity movement) {
		this.movement = movement;
	}

	public void setRefreshData(RefreshDataEntity refreshData) {
		this.refreshData = refreshData;
	}

	public void setBrand(BrandEntity brand) {
		this.brand = brand;
	}

	public void setDetailShowList(List<DetailShowListEntity> detailShowList) {
		this.detailShowList = detailShowList;
	}

	public void setProductSizeProp(List<List<ProductSizePropEntity>> productSizeProp) {
		this.productSizeProp = productSizeProp;
	}

	public ProductEntity getProduct() {
		return product;
	}

	public List<ShotPicListEntity> getShotPicList() {
		return shotPicList;
	}

	public UserStateDataEntity getUserStateData() {
		return userStateData;
	}

	public MovementEntity getMovement() {
		return movement;
	}

	public RefreshDataEntity getRefreshData() {
		return refreshData;
	}

	public BrandEntity getBrand() {
		return brand;
	}

	public List<DetailShowListEntity> getDetailShowList() {
		return detailShowList;
	}

	public List<List<ProductSizePropEntity>> getProductSizeProp() {
		return productSizeProp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the class name before the object, so readParcelable can rebuild
		// the right type with the given class loader. A null field is written as a null name and
		// reads back as null.
		dest.writeParcelable(this.product, 0);
		// writeTypedList stores only the count and each element's fields, without class names, so
		// the reader must supply ShotPicListEntity.CREATOR. A null list reads back as null.
		dest.writeTypedList(shotPicList);
		dest.writeParcelable(this.userStateData, 0);
		dest.writeParcelable(this.movement, 0);
		dest.writeParcelable(this.refreshData, 0);
		dest.writeParcelable(this.brand, 0);
		dest.writeTypedList(detailShowList);
		// Each inner List is written as a tagged value, and its elements are tagged in turn, so
		// ProductSizePropEntity objects go in with their class names.
		dest.writeList(this.productSizeProp);
	}

	public DataEntity() {
	}

	protected DataEntity(Parcel in) {
		this.product = in.readParcelable(ProductEntity.class.getClassLoader());
		this.shotPicList = in.createTypedArrayList(ShotPicListEntity.CREATOR);
		this.userStateData = in.readParcelable(UserStateDataEntity.class.getClassLoader());
		this.movement = in.readParcelable(MovementEntity.class.getClassLoader());
		this.refreshData = in.readParcelable(RefreshDataEntity.class.getClassLoader());
		this.brand = in.readParcelable(BrandEntity.class.getClassLoader());
		this.detailShowList = in.createTypedArrayList(DetailShowListEntity.CREATOR);
		this.productSizeProp = new ArrayList<List<ProductSizePropEntity>>();
		// This class loader resolves the ProductSizePropEntity class names inside the inner lists.
		// A null productSizeProp comes back as an empty outer list.
		in.readList(this.productSizeProp, ProductSizePropEntity.class.getClassLoader());
	}

	public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
		@Override
		public DataEntity createFromParcel(Parcel source) {
			return new DataEntity(source);
		}

		@Override
		public DataEntity[] newArray(int size) {
			return new DataEntity[size];
		}
	};
}
