/*
 * Holds the home sale as read from a reply. Top-level fields carry the sale's timing, counts and
 * state, and some of them can be set. The nested Product holds the goods and is read-only. The
 * picture lists use ShotPic and DetailShow, which add nothing to their homeen parents.
 * toMoveMentEntity flattens Product and the outer fields into one MovementEntity, so this class
 * and its nested Product must both be Serializable for the whole object to serialize.
 */
package com.mivavel.entity;

import com.mivavel.entity.homeen.DetailShowListEntity;
import com.mivavel.entity.homeen.MovementEntity;
import com.mivavel.entity.homeen.ShotPicListEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The home screen's sale: its product, times and state, pictures and model shows.
 */
public class HomeEntity implements Serializable {
    double allFree;
    /**
     * detailPicList and shotPicList share the ShotPic type, so one row type fits both lists.
     */
    List<ShotPic> detailPicList;
    List<DetailShow> detailShowList;
    String now;
    int preOrders;
    /**
     * toMoveMentEntity reads product without a null check, so product must be set before that
     * call.
     */
    Product product;
    /**
     * This outer rushTime sits beside Product.rushTime, and toMoveMentEntity copies only this
     * outer one.
     */
    String rushTime;
    /**
     * rushUseTime has no setter here, so it keeps whatever value it arrived with and is passed on
     * unchanged.
     */
    int rushUseTime;
    List<ShotPic> shotPicList;
    int state;

    public double getAllFree() {
        return allFree;
    }

    public void setAllFree(double allFree) {
        this.allFree = allFree;
    }

    public List<ShotPic> getDetailPicList() {
        return detailPicList;
    }

    public List<DetailShow> getDetailShowList() {
        return detailShowList;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public int getPreOrders() {
        return preOrders;
    }

    public void setPreOrders(int preOrders) {
        this.preOrders = preOrders;
    }

    public Product getProduct() {
        return product;
    }

    public String getRushTime() {
        return rushTime;
    }

    public void setRushTime(String rushTime) {
        this.rushTime = rushTime;
    }

    public int getRushUseTime() {
        return rushUseTime;
    }

    public List<ShotPic> getShotPicList() {
        return shotPicList;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The product on sale.
     */
    public static class Product implements Serializable {
        int movementId;
        String volume;
        String preOrderEndTime;
        String rushTime;
        String name;
        double price;
        int totalStock;
        String brandLogo;

        public int getMovementId() {
            return movementId;
        }

        public String getVolume() {
            return volume;
        }

        public String getPreOrderEndTime() {
            return preOrderEndTime;
        }

        public String getRushTime() {
            return rushTime;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getTotalStock() {
            return totalStock;
        }

        public String getBrandLogo() {
            return brandLogo;
        }
    }

    /**
     * A picture of the product.
     */
    public static class ShotPic extends ShotPicListEntity {
    }

    /**
     * A model wearing the product, with her measurements.
     */
    public static class DetailShow extends DetailShowListEntity {
    }

    /** The same sale as a MovementEntity, the form the newer screens take. */
    public MovementEntity toMoveMentEntity() {
        // Builds a new MovementEntity on each call. The product supplies id, name, price, volume,
        // stock and pre-order end time, and the outer object supplies rushTime, preOrders and
        // rushUseTime. allFree, state, now, brandLogo, Product.rushTime and the picture lists are
        // not copied.
        MovementEntity movement = new MovementEntity();
        movement.setMovementId(product.movementId);
        movement.setName(product.name);
        movement.setPrice(product.price);
        movement.setVolume(product.volume);
        movement.setTotalStock(product.totalStock);
        movement.setPreOrderEndTime(product.preOrderEndTime);
        // The outer rushTime is used, so a value set through setRushTime is the one the
        // MovementEntity carries.
        movement.setRushTime(rushTime);
        movement.setPreOrders(preOrders);
        movement.setRushUseTime(rushUseTime);
        return movement;
    }
}
