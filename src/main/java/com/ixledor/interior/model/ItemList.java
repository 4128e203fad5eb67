/*
 * Flat holder for one list entry that gathers the fields of many kinds of entry in a single class.
 * Defaults are given twice, by field initializers and again by the constructor. Because the
 * constructor body runs after the initializers, its values win, so a new item has no null field:
 * dates hold the creation time, and lists and nested objects are empty instances. set() then
 * replaces every field from its arguments, and toString prints them all.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * Model for displaying list items; fields that are not used keep their
 * default value.
 */
public class ItemList {

    /**
     * Most String fields start as an empty string, and the ints start at 0; star starts as "0",
     * and the constructor gives sHasGoodsYn and sGoodsThreeYn "N".
     */
    public String cSeq = "";

    // 유저 seq
    public String mSeq = "";

    // 관련 시안 seq
    public String maSeq = "";

    // 컨텐츠 내용
    public String cContents = "";

    // 유저 닉네임
    public String mNickname = "";

    // 유저 썸네일
    public String thumbImageUrl = "";

    // 카테고리 id
    public String categoryId = "";

    // 카테고리 명
    public String categoryNm = "";

    // 좋아요 개수
    public int cLikeCnt = 0;

    // 댓글 개수
    public int cReplyCnt = 0;

    // 유저 프로필 컬러
    public String mColor = "";

    // 컨텐츠 작성일
    public String cRegDt = "";

    // 컨텐츠 수정일
    public String cModDt = "";

    // 이미지 seq
    public String imageSeq = "";

    public String imageUrl = "";

    /**
     * width and height are ints here, unlike ItemBanner's text sizes, and stay 0 until set()
     * supplies them.
     */
    public int width = 0;

    public int height = 0;

    /**
     * likedYn is the only field with a getter and setter pair; like every other field, it is also
     * public.
     */
    public boolean likedYn = false;

    public String pyeong = "";

    public String space = "";

    /**
     * These counts are kept as text, unlike cLikeCnt and cReplyCnt, which are ints.
     */
    public String imageCount = "";

    public String tagCount = "";

    public int rankPoint = 0;

    /**
     * followedYn is a boolean, while followYn below is text; set() fills them independently and
     * nothing here keeps them in agreement.
     */
    public boolean followedYn = false;

    // 조회수
    public int cReadCnt = 0;

    public String contType = "";

    // 상품 url
    public String storeUrl = "";

    // 가격공개 여부(Y/N)
    public String housePriceYn = "";

    // 업로더 명
    public String byName = "";

    // 가격
    public int price = 0;

    // 상품명
    public String goodsNm = "";

    // 상품 type
    public String productType = "";

    // 상품 분류 custom code
    public String type = "";

    // 상품 분류 코드
    public String typeCode = "";

    // 스토어 노출
    public String displayYn = "";

    // 업로더 분류
    public boolean byStoreYn = false;

    // 평점
    public String star = "0";

    // 샵 no
    public String shopNo = "";

    // 제품 no
    public String goodsNo = "";

    // 제품 등록일
    public String regDt = "";

    // 할인여부
    public String discountYn = "";
    // 할인율

    public String discountRate = "";

    /**
     * Starts null here, but the constructor replaces it with new Date(), so a new item is never
     * undated.
     */
    public Date regDate = null;

    public Date modDate = null;

    /**
     * There is no initializer; the constructor supplies an empty list, so code may add tags to a
     * new item without a null check.
     */
    public ArrayList<ImageTag> listOfTag;

    // 시안 seq
    public String sSeq = "";

    public String title = "";

    // 시안 공개여부
    public String publicYn = "";

    // 시안 기본정보 등록 여부
    public String defaultYn = "";

    public String followingCount = "";

    public String followYn = "";

    public String surface = "";

    public String landingUrl = "";

    /**
     * Like listOfTag, this list comes from the constructor, or from the caller's own list through
     * set().
     */
    public ArrayList<String> tagTextList;

