/*
 * Holds one favorite restaurant's fields as public strings plus an integer star value.
 */
package com.galnovik.whh.my;

public class FavoriteRestaurantItem {
    public String id;
    public String name;
    public String address;
    public String phone;
    public String type;
    public String pictureUrl;
    public String parent_title;
    public int star;
}
