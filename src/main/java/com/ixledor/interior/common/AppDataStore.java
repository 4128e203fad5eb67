/*
 * Holds shared app data in static fields: an order item, item groups, photo lists, item posts,
 * four string lists, three strings, a description and a selected index. Every field is static, so
 * the object from getInstance and direct static calls see the same values, and the values last
 * until the process ends. The photo and post lists are copied element by element on both read and
 * write, so callers never hold the stored list. The other lists are stored and returned by
 * reference, so a change a caller makes to one shows up for every later reader. Only getInstance
 * is synchronized.
 */
package com.ixledor.interior.common;

import com.ixledor.interior.model.ItemDetail2;
import com.ixledor.interior.model.OrderItem;
import com.ixledor.interior.model.ItemPost;
import com.ixledor.interior.model.ItemGallery;

import java.util.ArrayList;

public class AppDataStore {
    /**
     * Created lazily by getInstance. Only the selected-photo methods need it, because they are
     * instance methods; every other member is reached statically.
     */
    private static AppDataStore instance = null;
    private static OrderItem postData;
    private static ArrayList<ItemDetail2> itemGroups = new ArrayList<ItemDetail2>();
    /**
     * Filled only by copying in setSelectedPhotos and emptied by clearSelectedPhotos. It is
     * separate from photos, so setting one list does not change the other.
     */
    private static ArrayList<ItemGallery> selectedPhotos = new ArrayList<ItemGallery>();
    private static ArrayList<ItemGallery> photos = new ArrayList<ItemGallery>();

    private static int selectedIndex = 0;
    private static String description = "";
    private static ArrayList<ItemPost> itemPosts = new ArrayList<ItemPost>();

    public AppDataStore() {
    }

    /**
     * Synchronized so two threads calling at the same moment cannot create two instances. The
     * instance carries no state of its own, because all data sits in static fields.
     */
    public static synchronized AppDataStore getInstance() {
        if (instance == null) {
            instance = new AppDataStore();
        }
        return instance;
    }

    public static OrderItem getPostData() {
        return postData;
    }

    public static void setPostData(OrderItem postData) {
        AppDataStore.postData = postData;
    }

    public static ArrayList<ItemDetail2> getItemGroups() {
        return itemGroups;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it are
     * seen by getItemGroups. A null argument makes getItemGroups return null.
     */
    public static void setItemGroups(ArrayList<ItemDetail2> itemGroups) {
        AppDataStore.itemGroups = itemGroups;
    }

    public static void setLongValue(long longValue) {
    }

    /**
     * Logs each stored photo, then returns a new list holding a new ItemGallery built from each
     * stored one. Adding to or removing from the result leaves the store unchanged. With nothing
     * stored it returns an empty list, never null.
     */
    public static ArrayList<ItemGallery> getPhotos() {
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                // Calls toString on every element, so a null entry in the list throws a
                // NullPointerException here.
                Logger2.logDebug("listOfPhotos", i + " ### " + photos.get(i).toString());
            }
        }

