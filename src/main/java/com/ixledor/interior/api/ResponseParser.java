/*
 * Turns org.json objects from API responses into the app's model objects, using static methods
 * with no shared state. The small readers near the top normalise absent or null-like values:
 * getString2 gives an empty string, optArray and optObject give null, getIntOrMinus gives -1,
 * getIntOrDefault gives the caller's default, and parseDate falls back to the current time. Each
 * parseX method reads its keys through these readers, passes the values to one set or update call
 * on a new model, and returns that model. Nested lists come from sibling parsers: parseShop calls
 * parseGoods for each goodsList entry, and parseScrap, parseContest, parseKeywordBlock and
 * parseNotification call parseContentItem. parseMainSection sits on top and picks one sub-parser
 * from the section's type text. Most parsers let JSONException escape, while parseFeedPost,
 * parseGoodsDetail and parseContent catch failures section by section and keep empty defaults.
 */
package com.ixledor.interior.api;

import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.model.AlarmItem;
import com.ixledor.interior.model.AttachmentItem;
import com.ixledor.interior.model.ContentItem2;
import com.ixledor.interior.model.ContentsItem;
import com.ixledor.interior.model.CornerGoods;
import com.ixledor.interior.model.EventItem;
import com.ixledor.interior.model.GoodsLink;
import com.ixledor.interior.model.ImageItem;
import com.ixledor.interior.model.ImageTag;
import com.ixledor.interior.model.ItemBanner;
import com.ixledor.interior.model.ItemBrand;
import com.ixledor.interior.model.ItemDetail2;
import com.ixledor.interior.model.ItemList;
import com.ixledor.interior.model.ItemMention;
import com.ixledor.interior.model.ItemPickContest;
import com.ixledor.interior.model.ItemPickCorner;
import com.ixledor.interior.model.ItemPickList;
import com.ixledor.interior.model.ItemPickScrapKeyword;
import com.ixledor.interior.model.ItemPickScrapSeq;
import com.ixledor.interior.model.ItemPickScrapTitleList;
import com.ixledor.interior.model.ItemReply;
import com.ixledor.interior.model.KeywordOrGoods;
import com.ixledor.interior.model.OrderItem;
import com.ixledor.interior.model.PortfolioItem;
import com.ixledor.interior.model.ProductItem;
import com.ixledor.interior.model.ReactionItem;
import com.ixledor.interior.model.ReplyMention;
import com.ixledor.interior.model.ReplyPreview;
import com.ixledor.interior.model.ScrapItem;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only constants and static methods, so there is no instance state to set up and no call order to
 * respect between methods.
 */
public class ResponseParser {
    /**
     * JSON key names looked up by the parsers below. Several constants hold the same key text:
     * kCONTENTS and kCCONTENTS are both contents, and kREGDT and kCREGDT are both regDt. Editing
     * one constant therefore does not rename the key for code that uses its twin.
     */
    public static final String kRC = "", kMSG = "msg";
    /**
     * isSuccess checks res first and falls back to result only when res is absent.
     */
    public static final String kRES = "res", kRESULT = "result";
    public static final String kMESSAGE = "message";
    public static final String kRI = "", kSC = "", kSI = "", kMY = "", kOID = "", kID = "";
    public static final String kLASTSEQ = "lastSeq", kWORDLIST = "wordList";
    public static final String kREVIEWGOODS = "reviewGoods";
    public static final String kMPHOTO = "photo";
    public static final String kHASFOLLOWINGYN = "hasFollowingYn";
    public static final String kLIKEDMEMBERYN = "followYn";
    public static final String kRECOMMKEYWORD = "recommKeyword";
    public static final String kHASHTAGS = "hashTags";
    public static final String kAMOUNT = "amount";
    public static final String kCOLOR = "color";
    public static final String kSURFACE = "surface";

    public static final String kBYSTOREYN = "";
    public static final String kLISTVIEWTYPE = "listViewType";
    public static final String kMAGE = "age";

    /**
     * The integer that a response's res or result field must parse to for isSuccess to report
     * success.
     */
    public static final int SUCCESS = 1;

    public static final String kTYPECODE = "typeCode";
    public static final String kEVENTMSG = "eventMsg";
    public static final String kMGENDER = "gender";

    public static final String kCARTCOUNT = "cartCount";

    public static final String KNOTITYPE = "notiType";
    public static final String kAVGSTAR = "star";
    public static final String kBACKGROUNDIMAGEURL = "backgroundImageUrl";
    public static final String kBARCODEURL = "barcodeUrl";
    public static final String kBLOCKEDYN = "blockedYn";
    public static final String kBNSEQ = "bnSeq";
    public static final String kBRAND = "brand";
    public static final String kBRANDNM = "brandNm";
    public static final String kBTNDISPLAYYN = "btnDisplayYn";
    public static final String kBTNLANDTYPE = "btnLandType";
    public static final String kBTNLANDURL = "btnLandUrl";
    public static final String kBTNTEXT = "btnText";
    public static final String kBYNAME = "byName";
    public static final String kCATEGORYID = "categoryId";
    public static final String kCATEGORYNM = "categoryNm";
    public static final String kCCONTENTS = "contents";
    public static final String kCHECKYN = "checkYn";
    public static final String kCLIKECNT = "likeCount";
    public static final String kCMODDT = "modDt";
    public static final String kCOLORBG = "colorBg";
    public static final String kCOLORTEXT = "colorText";
    public static final String kCONTENT = "content";
    public static final String kCONTENTS = "contents";
    public static final String kCONTENTSCOUNT = "contentsCount";
    public static final String kCONTENTSLIST = "contentsList";
    public static final String kCONTEST = "contest";
    public static final String kCONTTYPE = "contType";
    public static final String kCORNER = "corner";
    public static final String kCOUNT = "count";
    public static final String kCOUPONURL = "couponUrl";
    public static final String kCREADCNT = "readCount";
    public static final String kCREATORGRADE = "creatorGrade";
    public static final String kCREATORTITLE = "creatorTitle";
    public static final String kCREGDT = "regDt";
    public static final String kCREPLYCNT = "replyCount";
    public static final String kCSEQ = "cSeq";
    public static final String kDEFAULTTAB = "defaultTab";
    public static final String kDEFAULTYN = "defaultYn";
    public static final String kDESC = "desc";
    public static final String kDESC1 = "desc1";
    public static final String kDESC2 = "desc2";
    public static final String kDESCRIPTION = "description";
    public static final String kDISCOUNTRATE = "discountRate";
    public static final String kDISCOUNTYN = "discountYn";
    public static final String kDISPLAYYN = "displayYn";
    public static final String kEMAIL = "email";
    public static final String kENABLEDYN = "enabledYn";
    public static final String kEVENTTIMETYPE = "eventTimeType";
    public static final String kEXISTYN = "existYn";
    public static final String kFEAT = "feat";
    public static final String kFEATUREDYN = "featuredYn";
    public static final String kFILENAME = "filename";
    /**
     * kFOLLOWEDYN, kFOLLOWINGYN, kFOLLOWYN and kLIKEDMEMBERYN all map to followYn, and kLIKEDYN
     * and kLIKEYN both map to likeYn.
     */
    public static final String kFOLLOWEDYN = "followYn";
    public static final String kFOLLOWERCOUNT = "followerCount";
    public static final String kFOLLOWINGCOUNT = "followingCount";
    public static final String kFOLLOWINGYN = "followYn";
    public static final String kFOLLOWYN = "followYn";
    public static final String kFROM = "from";
    public static final String kFROMCOLOR = "fromColor";
    public static final String kFROMNICKNAME = "fromNickname";
    public static final String kFROMSEQ = "fromSeq";
    public static final String kGOODS = "goods";
    public static final String kGOODSCOUNT = "goodsCount";
    public static final String kGOODSLIST = "goodsList";
    public static final String kGOODSNM = "goodsNm";
    public static final String kGOODSNO = "goodsNo";
    public static final String kHEIGHT = "height";
    public static final String kHOUSEPRICEYN = "housePriceYn";
    public static final String kHOUSEURL = "houseUrl";
    public static final String kIMAGECD = "imageCd";
    public static final String kIMAGECOUNT = "imageCount";
    public static final String kIMAGELIST = "imageList";
    public static final String kIMAGESEQ = "imageSeq";
    public static final String kIMAGEURL = "imageUrl";
    public static final String kIMGHEIGHT = "imgHeight";
    public static final String kIMGURL = "imgUrl";
    public static final String kIMGWIDTH = "imgWidth";
    public static final String kISCOMMENTED = "isCommented";
    public static final String kISCREATOR = "isCreator";
    public static final String kISMARKETINGPOPUPOPENTARGET = "isMarketingPopupOpenTarget";
    public static final String kISSCRAPED = "isScraped";
    public static final String kITEM = "item";
    public static final String kJOINTYPE = "joinType";
    public static final String kKEYWORD = "keyword";
    public static final String kKEYWORDLIST = "keywordList";
    public static final String kKEYWORDS = "keywords";
    public static final String kLABELX = "labelX";
    public static final String kLABELY = "labelY";
    public static final String kLANDINGKEY = "landingKey";
    public static final String kLANDINGTYPE = "landingType";
    public static final String kLANDINGURL = "landingUrl";
    public static final String kLANDTYPE = "landType";
    public static final String kLANDURL = "landUrl";
    public static final String kLIKECOUNT = "likeCount";
    public static final String kLIKEDYN = "likeYn";
    public static final String kLIKEYN = "likeYn";
    public static final String kLINKURL = "linkUrl";
    public static final String kLIST = "list";
    public static final String kLISTBYOWNER = "listByOwner";
    public static final String kLISTBYSPACE = "listBySpace";
    /**
     * Same key text as kIMAGEURL.
     */
    public static final String kMAINIMAGEURL = "imageUrl";
    public static final String kMALLTYPE = "mallType";
    public static final String kMANDATORYYN = "mandatoryYn";
    public static final String kMAPID = "mapid";
    public static final String kMARKETINGPUSHYN = "marketingPushYn";
    public static final String kMASEQ = "maSeq";
    public static final String kMCOLOR = "color";
    public static final String kMEMAIL = "email";
    public static final String kMEMBER = "member";
    public static final String kMENTIONLIST = "mentionList";
    public static final String kMJOINTYPE = "joinType";
    public static final String kMJOINYN = "joinYn";
    public static final String kMLASTDT = "lastDt";
    public static final String kMNICKNAME = "nickname";
    public static final String kMODDT = "modDt";
    public static final String kMSEQ = "mSeq";
    public static final String kMTYPE = "mType";
    public static final String kMYLIKECOUNT = "myLikeCount";
    public static final String kNAME = "name";
    public static final String kNCSEQ = "ncSeq";
    public static final String kNEWS = "news";
    public static final String kNICKNAME = "nickname";
    public static final String kNIGHTPUSHYN = "nightPushYn";
    public static final String kNOTICOUNT = "notiCount";
    public static final String kOPENTOPIC = "openTopic";
    public static final String kOPTION = "option";
    public static final String kORDNO = "";
    public static final String kORIGINALPRICE = "originalPrice";
    public static final String kOUTLINK = "outLink";
    public static final String kPERSONALPUSHYN = "personalPushYn";
    public static final String kPLACE = "place";
    public static final String kPMAPPEDYN = "pmappedYn";
    public static final String kPOINT = "point";
    public static final String kPOINTDESC = "pointDesc";
    public static final String kPOINTDESC1 = "pointDesc1";
    public static final String kPOINTDESC2 = "pointDesc2";
    public static final String kPOINTDESC3 = "pointDesc3";
    public static final String kPOINTX = "pointX";
    public static final String kPOINTY = "pointY";
    public static final String kPOPULAR = "popular";
    public static final String kPORTFOLIO = "portfolio";
    public static final String kPRICE = "price";
    public static final String kPRODUCT = "product";
    public static final String kPRODUCTTYPE = "productType";
    public static final String kPROFILE = "profile";
    public static final String kPUBLICYN = "publicYn";
    public static final String kPYEONG = "pyeong";
    public static final String kRANDOMTYPE = "randomType";
    public static final String kRANKPOINT = "rankPoint";
    public static final String kREADCOUNT = "readCount";
    public static final String kREGDT = "regDt";
    public static final String kREPLYCOUNT = "replyCount";
    public static final String kREPLYLIST = "replyList";
    public static final String kREPLYYN = "replyYn";
    public static final String kREVIEWYN = "reviewYn";
    public static final String kSCRAP = "scrap";
    public static final String kSCRAPYN = "scrapYn";
    public static final String kSEARCHKEYWORD = "searchKeyword";
    public static final String kSELLER = "isSeller";
    public static final String kSHOPLOGOIMAGEURL = "shopLogoImageUrl";
    public static final String kSHOPNM = "shopNm";
    public static final String kSHOPNO = "shopNo";
    public static final String kSHORTENURL = "shortenUrl";
    public static final String kSORT = "sort";
    public static final String kSPACE = "space";
    public static final String kSPACECD = "spaceCd";
    public static final String kSPACEDESC = "spaceDescs1";
    public static final String kSPACEDESC2 = "spaceDescs2";
    public static final String kSSEQ = "sSeq";
    public static final String kSTAR = "star";
    public static final String kSTORE = "store";
    public static final String kSTORELINK = "storeLink";
    public static final String kSTOREURL = "storeUrl";
    public static final String kSTYLELIST = "styleList";
    public static final String kSUBTITLE = "subtitle";
    public static final String kSUMMARY = "summary";
    public static final String kTAGCOUNT = "tagCount";
    public static final String kTAGLIST = "tagList";
    public static final String kTAGTEXT = "tagText";
    public static final String kTARGETCODE = "targetCode";
    public static final String kTHEMEKEYWORD = "themeKeyword";
    public static final String kTHUMBHEIGHT = "thumbHeight";
    public static final String kTHUMBIMAGEURL = "thumbImageUrl";
    public static final String kTHUMBURL = "thumbUrl";
    public static final String kTHUMBWIDTH = "thumbWidth";
    public static final String kTITLE = "title";
    public static final String kTODAY = "today";
    public static final String kTOTALCOUNT = "totalCount";
    public static final String kTOTALPOINT = "totalPoint";
    public static final String kTSEQ = "tSeq";
    public static final String kTYPE = "type";
    public static final String kURL = "url";
    public static final String kUSEYN = "useYn";
    public static final String kVERSION = "version";
    public static final String kVIDEOYN = "videoYn";
    public static final String kVISITCOUNT = "visitCount";
    public static final String kWIDTH = "width";
    /**
     * Read by parseShop for the shop's lastTimestamp field.
     */
    public static final String lLASTTIMESTAMP = "lastTimestamp";

