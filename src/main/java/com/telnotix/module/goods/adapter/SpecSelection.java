package com.telnotix.module.goods.adapter;

import com.telnotix.hamster.model.AttrValue;
import com.telnotix.hamster.model.GoodsInfo2;

import java.util.ArrayList;

/**
 * The goods open in the detail screen and the specification values chosen for it, shared by the
 * detail pages.
 */
public class SpecSelection {

    private static SpecSelection instance;

    public GoodsInfo2 goods;
    public ArrayList<AttrValue> selectedValues = new ArrayList<AttrValue>();
    /** The chosen values' labels, comma-joined. */
    public String summary = "";

    public static SpecSelection getInstance() {
        if (instance == null) {
            instance = new SpecSelection();
        }
        return instance;
    }

    public void clear() {
        goods = null;
        selectedValues.clear();
        summary = "";
    }

    public void addSelected(AttrValue value) {
        selectedValues.add(value);
        summary = summary.length() == 0 ? value.getLabel() : summary + "," + value.getLabel();
    }

    public boolean isSelected(String valueId) {
        for (AttrValue value : selectedValues) {
            if (value.getId().equals(valueId)) return true;
        }
        return false;
    }

    public void removeSelected(String valueId) {
        for (int i = selectedValues.size() - 1; i >= 0; i--) {
            if (selectedValues.get(i).getId().equals(valueId)) selectedValues.remove(i);
        }
        summary = "";
        for (AttrValue value : selectedValues) {
            summary = summary.length() == 0 ? value.getLabel() : summary + "," + value.getLabel();
        }
    }

    /** True when a value of the attribute with this name is chosen. */
    public boolean containsAttr(String name) {
        for (AttrValue value : selectedValues) {
            if (name != null && name.equals(value.getParentName())) {
                return true;
            }
        }
        return false;
    }
}