        ArrayList<ItemGallery> ret = new ArrayList<ItemGallery>();
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                ret.add(new ItemGallery(photos.get(i)));
            }
        }
        return ret;
    }

    /**
     * Replaces the stored photos with new ItemGallery objects built from the argument's elements,
     * keeping their order. A null argument leaves the store empty. The stored list is cleared
     * before copying, so the argument must not be that same list object.
     */
    public static void setPhotos(ArrayList<ItemGallery> photos) {
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                Logger2.logDebug("setListOfSelectedPhotos", i + " ### " + photos.get(i).toString());
            }
        }

        if (AppDataStore.photos != null) {
            AppDataStore.photos.clear();
        }
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                AppDataStore.photos.add(new ItemGallery(photos.get(i)));
            }
        } else {
            AppDataStore.photos.clear();
        }
    }

    /**
     * Returns a new list with one ItemPost built from each stored post, or an empty list, so
     * callers can change the result freely.
     */
    public static ArrayList<ItemPost> getItemPosts() {
        Logger2.logNote(" ItemPost 호출");
        ArrayList<ItemPost> result = new ArrayList<ItemPost>();
        if (itemPosts != null && itemPosts.size() > 0) {
            for (int i = 0; i < itemPosts.size(); i++) {
                result.add(new ItemPost(itemPosts.get(i)));
            }
        }
        return result;
    }

    /**
     * Clears the stored posts and refills them with copies of the argument's elements in the same
     * order. A null argument just empties the store.
     */
    public static void setItemPosts(ArrayList<ItemPost> posts) {
        Logger2.logNote(" ItemPost 저장");
        if (itemPosts != null) {
            itemPosts.clear();
        }
        if (posts != null) {
            for (int i = 0; i < posts.size(); i++) {
                itemPosts.add(new ItemPost(posts.get(i)));
            }
        }
    }

    /**
     * Four string lists that are handed out and stored by reference, unlike the photo and post
     * lists. Each starts empty, but a setter may replace it with null.
     */
    private static ArrayList<String> listOne = new ArrayList<String>();
    private static ArrayList<String> listTwo = new ArrayList<String>();
    private static ArrayList<String> listThree = new ArrayList<String>();
    private static ArrayList<String> listFour = new ArrayList<String>();



    public static ArrayList<String> getListThree() {
        return listThree;
    }

    public static void setListThree(ArrayList<String> listThree) {
        AppDataStore.listThree = listThree;
    }

    public static ArrayList<String> getListTwo() {
        return listTwo;
    }

    public static void setListTwo(ArrayList<String> listTwo) {
        AppDataStore.listTwo = listTwo;
    }

    public static ArrayList<String> getListOne() {
        return listOne;
    }

    public static void setListOne(ArrayList<String> listOne) {
        AppDataStore.listOne = listOne;
    }

    public static ArrayList<String> getListFour() {
        return listFour;
    }

    public static void setListFour(ArrayList<String> list) {
        AppDataStore.listFour = list;
    }



    public static String getDescription() {
        return description;
    }

    public static void setDescription(String description) {
        AppDataStore.description = description;
    }



    public static int getSelectedIndex() {
        return AppDataStore.selectedIndex;
    }

    /**
     * No range check is made: the value is stored as given, so a reader must check it against the
     * list it indexes.
     */
    public static void setSelectedIndex(int selectedIndex) {
        AppDataStore.selectedIndex = selectedIndex;
    }


    private static String firstString = "";
    private static String secondString = "";
    private static String thirdString = "";


    public static String getFirstString() {
        return firstString;
    }

    public static void setFirstString(String firstString) {
        AppDataStore.firstString = firstString;
    }

    public static String getSecondString() {
        return secondString;
    }

    public static void setSecondString(String secondString) {
        AppDataStore.secondString = secondString;
    }

    public static String getThirdString() {
        return thirdString;
    }

    public static void setThirdString(String thirdString) {
        AppDataStore.thirdString = thirdString;
    }


    /**
     * An instance method, so callers reach it through getInstance even though the list it clears
     * is static.
     */
    public void clearSelectedPhotos() {
        if (selectedPhotos != null) {
            selectedPhotos.clear();
        }
    }

    /**
     * Works like getPhotos on the selected-photo list: it logs each entry and returns a new list
     * of new ItemGallery objects, or an empty list.
     */
    public ArrayList<ItemGallery> getSelectedPhotos() {
        if (selectedPhotos != null) {
            for (int i = 0; i < selectedPhotos.size(); i++) {
                Logger2.logDebug("getListOfSelectedPhotos", i + " ### " + selectedPhotos.get(i).toString());
            }
        }

        ArrayList<ItemGallery> ret = new ArrayList<ItemGallery>();
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            for (int i = 0; i < selectedPhotos.size(); i++) {
                ret.add(new ItemGallery(selectedPhotos.get(i)));
            }
        }
        return ret;
    }

    /**
     * Works like setPhotos on the selected-photo list: it clears the list, then copies in the
     * argument's elements. A null argument leaves the list empty.
     */
    public void setSelectedPhotos(ArrayList<ItemGallery> photos) {
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                Logger2.logDebug("setListOfSelectedPhotos", i + " ### " + photos.get(i).toString());
            }
        }

        if (selectedPhotos != null) {
            selectedPhotos.clear();
        }
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                selectedPhotos.add(new ItemGallery(photos.get(i)));
            }
        } else {
            selectedPhotos.clear();
        }
    }
}
