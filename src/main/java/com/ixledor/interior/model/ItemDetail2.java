/*
 * Holds one detail-screen item as a flat set of public fields. These cover the image itself, its
 * author, one goods record, three numbered spot-goods slots and several related lists. The
 * constructor fills every String with an empty string, every list with a new empty ArrayList and
 * the three basket flags with "n", so a freshly built instance can be read without null checks.
 * update then overwrites every field in one positional call, and toString dumps the result. Fields
 * are public and read directly, so nothing guards their values after update.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

public class ItemDetail2 {

    /**
     * Starts true in the constructor and only becomes false when update passes false.
     */
    public boolean isTagVisible;
    public String cSeq;
    public String imageSeq;
    public String imageUrl;
    public String imageCd;
    /**
     * update takes these three as width, height, sort, which differs from this declaration order
     * (sort, width, height), so positional callers must follow the parameter list rather than the
     * fields.
     */
    public int sort;

    public int width;
    public int height;
    public String content;

    /**
     * Starts at 0 and is only changed through update.
     */
    public int viewType;
    public ArrayList<ImageTag> listOfTag;           // 핵심스팟 영역 리스트
    /**
     * Filled by update from its goodslist argument, which comes after elseType in the parameter
     * list rather than next to listOfTag.
     */
    public ArrayList<GoodsLink> goodsList;

    public String mSeq;
    /**
     * Receives update's profileColorCd argument.
     */
    public String color;
    public String nickname;
    /**
     * Set from update's imageUrl2 argument and kept apart from imageUrl, which holds the main
     * image.
     */
    public String thumbUrl;
    /**
     * Set from update's imageCd2 argument; the main image's code goes to imageCd instead.
     */
    public String type;
    public String regDt;
    public ArrayList<AttachmentItem> listOfInterest;           // 관심주제 영역 리스트


    /**
     * Single goods record, held apart from both listOfGood and the three numbered spot slots
     * further down.
     */
    public String goodsNo;
    public String goodsNm;
    public String goodsImageUrl;
    public String storeLink;
    /**
     * Price values are kept as Strings, so no arithmetic or formatting happens in this class;
     * callers receive them as supplied.
     */
    public String price;
    /**
     * Starts false, like byStoreYn below, until update supplies a value.
     */
    public boolean discountYn;
    public String discountRate;
    public String originalPrice;
    public boolean byStoreYn;
    /**
     * Collection of ProductItem entries, separate from the single goods fields above and from
     * goodsList.
     */
    public ArrayList<ProductItem> listOfGood;


    public ArrayList<ImageItem> listOfOwner;       // 집주인 작업 영역 리스트
    public ArrayList<ImageItem> listOfRecommend;  // 함께보면 좋은 영감
    /**
     * Starts at 0 and only changes through update.
     */
    public int elseType;
    // 핵심 스팟의 상세 상품 영역
    public int sDetailHasGoodsYn;
    public String detailGoodsNo01;                  // 상품#1_상품번호
    public String detailGoodsPhotoImageUrl01;       // 상품#1_상품이미지
    public String detailGoodsContentTitle01;        // 상품#1_상품명
    public String detailGoodsSalePercent01;         // 상품#1_할인율
    public String detailGoodsSalePrice01;           // 상품#1_제품할인가
    public String detailGoodsRealPrice01;           // 상품#1_제품가격
    public String sDetailShoppingBasket01;          // 상품#1_장바구니 여부
    /**
     * Store link for slot 1; slots 02 and 03 below repeat the same eight fields in the same order,
     * so any field added to one slot has to be added to all three, to update and to toString.
     */
    public String sDetailStoreLink01;
    public String detailGoodsNo02;                  // 상품#2
    public String detailGoodsPhotoImageUrl02;
    public String detailGoodsContentTitle02;
    public String detailGoodsSalePercent02;
    public String detailGoodsSalePrice02;
    public String detailGoodsRealPrice02;
    public String sDetailShoppingBasket02;
    public String sDetailStoreLink02;
    public String detailGoodsNo03;                  // 상품#3
    public String detailGoodsPhotoImageUrl03;
    public String detailGoodsContentTitle03;
    public String detailGoodsSalePercent03;
    public String detailGoodsSalePrice03;
    public String detailGoodsRealPrice03;
    public String sDetailShoppingBasket03;
    public String sDetailStoreLink03;

    public String sLinkUrl;                         //피드#1_추가 정보_URL
    public String sAddCSeq;                         //피드#1_같이 보면 좋은 정보_피드번호

    /**
     * Gives every field a non-null starting value so that readers of a fresh instance need no null
     * checks; the three basket flags are the only Strings that do not start empty.
     */
    public ItemDetail2() {
        this.isTagVisible = true;
        this.cSeq = "";
        this.imageSeq = "";
        this.imageUrl = "";
        this.imageCd = "";
        this.sort = 0;
        this.width = 0;
        this.height = 0;
        this.content = "";
        this.viewType = 0;
        // Each list is a new ArrayList owned by this instance until update replaces it with a
        // caller's list.
        this.listOfTag = new ArrayList<ImageTag>();
        this.goodsList = new ArrayList<GoodsLink>();
        this.mSeq = "";
        this.color = "";
        this.nickname = "";
        this.thumbUrl = "";
        this.type = "";
        this.regDt = "";
        this.listOfInterest = new ArrayList<AttachmentItem>();
        this.goodsNo = "";
        this.goodsNm = "";
        this.goodsImageUrl = "";
        this.storeLink = "";
        this.price = "";
        this.discountYn = false;
        this.discountRate = "";
        this.originalPrice = "";
        this.byStoreYn = false;
        this.listOfGood = new ArrayList<ProductItem>();
        this.listOfOwner = new ArrayList<ImageItem>();
        this.listOfRecommend = new ArrayList<ImageItem>();
        this.elseType = 0;
        this.sDetailHasGoodsYn = 0;
        this.detailGoodsNo01 = "";
        this.detailGoodsPhotoImageUrl01 = "";
        this.detailGoodsContentTitle01 = "";
        this.detailGoodsSalePercent01 = "";
        this.detailGoodsSalePrice01 = "";
        this.detailGoodsRealPrice01 = "";
        // Basket flags default to the text "n" rather than an empty string; the same applies to
        // slots 02 and 03.
        this.sDetailShoppingBasket01 = "n";
        this.sDetailStoreLink01 = "";
        this.detailGoodsNo02 = "";
        this.detailGoodsPhotoImageUrl02 = "";
        this.detailGoodsContentTitle02 = "";
        this.detailGoodsSalePercent02 = "";
        this.detailGoodsSalePrice02 = "";
        this.detailGoodsRealPrice02 = "";
        this.sDetailShoppingBasket02 = "n";
        this.sDetailStoreLink02 = "";
        this.detailGoodsNo03 = "";
        this.detailGoodsPhotoImageUrl03 = "";
        this.detailGoodsContentTitle03 = "";
        this.detailGoodsSalePercent03 = "";
        this.detailGoodsSalePrice03 = "";
        this.detailGoodsRealPrice03 = "";
        this.sDetailShoppingBasket03 = "n";
        this.sDetailStoreLink03 = "";
        this.sLinkUrl = "";
        this.sAddCSeq = "";
    }

    /**
     * Replaces every field with the given arguments in one call, matching them by position. List
     * arguments are stored as the caller's references, so later changes made through the caller's
     * list show up here. A null argument replaces the non-null default set by the constructor.
     * Several parameter names differ from the fields they fill: profileColorCd goes to color,
     * imageUrl2 to thumbUrl, imageCd2 to type, goodslist to goodsList, and the _01/_02/_03 names
     * go to the 01/02/03 fields.
     */
    public void update(boolean isTagVisible,
                       String cSeq,
                       String imageSeq,
                       String imageUrl,
                       String imageCd,
                       int width,
                       int height,
                       int sort,
                       String content,
                       String strItemCd,
                       int viewType,
                       ArrayList<ImageTag> listOfTag,
                       String mSeq,
                       String profileColorCd,
                       String nickname,
                       String imageUrl2,
                       String imageCd2,
                       String regDt,
                       ArrayList<AttachmentItem> listOfInterest,
                       String goodsNo,
                       String goodsNm,
                       String goodsImageUrl,
                       String storeLink,
                       String price,
                       boolean discountYn,
                       String discountRate,
                       String originalPrice,
                       boolean byStoreYn,
                       ArrayList<ProductItem> listOfGood,
                       ArrayList<ImageItem> listOfOwner,
                       ArrayList<ImageItem> listOfRecommend,
                       int elseType,
                       ArrayList<GoodsLink> goodslist,
                       int sDetailHasGoodsYn,
                       String detailGoodsNo_01,
                       String detailGoodsPhotoImageUrl_01,
                       String detailGoodsContentTitle_01,
                       String detailGoodsSalePercent_01,
                       String detailGoodsSalePrice_01,
                       String detailGoodsRealPrice_01,
                       String sDetailShoppingBasket_01,
                       String sDetailStoreLink_01,
                       String detailGoodsNo_02,
                       String detailGoodsPhotoImageUrl_02,
                       String detailGoodsContentTitle_02,
                       String detailGoodsSalePercent_02,
                       String detailGoodsSalePrice_02,
                       String detailGoodsRealPrice_02,
                       String sDetailShoppingBasket_02,
                       String sDetailStoreLink_02,
                       String detailGoodsNo_03,
                       String detailGoodsPhotoImageUrl_03,
                       String detailGoodsContentTitle_03,
                       String detailGoodsSalePercent_03,
                       String detailGoodsSalePrice_03,
                       String detailGoodsRealPrice_03,
                       String sDetailShoppingBasket_03,
                       String sDetailStoreLink_03,
                       String sLinkUrl,
                       String sAddCSeq
    ) {

        this.isTagVisible = isTagVisible;
        this.cSeq = cSeq;
        this.imageSeq = imageSeq;
        this.imageUrl = imageUrl;
        this.imageCd = imageCd;
        this.width = width;
        this.height = height;
        this.sort = sort;
        this.content = content;
        this.viewType = viewType;
        // The list reference is assigned directly, not copied.
        this.listOfTag = listOfTag;
        this.goodsList = goodslist;
        this.mSeq = mSeq;
        this.color = profileColorCd;
        this.nickname = nickname;
        this.thumbUrl = imageUrl2;
        this.type = imageCd2;
        this.regDt = regDt;
        this.listOfInterest = listOfInterest;

        this.goodsNo = goodsNo;
        this.goodsNm = goodsNm;
        this.goodsImageUrl = goodsImageUrl;
        this.storeLink = storeLink;
        this.price = price;
        this.discountYn = discountYn;
        this.discountRate = discountRate;
        this.originalPrice = originalPrice;
        this.byStoreYn = byStoreYn;
        this.listOfGood = listOfGood;
        this.listOfOwner = listOfOwner;
        this.listOfRecommend = listOfRecommend;
        this.elseType = elseType;

        // Slot fields follow the same order as their declarations: number, image, title, sale
        // percent, sale price, real price, basket flag, store link.
        this.sDetailHasGoodsYn = sDetailHasGoodsYn;

        this.detailGoodsNo01 = detailGoodsNo_01;
        this.detailGoodsPhotoImageUrl01 = detailGoodsPhotoImageUrl_01;
        this.detailGoodsContentTitle01 = detailGoodsContentTitle_01;
        this.detailGoodsSalePercent01 = detailGoodsSalePercent_01;
        this.detailGoodsSalePrice01 = detailGoodsSalePrice_01;
        this.detailGoodsRealPrice01 = detailGoodsRealPrice_01;
        this.sDetailShoppingBasket01 = sDetailShoppingBasket_01;
        this.sDetailStoreLink01 = sDetailStoreLink_01;

        this.detailGoodsNo02 = detailGoodsNo_02;
        this.detailGoodsPhotoImageUrl02 = detailGoodsPhotoImageUrl_02;
        this.detailGoodsContentTitle02 = detailGoodsContentTitle_02;
        this.detailGoodsSalePercent02 = detailGoodsSalePercent_02;
        this.detailGoodsSalePrice02 = detailGoodsSalePrice_02;
        this.detailGoodsRealPrice02 = detailGoodsRealPrice_02;
        this.sDetailShoppingBasket02 = sDetailShoppingBasket_02;
        this.sDetailStoreLink02 = sDetailStoreLink_02;

        this.detailGoodsNo03 = detailGoodsNo_03;
        this.detailGoodsPhotoImageUrl03 = detailGoodsPhotoImageUrl_03;
        this.detailGoodsContentTitle03 = detailGoodsContentTitle_03;
        this.detailGoodsSalePercent03 = detailGoodsSalePercent_03;
        this.detailGoodsSalePrice03 = detailGoodsSalePrice_03;
        this.detailGoodsRealPrice03 = detailGoodsRealPrice_03;
        this.sDetailShoppingBasket03 = sDetailShoppingBasket_03;
        this.sDetailStoreLink03 = sDetailStoreLink_03;

        this.sLinkUrl = sLinkUrl;
        this.sAddCSeq = sAddCSeq;
    }


    /**
     * Builds a single-line dump labelled ItemDetail, printing the numbered slot fields with an
     * underscore such as detailGoodsNo_01. Each list prints through its own toString via string
     * concatenation, so a null list shows as the text null instead of throwing.
     */
    public String toString() {
        return "ItemDetail ["
                + "isTagVisible=" + isTagVisible
                + ", cSeq=" + cSeq
                + ", imageSeq=" + imageSeq
                + ", imageUrl=" + imageUrl
                + ", imageCd=" + imageCd
                + ", sort=" + sort
                + ", width=" + width
                + ", height=" + height
                + ", content=" + content
                + ", listOfTag=" + listOfTag
                + ", viewType=" + viewType
                + ", mSeq=" + mSeq
                + ", color=" + color
                + ", nickname=" + nickname
                + ", thumbUrl=" + thumbUrl
                + ", type=" + type
                + ", regDt=" + regDt
                + ", goodsNo=" + goodsNo
                + ", goodsNm=" + goodsNm
                + ", goodsImageUrl=" + goodsImageUrl
                + ", storeLink=" + storeLink
                + ", price=" + price
                + ", discountYn=" + discountYn
                + ", discountRate=" + discountRate
                + ", originalPrice=" + originalPrice
                + ", byStoreYn=" + byStoreYn
                + ", listOfInterest = " + listOfInterest
                + ", listOfGood = " + listOfGood
                + ", listOfOwner = " + listOfOwner
                + ", listOfRecommend = "+ listOfRecommend
                + ", elseType=" + elseType
                + ", goodsList=" + this.goodsList
                + ", sDetailHasGoodsYn=" + sDetailHasGoodsYn

                + ", detailGoodsNo_01=" + detailGoodsNo01
                + ", detailGoodsPhotoImageUrl_01=" + detailGoodsPhotoImageUrl01
                + ", detailGoodsContentTitle_01=" + detailGoodsContentTitle01
                + ", detailGoodsSalePercent_01=" + detailGoodsSalePercent01
                + ", detailGoodsSalePrice_01=" + detailGoodsSalePrice01
                + ", detailGoodsRealPrice_01=" + detailGoodsRealPrice01
                + ", sDetailShoppingBasket_01=" + sDetailShoppingBasket01
                + ", sDetailStoreLink_01=" + sDetailStoreLink01

                + ", detailGoodsNo_02=" + detailGoodsNo02
                + ", detailGoodsPhotoImageUrl_02=" + detailGoodsPhotoImageUrl02
                + ", detailGoodsContentTitle_02=" + detailGoodsContentTitle02
                + ", detailGoodsSalePercent_02=" + detailGoodsSalePercent02
                + ", detailGoodsSalePrice_02=" + detailGoodsSalePrice02
                + ", detailGoodsRealPrice_02=" + detailGoodsRealPrice02
                + ", sDetailShoppingBasket_02=" + sDetailShoppingBasket02
                + ", sDetailStoreLink_02=" + sDetailStoreLink02

                + ", detailGoodsNo_03=" + detailGoodsNo03
                + ", detailGoodsPhotoImageUrl_03=" + detailGoodsPhotoImageUrl03
                + ", detailGoodsContentTitle_03=" + detailGoodsContentTitle03
                + ", detailGoodsSalePercent_03=" + detailGoodsSalePercent03
                + ", detailGoodsSalePrice_03=" + detailGoodsSalePrice03
                + ", detailGoodsRealPrice_03=" + detailGoodsRealPrice03
                + ", sDetailShoppingBasket_03=" + sDetailShoppingBasket03
                + ", sDetailStoreLink_03=" + sDetailStoreLink03

                + ", sLinkUrl=" + sLinkUrl
                + ", sAddCSeq=" + sAddCSeq
                + "]";
    }

}
