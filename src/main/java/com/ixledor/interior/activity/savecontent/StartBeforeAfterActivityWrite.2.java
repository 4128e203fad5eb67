package com.ixledor.interior.activity.savecontent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.model.BeforeAfterDetail;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.model.ItemPickGroup;
import com.ixledor.interior.model.LabelItem;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StartBeforeAfterActivityWrite extends BaseActivity
{
	// 신형 어레이 리스트
	private ArrayList<ItemPickGroup> detailItems = new ArrayList<ItemPickGroup>();

	// 현재 항목의 인덱스값
	private int currentIndex = 0;

	/**
	 * Static, so every instance shares it. saveData copies whatever it holds at the moment of
	 * saving.
	 */
	public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<BeforeAfterItem2>();

	private LinearLayout pyeongLayout;

	private TextView infoText;

	/**
	 * Saves only while pyeongLayout is GONE. With nDeletePyungCheck 1 it shows that layout
	 * afterwards instead of the toast. Only a NullPointerException is caught, and when one is,
	 * neither the layout change nor the toast happens.
	 */
	private void saveData(int nDeletePyungCheck)
	{
		// 평 정보 레이아웃이 숨겨져 있는 경우만 저장
		if (pyeongLayout.getVisibility() == View.GONE)
		{
			try
			{
				// 저장된 데이터가 있을 경우
				if (PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()) != null)
				{
					// Holds the position in detailItems of the entry whose index equals
					// currentIndex, as a string. It stays empty when there is no such entry, and
					// if several match, the last one wins.
					String strExist = "";

					for (int i = 0; i < detailItems.size(); i++)
					{
						if (detailItems.get(i).index == currentIndex)
						{
							strExist = i + "";
						}
					}

					ItemPickGroup picItem = new ItemPickGroup();
					picItem.index = currentIndex;
					picItem.code = 1 + ""; // 1 (등록)

					// 저장 날짜 삽입
					Date cDate = Calendar.getInstance().getTime();
					// The pattern puts two spaces between the date and the time, and
					// Locale.getDefault() is used for formatting.
					picItem.name = new SimpleDateFormat("저장일 yyyy.MM.dd  HH:mm:ss", Locale.getDefault()).format(cDate);

					appendBeforeAfterData(picItem);

					// An entry for the same index is replaced where it sits, so each index keeps
					// at most one slot kept by this path. A new index is appended at the end.
					if (!strExist.equals(""))
					{
						detailItems.set(Integer.parseInt(strExist), picItem);
					}
					else
					{
						detailItems.add(picItem);
					}

					// The stored list is cleared first, and then the whole of detailItems is
					// written back under the same key.
					PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()).clear();
					PrefKeys.putList(detailItems, PrefKeys.SAVE_WRITE_DATA, getApplicationContext());
				}
				else // 저장된 데이터가 없을 경우
				{
					ItemPickGroup picItem = new ItemPickGroup();
					picItem.index = currentIndex;
					picItem.code = 1 + ""; // 1 (등록)

					// 저장 날짜 삽입
					Date cDate = Calendar.getInstance().getTime();
					picItem.name = new SimpleDateFormat("저장일 yyyy.MM.dd  HH:mm:ss", Locale.getDefault()).format(cDate);

					appendBeforeAfterData(picItem);

					detailItems.add(picItem);
					PrefKeys.putList(detailItems, PrefKeys.SAVE_WRITE_DATA, getApplicationContext());
				}

				// 최대 인덱스 정보를 저장한다.
				if (Integer.parseInt(PrefKeys.getString(getApplicationContext(), PrefKeys.SAVE_WRITE_DATA_NO)) < currentIndex)
				{
					PrefKeys.putString(getApplicationContext(), PrefKeys.SAVE_WRITE_DATA_NO + "", currentIndex + "");
				}

				// Any value other than 1 means the save is confirmed only with the toast.
				if (nDeletePyungCheck == 1)
				{
					pyeongLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					Toast.makeText(getApplicationContext(), "저장 되었습니다.", Toast.LENGTH_SHORT).show();
				}
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		}
	}

	// arrBaMW 의 각 항목을 복사하여 picItem 에 추가한다.
	private void appendBeforeAfterData(ItemPickGroup picItem)
	{
		for (int i4 = 0; i4 < arrBaMW.size(); i4++)
		{
			BeforeAfterItem2 beforeAfter = new BeforeAfterItem2();
			try
			{
				beforeAfter.itemNo = arrBaMW.get(i4).itemNo + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.title = arrBaMW.get(i4).title + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.category = arrBaMW.get(i4).category + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.beforeImage = arrBaMW.get(i4).beforeImage + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.afterImage = arrBaMW.get(i4).afterImage + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.content = arrBaMW.get(i4).content + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.regDate = arrBaMW.get(i4).regDate + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				// The list is copied only when the source has at least one path. An empty source
				// leaves imagePaths as the new object set it, and a null source throws and is
				// caught. details and labels follow the same rule.
				if (arrBaMW.get(i4).imagePaths.size() > 0)
				{
					beforeAfter.imagePaths = new ArrayList<String>();
					for (int i5 = 0; i5 < arrBaMW.get(i4).imagePaths.size(); i5++)
					{
						beforeAfter.imagePaths.add(arrBaMW.get(i4).imagePaths.get(i5));
					}
				}
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				if (arrBaMW.get(i4).details.size() > 0)
				{
					beforeAfter.details = new ArrayList<BeforeAfterDetail>();
					for (int i5 = 0; i5 < arrBaMW.get(i4).details.size(); i5++)
					{
						BeforeAfterDetail detail = new BeforeAfterDetail();
						try
						{
							detail.name = arrBaMW.get(i4).details.get(i5).name + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.brand = arrBaMW.get(i4).details.get(i5).brand + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.modelName = arrBaMW.get(i4).details.get(i5).modelName + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.color = arrBaMW.get(i4).details.get(i5).color + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.size = arrBaMW.get(i4).details.get(i5).size + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.quantity = arrBaMW.get(i4).details.get(i5).quantity + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.price = arrBaMW.get(i4).details.get(i5).price + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.unit = arrBaMW.get(i4).details.get(i5).unit + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.material = arrBaMW.get(i4).details.get(i5).material + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.memo = arrBaMW.get(i4).details.get(i5).memo + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.link = arrBaMW.get(i4).details.get(i5).link + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.date = arrBaMW.get(i4).details.get(i5).date + "";
						}
						catch (Exception e) {e.printStackTrace();}
						beforeAfter.details.add(detail);
					}
				}
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.area = arrBaMW.get(i4).area + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.areaUnit = arrBaMW.get(i4).areaUnit + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.style = arrBaMW.get(i4).style + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				// This is assigned as is, without the string conversion the text fields get, so a
				// reference value is shared with the source rather than rebuilt.
				beforeAfter.beforeImageInfo = arrBaMW.get(i4).beforeImageInfo;
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.afterImageInfo = arrBaMW.get(i4).afterImageInfo;
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.location = arrBaMW.get(i4).location + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.period = arrBaMW.get(i4).period + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.cost = arrBaMW.get(i4).cost + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.company = arrBaMW.get(i4).company + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.memo = arrBaMW.get(i4).memo + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				if (arrBaMW.get(i4).labels.size() > 0)
				{
					beforeAfter.labels = new ArrayList<LabelItem>();
					for (int i5 = 0; i5 < arrBaMW.get(i4).labels.size(); i5++)
					{
						LabelItem label = new LabelItem();
						try
						{
							// Label fields are assigned as is with no string conversion, so nulls
							// stay null here.
							label.text = arrBaMW.get(i4).labels.get(i5).text;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.posX = arrBaMW.get(i4).labels.get(i5).posX;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.posY = arrBaMW.get(i4).labels.get(i5).posY;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.width = arrBaMW.get(i4).labels.get(i5).width;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.height = arrBaMW.get(i4).labels.get(i5).height;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.textColor = arrBaMW.get(i4).labels.get(i5).textColor;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.textSize = arrBaMW.get(i4).labels.get(i5).textSize;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.backgroundColor = arrBaMW.get(i4).labels.get(i5).backgroundColor;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.rotation = arrBaMW.get(i4).labels.get(i5).rotation;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.alpha = arrBaMW.get(i4).labels.get(i5).alpha;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.fontName = arrBaMW.get(i4).labels.get(i5).fontName;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.bold = arrBaMW.get(i4).labels.get(i5).bold;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.italic = arrBaMW.get(i4).labels.get(i5).italic;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.underline = arrBaMW.get(i4).labels.get(i5).underline;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.align = arrBaMW.get(i4).labels.get(i5).align;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.padding = arrBaMW.get(i4).labels.get(i5).padding;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.lineSpacing = arrBaMW.get(i4).labels.get(i5).lineSpacing;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.scaleX = arrBaMW.get(i4).labels.get(i5).scaleX;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.scaleY = arrBaMW.get(i4).labels.get(i5).scaleY;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.visible = arrBaMW.get(i4).labels.get(i5).visible;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.type = arrBaMW.get(i4).labels.get(i5).type;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.tag = arrBaMW.get(i4).labels.get(i5).tag;
						}
						catch (Exception e) {e.printStackTrace();}
						beforeAfter.labels.add(label);
					}
				}
			}
			catch (Exception e) {e.printStackTrace();}

			try
			{
				beforeAfter.lengthUnit = arrBaMW.get(i4).lengthUnit + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.beforeLength = arrBaMW.get(i4).beforeLength + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.afterLength = arrBaMW.get(i4).afterLength + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.widthUnit = arrBaMW.get(i4).widthUnit + "";
			}
			catch (Exception e) {e.printStackTrace();}

			try
			{
				beforeAfter.beforeWidth = arrBaMW.get(i4).beforeWidth + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.afterWidth = arrBaMW.get(i4).afterWidth + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.heightUnit = arrBaMW.get(i4).heightUnit + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.beforeHeight = arrBaMW.get(i4).beforeHeight + "";
			}
			catch (Exception e) {e.printStackTrace();}

			try
			{
				beforeAfter.afterHeight = arrBaMW.get(i4).afterHeight + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.convertType = arrBaMW.get(i4).convertType + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.convertValue = arrBaMW.get(i4).convertValue + "";
			}
			catch (Exception e) {e.printStackTrace();}

			// This is outside any try, so a failure here ends the loop and propagates to the
			// caller.
			picItem.items.add(beforeAfter);
		}
	}
}