    /**
     * Treats a string as blank when it is null, empty, or the text null in any letter case, which
     * is how JSONObject.NULL prints. The null test comes last, but equalsIgnoreCase returns false
     * for a null argument, so a null input never throws here.
     */
    private static boolean isBlank(String a) {
        return "".equalsIgnoreCase(a) || "null".equalsIgnoreCase(a)
                || a == null;
    }

    /**
     * Reads a key as a string and reduces every blank form to an empty string. For example,
     * {"title":"Sofa"} gives Sofa, while a missing key, an empty value or the text NULL all give
     * an empty string. obj must not be null, because has is called on it directly. A value that
     * getString refuses to convert still throws JSONException.
     */
    public static String getString2(JSONObject obj, String key)
            throws JSONException {
        if (obj.has(key)) {
            if (isBlank(obj.getString(key)))
                return "";
            return obj.getString(key);
        }
        return "";
    }

    /**
     * Returns the array under key, or null when obj is null or the key is missing or holds JSON
     * null. Because of this, callers can chain it on the result of optObject without their own
     * null check. A present value that is not an array makes getJSONArray throw JSONException.
     */
    public static JSONArray optArray(JSONObject obj, String key)
            throws JSONException {
        // The obj null test must stay first, because isNull and has are both called on obj.
        if (obj != null && !obj.isNull(key) && obj.has(key)) {
            return obj.getJSONArray(key);
        }
        return null;
    }

    /**
     * Same contract as optArray, but for nested objects: null for a null parent, a missing key or
     * JSON null, and JSONException for a value that is not an object.
     */
    public static JSONObject optObject(JSONObject obj, String key)
            throws JSONException {
        if (obj != null && !obj.isNull(key) && obj.has(key)) {
            return obj.getJSONObject(key);
        }
        return null;
    }

    /**
     * Reports whether a response carries the success code. {"res":1} and {"res":"1"} give true,
     * {"result":0} gives false, and a null object or one with neither key gives false. The read
     * goes through getIntFromString, so text such as ok throws NumberFormatException out of this
     * method instead of returning false.
     */
    public static boolean isSuccess(JSONObject obj) {
        if (obj != null && (obj.has(kRES) || obj.has(kRESULT))) {
            // When both keys are present, res decides and result is ignored.
            if (obj.has(kRES)) {
                return getIntFromString(obj, kRES) == SUCCESS;
            } else {
                return getIntFromString(obj, kRESULT) == SUCCESS;
            }
        }
        return false;
    }

    /**
     * Builds a PortfolioItem from eight text fields, each defaulting to an empty string when
     * missing. The thumbnail comes from imageUrl and the location from from. parseContent and
     * parseMainSection both call this for their portfolio objects.
     */
    public static PortfolioItem parseProductItem(JSONObject aObject) throws JSONException {
        PortfolioItem pItem = new PortfolioItem();
        String landingUrl = getString2(aObject, kLANDINGURL);
        String thumbUrl = getString2(aObject, kIMAGEURL);
        String title1 = getString2(aObject, kTITLE);
        String price = getString2(aObject, kPRICE);
        String surface = getString2(aObject, kSURFACE);
        String like = getString2(aObject, kLIKEYN);
        String cseq = getString2(aObject, kCSEQ);
        String loc = getString2(aObject, kFROM);
        pItem.set(landingUrl, thumbUrl, title1, price, surface, like, cseq, loc);
        return pItem;
    }

    /**
     * Builds a scrap section from its title, its sSeq and one ContentItem2 per contentsList entry,
     * kept in array order. A missing, null or empty contentsList gives an empty list rather than
     * null. An entry that fails in parseContentItem, for example one without isVideo, makes the
     * whole call throw.
     */
    public static ItemPickScrapSeq parseScrap(JSONObject aObject) throws JSONException {
        ItemPickScrapSeq item = new ItemPickScrapSeq();
        String title = getString2(aObject, kTITLE);
        String sSeq = getString2(aObject, kSSEQ);
        ArrayList<ContentItem2> list = new ArrayList<ContentItem2>();
        // optArray already returns null for a missing or JSON-null key, so only the null and
        // length checks are needed before the loop.
        JSONArray aCtArray = optArray(aObject, kCONTENTSLIST);
        if (aCtArray != null && aCtArray.length() > 0) {
            for (int i = 0; i < aCtArray.length(); i++) {
                ContentItem2 cont = parseContentItem(aCtArray.getJSONObject(i));
                list.add(cont);
            }
        }
        item.update(title, sSeq, list);
        return item;
    }

