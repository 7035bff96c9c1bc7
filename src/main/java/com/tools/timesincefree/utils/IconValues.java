/*
 * Supplies the icon choices as IconList items, pairing each display name with a lower-case value
 * from two parallel arrays.
 */
package com.tools.timesincefree.utils;

import com.tools.timesincefree.item.IconList;

import java.util.ArrayList;

public class IconValues {

    /**
     * Display names; they must stay index-aligned with iconNamelc, since getIconsList pairs the
     * two arrays by position.
     */
    String[] iconName = { "Airplane", "Alcohol", "Baby", "Bank", "Baseball", "Beer", "Bike", "Birthday", "Boat", "Book",
                "Bowling", "Buddhist", "Cake", "Car", "Church", "Clean", "Clock", "Cloud", "Court", "Cutlery", "Dog",
                "Drink", "Family", "Fish", "Flower", "Food", "Football", "Game", "Hindu temple", "House", "Ipod", "Laptop",
                "Mail", "Medical", "Moon", "Mosque", "Movies", "Phone", "Present", "Rabbit", "Ring", "Shield", "Shopping",
                "Smoking", "Soccer", "Sun", "Table tennis", "Tablet", "Turtle", "Tv", "Vacation", "Workout" };

    /**
     * Lower-case values with spaces removed, so "Hindu temple" pairs with "hindutemple". This
     * array must be at least as long as iconName, or the loop runs out of bounds.
     */
    String[] iconNamelc = { "airplane", "alcohol", "baby", "bank", "baseball", "beer", "bike", "birthday", "boat", "book",
            "bowling", "buddhist", "cake", "car", "church", "clean", "clock", "cloud", "court", "cutlery", "dog",
            "drink", "family", "fish", "flower", "food", "football", "game", "hindutemple", "house", "ipod", "laptop",
            "mail", "medical", "moon", "mosque", "movies", "phone", "present", "rabbit", "ring", "shield", "shopping",
            "smoking", "soccer", "sun", "tabletennis", "tablet", "turtle", "tv", "vacation", "workout" };

    /**
     * Builds a new list on each call, with one entry per display name in array order.
     */
    public ArrayList<IconList> getIconsList(){

        ArrayList<IconList> list = new ArrayList<>();
        for(int x = 0; x < iconName.length; x++){

            IconList single_icon = new IconList();
            single_icon.setIconName(iconName[x]);
            single_icon.setIconValue(iconNamelc[x]);

            list.add(single_icon);


        }

        return list;

    }



}