    // Pick상세 시안 brand
    public ItemBrand itemBrand = null;

    // Pick상세 시안 portfolio
    public PortfolioItem itemPickPortfolio = null;

    // 시안 sub 이미지 사용 key
    public String from = "";

    // before & after yn
    public String beforeAfterYn = "";

    // sub image url array
    public ArrayList<String> arrImageData = new ArrayList<>();

    // pickcorner 댓글 정보
    public ReplyPreview replyData = new ReplyPreview();


    /** 공구 상품 여부(Y / N) */
    public String sHasGoodsYn;

    /**
     * Boolean twin of the Y/N text in sHasGoodsYn. set() takes both separately and nothing here
     * keeps them in step, so callers must update both together.
     */
    public boolean hasGoods = false;


    /************** REVIEW_ITEM Begin **************/

    public String reviewGoodsPhotoImageUrl_01;  // 상품1 이미지

    public String reviewGoodsContentTitle_01;  // 상품1 제목

    public String reviewGoodsSalePercent_01;  // 상품1 할인율(텍스트)

    public String reviewGoodsSalePrice_01;  // 상품1 할인가

    public String reviewGoodsRealPrice_01;  // 상품1 실가


    public String reviewGoodsPhotoImageUrl_02;  // 상품2 이미지

    public String reviewGoodsContentTitle_02;  // 상품2 제목

    public String reviewGoodsSalePercent_02;  // 상품2 할인율(텍스트)

    public String reviewGoodsSalePrice_02;  // 상품2 할인가

    public String reviewGoodsRealPrice_02;  // 상품2 실가


    /** product 2개 이상 여부(Y / N) */
    public String sGoodsThreeYn;


    /************** REVIEW_ITEM End **************/


    /************** PHOTO_ITEM Begin **************/


    public boolean isVideo = false;

    /**
     * Duration text kept for display; empty by default.
     */
    public String prettyDuration = "";

    public boolean isCreator = false;

    public String creatorTitle= "";

    public String creatorGrade="";

    /************** PHOTO_ITEM End **************/

    public ItemList() {

        this.cSeq = "";
        this.mSeq = "";
        this.maSeq = "";
        this.cContents = "";
        this.mNickname = "";
        this.thumbImageUrl = "";
        this.categoryId = "";
        this.categoryNm = "";
        this.cLikeCnt = 0;
        this.cReplyCnt = 0;
        this.mColor = "";
        this.cRegDt = "";
        this.cModDt = "";
        this.imageSeq = "";
        this.imageUrl = "";
        this.width = 0;
        this.height = 0;
        this.likedYn = false;
        this.pyeong = "";
        this.space = "";
        this.imageCount = "";
        this.tagCount = "";
        this.rankPoint = 0;
        this.followedYn = false;
        this.cReadCnt = 0;
        this.contType = "";
        this.storeUrl = "";
        this.housePriceYn = "";
        this.byName = "";
        this.price = 0;
        this.goodsNm = "";
        this.productType = "";
        this.type = "";
        this.typeCode = "";
        this.displayYn = "";
        this.byStoreYn = false;
        this.star = "0";
        this.shopNo = "";
        this.goodsNo = "";
        this.regDt = "";
        this.discountYn = "";
        this.discountRate = "";
        // new Date() takes the current time, so items built at different moments carry different
        // dates until set() replaces them.
        this.regDate = new Date();
        this.modDate = new Date();
        this.listOfTag = new ArrayList<ImageTag>();
        this.tagTextList = new ArrayList<>();
        this.sSeq = "";
        this.title = "";
        this.publicYn = "";
        this.defaultYn = "";
        this.followingCount = "";
        this.followYn = "";
        this.surface = "";
        this.landingUrl = "";
        // The nested objects are fresh instances for each item, not shared, so changing one item's
        // brand or portfolio does not touch another item's.
        this.itemBrand = new ItemBrand();
        this.itemPickPortfolio = new PortfolioItem();
        this.from = "";
        this.beforeAfterYn = "";
        this.arrImageData = new ArrayList<String>();
        this.replyData = new ReplyPreview();

        // sHasGoodsYn and sGoodsThreeYn have no initializer, so these "N" values are their first;
        // the review strings below likewise are null until they are set here.
        this.sHasGoodsYn = "N";
        this.hasGoods = false;

        this.reviewGoodsPhotoImageUrl_01 = "";  // 상품1 이미지
        this.reviewGoodsContentTitle_01 = "";  // 상품1 제목
        this.reviewGoodsSalePercent_01 = "";  // 상품1 할인율(텍스트)
        this.reviewGoodsSalePrice_01 = "";  // 상품1 할인가
        this.reviewGoodsRealPrice_01 = "";  // 상품1 실가


        this.reviewGoodsPhotoImageUrl_02 = "";  // 상품2 이미지
        this.reviewGoodsContentTitle_02 = "";  // 상품2 제목
        this.reviewGoodsSalePercent_02 = "";  // 상품2 할인율(텍스트)
        this.reviewGoodsSalePrice_02 = "";  // 상품2 할인가
        this.reviewGoodsRealPrice_02 = "";  // 상품2 실가

        this.sGoodsThreeYn = "N";

        /************** PHOTO_ITEM **************/

        this.isVideo = false;
        this.prettyDuration = "";


        /************** PHOTO_ITEM End **************/

        this.isCreator = false;
        this.creatorTitle= "";
        this.creatorGrade="";

    }