    /**
     * Maps one content card. Most fields go through getString2 and default to empty text. The
     * counters and flags use opt readers instead, so a missing readCount gives 0, a missing
     * hasGoods gives false and a missing prettyDuration gives empty text.
     */
    public static ContentItem2 parseContentItem(JSONObject aObject) throws JSONException {
        ContentItem2 anItem = new ContentItem2();
        String cseq = getString2(aObject, kCSEQ);
        String mseq = getString2(aObject, kMSEQ);
        String imageUrl = getString2(aObject, kIMAGEURL);
        String nickName = getString2(aObject, kMNICKNAME);
        String ctitle = getString2(aObject, kCCONTENTS);
        String likeyn = getString2(aObject, kLIKEYN);
        String from = getString2(aObject, kFROM);
        // isVideo is required. getBoolean throws JSONException when the key is absent or holds
        // neither a boolean nor the text true or false. That failure ends this card and any list
        // parse that calls this method.
        boolean isVideo = aObject.getBoolean("isVideo");
        // optInt also accepts numeric text, so {"readCount":"12"} gives 12, while text such as
        // many gives 0.
        int readCount = aObject.optInt(kREADCOUNT);
        boolean hasGoods = aObject.optBoolean("hasGoods");
        String duration = aObject.optString("prettyDuration");
        String beforeAfterYn = "";
        // beforeAfterYn is read in its own try, so a JSONException here is printed and the field
        // stays empty instead of failing the card.
        try {
            beforeAfterYn = getString2(aObject, "beforeAfterYn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        anItem.set(cseq, mseq, imageUrl, nickName, ctitle, likeyn, from, beforeAfterYn, isVideo, readCount, hasGoods, duration);
        return anItem;
    }

    /**
     * Maps a member entry for reaction lists. The member type is read from the type key and the
     * photo from thumbUrl. Follow state goes through getYesNo, and maSeq and message are read
     * inline in the set call.
     */
    public static ReactionItem parseMember(JSONObject aObject) throws JSONException {
        ReactionItem aMember = new ReactionItem();
        String mseq = "", nickName = "", color = "", mtype = "", photo = "";
        Date regDt = null;

        mseq = getString2(aObject, kMSEQ);
        nickName = getString2(aObject, kMNICKNAME);
        color = getString2(aObject, kMCOLOR);
        mtype = getString2(aObject, kTYPE);
        String rdt = getString2(aObject, kREGDT);
        // parseDate never returns null: a missing or non-numeric regDt becomes the current time.
        regDt = parseDate(rdt);
        photo = getString2(aObject, kTHUMBURL);
        aMember.set(mseq, color, nickName, photo, mtype, regDt, getYesNo(aObject, kFOLLOWYN), getString2(aObject, kMASEQ), getString2(aObject, kMESSAGE));
        return aMember;
    }

    /**
     * Maps one comment. Both the raw regDt and modDt strings and their Date forms are kept, and
     * likecnt is passed as an empty string. Mentions are optional: a missing or null mentionList
     * gives an empty list, and each entry contributes only its mSeq and nickname.
     */
    public static ItemReply parseComment(JSONObject aDic) throws JSONException {
        ItemReply aComment = new ItemReply();

        String replyKey = getString2(aDic, ""), mseq = getString2(aDic, kMSEQ);
        String nickname = getString2(aDic, kMNICKNAME);
        String thumb = getString2(aDic, kTHUMBIMAGEURL);
        String cseq = getString2(aDic, kCSEQ);
        String cnt = getString2(aDic, kCONTENT);
        String regdt = getString2(aDic, kCREGDT);
        String moddt = getString2(aDic, kMODDT);
        String likecnt = "";
        Date moddate = null, regdate = null;
        // Both dates fall back to the current time when their text is missing or is not a whole
        // number of seconds.
        moddate = parseDate(moddt);
        regdate = parseDate(regdt);

        String mcolor = getString2(aDic, kMCOLOR);
        ArrayList<ItemMention> mentions = new ArrayList<ItemMention>();
        // getJSONObject throws when a mention entry is not an object, and that failure ends the
        // whole comment parse.
        JSONArray array = optArray(aDic, kMENTIONLIST);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ItemMention amention = new ItemMention();
                amention.setMSeq(getString2(array.getJSONObject(i), kMSEQ));
                amention.setNickname(getString2(array.getJSONObject(i),kMNICKNAME));
                mentions.add(amention);
            }
        }
        aComment.update(replyKey, mseq, nickname, thumb, cseq, cnt, regdt, moddt,
                likecnt, regdate, moddate, mcolor, mentions);
        return aComment;
    }

    /**
     * Maps a scrap space together with its cover image. The count passed to set is read from the
     * followingCount key and the follow flag from followYn, both kept as text.
     */
    public static ScrapItem parseSpace(JSONObject aObject) throws JSONException {
        ScrapItem item = new ScrapItem();

        String sSeq = getString2(aObject, kSSEQ);
        String mSeq = getString2(aObject, kMSEQ);
        String mName = getString2(aObject, kMNICKNAME);
        String mColor = getString2(aObject, kMCOLOR);
        String title = getString2(aObject, kTITLE);
        String publicYn = getString2(aObject, kPUBLICYN);
        String defaultYn = getString2(aObject, kDEFAULTYN);

        String imageUrl = getString2(aObject, kIMAGEURL);
        // getIntOrDefault turns a missing or non-numeric width or height into 0 instead of failing
        // the parse.
        int width = getIntOrDefault(aObject, kWIDTH, 0);
        int height = getIntOrDefault(aObject, kHEIGHT, 0);

        String contsCount = getString2(aObject, kFOLLOWINGCOUNT);
        String followYn = getString2(aObject, kFOLLOWINGYN);
        item.set(sSeq, mSeq, mName, mColor, title, publicYn, defaultYn, imageUrl, width, height, contsCount, followYn);
        return item;
    }

    /**
     * Merges search suggestions into one list, with keyword strings first and goods after them.
     * Both inner arrays sit under list inside the keywords and goods objects.
     */
    public static ArrayList<KeywordOrGoods> parseKeywordsAndGoods(JSONObject aObject, int aPage)
            throws JSONException {
        JSONObject aKeywordsObj = optObject(aObject, kKEYWORDS);
        JSONObject aGoodsObj = optObject(aObject, kGOODS);
        // optArray returns null for a null parent, so a missing keywords or goods object simply
        // adds nothing.
        JSONArray aKeywordsArray = optArray(aKeywordsObj, kLIST);
        JSONArray aGoodsArray = optArray(aGoodsObj, kLIST);

        ArrayList<KeywordOrGoods> list = new ArrayList<KeywordOrGoods>();

        // Keywords are added only for page 1; later pages carry goods only. For example, with
        // keywords ["sofa","desk"] and two goods, page 1 yields four entries with the keywords at
        // indexes 0 and 1, while page 2 with the same data yields just the two goods.
        if (aPage == 1) {
            if (aKeywordsArray != null && aKeywordsArray.length() > 0) {
                for (int i = 0; i < aKeywordsArray.length(); i++) {
                    KeywordOrGoods aGoods = new KeywordOrGoods();
                    String keyword = aKeywordsArray.getString(i);
                    // A keyword entry carries only its keyword; the goods number, name and image
                    // are empty and the price is 0.
                    aGoods.set(keyword, "", "", 0, "");
                    list.add(aGoods);
                }
            }
        }

        if (aGoodsArray != null && aGoodsArray.length() > 0) {
            for (int i = 0; i < aGoodsArray.length(); i++) {
                KeywordOrGoods aGoods = new KeywordOrGoods();

                // Each read here fetches the same entry again with getJSONObject(i). An entry that
                // is not an object throws and ends the whole parse.
                String goodsNo = getString2(aGoodsArray.getJSONObject(i),
                        kGOODSNO);
                String goodsNm = getString2(aGoodsArray.getJSONObject(i),
                        kGOODSNM);
                String imageUrl = getString2(aGoodsArray.getJSONObject(i),
                        kIMAGEURL);
                // A missing or non-numeric price becomes -1 here, unlike the 0 given to keyword
                // entries.
                int price = getIntOrMinus(aGoodsArray.getJSONObject(i), kPRICE);

                aGoods.set("", goodsNo, goodsNm, price, imageUrl);
                list.add(aGoods);
            }
        }

        return list;
    }

    /**
     * Maps one image tag. The label position, point position and sort order use getIntOrDefault,
     * so missing or unreadable numbers become 0. Text fields become empty strings when absent, and
     * mapid is read through getString2 like the rest.
     */
    public static ImageTag parseTag(JSONObject aObject) throws JSONException {
        ImageTag pItem = new ImageTag();
        String colorBg = getString2(aObject, kCOLORBG);
        String colorText = getString2(aObject, kCOLORTEXT);
        int labelX = getIntOrDefault(aObject, kLABELX, 0);
        int labelY = getIntOrDefault(aObject, kLABELY, 0);
        String linkUrl = getString2(aObject, kLINKURL);
        int pointX = getIntOrDefault(aObject, kPOINTX, 0);
        int pointY = getIntOrDefault(aObject, kPOINTY, 0);
        int sort = getIntOrDefault(aObject, kSORT, 0);
        String tagText = getString2(aObject, kTAGTEXT);
        String searchKeyword = getString2(aObject, kSEARCHKEYWORD);
        String mallType = getString2(aObject, kMALLTYPE);
        String houseUrl = getString2(aObject, kHOUSEURL);
        String pmappedYn = getString2(aObject, kPMAPPEDYN);
        String goodsNo = "";
        String tSeq = getString2(aObject, kTSEQ);
        String iSeq = getString2(aObject, kIMAGESEQ);
        String mapID = getString2(aObject, kMAPID);

        if (pmappedYn.equalsIgnoreCase("")) {
            mapID = getString2(aObject, kMAPID);
            goodsNo = getString2(aObject, kGOODSNO);
        }

        int type = 0;

        pItem.set(type, colorBg, colorText, labelX, labelY, 0, 0, linkUrl,
                pointX, pointY, sort, searchKeyword, tagText, pmappedYn, mapID, tSeq, iSeq, mallType, houseUrl, goodsNo);
        return pItem;
    }

    /**
     * Returns false when the key is absent. Otherwise the result depends only on comparing the
     * key's string form, ignoring case, with the literal below. aObject must not be null, because
     * has is called on it directly.
     */
    public static boolean getYesNo(JSONObject aObject, String val) {
        if (aObject.has(val)) {
            String jn = aObject.optString(val, "");
            return jn.equalsIgnoreCase("");
        }
        return false;
    }

    /**
     * A flag sent as "Y"/"N" or as a JSON boolean; a missing key is false.
     */
    public static boolean getBoolean(JSONObject aObject, String key) {
        // A null object is treated the same as a missing key.
        if (aObject == null || !aObject.has(key)) {
            return false;
        }
        // The value's string form is compared without case, so Y, y, true and TRUE count as set,
        // while N, false, 1 and any other text give false.
        String val = aObject.optString(key, "");
        return val.equalsIgnoreCase("Y") || val.equalsIgnoreCase("true");
    }

