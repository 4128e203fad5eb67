/*
 * Brand with its product list. A new brand holds empty strings and an empty list, while set()
 * keeps the caller's list itself, so later edits to that list show here.
 */
package com.ixledor.interior.model;

import java.util.ArrayList;

public class ItemBrand {

	public String brandSeq      = "";
	public String brandName     = "";
	public String brandImageUrl = "";

	public ArrayList<ProductItem> items;
	
	public ItemBrand() {

		this.brandSeq = "";
		this.brandName = "";
		this.brandImageUrl = "";
		this.items = new ArrayList<ProductItem>();
	}

	public void set(String brandSeq, String brandName, String brandImageUrl, String brandCategory,
			ArrayList<ProductItem> items) {
		this.brandSeq = brandSeq;
		this.brandName = brandName;
		this.brandImageUrl = brandImageUrl;
		this.items = items;
	}
}
