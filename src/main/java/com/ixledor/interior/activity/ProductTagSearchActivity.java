/*
 * Lets the user pick product tags and hash tags for a video post, then sends them back to the
 * upload screen. On creation it binds the views, reads the upload screen's extras and loads the
 * user's order goods. Typing a keyword and pressing Enter loads paged product search results, and
 * scrolling to the end of that list fetches the next page. Picking an item from either list adds
 * it to the selected tags after a duplicate check, and a search with no results lets the keyword
 * be added as a hash tag. The lists held in fields are handed to the adapters and read by the
 * request callbacks and visibility helpers, so initViews must run before anything else.
 */
package com.ixledor.interior.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.adapter.ProductTagAdapter;
import com.ixledor.interior.adapter.ProductTagAdapter2;
import com.ixledor.interior.adapter.RemovableProductTagAdapter;
import com.ixledor.interior.adapter.SelectedHashTagAdapter;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.GoodsItem2;
import com.ixledor.interior.model2.GoodsListResponse;
import com.ixledor.interior.model2.HashTagItem;
import com.ixledor.interior.model2.ProductTag;
import com.ixledor.interior.model2.ProductTagData;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;

import java.util.ArrayList;
import java.util.List;

public class ProductTagSearchActivity extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener,
    TextWatcher {

  private ApiClient productApi;
  private RecyclerView productTagRecycler;
  private TextView productTagTitle;
  private RecyclerView orderGoodsRecycler;
  private TextView orderGoodsNullText;
  private ImageView backButton;
  private EditText searchInput;
  private ImageView deleteTextButton;
  private TextView searchButton;
  private TextView finishButton;
  private RecyclerView selectedProductTagRecycler;
  private RemovableProductTagAdapter selectedProductTagAdapter;
  private SelectedHashTagAdapter hashTagAdapter;
  private RecyclerView selectedHashTagRecycler;
  private RelativeLayout selectedProductTagLayout;
  private LinearLayout hashTagLayout;
  private RelativeLayout progressLayout;
  private ImageView progressImage;
  private TextView progressText;
  private RelativeLayout searchResultNullLayout;
  private TextView searchResultNullText1;
  private TextView searchResultNullText2;
  private RelativeLayout orderGoodsLayout;
  private RelativeLayout productTagLayout;
  private ProductTagAdapter productTagAdapter;
  private ProductTagAdapter2 orderGoodsAdapter;
  /**
   * Extras are copied into these fields in applyIntentExtras and later put back into the finish
   * intent, so the upload screen gets back what it sent. Any of them becomes null when the
   * incoming intent lacks that extra.
   */
  private String sourceActivity = "";
  private String contentsText = "";
  private String star = "";
  private String inputText = "";
  /**
   * Updated by afterTextChanged on every edit, so it always holds the current input. Searches, the
   * loading label, the no-result text and addHashTag all read it from here.
   */
  private String searchKeyword = "";
  private ArrayList<ProductTag> selectedProductTags;
  private ArrayList<HashTagItem> hashTags;
  private ArrayList<ProductTag> productTagList;
  private ArrayList<GoodsItem2> orderGoodsList;
  /**
   * Nothing in this class changes this value, so the order goods request always asks for page 1.
   */
  private int orderGoodsPage = 1;
  /**
   * 1-based page of the product search. It is reset to 1 before each new search and raised by the
   * scroll listener when the next page is fetched.
   */
  private int productTagPage = 1;
  /**
   * Total match count reported by the last search response. The scroll listener compares it with
   * the loaded list to decide whether more pages exist.
   */
  private int productTagTotalCount = 0;
  private String modifyYn = "";
  private String tempSubjectCode = "";
  private String tempPyeongCode = "";
  private String tempSpaceCode = "";
  private String tempPlaceCode = "";
  private ArrayList<String> tempStyleCodeList;

  @Override
  public void onClick(View v) {
    // The default branch comes first, but a switch picks its case by value, so unknown ids still
    // reach it and nothing happens.
    switch (v.getId()) {
      default:
        break;
      case R.id.btn_back:
        onBackPressed();
        break;
      case R.id.btn_finish:
        Intent modifyIntent = new Intent(this, VideoContentUploadActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an upload screen already in the back stack has the
        // activities above it removed and receives this intent in onNewIntent. No new instance is
        // created.
        modifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        modifyIntent.putExtra("fromActivity", "ProductTagSearchActivity");
        modifyIntent.putExtra("modifyYn", modifyYn);
        modifyIntent.putExtra("tempSubjectCode", tempSubjectCode);
        modifyIntent.putExtra("tempPyeongCode", tempPyeongCode);
        modifyIntent.putExtra("tempSpaceCode", tempSpaceCode);
        modifyIntent.putExtra("tempPlaceCode", tempPlaceCode);
        modifyIntent.putStringArrayListExtra("tempStyleCodeList", tempStyleCodeList);
        // Contents and star are added only when non-empty, and the two lists only when non-empty.
        // The receiver therefore sees a missing extra rather than an empty value.
        if (!TextUtils.isEmpty(contentsText)) {
          modifyIntent.putExtra("contents", contentsText);
        }
        if (!TextUtils.isEmpty(star)) {
          modifyIntent.putExtra("star", star);
        }
        if (selectedProductTags.size() > 0) {
          modifyIntent.putParcelableArrayListExtra("productTags", selectedProductTags);
        }
        if (hashTags.size() > 0) {
          modifyIntent.putParcelableArrayListExtra("hashTags", hashTags);
        }
        startActivity(modifyIntent);
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        break;
      case R.id.btn_input_text_delete:
        searchInput.setText("");
        break;
      case R.id.btn_search:
        // The page is reset and the old results are cleared first because requestProductTagList
        // appends each response to productTagList. Without this, a new search would be added below
        // the previous one.
        productTagPage = 1;
        if (productTagList.size() > 0) {
          productTagList.clear();
        }
        requestProductTagList(searchKeyword, productTagPage);
        break;
      case R.id.tv_search_result_null_2:
        addHashTag();
        break;
    }
  }

  /**
   * Adds the current search keyword as a hash tag. The no-result text view calls this, so it is
   * reached after a search found nothing.
   */
  private void addHashTag() {
    try {
      boolean isDuplicate = false;
      for (int i=0; i<hashTags.size(); i++) {
        // The match is an exact, case-sensitive equals on the tag text. An exception here, such as
        // a null tag text, is only logged.
        if (hashTags.get(i).getHashTag().equals(searchKeyword)) {
          isDuplicate = true;
          break;
        }
      }
      if (isDuplicate) {
        Toast.makeText(getApplicationContext(),
            getResources().getString(R.string.duplicate_hash_tag), Toast.LENGTH_SHORT).show();
      } else {
        hashTags.add(new HashTagItem(searchKeyword));
      }
      // The list is refreshed even on a duplicate, so the hash tag layout's visibility stays in
      // step with the list.
      refreshHashTags();
      // The remove listener is set again after every add. Until the first add, clicks on hash tag
      // items have no listener from this class.
      hashTagAdapter.setOnItemClickListener(this::removeHashTag);
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[addHashTag] e=" + e.getMessage());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().hide();
    setContentView(R.layout.activity_product_tag_search);
    // initViews comes before applyIntentExtras because applyIntentExtras may call
    // refreshSelectedProductTags, which needs the views and adapter. The order goods request is
    // made last, once its adapter exists.
    if (productApi == null) {
      productApi = new ApiClient(getApplicationContext());
    }
    initViews();
    applyIntentExtras(getIntent());
    requestOrderGoodsList();
  }

  private void initViews() {
    try {
      backButton = findViewById(R.id.btn_back);
      searchInput = findViewById(R.id.et_product_tag);
      deleteTextButton = findViewById(R.id.btn_input_text_delete);
      searchButton = findViewById(R.id.btn_search);
      finishButton = findViewById(R.id.btn_finish);

      selectedProductTagLayout = findViewById(R.id.layout_selected_product_tag);
      selectedProductTagRecycler = findViewById(R.id.recycler_selected_product_tag);
      // Each list is created only if still null. The adapters are built around these same list
      // objects, and later code mutates the lists in place.
      if (selectedProductTags == null) selectedProductTags = new ArrayList<>();
      selectedProductTagAdapter =
          new RemovableProductTagAdapter(getApplicationContext(), selectedProductTags);
      selectedProductTagRecycler.setAdapter(selectedProductTagAdapter);
      selectedProductTagAdapter.setOnItemClickListener(
          new RemovableProductTagAdapter.OnRemovableProductClickListener() {
        @Override
        public void onItemSelected(ProductTag item) {

        }

        // For a "Y"-type item, its goodsNo is compared with each entry's extraGoodsNo when both are
        // present. Otherwise goodsName is compared. Other items compare goodsNo, then goodsName.
        // Empty ids never match.
        @Override
        public void onItemRemoved(ProductTag item) {
          for (int i = 0; i < selectedProductTags.size(); i++) {
            boolean isMatch = false;
            if (!TextUtils.isEmpty(item.getExtraYn()) && item.getExtraYn().equals("Y")) {
              if (!TextUtils.isEmpty(item.getGoodsNo())
                  && !TextUtils.isEmpty(selectedProductTags.get(i).getExtraGoodsNo()) ) {
                if (item.getGoodsNo().equals(selectedProductTags.get(i).getExtraGoodsNo())) {
                  isMatch = true;
                }
              } else {
                if (!TextUtils.isEmpty(item.getGoodsName())
                    && !TextUtils.isEmpty(selectedProductTags.get(i).getGoodsName())) {
                  if (item.getGoodsName().equals(selectedProductTags.get(i).getGoodsName())) {
                    isMatch = true;
                  }
                }
              }
            } else {
              if (!TextUtils.isEmpty(item.getGoodsNo())
                  && !TextUtils.isEmpty(selectedProductTags.get(i).getGoodsNo())) {
                if (item.getGoodsNo().equals(selectedProductTags.get(i).getGoodsNo())) {
                  isMatch = true;
                }
              } else {
                if (!TextUtils.isEmpty(item.getGoodsName())
                    && !TextUtils.isEmpty(selectedProductTags.get(i).getGoodsName())) {
                  if (item.getGoodsName().equals(selectedProductTags.get(i).getGoodsName())) {
                    isMatch = true;
                  }
                }
              }
            }
            // Only the first matching entry is removed. The loop then stops, so an identical later
            // entry stays selected.
            if (isMatch) {
              selectedProductTags.remove(i);
              break;
            }
          }
          // Hands the changed list back to the adapter, which is how the removal shows on screen.
          selectedProductTagAdapter.setProducts(selectedProductTags);
        }
      });

      hashTagLayout = findViewById(R.id.layout_hash_tag);
      selectedHashTagRecycler = findViewById(R.id.recycler_selected_hash_tag);
      if (hashTags == null) hashTags = new ArrayList<>();
      hashTagAdapter = new SelectedHashTagAdapter(getApplicationContext(), hashTags);
      selectedHashTagRecycler.setAdapter(hashTagAdapter);

      progressLayout = findViewById(R.id.layout_progress);
      progressImage = findViewById(R.id.iv_progress);
      progressText = findViewById(R.id.tv_progress);

      searchResultNullLayout = findViewById(R.id.layout_search_result_null);
      searchResultNullText1 = findViewById(R.id.tv_search_result_null_1);
      searchResultNullText2 = findViewById(R.id.tv_search_result_null_2);

      orderGoodsLayout = findViewById(R.id.layout_order_goods);
      orderGoodsNullText = findViewById(R.id.tv_order_goods_null);
      orderGoodsRecycler = findViewById(R.id.recycler_order_goods);
      if (orderGoodsList == null) orderGoodsList = new ArrayList<>();
      orderGoodsAdapter = new ProductTagAdapter2(getApplicationContext(), orderGoodsList);
      orderGoodsRecycler.setAdapter(orderGoodsAdapter);
      // Items tapped in either list go to a different add method. Order goods enter through
      // addProductFromOrderGoods and search results through addSelectedProduct.
      orderGoodsAdapter.setListener(this::addProductFromOrderGoods);

      productTagLayout = findViewById(R.id.layout_product_tag);
      productTagTitle = findViewById(R.id.tv_product_tag_title);
      productTagRecycler = findViewById(R.id.recycler_product_tag);
      if (productTagList == null) productTagList = new ArrayList<>();
      productTagAdapter = new ProductTagAdapter(getApplicationContext(), productTagList);
      productTagRecycler.setAdapter(productTagAdapter);
      // The scroll listener only loads more search results, so it is attached to the product tag
      // list and not to the order goods list.
      productTagRecycler.addOnScrollListener(scrollListener);
      productTagAdapter.setOnItemClickListener(this::addSelectedProduct);

      backButton.setOnClickListener(this);
      searchInput.addTextChangedListener(this);
      searchInput.setOnKeyListener(this);
      deleteTextButton.setOnClickListener(this);
      searchButton.setOnClickListener(this);
      finishButton.setOnClickListener(this);
      searchResultNullText2.setOnClickListener(this);
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[initUi] e=" + e.getMessage());
    }
  }

  /**
   * Removes the first hash tag whose text equals the given text. If none matches, the list is
   * unchanged, but the view is still refreshed.
   */
  private void removeHashTag(String hashTagText) {
    for (int i=0; i<hashTags.size(); i++) {
      if (hashTagText.equals(hashTags.get(i).getHashTag())) {
        hashTags.remove(i);
        break;
      }
    }
    refreshHashTags();
  }

  private void addProductFromOrderGoods(GoodsItem2 goodsItem) {
    boolean isDuplicate = false;
    for (int i=0; i<selectedProductTags.size(); i++) {
      // Each selected tag's goodsNo is compared with the goods id as text. For example, goods id
      // 1234 matches goodsNo "1234". Unlike addSelectedProduct, "Y"-type entries are compared the
      // same way.
      if (selectedProductTags.get(i).getGoodsNo().equals(String.valueOf(goodsItem.getGoodsId())) ) {
        isDuplicate = true;
        break;
      }
    }
    if (isDuplicate) {
      Toast.makeText(getApplicationContext(),
          getResources().getString(R.string.duplicate_product), Toast.LENGTH_SHORT).show();
    } else {
      // The new tag gets price 0 and empty extraGoodsNo, extraYn, extraImage and extraLink. Its goodsId is
      // turned into text with String.valueOf.
      selectedProductTags.add(new ProductTag(String.valueOf(goodsItem.getGoodsId()),
          goodsItem.getGoodsName(), 0, goodsItem.getImageUrl(), "", "", "", ""));
    }
    refreshSelectedProductTags();
  }

  /**
   * An existing "Y"-type entry is compared by extraGoodsNo, others by goodsNo. Tags with empty ids
   * never count as duplicates, so they are always added.
   */
  private void addSelectedProduct(ProductTag productTag) {
    // 중복 상품 확인
    boolean isDuplicate = false;
    for (int i=0; i<selectedProductTags.size(); i++) {
      boolean isMatch = false;
      if (!TextUtils.isEmpty(selectedProductTags.get(i).getExtraYn())
          && selectedProductTags.get(i).getExtraYn().equals("Y") ) {
        if (!TextUtils.isEmpty(selectedProductTags.get(i).getExtraGoodsNo())
            && !TextUtils.isEmpty(productTag.getExtraGoodsNo())) {
          if (selectedProductTags.get(i).getExtraGoodsNo().equals(productTag.getExtraGoodsNo())) {
            isMatch = true;
          }
        }
      } else {
        if (!TextUtils.isEmpty(selectedProductTags.get(i).getGoodsNo())
            && !TextUtils.isEmpty(productTag.getGoodsNo()) ) {
          if (selectedProductTags.get(i).getGoodsNo().equals(productTag.getGoodsNo())) {
            isMatch = true;
          }
        }
      }

      if (isMatch) {
        isDuplicate = true;
        break;
      }
    }
    if (isDuplicate) {
      Toast.makeText(getApplicationContext(),
          getResources().getString(R.string.duplicate_product), Toast.LENGTH_SHORT).show();
    } else {
      // A new ProductTag is built from the chosen item's fields instead of storing the adapter's
      // object. Later edits to the selection therefore go through separate instances.
      selectedProductTags.add(new ProductTag(productTag.getGoodsNo(), productTag.getGoodsName(),
          productTag.getPrice(), productTag.getImageUrl(), productTag.getExtraGoodsNo(),
          productTag.getExtraYn(), productTag.getExtraImage(), productTag.getExtraLink()));
    }

    refreshSelectedProductTags();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    try {
      inputText = s.toString();
      if (!TextUtils.isEmpty(inputText)) {
        deleteTextButton.setVisibility(View.VISIBLE);
        // before < count means characters were added. For example, typing "b" after "a" gives
        // before 0 and count 1, so the buttons are hidden while the user types.
        if (before < count) {
          setSelectedButtonsVisibility(true); // 글자 입력 중일 때
        }
      } else {
        deleteTextButton.setVisibility(View.GONE);
        // This runs only when the field ends up empty through deletion. For example, deleting the
        // last letter gives before 1 and count 0, which hands control back to the selection state
        // in setSelectedButtonsVisibility.
        if (before > count) { // 글자 삭제 중일 때
          setSelectedButtonsVisibility(false);
        }
      }
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[onTextChanged] e=" + e.getMessage());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // The value read here goes into a local variable that shadows the field, so the field is not
    // changed.
    String inputText = s.toString();
  }

  @Override
  public void afterTextChanged(Editable s) {
    // afterTextChanged runs after onTextChanged for the same edit, so searchKeyword is updated
    // last.
    searchKeyword = s.toString();
  }

  private void requestOrderGoodsList() {
    try {
      // The call passes an empty keyword and orderGoodsPage. Whether the result is null or not,
      // the order goods panel is shown once a response arrives.
      productApi.requestOrderGoodsList(new ResponseListener<GoodsListResponse>() {
        @Override
        public void onResponse(GoodsListResponse result) {
          if (result != null) {
            Logger2.logDebug("NHS", "[Success] request OrderGoodsList");
            // The list is cleared and refilled in place, so the adapter keeps the same list object
            // it was built with.
            if (orderGoodsList.size() > 0) {
              orderGoodsList.clear();
            }
            for (int i=0; i<result.getGoods().size(); i++) {
              orderGoodsList.add(result.getGoods().get(i));
            }
            orderGoodsAdapter.setProducts(orderGoodsList);
          } else {
            Logger2.logVerbose("NHS", "ItemOrderGoodsData is null");
          }
          setProductListVisibility(true);
        }

        // A failed request only logs, and the panels are left as they were.
        @Override
        public void onFailure(Throwable e) {
          Logger2.logVerbose("NHS", "[Fail] request OrderGoodsList");
        }
      }, "", orderGoodsPage);
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[requestOrderGoodsList] e=" + e.getMessage());
    }
  }

  private void requestProductTagList(String searchKeyword, int page) {
    try {
      // An empty keyword sends no request and shows the order goods panel again. That panel also
      // shows the no-result text whenever searchKeyword is non-empty.
      if (!TextUtils.isEmpty(searchKeyword)) {
        setLoadingVisibility(true);
        if (productTagList == null) productTagList = new ArrayList<>();
        productApi.requestProductTagList(new ResponseListener<ProductTagData>() {
          @Override
          public void onResponse(ProductTagData result) {
            try {
              Logger2.logDebug("NHS", "[Success] request ProductTagList");
              if (result != null) {
                // The title is set only when the total is above zero. A zero total leaves the
                // previous title text in place.
                productTagTotalCount = result.getGoods().getTotalCount();
                if (result.getGoods().getTotalCount() > 0) {
                  productTagTitle.setText(result.getGoods().getTotalCount()
                      + ProductTagSearchActivity.this.getResources()
                      .getString(R.string.product_count));
                }
                List<ProductTag> addProductList = result.getGoods().getGoodsList();

                // Results are appended, not replacing the list, which is what lets scroll paging
                // build one list. For a fresh search, callers clear the list beforehand.
                for (int i = 0; i < addProductList.size(); i++) {
                  productTagList.add(addProductList.get(i));
                }
                // With no items in total, the order goods panel is shown instead.
                // setProductListVisibility then shows the no-result text for the keyword,
                // including the option to add it as a hash tag.
                if (productTagList.size() > 0) {
                  productTagAdapter.setProducts(productTagList);
                  setProductListVisibility(false);
                } else {
                  setProductListVisibility(true);
                }
              } else {
                Logger2.logVerbose("NHS", "ItemProductTagData is null");
                setProductListVisibility(true);
              }
              setLoadingVisibility(false);
              // Focus goes back to the input after a response, so the user can edit the keyword or
              // press Enter again.
              searchInput.requestFocus();
            } catch (Exception e) {
              Logger2.logVerbose("NHS", "[requestProductTagList] e=" + e.getMessage());
              setProductListVisibility(true);
              setLoadingVisibility(false);
            }
          }

          @Override
          public void onFailure(Throwable e) {
            Logger2.logVerbose("NHS", "[Fail] request ProductTagList");
            setProductListVisibility(true);
            setLoadingVisibility(false);
          }
        }, searchKeyword, page);
      } else {
        setProductListVisibility(true);
        setLoadingVisibility(false);
      }
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[requestProductTagList] e=" + e.getMessage());
      setProductListVisibility(true);
      setLoadingVisibility(false);
    }
  }

  /**
   * The selected-tag strip is shown only when at least one tag exists. The button call that
   * follows then shows the finish button, and an empty selection hides both buttons.
   */
  private void refreshSelectedProductTags() {
    try {
      if (selectedProductTags != null && selectedProductTags.size() > 0) {
        selectedProductTagLayout.setVisibility(View.VISIBLE);
        setSelectedButtonsVisibility(false);
        selectedProductTagAdapter.setProducts(selectedProductTags);
      } else {
        selectedProductTagLayout.setVisibility(View.GONE);
        setSelectedButtonsVisibility(true);
      }
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[selectedProductTagList] e=" + e.getMessage());
    }
  }

  /**
   * Every branch hides the search button. Only the finish button depends on whether any product
   * tag is selected.
   */
  private void setSelectedButtonsVisibility(boolean isTyping) {
    try {
      if (isTyping) {
        searchButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);
      } else {
        if (selectedProductTags.size() > 0) {
          searchButton.setVisibility(View.GONE);
          finishButton.setVisibility(View.VISIBLE);
        } else {
          searchButton.setVisibility(View.GONE);
          finishButton.setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[setBtnVisibility] e=" + e.getMessage());
    }
  }

  private void refreshHashTags() {
    try {
      // The adapter gets the list before the visibility changes, so the layout never appears with
      // stale items.
      hashTagAdapter.setHashTags(hashTags);
      if (hashTags.size() > 0) {
        hashTagLayout.setVisibility(View.VISIBLE);
      } else {
        hashTagLayout.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[setHashTagVisibility] e=" + e.getMessage());
    }
  }

  /**
   * While loading, a GIF from R.raw.loader is played with Glide, and the label shows the keyword
   * in double quotes followed by a fixed text. The visible progress layout also signals the scroll
   * listener that a request is under way.
   */
  private void setLoadingVisibility(boolean isLoading) {
    try {
      if (isLoading) {
        progressLayout.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(this).asGif()
            .load(R.raw.loader).into(progressImage);
        progressText.setText("\"" + searchKeyword + "\" \uac80\uc0c9");
      } else {
        progressLayout.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[setLoadingProgressVisibility] e=" + e.getMessage());
    }
  }

  /**
   * A true value shows the order goods panel, and false shows the search results panel. The true
   * path also shows the no-result text whenever a keyword is present, because callers take it
   * after a search that found nothing, failed or had an empty keyword.
   */
  private void setProductListVisibility(boolean isOrderGoods) {
    try {
      if (isOrderGoods) {
        orderGoodsLayout.setVisibility(View.VISIBLE);
        productTagLayout.setVisibility(View.GONE);
        if (orderGoodsList.size() > 0) {
          orderGoodsRecycler.setVisibility(View.VISIBLE);
          orderGoodsNullText.setVisibility(View.GONE);
        } else {
          orderGoodsRecycler.setVisibility(View.GONE);
          orderGoodsNullText.setVisibility(View.VISIBLE);
        }
        // An empty keyword means no search was made, so the no-result message is hidden.
        if (TextUtils.isEmpty(searchKeyword)) { // 주문 상품을 검색하지 않은 경우 (검색어가 없는 경우)
          setSearchResultNullVisibility(false);
        } else {
          setSearchResultNullVisibility(true);
        }
      } else {
        orderGoodsLayout.setVisibility(View.GONE);
        productTagLayout.setVisibility(View.VISIBLE);
        if (productTagList.size() > 0) {
          setSearchResultNullVisibility(false);
        } else {
          setSearchResultNullVisibility(true);
        }
      }
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[setProductList] e=" + e.getMessage());
    }
  }

  private void setSearchResultNullVisibility(boolean isVisible) {
    try {
      if (isVisible) {
        searchResultNullLayout.setVisibility(View.VISIBLE);
        // The message is the keyword in single quotes followed by a text resource. The second text
        // view in this layout is what triggers addHashTag.
        String firstStr = searchKeyword;
        String secondStr = getResources().getString(R.string.product_data_null);
        searchResultNullText1.setText("'" + firstStr + "' " + secondStr);
      } else {
        searchResultNullLayout.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[setSearchResultNull] e=" + e.getMessage());
    }
  }

  RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      boolean isEnd = false;
      // isEnd becomes true once the visible child count plus the first visible position reaches
      // the item count. The cast requires the recycler's layout manager to be a
      // LinearLayoutManager.
      int visibleItemCount = recyclerView.getChildCount();
      int totalItemCount = recyclerView.getLayoutManager().getItemCount();
      if (totalItemCount <= (visibleItemCount + ((LinearLayoutManager)
          recyclerView.getLayoutManager()).findFirstVisibleItemPosition())) {
        isEnd = true;
      }
      int totalCount = productTagTotalCount;
      // Another page is requested only when more items exist than are loaded, the total exceeds
      // productTagPage * 20, and no request is showing progress. For example, with a total of 45:
      // page 1 holds 20 items, so page 2 loads; at 40 items page 3 loads; at 45 items the list
      // stops.
      if (isEnd && (totalCount > productTagList.size()) && totalCount > productTagPage * 20
          && progressLayout.getVisibility() != View.VISIBLE) {
        productTagPage = productTagPage + 1;
        requestProductTagList(searchKeyword, productTagPage);
      }
    }
  };

  /**
   * When this activity is reused, getIntent() still returns the old intent, so the new extras are
   * applied here directly.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    applyIntentExtras(intent);
  }

  private void applyIntentExtras(Intent intent) {
    try {
      sourceActivity = intent.getStringExtra("fromActivity");
      modifyYn = intent.getStringExtra("modifyYn");
      tempSubjectCode = intent.getStringExtra("tempSubjectCode");
      tempPyeongCode = intent.getStringExtra("tempPyeongCode");
      tempSpaceCode = intent.getStringExtra("tempSpaceCode");
      tempPlaceCode = intent.getStringExtra("tempPlaceCode");
      tempStyleCodeList = intent.getStringArrayListExtra("tempStyleCodeList");
      contentsText = intent.getStringExtra("contents");
      star = intent.getStringExtra("star");
      // The selection is replaced only when the intent says it came from
      // VideoContentUploadActivity. Other intents update the carried codes but keep the current
      // tags.
      if (!TextUtils.isEmpty(sourceActivity)
          && sourceActivity.equals("VideoContentUploadActivity")) {
        if (selectedProductTags != null && selectedProductTags.size() > 0) {
          selectedProductTags.clear();
        }
        // After this assignment, selectedProductTags refers to the intent's list, not the one the
        // adapter was built with. The adapter receives it through refreshSelectedProductTags,
        // which runs only when the list is non-empty.
        selectedProductTags = intent.getParcelableArrayListExtra("productTags");
        // Without a "productTags" extra the selection starts as a new empty list.
        if (selectedProductTags == null) selectedProductTags = new ArrayList<>();
        if (selectedProductTags.size() > 0) {
          refreshSelectedProductTags();
        }
      }
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "[setSelectedProductTag] e=" + e.getMessage());
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Only key-down events act, so a single Enter press starts one search and not two.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
        Logger2.logDebug("NHS", "Enter key Action");
        if (productTagList.size() > 0) {
          productTagList.clear();
        }
        productTagPage = 1;
        requestProductTagList(searchKeyword, productTagPage);
        // Returning true consumes the Enter key, so the EditText does not handle it further.
        return true;
      }
    }
    return false;
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    try {
      // These calls tell the UserSession singleton that the screen restarted or stopped. Any
      // exception is only logged, so the lifecycle call itself always completes.
      UserSession.getInstance().onAppRestart(this);
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "ProductTagSearchActivity onRestart.. e=" + e.getMessage());
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    try {
      UserSession.getInstance().onAppStop(getApplicationContext());
    } catch (Exception e) {
      Logger2.logVerbose("NHS", "ProductTagSearchActivity onStop.. e=" + e.getMessage());
    }
  }
}