    /**
     * Assigns every field from its argument with no checks. Null arguments stay null and undo the
     * constructor's non-null defaults, and lists, dates and nested objects are kept as the
     * caller's own references. Many neighbouring parameters are Strings, so swapping two such
     * arguments, for example reviewGoodsSalePrice_01 and reviewGoodsRealPrice_01, still compiles
     * but stores each value in the other's field.
     */
    public void set(String cSeq, String mSeq, String maSeq, String cContents, String mNickname, String thumbImageUrl, String categoryId, String categoryNm, int cLikeCnt, int cReplyCnt, String mColor, String cRegDt, String cModDt, String imageSeq, String imageUrl, int width, int height, boolean likedYn, String pyeong, String space, String imageCount, String tagCount, int rankPoint, boolean followedYn, int cReadCnt, String contType, String storeUrl, String housePriceYn, String byName, int price, String goodsNm, String productType, String type, String typeCode, String displayYn, boolean byStoreYn, String star, String shopNo, String goodsNo, String regDt, String discountYn, String discountRate, Date regDate, Date modDate, ArrayList<ImageTag> listOfTag, ArrayList<String> tagTextList, String sSeq, String title, String publicYn, String defaultYn, String followingCount, String followYn, String surface, String landingUrl, ItemBrand itemBrand, PortfolioItem itemPickPortfolio, String from, String beforeAfterYn, ArrayList<String> arrImageData, ReplyPreview itemPickCornerInfo, String sHasGoodsYn, boolean hasGoods, String reviewGoodsPhotoImageUrl_01, String reviewGoodsContentTitle_01, String reviewGoodsSalePercent_01, String reviewGoodsSalePrice_01, String reviewGoodsRealPrice_01, String reviewGoodsPhotoImageUrl_02, String reviewGoodsContentTitle_02, String reviewGoodsSalePercent_02, String reviewGoodsSalePrice_02, String reviewGoodsRealPrice_02, String sGoodsThreeYn, boolean isVideo, String prettyDuration, boolean isCreator, String creatorTitle, String creatorGrade) {

        this.cSeq = cSeq;
        this.mSeq = mSeq;
        this.maSeq = maSeq;
        this.cContents = cContents;
        this.mNickname = mNickname;
        this.thumbImageUrl = thumbImageUrl;
        this.categoryId = categoryId;
        this.categoryNm = categoryNm;
        this.cLikeCnt = cLikeCnt;
        this.cReplyCnt = cReplyCnt;
        this.mColor = mColor;
        this.cRegDt = cRegDt;
        this.cModDt = cModDt;
        this.imageSeq = imageSeq;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.likedYn = likedYn;
        this.pyeong = pyeong;
        this.space = space;
        this.imageCount = imageCount;
        this.tagCount = tagCount;
        this.rankPoint = rankPoint;
        this.followedYn = followedYn;
        this.cReadCnt = cReadCnt;
        this.contType = contType;
        this.storeUrl = storeUrl;
        this.housePriceYn = housePriceYn;
        this.byName = byName;
        this.price = price;
        this.goodsNm = goodsNm;
        this.productType = productType;
        this.type = type;
        this.typeCode = typeCode;
        this.displayYn = displayYn;
        this.byStoreYn = byStoreYn;
        this.star = star;
        this.shopNo = shopNo;
        this.goodsNo = goodsNo;
        this.regDt = regDt;
        this.discountYn = discountYn;
        this.discountRate = discountRate;
        this.regDate = regDate;
        this.modDate = modDate;
        this.listOfTag = listOfTag;
        this.tagTextList = tagTextList;
        this.sSeq = sSeq;
        this.title = title;
        this.publicYn = publicYn;
        this.defaultYn = defaultYn;
        this.followingCount = followingCount;
        this.followYn = followYn;
        this.surface = surface;
        this.landingUrl = landingUrl;
        this.itemBrand = itemBrand;
        this.itemPickPortfolio = itemPickPortfolio;
        this.from = from;
        this.beforeAfterYn = beforeAfterYn;
        this.arrImageData = arrImageData;
        // The argument named itemPickCornerInfo fills replyData.
        this.replyData = itemPickCornerInfo;
        this.sHasGoodsYn = sHasGoodsYn;
        this.hasGoods = hasGoods;

        this.reviewGoodsPhotoImageUrl_01 = reviewGoodsPhotoImageUrl_01;
        this.reviewGoodsContentTitle_01 = reviewGoodsContentTitle_01;
        this.reviewGoodsSalePercent_01 = reviewGoodsSalePercent_01;
        this.reviewGoodsSalePrice_01 = reviewGoodsSalePrice_01;
        this.reviewGoodsRealPrice_01 = reviewGoodsRealPrice_01;
        this.reviewGoodsPhotoImageUrl_02 = reviewGoodsPhotoImageUrl_02;
        this.reviewGoodsContentTitle_02 = reviewGoodsContentTitle_02;
        this.reviewGoodsSalePercent_02 = reviewGoodsSalePercent_02;
        this.reviewGoodsSalePrice_02 = reviewGoodsSalePrice_02;
        this.reviewGoodsRealPrice_02 = reviewGoodsRealPrice_02;

        this.sGoodsThreeYn = sGoodsThreeYn;

        this.isVideo = isVideo;
        this.prettyDuration = prettyDuration;
        this.isCreator = isCreator;
        this.creatorTitle= creatorTitle;
        this.creatorGrade=creatorGrade;
    }

