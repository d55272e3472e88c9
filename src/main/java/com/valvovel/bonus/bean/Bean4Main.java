/*
 * Home page section container: an int type plus one slot per module kind, namely banners, a
 * function module, an advert, four Bean4NewPreferCard slots, a tabbar, tabs, title info and a
 * universal module.
 */
package com.valvovel.bonus.bean;

public class Bean4Main extends BaseBean {
	public int type; // 首页标志
	public Bean4BannerList bannerList;
	public Bean4NewFuncModule funcModule;
	public Bean4NewAdvert advertList;
	/**
	 * Four fields share Bean4NewPreferCard, so the field name, not the class, tells these blocks
	 * apart.
	 */
	public Bean4NewPreferCard preferCard;
	public Bean4NewPreferCard strollDay;//商品列表模板 ;逛一逛精选
	public Bean4NewPreferCard activityOne;
	public Bean4NewPreferCard productTemplate;//商品推荐模板

	public Bean4NewTabbar tabbar; // 底部tabbar

	public Bean4Tabs tabs;

	public Bean4TitleInfo titleInfo;

	public Bean4UniversalMoudle universalModule;

	@Override
	public String toString() {
		// type, tabs, titleInfo and universalModule are not printed.
		return "Bean4Main{" +
				", bannerList=" + bannerList +
				", funcModule=" + funcModule +
				", advertList=" + advertList +
				", preferCard=" + preferCard +
				", strollDay=" + strollDay +
				", activityOne=" + activityOne +
				", activityTwo=" + productTemplate +
				", tabbar=" + tabbar +
				'}';
	}
}
