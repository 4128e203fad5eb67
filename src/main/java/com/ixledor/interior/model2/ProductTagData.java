/*
 * Response that pairs a keyword block with a goods block, each holding its own totalCount and
 * list, next to result and message. The nested Keywords and Goods are Parcelable themselves, so
 * the outer writeToParcel hands them to writeValue and the outer Parcel constructor gets them back
 * with readValue. The outer class has a getter only for goods; keywords shows up only in toString.
 */
package com.ixledor.interior.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductTagData implements Parcelable {
    @Expose
    @SerializedName("res")
    private String result;
    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("keywords")
    private Keywords keywords;
    @Expose
    @SerializedName("goods")
    private Goods goods;

    protected ProductTagData(Parcel in) {
        result = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        // readValue finds Keywords.CREATOR through the class name that writeValue recorded; a
        // keywords that was written as null comes back null.
        keywords = (ProductTagData.Keywords) in.readValue(Keywords.class.getClassLoader());
        goods = (ProductTagData.Goods) in.readValue(Goods.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(result);
        dest.writeValue(message);
        // writeValue on a Parcelable writes its class name before its contents, which lets
        // readValue on the other side pick the right CREATOR.
        dest.writeValue(keywords);
        dest.writeValue(goods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductTagData> CREATOR = new Creator<ProductTagData>() {
        @Override
        public ProductTagData createFromParcel(Parcel in) {
            return new ProductTagData(in);
        }

        @Override
        public ProductTagData[] newArray(int size) {
            return new ProductTagData[size];
        }
    };

    public Goods getGoods() {
        return goods;
    }

    @Override
    public String toString() {
        return "ItemProductTagData{" +
                "res='" + result + '\'' +
                ", msg='" + message + '\'' +
                ", keywords=" + keywords +
                ", goods=" + goods +
                '}';
    }

    /**
     * Gson holder for the "keywords" object: a count and a list of strings. It declares no
     * constructor, so its CREATOR builds an instance with the implicit default constructor and
     * assigns the private fields directly.
     */
    public static class Keywords implements Parcelable {

        @Expose
        @SerializedName("totalCount")
        private Integer totalCount;
        @Expose
        @SerializedName("list")
        private List<String> keywordList = null;

        public static final Creator<Keywords> CREATOR = new Creator<Keywords>() {
            @Override
            public Keywords createFromParcel(Parcel in) {
                Keywords keywords = new Keywords();
                keywords.totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
                // readArrayList returns null when writeList was given null, so a missing list
                // stays null across the trip.
                keywords.keywordList = in.readArrayList(String.class.getClassLoader());
                return keywords;
            }

            @Override
            public Keywords[] newArray(int size) {
                return new Keywords[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order, count and then list, must match createFromParcel above.
            dest.writeValue(totalCount);
            dest.writeList(keywordList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Keywords{" +
                    "totalCount=" + totalCount +
                    ", list=" + keywordList +
                    '}';
        }
    }

    /**
     * Holder for the "goods" object: a count and a ProductTag list, parcelled like Keywords except
     * that ProductTag's class loader is used so each element's CREATOR resolves.
     */
    public static class Goods implements Parcelable {

        @Expose
        @SerializedName("totalCount")
        private Integer totalCount;
        @Expose
        @SerializedName("list")
        private List<ProductTag> goodsList = null;

        public static final Creator<Goods> CREATOR = new Creator<Goods>() {
            @Override
            public Goods createFromParcel(Parcel in) {
                Goods goods = new Goods();
                goods.totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
                goods.goodsList = in.readArrayList(ProductTag.class.getClassLoader());
                return goods;
            }

            @Override
            public Goods[] newArray(int size) {
                return new Goods[size];
            }
        };

        public List<ProductTag> getGoodsList() {
            return goodsList;
        }

        /**
         * Taken as is from JSON; nothing here checks it against the size of goodsList.
         */
        public Integer getTotalCount() {
            return totalCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Goods{" +
                    "totalCount=" + totalCount +
                    ", list=" + goodsList +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(totalCount);
            dest.writeList(goodsList);
        }
    }
}
