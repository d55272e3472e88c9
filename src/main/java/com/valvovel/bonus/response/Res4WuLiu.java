/*
 * Response holding a list of city beans in a field named value, which starts empty.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class Res4WuLiu extends BaseResponse {

	public List<CityBean> value=new ArrayList<>();

}
