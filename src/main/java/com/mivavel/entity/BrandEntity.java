/*
 * Reply wrapper whose data holds one brand: logo, description, like count, whether the current
 * user liked it, and a list of liking users, each reduced to an avatar url. All fields are
 * read-only here, and data or favorites stay null when never filled.
 */
package com.mivavel.entity;

import java.util.List;

/**
 * Reply with a brand's introduction and the users who like it.
 */
public class BrandEntity {
    BrandInfo data;

    public BrandInfo getData() {
        return data;
    }

    /**
     * The brand: logo, description and its likes.
     */
    public static class BrandInfo {
        String description;
        /**
         * Stored separately from the favorites list; nothing here ties it to that list's size.
         */
        int favoriteCount;
        List<BrandPic> favorites;
        String logo;
        boolean userHadFavorite;

        public String getDescription() {
            return description;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public List<BrandPic> getFavorites() {
            return favorites;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isUserHadFavorite() {
            return userHadFavorite;
        }
    }

    /**
     * A user who likes the brand.
     */
    public static class BrandPic {
        String userLogo;

        public String getUserLogo() {
            return userLogo;
        }
    }
}
