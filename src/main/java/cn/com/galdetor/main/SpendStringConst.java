package cn.com.galdetor.main;

/**
 * Texts of the buy dialog.
 */
public interface SpendStringConst {
	/**
	 * One description per purchasable item, in prop id order (id 1 is entry 0), matching
	 * PropBean.names. An empty entry makes the dialog show the item's name instead.
	 */
	String[] toolIntroduce = {
			"解锁一位新的小镇居民", // 1 角色购买
			"获得钻石,可用于升级和加速", // 2 钻石
			"领取超值礼包", // 3 礼包
			"补签一天的登录奖励", // 4 补签
			"解锁并建造新的建筑", // 5 建造
			"立即完成建造", // 6 加速建造
			"升级建筑,提高产量", // 7 升级
			"换上更好的鱼竿", // 8 鱼竿
			"复活并继续本关", // 9 复活
			"开通一名矿工", // 10 开通矿工
			"升级矿工,挖得更快", // 11 升级矿工
			"购买制作用的材料", // 12 购买材料
			"获得一张建筑图纸", // 13 图纸
			"动植物激素,加快成长", // 14 激素
			"恢复体力", // 15 体力
	};
}
