/*
 * Integer codes for venue categories. ThemeInfoActivity switches on them to pick the title, the
 * map type and the booking type.
 */
package com.galnovik.whh.home.theme;

/**
 * @description 食宿娱购专题类型
 */
public class ThemeType {
    public static final int HOTEL = 3;
    public static final int RESTAURANT = 4;
    public static final int KTV = 5;
    public static final int WINE = 6;
    public static final int WASH = 7;
    public static final int SHOPPING = 8;

    public static final int POST = 9;
    public static final int HOSPITAL = 10;
    public static final int NEWS = 24;
}