    /**
     * Plain accessor; reading the public field directly gives the same value.
     */
    public boolean isLikedYn() {
        return likedYn;
    }

    public void setLikedYn(boolean likedYn) {
        this.likedYn = likedYn;
    }

    /**
     * Prints every field. Lists and nested objects print through their own toString, so ItemBrand,
     * which defines none, appears as its class name and hash code, and a null field shows as
     * "null".
     */
    @Override
    public String toString() {
        return "ItemList{" +
                "cSeq='" + cSeq + '\'' +
                ", mSeq='" + mSeq + '\'' +
                ", maSeq='" + maSeq + '\'' +
                ", cContents='" + cContents + '\'' +
                ", mNickname='" + mNickname + '\'' +
                ", thumbImageUrl='" + thumbImageUrl + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", categoryNm='" + categoryNm + '\'' +
                ", cLikeCnt=" + cLikeCnt +
                ", cReplyCnt=" + cReplyCnt +
                ", mColor='" + mColor + '\'' +
                ", cRegDt='" + cRegDt + '\'' +
                ", cModDt='" + cModDt + '\'' +
                ", imageSeq='" + imageSeq + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", likedYn=" + likedYn +
                ", pyeong='" + pyeong + '\'' +
                ", space='" + space + '\'' +
                ", imageCount='" + imageCount + '\'' +
                ", tagCount='" + tagCount + '\'' +
                ", rankPoint=" + rankPoint +
                ", followedYn=" + followedYn +
                ", cReadCnt=" + cReadCnt +
                ", contType='" + contType + '\'' +
                ", storeUrl='" + storeUrl + '\'' +
                ", housePriceYn='" + housePriceYn + '\'' +
                ", byName='" + byName + '\'' +
                ", price=" + price +
                ", goodsNm='" + goodsNm + '\'' +
                ", productType='" + productType + '\'' +
                ", type='" + type + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", displayYn='" + displayYn + '\'' +
                ", byStoreYn=" + byStoreYn +
                ", star='" + star + '\'' +
                ", shopNo='" + shopNo + '\'' +
                ", goodsNo='" + goodsNo + '\'' +
                ", regDt='" + regDt + '\'' +
                ", discountYn='" + discountYn + '\'' +
                ", discountRate='" + discountRate + '\'' +
                ", regDate=" + regDate +
                ", modDate=" + modDate +
                ", listOfTag=" + listOfTag +
                ", tagTextList=" + tagTextList +
                ", sSeq='" + sSeq + '\'' +
                ", title='" + title + '\'' +
                ", publicYn='" + publicYn + '\'' +
                ", defaultYn='" + defaultYn + '\'' +
                ", followingCount='" + followingCount + '\'' +
                ", followYn='" + followYn + '\'' +
                ", surface='" + surface + '\'' +
                ", landingUrl='" + landingUrl + '\'' +
                ", itemBrand=" + itemBrand +
                ", itemPickPortfolio=" + itemPickPortfolio +
                ", from='" + from + '\'' +
                ", beforeAfterYn='" + beforeAfterYn + '\'' +
                ", arrImageData=" + arrImageData +
                ", replyData=" + replyData +
                ", sHasGoodsYn='" + sHasGoodsYn + '\'' +
                ", hasGoods='" + hasGoods + '\'' +
                ", reviewGoodsPhotoImageUrl_01='" + reviewGoodsPhotoImageUrl_01 + '\'' +
                ", reviewGoodsContentTitle_01='" + reviewGoodsContentTitle_01 + '\'' +
                ", reviewGoodsSalePercent_01='" + reviewGoodsSalePercent_01 + '\'' +
                ", reviewGoodsSalePrice_01='" + reviewGoodsSalePrice_01 + '\'' +
                ", reviewGoodsRealPrice_01='" + reviewGoodsRealPrice_01 + '\'' +
                ", reviewGoodsPhotoImageUrl_02='" + reviewGoodsPhotoImageUrl_02 + '\'' +
                ", reviewGoodsContentTitle_02='" + reviewGoodsContentTitle_02 + '\'' +
                ", reviewGoodsSalePercent_02='" + reviewGoodsSalePercent_02 + '\'' +
                ", reviewGoodsSalePrice_02='" + reviewGoodsSalePrice_02 + '\'' +
                ", reviewGoodsRealPrice_02='" + reviewGoodsRealPrice_02 + '\'' +
                ", sGoodsThreeYn='" + sGoodsThreeYn + '\'' +
                ", isVideo=" + isVideo + '\'' +
                ", prettyDuration=" + prettyDuration + '\'' +
                ", isCreator=" + isCreator + '\'' +
                ", creatorGrade=" + creatorGrade + '\'' +
                ", creatorTitle=" + creatorTitle +
                '}';
    }
}
