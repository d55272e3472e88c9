/*
 * Response holding a list of card value beans and a list of description strings. Both lists start
 * empty, not null.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4SZTValueList;

import java.util.ArrayList;
import java.util.List;

public class Res4SZTVauleList extends BaseResponse {

	/**
	 * Starts empty, so readers can iterate without a null check even when no cards were filled in.
	 */
	public List<Bean4SZTValueList> cardList=new ArrayList<>();
	public List<String> descList=new ArrayList<>();

}