    /**
     * Converts a Unix time in whole seconds, given as text, into a Date. Missing, empty,
     * non-numeric or out-of-range text gives the current time instead of null, so callers never
     * need a null check. For example, "90" gives 90 000 ms after the epoch, while "90.5" and "abc"
     * both give now.
     */
    public static Date parseDate(String val) {
        // Starting from the current time is what makes null and empty input return now without
        // entering the try.
        Date ret = new Date();
        if (val != null && val.length() > 0) {
            try {
                // Input must be in seconds. A value already in milliseconds would be scaled by
                // 1000 a second time.
                long unixSeconds = Long.parseLong(val);
                // convert seconds to milliseconds
                ret = new Date(unixSeconds * 1000L);
            } catch (NumberFormatException nfe) {
                ret = new Date();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Reads an int with -1 as the no-value marker. {"price":1200} and {"price":"1200"} both give
     * 1200, while a missing key or text such as free gives -1.
     */
    public static int getIntOrMinus(JSONObject aObject, String key) {
        if (aObject.has(key)) {
            // optInt supplies the -1 fallback when the key is present but its value cannot be read
            // as a number.
            return aObject.optInt(key, -1);
        } else {
            return -1;
        }
    }

    /**
     * Same as getIntOrMinus but with a fallback chosen by the caller; parseTag, parseSpace and
     * parseFeedPost all pass 0.
     */
    public static int getIntOrDefault(JSONObject aObject, String key,
            int defVal) {
        if (aObject.has(key)) {
            return aObject.optInt(key, defVal);
        } else {
            return defVal;
        }
    }

    /**
     * Reads a key as text and parses it with Integer.parseInt, returning 0 when the key is missing
     * or its text is empty. Unlike the opt readers, it throws NumberFormatException for text that
     * is not a whole number, such as 1.5 or Y. That exception is unchecked, so it passes straight
     * through callers declared only with JSONException.
     */
    public static int getIntFromString(JSONObject aObject, String key) {
        String val = "";
        if (aObject.has(key)) {
            val = aObject.optString(key, "0");
        }
        // This check covers both a missing key and a present empty value before parseInt would
        // reject them.
        if (val.length() == 0)
            return 0;
        return Integer.parseInt(val);
    }

    /**
     * Maps a banner. Every field, including imgWidth and imgHeight, stays as text, so a missing
     * size arrives as an empty string rather than 0.
     */
    public static ItemBanner parseBanner(JSONObject aObject) throws JSONException {
        ItemBanner item = new ItemBanner();

        String bnSeq = getString2(aObject, kBNSEQ);
        String imgUrl = getString2(aObject, kIMGURL);
        String landingType = getString2(aObject, kLANDINGTYPE);
        String landingKey = getString2(aObject, kLANDINGKEY);
        String outLink = getString2(aObject, kOUTLINK);
        String imgWidth = getString2(aObject, kIMGWIDTH);
        String imgHeight = getString2(aObject, kIMGHEIGHT);
        String videoYn = getString2(aObject, kVIDEOYN);

        item.setAll(bnSeq, imgUrl, landingType, landingKey, outLink, imgWidth, imgHeight, videoYn);
        return item;
    }

    /**
     * Maps a brand shop and its goods, sending each goodsList entry through parseGoods in array
     * order. A missing or empty goodsList gives an empty list. Any entry that fails to parse
     * aborts the whole shop; parseContent catches that failure for its brand field.
     */
    public static ItemBrand parseShop(JSONObject aObject) throws JSONException {
        ItemBrand item = new ItemBrand();
        String shopNo = getString2(aObject, kSHOPNO);
        String shopNm = getString2(aObject, kSHOPNM);
        String shopLogoImageUrl = getString2(aObject, kSHOPLOGOIMAGEURL);
        String lastTimestamp = getString2(aObject, lLASTTIMESTAMP);
        ArrayList<ProductItem> list = new ArrayList<ProductItem>();
        JSONArray goodsList = optArray(aObject, kGOODSLIST);
        if (goodsList != null && goodsList.length() > 0) {
            for (int i = 0; i < goodsList.length(); i++) {
                JSONObject goods = goodsList.getJSONObject(i);
                ProductItem anItem = parseGoods(goods);
                list.add(anItem);
            }
        }

        item.set(shopNo, shopNm, shopLogoImageUrl, lastTimestamp, list);
        return item;
    }

    /**
     * Maps one goods card. The price is read as an int and then stored as text, so {"price":15000}
     * becomes 15000 and a missing price becomes -1. The discount flag goes through getYesNo, while
     * the discount rate stays as text.
     */
    public static ProductItem parseGoods(JSONObject aObject) throws JSONException {
        ProductItem gItem = new ProductItem();

        String goodsNo = getString2(aObject, kGOODSNO);
        String goodsNm = getString2(aObject, kGOODSNM);
        String imageUrl = getString2(aObject, kIMAGEURL);
        String storeLink = getString2(aObject, kSTORELINK);
        int price = getIntOrMinus(aObject, kPRICE);
        String strPrice = Integer.toString(price);
        boolean discountYn = getYesNo(aObject, kDISCOUNTYN);
        String discountRate = getString2(aObject, kDISCOUNTRATE);
        String landingUrl = getString2(aObject, kLANDINGURL);
        String from = "";
        from = getString2(aObject, kFROM);

        gItem.set(goodsNo, goodsNm, imageUrl, storeLink, strPrice, discountYn, discountRate, landingUrl, from);
        return gItem;
    }

    /**
     * Builds the detail of a feed post, type 1, as an ItemDetail2 with the feed flag set. The
     * plain fields are read first and may throw. The goods links, tags, count and first three
     * goods are read inside a guarded block. The same goodsList is read three ways: as GoodsLink
     * objects, as a count, and as up to three slots of separate fields.
     */
    public static ItemDetail2 parseFeedPost(JSONObject aObject) throws JSONException {
        Logger2.logDebug("", aObject+"");
        ItemDetail2 pd = new ItemDetail2();
        int type = 1; // feedpost
        boolean isfeed = true;
        String imageSeq = getString2(aObject, kIMAGESEQ);
        String content = getString2(aObject, kCONTENT);
        String cseq = getString2(aObject, kCSEQ);
        String imageUrl = getString2(aObject, kIMAGEURL);
        String imageCd = getString2(aObject, kIMAGECD);
        // Missing or non-numeric sizes and sort become 0.
        int width = getIntOrDefault(aObject, kWIDTH, 0);
        int height = getIntOrDefault(aObject, kHEIGHT, 0);
        int sort = getIntOrDefault(aObject, kSORT, 0);

        String star = getString2(aObject, kSTAR);

        ArrayList<GoodsLink> aGoodsLink = new ArrayList<GoodsLink>();

        // a failure outside the guarded parts leaves the item unset
        try {
            try {
                // goodsList is read back through its text form and parsed again. A missing key
                // yields empty text, which the JSONArray constructor rejects, and the catch below
                // then leaves aGoodsLink empty.
                JSONArray goodsListArray = new JSONArray(getString2(aObject, kGOODSLIST));
                if (goodsListArray.length() > 0) {
                    for (int i = 0; i < goodsListArray.length(); i++) {
                        GoodsLink curGoodsLink = new GoodsLink();
                        // goodsNo, goodsNm, price, imageUrl and storeLink are all required. The
                        // first missing one throws, ends the loop, and keeps only the links added
                        // before that entry. For example, if the second of three entries lacks
                        // imageUrl, aGoodsLink ends up with one link.
                        curGoodsLink.goodsNo = "" + goodsListArray.getJSONObject(i).getString(kGOODSNO);
                        curGoodsLink.goodsNm = "" + goodsListArray.getJSONObject(i).getString(kGOODSNM);
                        // throws when the price is missing
                        goodsListArray.getJSONObject(i).getString(kPRICE);
                        curGoodsLink.imageUrl = "" + goodsListArray.getJSONObject(i).getString(kIMAGEURL);
                        curGoodsLink.storeLink = "" + goodsListArray.getJSONObject(i).getString(kSTORELINK);

                        try {
                            // mapId is optional: a failure here is printed, and the link is still
                            // added without it.
                            curGoodsLink.mapId = "" + goodsListArray.getJSONObject(i).getString(kMAPID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        aGoodsLink.add(curGoodsLink);
                        // This log line runs after the add, so a failure here keeps the current
                        // link but stops any later entries.
                        Logger2.logDebug("", goodsListArray.getJSONObject(i).getString(kGOODSNO));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ArrayList<ImageTag> tags = new ArrayList<ImageTag>();
            // A missing or null tagList leaves tags empty; each entry that is present goes through
            // parseTag.
            JSONArray aTagArray = optArray(aObject, kTAGLIST);
            if (aTagArray != null) {
                for (int i = 0; i < aTagArray.length(); i++) {
                    ImageTag aTag = parseTag(aTagArray.getJSONObject(i));
                    if (aTag != null) {
                        tags.add(aTag);
                    }
                }
            }

            // lastCseq is read from the same cSeq key as cseq above, and it is the last argument
            // passed to update.
            String lastCseq;
            try {
                lastCseq = getString2(aObject, kCSEQ);
            } catch (Exception e) {
                e.printStackTrace();
                lastCseq = "";
            }

            //피드포스트 안에 같기1~3
            int goodsCount = 0;  //같이1~3개수
            try {

                // goodsCount is the full array length, even when there are more than three
                // entries; only the first three fill the slots below. If this parse fails, the
                // count stays 0.
                JSONArray sameGoodsListArray = new JSONArray(getString2(aObject, kGOODSLIST));
                goodsCount = sameGoodsListArray.length();

            } catch (Exception e) {

            }

            String detailGoodsNo01 = "";
            String detailGoodsPhotoImageUrl01 = "";
            String detailGoodsContentTitle01 = "";
            String detailGoodsSalePercent01 = "";
            String detailGoodsSalePrice01 = "";
            String detailGoodsRealPrice01 = "";
            String detailGoodsAttr01 = "";
            String detailStoreLink01 = "";

            String detailGoodsNo02 = "";
            String detailGoodsPhotoImageUrl02 = "";
            String detailGoodsContentTitle02 = "";
            String detailGoodsSalePercent02 = "";
            String detailGoodsSalePrice02 = "";
            String detailGoodsRealPrice02 = "";
            String detailGoodsAttr02 = "";
            String detailStoreLink02 = "";

            String detailGoodsNo03 = "";
            String detailGoodsPhotoImageUrl03 = "";
            String detailGoodsContentTitle03 = "";
            String detailGoodsSalePercent03 = "";
            String detailGoodsSalePrice03 = "";
            String detailGoodsRealPrice03 = "";
            String detailGoodsAttr03 = "";
            String detailStoreLink03 = "";


            String moreGoodsUrl = "";


            //상품1~3 저장
            try {
                // Slots 01 to 03 take indexes 0 to 2 of goodsList, and later entries are skipped.
                // When goodsList is absent, optArray returns null, the length call throws, and the
                // catch leaves every slot empty. With two entries, slots 01 and 02 are filled and
                // slot 03 stays empty.
                JSONArray detailGoodsList = optArray(aObject, kGOODSLIST);

                if (detailGoodsList.length() > 0) {

                    //상품 1~3 각각 for문돌려서 저장, 상품이 하나일 수도, 둘일 수도. 셋일 수도 있다.
                    for (int i = 0; i < detailGoodsList.length(); i++) {

                        //상품1 내용 저장
                        if (i == 0) {

                            // Each field has its own try, so an entry missing only its discount
                            // rate still fills its other fields, and that slot's rate stays empty.
                            try {
                                detailGoodsNo01 = detailGoodsList.getJSONObject(i).getString(kGOODSNO);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsPhotoImageUrl01 = detailGoodsList.getJSONObject(i).getString(kIMAGEURL);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsContentTitle01 = detailGoodsList.getJSONObject(i).getString(kGOODSNM);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsSalePercent01 = detailGoodsList.getJSONObject(i).getString(kDISCOUNTRATE);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsSalePrice01 = detailGoodsList.getJSONObject(i).getString(kPRICE);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsRealPrice01 = detailGoodsList.getJSONObject(i).getString(kORIGINALPRICE);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsAttr01 = detailGoodsList.getJSONObject(i).getString("");
                            } catch (Exception e) {
                            }

                            try {
                                detailStoreLink01 = detailGoodsList.getJSONObject(i).getString(kSTORELINK);
                            } catch (Exception e) {
                            }

                        }

                        //상품2 내용 저장
                        else if (i == 1) {

                            try {
                                detailGoodsNo02 = detailGoodsList.getJSONObject(i).getString(kGOODSNO);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsPhotoImageUrl02 = detailGoodsList.getJSONObject(i).getString(kIMAGEURL);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsContentTitle02 = detailGoodsList.getJSONObject(i).getString(kGOODSNM);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsSalePercent02 = detailGoodsList.getJSONObject(i).getString(kDISCOUNTRATE);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsSalePrice02 = detailGoodsList.getJSONObject(i).getString(kPRICE);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsRealPrice02 = detailGoodsList.getJSONObject(i).getString(kORIGINALPRICE);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsAttr02 = detailGoodsList.getJSONObject(i).getString("");
                            } catch (Exception e) {
                            }

                            try {
                                detailStoreLink02 = detailGoodsList.getJSONObject(i).getString(kSTORELINK);
                            } catch (Exception e) {
                            }


                        }

                        //상품3 내용 저장
                        else if (i == 2) {

                            try {
                                detailGoodsNo03 = detailGoodsList.getJSONObject(i).getString(kGOODSNO);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsPhotoImageUrl03 = detailGoodsList.getJSONObject(i).getString(kIMAGEURL);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsContentTitle03 = detailGoodsList.getJSONObject(i).getString(kGOODSNM);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsSalePercent03 = detailGoodsList.getJSONObject(i).getString(kDISCOUNTRATE);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsSalePrice03 = detailGoodsList.getJSONObject(i).getString(kPRICE);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsRealPrice03 = detailGoodsList.getJSONObject(i).getString(kORIGINALPRICE);
                            } catch (Exception e) {
                            }

                            try {
                                detailGoodsAttr03 = detailGoodsList.getJSONObject(i).getString("");
                            } catch (Exception e) {
                            }

                            try {
                                detailStoreLink03 = detailGoodsList.getJSONObject(i).getString(kSTORELINK);
                            } catch (Exception e) {
                            }

                        }


                    }

                } else {
                    goodsCount = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            //더보기 링크 저장
            try {
                // moreGoodsUrl is optional; without it, the empty default is kept.
                moreGoodsUrl = getString2(aObject, "moreGoodsUrl");
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The arguments are positional and must follow ItemDetail2.update's order. The
            // positions that parseGoodsDetail fills with the goods number, name, image, store
            // link, price and discount are null or false here. The link list and count sit just
            // before the three slot groups, and lastCseq comes last.
            pd.update(isfeed, cseq, imageSeq, imageUrl, imageCd, width, height, sort, content, star, type, tags, null, null, null, null,
                    null, null, null, null, null, null,
                    null, null, false, null, null,
                    false, null, null, null, 0, aGoodsLink, goodsCount,
                    detailGoodsNo01, detailGoodsPhotoImageUrl01, detailGoodsContentTitle01, detailGoodsSalePercent01, detailGoodsSalePrice01, detailGoodsRealPrice01, detailGoodsAttr01, detailStoreLink01,
                    detailGoodsNo02, detailGoodsPhotoImageUrl02, detailGoodsContentTitle02, detailGoodsSalePercent02, detailGoodsSalePrice02, detailGoodsRealPrice02, detailGoodsAttr02, detailStoreLink02,
                    detailGoodsNo03, detailGoodsPhotoImageUrl03, detailGoodsContentTitle03, detailGoodsSalePercent03, detailGoodsSalePrice03, detailGoodsRealPrice03, detailGoodsAttr03, detailStoreLink03,
                    moreGoodsUrl, lastCseq);
        } catch (Exception e) {

        }

        // When the guarded block failed, this still returns a non-null ItemDetail2, just one on
        // which update never ran.
        return pd;
    }



    /**
     * Builds the detail of a single goods item, type 2, with the feed flag off. The main goods
     * fields are read first and may throw. The count, the up to three related goods in goodsList,
     * and moreGoodsUrl are each guarded, so failures there leave empty defaults instead of failing
     * the call.
     */
    public static ItemDetail2 parseGoodsDetail(JSONObject aObject) throws JSONException {
        Logger2.logDebug("", aObject+"");
        ItemDetail2 pd = new ItemDetail2();
        int type = 2;//상품


        // Price and originalPrice are kept as text here, unlike parseGoods, which turns a missing
        // price into -1.
        String goodsNo = getString2(aObject, kGOODSNO);
        String imageUrl = getString2(aObject, kIMAGEURL);
        String goodsNm = getString2(aObject, kGOODSNM);
        String storeLink = getString2(aObject, kSTORELINK);
        String price = getString2(aObject, kPRICE);

        boolean discountYn = false;
        String discountRate = "", originalPrice = "";
        // The discount flag goes through getYesNo, while the rate and original price stay as text
        // with empty defaults.
        discountYn = getYesNo(aObject, kDISCOUNTYN);
        discountRate = getString2(aObject, kDISCOUNTRATE);
        originalPrice = getString2(aObject, kORIGINALPRICE);

        String star = getString2(aObject, kSTAR);

        Logger2.logDebug("", goodsNo+""+goodsNm+""+imageUrl+""+storeLink+""+price+""+discountYn+""+discountRate+""+originalPrice);

        //같이1~3
        int goodsCount = 0;  //같이1~3개수
        try {
            // Counts every goodsList entry. If the key is missing or unreadable, the count stays 0
            // and the exception text is passed to Logger2.logDebug.
            JSONArray sameGoodsListArray = new JSONArray(getString2(aObject, kGOODSLIST));
            goodsCount = sameGoodsListArray.length();

        } catch (Exception e) {
            Logger2.logDebug("", e.toString()+"");
        }

        String detailGoodsNo01 = "";
        String detailGoodsPhotoImageUrl01 = "";
        String detailGoodsContentTitle01 = "";
        String detailGoodsSalePercent01 = "";
        String detailGoodsSalePrice01 = "";
        String detailGoodsRealPrice01 = "";
        String detailGoodsAttr01 = "";
        String detailStoreLink01 = "";

        String detailGoodsNo02 = "";
        String detailGoodsPhotoImageUrl02 = "";
        String detailGoodsContentTitle02 = "";
        String detailGoodsSalePercent02 = "";
        String detailGoodsSalePrice02 = "";
        String detailGoodsRealPrice02 = "";
        String detailGoodsAttr02 = "";
        String detailStoreLink02 = "";

        String detailGoodsNo03 = "";
        String detailGoodsPhotoImageUrl03 = "";
        String detailGoodsContentTitle03 = "";
        String detailGoodsSalePercent03 = "";
        String detailGoodsSalePrice03 = "";
        String detailGoodsRealPrice03 = "";
        String detailGoodsAttr03 = "";
        String detailStoreLink03 = "";


        String moreGoodsUrl = "";


        //상품1~3 저장
        try {
            // This is the same three-slot fill as in parseFeedPost: indexes 0 to 2 go to slots 01
            // to 03, further entries only raise goodsCount, and a missing list is caught with all
            // slots left empty.
            JSONArray detailGoodsList = optArray(aObject, kGOODSLIST);

            if (detailGoodsList.length() > 0) {

                //상품 1~3 각각 for문돌려서 저장, 상품이 하나일 수도, 둘일 수도. 셋일 수도 있다.
                for (int i = 0; i < detailGoodsList.length(); i++) {

                    //상품1 내용 저장
                    if (i == 0) {

                        try {
                            detailGoodsNo01 = detailGoodsList.getJSONObject(i).getString(kGOODSNO);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsPhotoImageUrl01 = detailGoodsList.getJSONObject(i).getString(kIMAGEURL);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsContentTitle01 = detailGoodsList.getJSONObject(i).getString(kGOODSNM);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsSalePercent01 = detailGoodsList.getJSONObject(i).getString(kDISCOUNTRATE);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsSalePrice01 = detailGoodsList.getJSONObject(i).getString(kPRICE);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsRealPrice01 = detailGoodsList.getJSONObject(i).getString(kORIGINALPRICE);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsAttr01 = detailGoodsList.getJSONObject(i).getString("");
                        } catch (Exception e) {
                        }

                        try {
                            detailStoreLink01 = detailGoodsList.getJSONObject(i).getString(kSTORELINK);
                        } catch (Exception e) {
                        }

                    }

                    //상품2 내용 저장
                    else if (i == 1) {

                        try {
                            detailGoodsNo02 = detailGoodsList.getJSONObject(i).getString(kGOODSNO);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsPhotoImageUrl02 = detailGoodsList.getJSONObject(i).getString(kIMAGEURL);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsContentTitle02 = detailGoodsList.getJSONObject(i).getString(kGOODSNM);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsSalePercent02 = detailGoodsList.getJSONObject(i).getString(kDISCOUNTRATE);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsSalePrice02 = detailGoodsList.getJSONObject(i).getString(kPRICE);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsRealPrice02 = detailGoodsList.getJSONObject(i).getString(kORIGINALPRICE);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsAttr02 = detailGoodsList.getJSONObject(i).getString("");
                        } catch (Exception e) {
                        }

                        try {
                            detailStoreLink02 = detailGoodsList.getJSONObject(i).getString(kSTORELINK);
                        } catch (Exception e) {
                        }


                    }

                    //상품3 내용 저장
                    else if (i == 2) {

                        try {
                            detailGoodsNo03 = detailGoodsList.getJSONObject(i).getString(kGOODSNO);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsPhotoImageUrl03 = detailGoodsList.getJSONObject(i).getString(kIMAGEURL);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsContentTitle03 = detailGoodsList.getJSONObject(i).getString(kGOODSNM);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsSalePercent03 = detailGoodsList.getJSONObject(i).getString(kDISCOUNTRATE);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsSalePrice03 = detailGoodsList.getJSONObject(i).getString(kPRICE);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsRealPrice03 = detailGoodsList.getJSONObject(i).getString(kORIGINALPRICE);
                        } catch (Exception e) {
                        }

                        try {
                            detailGoodsAttr03 = detailGoodsList.getJSONObject(i).getString("");
                        } catch (Exception e) {
                        }

                        try {
                            detailStoreLink03 = detailGoodsList.getJSONObject(i).getString(kSTORELINK);
                        } catch (Exception e) {
                        }

                    }


                }

            } else {
                goodsCount = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        //더보기 링크 저장
        try {
            // A failure reading moreGoodsUrl is swallowed without printing, and the empty default
            // is kept.
            moreGoodsUrl = getString2(aObject, "moreGoodsUrl");
        } catch (Exception e) {
        }



        // Unlike in parseFeedPost, this update call is not inside a catch. It passes null for both
        // the tag list and the goods-link list, and an empty lastCseq.
        pd.update(false, null, null, null, null, 0, 0, 0, null, star, type, null, null, null, null, null,
                null, null, null, goodsNo, goodsNm, imageUrl, storeLink, price, discountYn, discountRate, originalPrice,
                false, null, null, null, 0, null, goodsCount,
                detailGoodsNo01, detailGoodsPhotoImageUrl01, detailGoodsContentTitle01, detailGoodsSalePercent01, detailGoodsSalePrice01, detailGoodsRealPrice01, detailGoodsAttr01, detailStoreLink01,
                detailGoodsNo02, detailGoodsPhotoImageUrl02, detailGoodsContentTitle02, detailGoodsSalePercent02, detailGoodsSalePrice02, detailGoodsRealPrice02, detailGoodsAttr02, detailStoreLink02,
                detailGoodsNo03, detailGoodsPhotoImageUrl03, detailGoodsContentTitle03, detailGoodsSalePercent03, detailGoodsSalePrice03, detailGoodsRealPrice03, detailGoodsAttr03, detailStoreLink03,
                moreGoodsUrl, "");

        return pd;
    }




    /**
     * Maps a user summary. All six fields, including regDt, stay as text, with empty strings for
     * missing keys.
     */
    public static AttachmentItem parseUserSummary(JSONObject res) throws JSONException {
        AttachmentItem anItem = new AttachmentItem();
        String mseq = getString2(res, kMSEQ);
        String color = getString2(res, kMCOLOR);
        String nickname = getString2(res, kNICKNAME);
        String thumbUrl = getString2(res, kTHUMBURL);
        String type = getString2(res, kTYPE);
        String regDt = getString2(res, kREGDT);
        anItem.set(mseq, color, nickname, thumbUrl, type, regDt);
        return anItem;
    }

    /**
     * Maps one notification. notitype comes from the caller and is passed to set separately from
     * notiType read from the JSON, so the two values can differ. Sizes stay as text, and regDt is
     * kept both as text and as a Date.
     */
    public static EventItem parseNotification(JSONObject res, String notitype) throws JSONException {
        EventItem anItem = new EventItem();

        String ncSeq = getString2(res, kNCSEQ);
        String contType = getString2(res, kCONTTYPE);
        String notiType = getString2(res, KNOTITYPE);
        String title = getString2(res, kTITLE);
        String subTitle = getString2(res, kSUBTITLE);
        String contents = getString2(res, kCONTENTS);
        String filename = getString2(res, kIMAGEURL);
        String thumbUrl = getString2(res, kTHUMBURL);
        String landType = getString2(res, kLANDTYPE);
        String landUrl = getString2(res, kLANDURL);
        String regDt = getString2(res, kREGDT);
        String width = getString2(res, kWIDTH);
        String height = getString2(res, kHEIGHT);
        String thumbWidth = getString2(res, kTHUMBWIDTH);
        String thumbHeight = getString2(res, kTHUMBHEIGHT);
        String enabledYn = getString2(res, kENABLEDYN);
        String btnDisplayYn = getString2(res, kBTNDISPLAYYN);
        String btnLandType = getString2(res, kBTNLANDTYPE);
        String btnLandUrl = getString2(res, kBTNLANDURL);
        String btnText = getString2(res, kBTNTEXT);
        boolean replyYn = getYesNo(res, kREPLYYN);

        // A missing or non-numeric regDt gives the current time rather than null.
        Date date = parseDate(regDt);
        ArrayList<ContentItem2> contsList = new ArrayList<ContentItem2>();
        // Attached contents are parsed with parseContentItem in array order. One bad entry, for
        // example one without isVideo, fails the whole notification.
        JSONArray aCtArray = optArray(res, kCONTENTSLIST);
        if (aCtArray != null && aCtArray.length() > 0) {
            for (int i = 0; i < aCtArray.length(); i++) {
                ContentItem2 cont = parseContentItem(aCtArray.getJSONObject(i));
                contsList.add(cont);
            }
        }

        anItem.set(ncSeq, contType, notiType, title, subTitle, contents, filename, thumbUrl, replyYn, landType, landUrl, regDt, date, width, height, thumbWidth, thumbHeight, enabledYn, btnDisplayYn, btnLandType, btnLandUrl,
                btnText, notitype, contsList);
        return anItem;
    }

    /**
     * Maps a content card for list screens into an ItemList. The plain fields come first and may
     * throw. After them, brand, beforeAfterYn, images, the reply preview, the goods flags, the two
     * goods summaries and goodsNoList are each read in their own try, so a bad section keeps its
     * defaults. The portfolio object and the final set call are not guarded.
     */
    public static ItemList parseContent(JSONObject aObject) throws JSONException {
        ItemList item = new ItemList();
        String cseq = getString2(aObject, kCSEQ);
        String mseq = getString2(aObject, kMSEQ);
        String maSeq = getString2(aObject, kMASEQ);
        String contents = getString2(aObject, kCONTENTS);
        String nickName = getString2(aObject, kMNICKNAME);
        String thumbImageUrl = getString2(aObject, kTHUMBIMAGEURL);
        String categoryId = getString2(aObject, kCATEGORYID);
        String categoryNm = getString2(aObject, kCATEGORYNM);
        // Counts, rank and price use -1 for missing or non-numeric values, so 0 means the server
        // actually sent zero.
        int likeCount = getIntOrMinus(aObject, kLIKECOUNT);
        int replyCount = getIntOrMinus(aObject, kREPLYCOUNT);
        String mColor = getString2(aObject, kMCOLOR);
        String goodsImageUrl1 = "";
        String regDt = getString2(aObject, kREGDT);
        String modDt = getString2(aObject, kMODDT);
        String imageSeq = getString2(aObject, kIMAGESEQ);
        String imageUrl = getString2(aObject, kIMAGEURL);
        // width and height go through Integer.parseInt. A missing or empty value gives 0, but text
        // such as 640.0 throws NumberFormatException out of this method.
        int width = getIntFromString(aObject, kWIDTH);
        int height = getIntFromString(aObject, kHEIGHT);
        boolean likeYn = getYesNo(aObject, kLIKEYN);
        String space = getString2(aObject, kSPACE);
        String space2 = getString2(aObject, kSPACE);
        String imageCount = getString2(aObject, kIMAGECOUNT);
        String tagCount = getString2(aObject, kTAGCOUNT);
        int rankPoint = getIntOrMinus(aObject, kRANKPOINT);
        boolean followYn = getYesNo(aObject, kFOLLOWYN);
        int readCount = getIntOrMinus(aObject, kREADCOUNT);
        String contType = getString2(aObject, kCONTTYPE);
        String storeUrl = getString2(aObject, kSTOREURL);
        String housePriceYn = getString2(aObject, kHOUSEPRICEYN);
        String byName = getString2(aObject, kBYNAME);
        int price = getIntOrMinus(aObject, kPRICE);
        String goodsNm = getString2(aObject, kGOODSNM);
        String productType = getString2(aObject, kPRODUCTTYPE);
        String type = getString2(aObject, kTYPE);
        String typeCode = getString2(aObject, kTYPECODE);
        String displayYn = getString2(aObject, kDISPLAYYN);
        boolean yesNoFlag = getYesNo(aObject, "");
        String star = getString2(aObject, kSTAR);
        String shopNo = getString2(aObject, kSHOPNO);
        String goodsNo = getString2(aObject, kGOODSNO);
        String regDt2 = getString2(aObject, kREGDT);
        String discountYn = getString2(aObject, kDISCOUNTYN);
        String discountRate = getString2(aObject, kDISCOUNTRATE);
        // Both dates fall back to the current time when their text is missing or not a whole
        // number of seconds.
        Date regDate = parseDate(regDt);
        Date modDate = parseDate(modDt);
        ArrayList<ImageTag> tags = new ArrayList<ImageTag>();
        String sSeq = getString2(aObject, kSSEQ);
        String title = getString2(aObject, kTITLE);
        String publicYn = getString2(aObject, kPUBLICYN);
        String defaultYn = getString2(aObject, kDEFAULTYN);
        String followingCount = getString2(aObject, kFOLLOWINGCOUNT);
        String followingYn = getString2(aObject, kFOLLOWINGYN);
        String surface = getString2(aObject, kSURFACE);
        String landingUrl = getString2(aObject, kLANDINGURL);
        String from = getString2(aObject, kFROM);
        // Boolean.parseBoolean is true only for the text true in any case; Y, 1 or a missing key
        // all give false.
        boolean isCreator = Boolean.parseBoolean(getString2(aObject, kISCREATOR));
        String creatorGrade = getString2(aObject, kCREATORGRADE);
        String creatorTitle = getString2(aObject, kCREATORTITLE);

        ItemBrand brand;
        // A brand object that fails inside parseShop is printed and dropped, leaving brand null; a
        // missing brand also gives null.
        try {
            JSONObject brandObj = optObject(aObject, kBRAND);
            brand = brandObj != null ? parseShop(brandObj) : null;
        } catch (Exception e) {
            e.printStackTrace();
            brand = null;
        }
        // A portfolio object that fails to parse throws out of parseContent, because this read is
        // not guarded.
        JSONObject portfolioObj = optObject(aObject, kPORTFOLIO);
        PortfolioItem portfolio = portfolioObj != null ? parseProductItem(portfolioObj) : null;

        String beforeAfterYn;
        try {
            beforeAfterYn = getString2(aObject, "beforeAfterYn");
        } catch (Exception e) {
            e.printStackTrace();
            beforeAfterYn = "";
        }

        // images must be an array of objects, each with imageUrl. Parsing stops at the first bad
        // entry and keeps the URLs collected before it; a missing key leaves the list empty.
        ArrayList<String> images = new ArrayList<String>();
        try {
            JSONArray imageArray = new JSONArray(getString2(aObject, "images"));
            for (int i = 0; i < imageArray.length(); i++) {
                Logger2.logDebug("", " : " + imageArray.getJSONObject(i).getString(kIMAGEURL));
                images.add(imageArray.getJSONObject(i).getString(kIMAGEURL));
            }
        } catch (Exception e) {
        }

        // The reply preview is never null. When reply is missing or unreadable, it keeps the state
        // new ReplyPreview() gave it.
        ReplyPreview reply = new ReplyPreview();
        try {
            // The reply object is parsed from its text form, so a missing reply yields empty text,
            // which the constructor rejects, sending control to the outer catch.
            JSONObject replyObj = new JSONObject(getString2(aObject, "reply"));
            try {
                replyObj.getString("");
            } catch (Exception e) {
            }
            try {
                replyObj.getString(kMSEQ);
            } catch (Exception e) {
            }
            try {
                // Only content, color, nickname and thumbImageUrl are stored on the preview. Each
                // is read separately, so one missing field does not stop the others.
                reply.content = replyObj.getString(kCONTENT);
            } catch (Exception e) {
            }
            try {
                replyObj.getString(kREGDT);
            } catch (Exception e) {
            }
            try {
                replyObj.getString(kMODDT);
            } catch (Exception e) {
            }
            try {
                reply.color = replyObj.getString(kCOLOR);
            } catch (Exception e) {
            }
            try {
                reply.nickname = replyObj.getString(kNICKNAME);
            } catch (Exception e) {
            }
            try {
                reply.thumbImageUrl = replyObj.getString(kTHUMBIMAGEURL);
            } catch (Exception e) {
            }
            try {
                replyObj.getString("delYn");
            } catch (Exception e) {
            }
            // mentionList is required at this point. If it is missing, the outer catch skips every
            // mention, while the fields already set above stay in place.
            JSONArray mentionArray = new JSONArray(replyObj.getString(kMENTIONLIST));
            for (int i = 0; i < mentionArray.length(); i++) {
                ReplyMention mention = new ReplyMention();
                try {
                    mention.mSeq = mentionArray.getJSONObject(i).getString(kMSEQ);
                } catch (Exception e) {
                }
                try {
                    mention.nickname = mentionArray.getJSONObject(i).getString(kNICKNAME);
                } catch (Exception e) {
                }
                try {
                    reply.mentionList.add(mention);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        String hasGoodsYn = "";
        boolean hasGoods = false;
        // hasGoodsYn stays as text, while hasGoods is read as a boolean that defaults to false.
        try {
            hasGoodsYn = getString2(aObject, "hasGoodsYn");
            hasGoods = aObject.optBoolean("hasGoods");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String goodsNm1 = "";
        String discountRate1 = "";
        String price1 = "";
        String originalPrice1 = "";
        String goodsImageUrl2 = "";
        String goodsNm2 = "";
        String discountRate2 = "";
        String price2 = "";
        String originalPrice2 = "";
        try {
            // With three goods, the second set ends up holding index 2, because each later entry
            // overwrites it. A missing or unreadable goodsList leaves both sets empty.
            JSONArray goodsArray = new JSONArray(getString2(aObject, kGOODSLIST));
            for (int i = 0; i < goodsArray.length(); i++) {
                // the first goods fills the first set, every later one the second
                if (i == 0) {
                    // Each field has its own try, so a goods entry missing only its original price
                    // still fills the other four fields of its set.
                    try {
                        goodsImageUrl1 = goodsArray.getJSONObject(i).getString(kIMAGEURL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        goodsNm1 = goodsArray.getJSONObject(i).getString(kGOODSNM);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        discountRate1 = goodsArray.getJSONObject(i).getString(kDISCOUNTRATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        price1 = goodsArray.getJSONObject(i).getString(kPRICE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        originalPrice1 = goodsArray.getJSONObject(i).getString(kORIGINALPRICE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        goodsImageUrl2 = goodsArray.getJSONObject(i).getString(kIMAGEURL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        goodsNm2 = goodsArray.getJSONObject(i).getString(kGOODSNM);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        discountRate2 = goodsArray.getJSONObject(i).getString(kDISCOUNTRATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        price2 = goodsArray.getJSONObject(i).getString(kPRICE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        originalPrice2 = goodsArray.getJSONObject(i).getString(kORIGINALPRICE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String goodsNoListText;
        try {
            if (new JSONArray(getString2(aObject, "goodsNoList")).length() > 2) {
                goodsNoListText = "";
            } else {
                goodsNoListText = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            goodsNoListText = "";
        }

        // The arguments are positional and must match ItemList.set. isVideo and prettyDuration are
        // read inline with opt readers, so their absence gives false and empty text rather than an
        // exception.
        item.set(cseq, mseq, maSeq, contents, nickName, thumbImageUrl, categoryId, categoryNm, likeCount, replyCount, mColor,
                regDt, modDt, imageSeq, imageUrl, width, height, likeYn, space, space2, imageCount, tagCount, rankPoint,
                followYn, readCount, contType, storeUrl, housePriceYn, byName, price, goodsNm, productType, type, typeCode,
                displayYn, yesNoFlag, star, shopNo, goodsNo, regDt2, discountYn, discountRate, regDate, modDate, tags,
                null, sSeq, title, publicYn, defaultYn, followingCount, followingYn, surface, landingUrl, brand, portfolio,
                from, beforeAfterYn, images, reply, hasGoodsYn, hasGoods, goodsImageUrl1, goodsNm1, discountRate1,
                price1, originalPrice1, goodsImageUrl2, goodsNm2, discountRate2, price2, originalPrice2, goodsNoListText,
                aObject.optBoolean("isVideo"), aObject.optString("prettyDuration"), isCreator, creatorTitle, creatorGrade);
        Logger2.logDebug("", aObject.toString());
        Logger2.logDebug("", item.toString());
        return item;
    }

    /**
     * Maps a user offered for mentions through four setters; missing fields become empty strings.
     */
    public static ItemMention parseMentionUser(JSONObject aObject) throws JSONException {
        ItemMention item = new ItemMention();
        String mSeq = getString2(aObject, kMSEQ);
        String nickName = getString2(aObject, kMNICKNAME);
        String thumbImageUrl = getString2(aObject, kTHUMBIMAGEURL);
        String mColor = getString2(aObject, kMCOLOR);
        item.setMSeq(mSeq);
        item.setNickname(nickName);
        item.setThumbImageUrl(thumbImageUrl);
        item.setMColor(mColor);
        return item;
    }

    /**
     * Maps one message for the alarm list. regDt is passed both as text and as a Date from
     * parseDate, and the fields the set call takes come from keys such as fromSeq, fromNickname
     * and couponUrl.
     */
    public static AlarmItem parseMessage(JSONObject aObject) throws JSONException {
        AlarmItem anItem = new AlarmItem();

        String message = getString2(aObject, kMESSAGE);
        String mseq = getString2(aObject, kMSEQ);
        String cseq = getString2(aObject, kCSEQ);
        String contents = getString2(aObject, kCONTENT);
        String fromSeq = getString2(aObject, kFROMSEQ);
        String fromNickname = getString2(aObject, kFROMNICKNAME);
        String messageKey = getString2(aObject, "");
        String thumbImageUrl = getString2(aObject, kTHUMBIMAGEURL);
        String thumbUrl = getString2(aObject, kTHUMBURL);
        String mfromColor = getString2(aObject, kFROMCOLOR);
        String type = getString2(aObject, kTYPE);
        String dateStr = getString2(aObject, kREGDT);
        String barcodeUrl = getString2(aObject, kBARCODEURL);
        String couponUrl = getString2(aObject, kCOUPONURL);
        String useYn = getString2(aObject, kUSEYN);
        String landingKey = getString2(aObject, kLANDINGKEY);
        String from = getString2(aObject, kFROM);
        // isVideo is required. getBoolean throws JSONException when it is absent, which fails the
        // whole message.
        boolean isVideo = aObject.getBoolean("isVideo");
        boolean checkYn = getYesNo(aObject, kCHECKYN);
        // Missing or non-numeric thumbnail sizes become -1.
        int thumbWidth = getIntOrMinus(aObject, kTHUMBWIDTH);
        int thumbHeight = getIntOrMinus(aObject, kTHUMBHEIGHT);
        anItem.set(message, mseq, cseq, contents, fromSeq, fromNickname, messageKey, thumbImageUrl,
                thumbUrl, thumbWidth, thumbHeight, type, mfromColor, checkYn, dateStr,
                parseDate(dateStr), barcodeUrl, couponUrl, useYn, landingKey, from, isVideo);
        anItem.setVideo(isVideo);
        return anItem;
    }

    /**
     * Maps one ordered goods line. byStoreYn is always false here, and every other field is text
     * with empty defaults.
     */
    public static OrderItem parseGoodsItem(JSONObject aObject) throws JSONException {
        OrderItem item = new OrderItem();
        String orderKey = getString2(aObject, "");
        String brandNm = getString2(aObject, kBRANDNM);
        String goodsNo = getString2(aObject, kGOODSNO);
        String goodsNm = getString2(aObject, kGOODSNM);
        String option = getString2(aObject, kOPTION);
        String spaceCd = getString2(aObject, kSPACECD);
        String imageUrl = getString2(aObject, kIMAGEURL);
        String shopNo = getString2(aObject, kSHOPNO);
        boolean byStoreYn = false;
        String pointDesc = getString2(aObject, kPOINTDESC);
        String reviewYn = getString2(aObject, kREVIEWYN);
        String amount = getString2(aObject, kAMOUNT);

        item.set(orderKey, brandNm, goodsNo, goodsNm, option, spaceCd, imageUrl, shopNo, byStoreYn, pointDesc, reviewYn, amount);

        return item;
    }

    /**
     * Maps one image for a grid. type starts at 0 and is then set from beforeAfterYn inside a try,
     * so a read failure keeps 0. The aType argument is not read.
     */
    public static ImageItem parseImageItem(JSONObject aObject, int aType) throws JSONException {
        ImageItem item = new ImageItem();
        String cSeq = getString2(aObject, kCSEQ);
        String imageUrl = getString2(aObject, kIMAGEURL);
        String loc = getString2(aObject, kFROM);
        int type = 0;
        Logger2.logDebug("", aObject+"");
        try {

            type = getString2(aObject, "beforeAfterYn").equals("") ? 1 : 0;

        } catch (Exception e) {
            e.printStackTrace();

        }



        // isVideo is required. getBoolean throws JSONException when it is missing, failing the
        // whole item.
        boolean isVideo = aObject.getBoolean("isVideo");
        item.set(cSeq, imageUrl, loc, getString2(aObject, kCONTENT), type, isVideo);
        item.setVideo(isVideo);
        return item;
    }

    /**
     * Maps a review or content post into ContentsItem. Counts such as likeCount and readCount stay
     * as text. The reviewed goods' details are filled only when reviewGoods holds an object.
     */
    public static ContentsItem parseReview(JSONObject aObject) throws JSONException {
        ContentsItem item = new ContentsItem();

        String contentSeq = getString2(aObject, kCSEQ);
        String contents = getString2(aObject, kCCONTENTS);
        String type = getString2(aObject, kTYPECODE);

        String regDate = getString2(aObject, kCREGDT);
        String imageUrl = getString2(aObject, kIMAGEURL);
        String mSeq = getString2(aObject, kMSEQ);
        String maSeq = getString2(aObject, kMASEQ);
        String nickName = getString2(aObject, kMNICKNAME);
        String mColor = getString2(aObject, kMCOLOR);
        String thumbImageUrl = getString2(aObject, kTHUMBIMAGEURL);
        String likeCount = getString2(aObject, kCLIKECNT);
        String readCount = getString2(aObject, kCREADCNT);
        String replyCount = getString2(aObject, kCREPLYCNT);
        String likeYn = getString2(aObject, kLIKEYN);
        String followYn = getString2(aObject, kFOLLOWYN);
        String goodsNo = getString2(aObject, kGOODSNO);
        String rate = getString2(aObject, kSTAR);
        // reviewGoods is also read as text and passed on, alongside the fields taken from its
        // object form below.
        String reviewGoods = getString2(aObject, kREVIEWGOODS);
        String reviewYn = getString2(aObject, kREVIEWYN);
        String featydYn = getString2(aObject, kFEATUREDYN);
        String goodsNm = "";
        String price = "";
        String regImgUrl = "";
        String storeLink = "";
        String discountYn = "";
        String discountRate = "";
        String reviewRate = "";
        String originalPrice = "";
        String contType  = getString2(aObject, kCONTTYPE);
        String loc = getString2(aObject, kFROM);
        String beforeAfterYn = "";

        try {
            beforeAfterYn = getString2(aObject, "beforeAfterYn");

        } catch (JSONException e) {
        }




        // When reviewGoods is missing or JSON null, every goods field below stays empty. A value
        // that is not an object throws JSONException from optObject.
        JSONObject reviewObj = optObject(aObject, kREVIEWGOODS);
        if (reviewObj != null) {
            goodsNm = getString2(reviewObj, kGOODSNM);
            price = getString2(reviewObj, kPRICE);
            regImgUrl = getString2(reviewObj, kIMAGEURL);
            storeLink = getString2(reviewObj, kSTORELINK);
            discountYn = getString2(reviewObj, kDISCOUNTYN);
            discountRate = getString2(reviewObj, kDISCOUNTRATE);
            reviewRate = getString2(reviewObj, kSTAR);
            originalPrice = getString2(reviewObj, kORIGINALPRICE);
        }

        // The arguments are positional, and the nested goods fields keep their empty defaults when
        // there was no reviewGoods object.
        item.set(contentSeq, contents, type, regDate, imageUrl, mSeq, maSeq, nickName, mColor, thumbImageUrl, likeCount,
                readCount, replyCount, likeYn, followYn, goodsNo, rate, reviewGoods, goodsNm, regImgUrl, storeLink, price,
                discountYn, discountRate, reviewRate, reviewYn, featydYn, originalPrice, contType, loc, beforeAfterYn);
        return item;
    }


    /**
     * Maps a contest or popular section: its title, its ncSeq and its contents as ContentItem2
     * entries. parseMainSection calls this for both the popular branch and the default branch.
     */
    public static ItemPickContest parseContest(JSONObject aObject) throws JSONException {
        ItemPickContest item = new ItemPickContest();

        String title = getString2(aObject, kTITLE);
        String ncSeq = getString2(aObject, kNCSEQ);

        ArrayList<ContentItem2> list = new ArrayList<ContentItem2>();
        JSONArray aCtArray = optArray(aObject, kCONTENTSLIST);
        if (aCtArray != null && aCtArray.length() > 0) {
            for (int i = 0; i < aCtArray.length(); i++) {
                ContentItem2 cont = parseContentItem(aCtArray.getJSONObject(i));
                list.add(cont);
            }
        }
        item.set(title, ncSeq, list);
        return item;
    }


    /**
     * Maps a corner section whose goodsList entries each go through parseCornerGoods. A missing
     * list gives an empty one, and a bad entry fails the whole corner.
     */
    public static ItemPickCorner parseCorner(JSONObject aObject) throws JSONException {
        ItemPickCorner item = new ItemPickCorner();
        String title = getString2(aObject, kTITLE);
        String url = getString2(aObject, kURL);

        ArrayList<CornerGoods> list = new ArrayList<CornerGoods>();
        JSONArray aCtArray = optArray(aObject, kGOODSLIST);
        if (aCtArray != null && aCtArray.length() > 0) {
            for (int i = 0; i < aCtArray.length(); i++) {
                CornerGoods cont = parseCornerGoods(aCtArray.getJSONObject(i));
                list.add(cont);
            }
        }

        item.set(title, url, list);
        return item;
    }



    /**
     * Builds one corner goods entry from eleven text fields in the order set expects. The first
     * field comes from kAVGSTAR, which is the star key.
     */
    public static CornerGoods parseCornerGoods(JSONObject aObject) throws JSONException {
        CornerGoods corner = new CornerGoods();

        corner.set(getString2(aObject, kAVGSTAR),
                getString2(aObject, kDISCOUNTRATE),
                getString2(aObject, kDISCOUNTYN),
                getString2(aObject, kGOODSNM),
                getString2(aObject, kGOODSNO),
                getString2(aObject, kIMAGEURL),
                getString2(aObject, kPRICE),
                getString2(aObject, kSTORELINK),
                getString2(aObject, kFROM),
                getString2(aObject, kDESC1),
                getString2(aObject, kDESC2));
        Logger2.logDebug("", corner.toString()+"");
        return corner;
    }

    /**
     * Maps a keyword section: its title, its keyword, and the contents cards parsed with
     * parseContentItem.
     */
    public static ItemPickScrapKeyword parseKeywordBlock(JSONObject aObject) throws JSONException {
        ItemPickScrapKeyword item = new ItemPickScrapKeyword();
        String title = getString2(aObject, kTITLE);
        String keyword = getString2(aObject, kKEYWORD);

        ArrayList<ContentItem2> list = new ArrayList<ContentItem2>();
        JSONArray aCtArray = optArray(aObject, kCONTENTSLIST);
        if (aCtArray != null && aCtArray.length() > 0) {
            for (int i = 0; i < aCtArray.length(); i++) {
                ContentItem2 cont = parseContentItem(aCtArray.getJSONObject(i));
                list.add(cont);
            }
        }

        item.update(title, keyword, list);
        return item;
    }

    /**
     * Maps a keyword list section, copying each entry of list with getString in array order. A
     * missing or null list leaves the list empty.
     */
    public static ItemPickScrapTitleList parseKeywordList(JSONObject aObject) throws JSONException {
        ItemPickScrapTitleList item = new ItemPickScrapTitleList();
        String title = getString2(aObject, kTITLE);

        ArrayList<String> list = new ArrayList<String>();
        JSONArray aCtArray = optArray(aObject, kLIST);
        if (aCtArray != null) {
            for (int i = 0; i < aCtArray.length(); i++) {
                list.add(aCtArray.getString(i));
            }
        }

        item.update(title, list);
        return item;
    }

    /**
     * Builds one main-screen section by dispatching on its type text, compared without case.
     * Exactly one sub-parser runs, and it reads the nested object under the matching key. Every
     * other slot passed to update stays a fresh empty instance rather than null. A type that
     * matches nothing, including a missing type, falls through to the contest branch.
     */
    public static ItemPickList parseMainSection(JSONObject aObject) throws JSONException {
        ItemPickList item = new ItemPickList();
        String type = getString2(aObject, kTYPE);
        ContentsItem cont = new ContentsItem();
        PortfolioItem pf = new PortfolioItem();
        ItemPickCorner cn = new ItemPickCorner();
        ItemPickContest ct = new ItemPickContest();
        ItemPickContest pp = new ItemPickContest(); //popular
        ItemPickScrapSeq scr = new ItemPickScrapSeq();
        ItemPickScrapKeyword keyy = new ItemPickScrapKeyword();
        ItemPickScrapTitleList recomm = new ItemPickScrapTitleList();
        ItemPickScrapTitleList theme = new ItemPickScrapTitleList();

        // today and contents sections both read their object from the contents key and parse it as
        // a review.
        if (type.equalsIgnoreCase(kTODAY) || type.equalsIgnoreCase(kCONTENTS)) {
            JSONObject contObj = optObject(aObject, kCONTENTS);
            // A section whose nested object is missing keeps the empty default for its slot.
            if (contObj != null)
                cont = parseReview(contObj);

        } else if (type.equalsIgnoreCase(kPORTFOLIO)) {
            // The portfolio object goes through parseProductItem, the same parser parseContent
            // uses.
            JSONObject pfObj = optObject(aObject, kPORTFOLIO);
            if (pfObj != null)
                pf = parseProductItem(pfObj);

        } else if (type.equalsIgnoreCase(kCORNER)) {
            JSONObject cornObj = optObject(aObject, kCORNER);
            if (cornObj != null)
                cn = parseCorner(cornObj);
        } else if (type.equalsIgnoreCase(kPOPULAR)) {
            // The popular section is parsed with parseContest but stored in its own slot, separate
            // from the contest slot.
            JSONObject ctObj = optObject(aObject, kPOPULAR);
            if (ctObj != null)
                pp = parseContest(ctObj);
        } else if (type.equalsIgnoreCase(kSCRAP)) {
            JSONObject scrObj = optObject(aObject, kSCRAP);
            if (scrObj != null)
                scr = parseScrap(scrObj);
        } else if (type.equalsIgnoreCase(kKEYWORD)) {
            JSONObject keyObj = optObject(aObject, kKEYWORD);
            if (keyObj != null)
                keyy = parseKeywordBlock(keyObj);
        } else if (type.equalsIgnoreCase(kRECOMMKEYWORD)) {
            // recommKeyword and themeKeyword sections both read from keywordList, but they fill
            // different slots.
            JSONObject recObj = optObject(aObject, kKEYWORDLIST);
            if (recObj != null)
                recomm = parseKeywordList(recObj);
        } else if (type.equalsIgnoreCase(kTHEMEKEYWORD)) {
            JSONObject thObj = optObject(aObject, kKEYWORDLIST);
            if (thObj != null)
                theme = parseKeywordList(thObj);
        } else {
            // Any other type is treated as a contest read from the contest key.
            JSONObject ctObj = optObject(aObject, kCONTEST);
            if (ctObj != null)
                ct = parseContest(ctObj);
        }
        // All nine slots are passed on every call, in this fixed order, with the section type
        // first.
        item.update(type, cont, pf, cn, ct, pp, scr, keyy, recomm, theme);
        return item;
    }
}
