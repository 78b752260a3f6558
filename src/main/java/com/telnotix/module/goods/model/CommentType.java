/*
 * String keys for filtering comments: all, good, general, low, picture.
 */
package com.telnotix.module.goods.model;

public interface CommentType {

	static final String ALL = "all";
	static final String GOOD = "good";
	static final String GENERAL = "general";
	static final String LOW = "low";
	static final String PICTURE = "picture";

}
