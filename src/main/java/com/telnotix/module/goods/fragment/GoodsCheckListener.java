/*
 * Callback contract for checking all goods or one group, and for reporting a group count.
 */
package com.telnotix.module.goods.fragment;

import java.util.ArrayList;

public interface GoodsCheckListener {
	void checkAllGoods(boolean isCheckAll, ArrayList<String> ids);
	void checkGoods(boolean checkAll, String groupId);
	void setGoodsNumber(int groupNumber);
}
