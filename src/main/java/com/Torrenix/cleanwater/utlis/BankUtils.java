/*
 * Builds lists of BankBean entries, each pairing an icon resource id with a name taken from a
 * parallel static array at the same index. bankBeans pairs the mipmap bank icons in bank with the
 * names in bank_name. AccountData pairs the drawable account-type icons in proper_img with the
 * labels in proper. Both methods store their new list in the shared static beans field and then
 * return it, so beans holds the result of whichever method ran last.
 */
package com.Torrenix.cleanwater.utlis;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.BankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static tables and static methods, so callers use it without creating an instance.
 */
public class BankUtils {
    /**
     * Mipmap icon ids read by position in bankBeans; bank_name must keep one entry at each of
     * these positions for the names to line up.
     */
    public static Integer[] bank = new Integer[]{R.mipmap.ic_bank_icbc, R.mipmap.ic_bank_cmb, R.mipmap.ic_bank_abc, R.mipmap.ic_bank_ceb, R.mipmap.ic_bank_citic, R.mipmap.ic_bank_spdb, R.mipmap.ic_bank_gdb, R.mipmap.ic_bank_hxbank, R.mipmap.ic_bank_ccb, R.mipmap.ic_bank_comm, R.mipmap.ic_bank_boc, R.mipmap.ic_bank_cmbc, R.mipmap.ic_bank_cib, R.mipmap.ic_bank_spabank, R.mipmap.ic_bank_aycb, R.mipmap.ic_bank_arcu, R.mipmap.ic_bank_ascb, R.mipmap.ic_bank_bsb, R.mipmap.ic_bank_bjbank, R.mipmap.ic_bank_bjrcb, R.mipmap.ic_bank_bohaib, R.mipmap.ic_bank_cbbqs, R.mipmap.ic_bank_cscb, R.mipmap.ic_bank_bocy, R.mipmap.ic_bank_cdrcb, R.mipmap.ic_bank_bocd, R.mipmap.ic_bank_cdcb, R.mipmap.ic_bank_czccb, R.mipmap.ic_bank_cqbank, R.mipmap.ic_bank_crcbank, R.mipmap.ic_bank_ccqtgb, R.mipmap.ic_bank_csrcb, R.mipmap.ic_bank_dlb, R.mipmap.ic_bank_dzbank, R.mipmap.ic_bank_drcbcl, R.mipmap.ic_bank_hkbea, R.mipmap.ic_bank_bod, R.mipmap.ic_bank_dyccb, R.mipmap.ic_bank_dycb, R.mipmap.ic_bank_bodd, R.mipmap.ic_bank_orbank, R.mipmap.ic_bank_fjhxbc, R.mipmap.ic_bank_fscb, R.mipmap.ic_bank_fxcb, R.mipmap.ic_bank_fdb, R.mipmap.ic_bank_cdb, R.mipmap.ic_bank_gycb, R.mipmap.ic_bank_gdrcc, R.mipmap.ic_bank_gcb, R.mipmap.ic_bank_glbank, R.mipmap.ic_bank_gzrcu, R.mipmap.ic_bank_gzb, R.mipmap.ic_bank_bgb, R.mipmap.ic_bank_grcb, R.mipmap.ic_bank_gsrcu, R.mipmap.ic_bank_gxrcu, R.mipmap.ic_bank_nynb, R.mipmap.ic_bank_egbank, R.mipmap.ic_bank_hsbc, R.mipmap.ic_bank_hsbl, R.mipmap.ic_bank_hzcb, R.mipmap.ic_bank_hrbcb, R.mipmap.ic_bank_citibank, R.mipmap.ic_bank_hldbk, R.mipmap.ic_bank_hnrcu, R.mipmap.ic_bank_hkb, R.mipmap.ic_bank_hzccb, R.mipmap.ic_bank_bhb, R.mipmap.ic_bank_hrxjb, R.mipmap.ic_bank_hbrcu, R.mipmap.ic_bank_hdbank, R.mipmap.ic_bank_hsbk, R.mipmap.ic_bank_hbc, R.mipmap.ic_bank_hurcb, R.mipmap.ic_bank_hnrcc, R.mipmap.ic_bank_jsbank, R.mipmap.ic_bank_jxbank, R.mipmap.ic_bank_jinchb, R.mipmap.ic_bank_jsrcu, R.mipmap.ic_bank_jzbank, R.mipmap.ic_bank_jlbank, R.mipmap.ic_bank_jsb, R.mipmap.ic_bank_jlrcu, R.mipmap.ic_bank_tcrcb, R.mipmap.ic_bank_jrcb, R.mipmap.ic_bank_bojz, R.mipmap.ic_bank_jjbank, R.mipmap.ic_bank_jxrcu, R.mipmap.ic_bank_jnbank, R.mipmap.ic_bank_jhbank, R.mipmap.ic_bank_klb, R.mipmap.ic_bank_korlabank, R.mipmap.ic_bank_ksrb, R.mipmap.ic_bank_cbkf, R.mipmap.ic_bank_daqingb, R.mipmap.ic_bank_lycb, R.mipmap.ic_bank_langfb, R.mipmap.ic_bank_lsbank, R.mipmap.ic_bank_lsccb, R.mipmap.ic_bank_lsbc, R.mipmap.ic_bank_lzyh, R.mipmap.ic_bank_lybank, R.mipmap.ic_bank_nbbank, R.mipmap.ic_bank_njcb, R.mipmap.ic_bank_ncb, R.mipmap.ic_bank_nhb, R.mipmap.ic_bank_nxbank, R.mipmap.ic_bank_nxrcu, R.mipmap.ic_bank_h3cb, R.mipmap.ic_bank_cgnb, R.mipmap.ic_bank_nhqs, R.mipmap.ic_bank_bop, R.mipmap.ic_bank_qdccb, R.mipmap.ic_bank_zbcb, R.mipmap.ic_bank_qlbank, R.mipmap.ic_bank_boqh, R.mipmap.ic_bank_shrcb, R.mipmap.ic_bank_shbank, R.mipmap.ic_bank_sxcb, R.mipmap.ic_bank_sdeb, R.mipmap.ic_bank_bosz, R.mipmap.ic_bank_sjbank, R.mipmap.ic_bank_srcb, R.mipmap.ic_bank_sccb, R.mipmap.ic_bank_sdrcu, R.mipmap.ic_bank_srbank, R.mipmap.ic_bank_scrcu, R.mipmap.ic_bank_sxrccu, R.mipmap.ic_bank_szsbk, R.mipmap.ic_bank_tzcb, R.mipmap.ic_bank_tccb, R.mipmap.ic_bank_taccb, R.mipmap.ic_bank_trcb, R.mipmap.ic_bank_hsbank, R.mipmap.ic_bank_wzcb, R.mipmap.ic_bank_wjrcb, R.mipmap.ic_bank_bankwf, R.mipmap.ic_bank_urmqccb, R.mipmap.ic_bank_wrcb, R.mipmap.ic_bank_whrcb, R.mipmap.ic_bank_whccb, R.mipmap.ic_bank_xabank, R.mipmap.ic_bank_xxbank, R.mipmap.ic_bank_xybank, R.mipmap.ic_bank_xcyh, R.mipmap.ic_bank_xtb, R.mipmap.ic_bank_yxccb, R.mipmap.ic_bank_nbyz, R.mipmap.ic_bank_ynrcc, R.mipmap.ic_bank_yqccb, R.mipmap.ic_bank_boyk, R.mipmap.ic_bank_ybccb, R.mipmap.ic_bank_ydrcb, R.mipmap.ic_bank_psbc, R.mipmap.ic_bank_zycbank, R.mipmap.ic_bank_zjtlcb, R.mipmap.ic_bank_scnamk, R.mipmap.ic_bank_mtbank, R.mipmap.ic_bank_czcb, R.mipmap.ic_bank_zrcbank, R.mipmap.ic_bank_zgccb, R.mipmap.ic_bank_zjnx, R.mipmap.ic_bank_bzmd, R.mipmap.ic_bank_xlbank, R.mipmap.ic_bank_zzbank, R.mipmap.ic_bank_zjkccb, R.mipmap.ic_bank_bozk, R.mipmap.ic_bank_czbank,};

    // Display names, index-aligned with bank
    public static String[] bank_name = new String[]{"中国工商银行", "招商银行", "中国农业银行", "中国光大银行", "中信银行", "浦发银行", "广发银行", "华夏银行", "中国建设银行", "交通银行", "中国银行", "中国民生银行", "兴业银行", "平安银行", "安阳银行", "安徽省农村信用社", "鞍山银行", "包商银行", "北京银行", "北京农商银行", "渤海银行", "城市商业银行资金清算中心", "长沙银行", "朝阳银行", "成都农商银行", "承德银行", "成都银行", "沧州银行", "重庆银行", "重庆农村商业银行", "重庆三峡银行", "常熟农村商业银行", "大连银行", "德州银行", "东莞农村商业银行", "东亚银行", "东莞银行", "东营市商业银行", "德阳商业银行", "丹东银行", "鄂尔多斯银行", "福建海峡银行", "抚顺银行", "阜新银行", "富滇银行", "国家开发银行", "贵阳市商业银行", "广东省农村信用社联合社", "广州银行", "桂林银行", "贵州省农村信用社", "赣州银行", "广西北部湾银行", "广州农商银行", "甘肃省农村信用", "广西省农村信用", "广东南粤银行", "恒丰银行", "汇丰银行", "恒生银行", "杭州银行", "哈尔滨银行", "花旗银行", "葫芦岛银行", "河南省农村信用", "汉口银行", "湖州市商业银行", "河北银行", "华融湘江银行", "河北省农村信用社", "邯郸银行", "衡水银行", "湖北银行", "湖北省农村信用社", "湖南省农村信用社", "江苏银行", "嘉兴银行", "晋城银行", "江苏省农村信用联合社", "晋中市商业银行", "吉林银行", "晋商银行", "吉林农信", "江苏太仓农村商业银行", "江苏江阴农村商业银行", "锦州银行", "九江银行", "江西省农村信用", "济宁银行", "金华银行", "昆仑银行", "库尔勒市商业银行", "昆山农村商业银行", "开封市商业银行", "龙江银行", "辽阳市商业银行", "廊坊银行", "莱商银行", "乐山市商业银行", "临商银行", "兰州银行", "洛阳银行", "宁波银行", "南京银行", "南昌银行", "南海农村信用联社", "宁夏银行", "宁夏黄河农村商业银行", "内蒙古银行", "南充市商业银行", "农信银清算中心", "平顶山银行", "青岛银行", "齐商银行", "齐鲁银行", "青海银行", "上海农村商业银行", "上海银行", "绍兴银行", "顺德农商银行", "苏州银行", "盛京银行", "深圳农村商业银行", "三门峡银行", "山东农信", "上饶银行", "四川省农村信用", "陕西信合", "石嘴山银行", "台州银行", "天津银行", "泰安市商业银行", "天津农商银行", "徽商银行", "温州银行", "吴江农商银行", "潍坊银行", "乌鲁木齐市商业银行", "无锡农村商业银行", "武汉农村商业银行", "威海市商业银行", "西安银行", "新乡银行", "信阳银行", "许昌银行", "邢台银行", "玉溪市商业银行", "鄞州银行", "云南省农村信用社", "阳泉银行", "营口银行", "宜宾市商业银行", "尧都农商行", "中国邮政储蓄银行", "遵义市商业银行", "浙江泰隆商业银行", "渣打银行", "浙江民泰商业银行", "浙江稠州商业银行", "张家港农村商业银行", "自贡市商业银行", "浙江省农村信用社联合社", "驻马店银行", "中山小榄村镇银行", "郑州银行", "张家口市商业银行", "周口银行", "浙商银行"};

    /**
     * Stays null until bankBeans or AccountData first runs. Each call then replaces it with a new
     * list, so code reading it sees the most recent call's list, not a merge of both.
     */
    public static List<BankBean> beans = null;

    /**
     * Returns a new list with one BankBean per entry of bank, in array order. Calling it again
     * builds a fresh list rather than reusing the previous one.
     */
    public static List<BankBean> bankBeans() {
        beans = new ArrayList<>();
        // The loop length comes from bank alone. bank_name[i] is read at the same index, so
        // bank_name needs at least bank.length entries, or the loop throws
        // ArrayIndexOutOfBoundsException partway through.
        for (int i = 0; i < bank.length; i++) {
            BankBean bankBean = new BankBean();
            // For i = 0 the bean gets bank[0] as its icon and bank_name[0] as its name; every
            // later index pairs the same way.
            bankBean.setIco(bank[i]);
            bankBean.setName(bank_name[i]);
            beans.add(bankBean);
        }

        // The returned list is the same object now held in beans, so adding to or removing from it
        // also changes what beans shows.
        return beans;
    }

    /**
     * Account-type labels; AccountData reads them by position together with proper_img, and both
     * arrays hold 14 entries.
     */
    public static String[] proper = new String[]{"借记卡", "微信", "支付宝", "现金", "信用卡", "花呗", "京东金融", "京东白条", "公交卡", "公积金", "饭卡", "校园卡", "购物卡", "其他账户"};

    // Icons, index-aligned with proper
    public static Integer[] proper_img = new Integer[]{R.drawable.ic_sat_bank,
            R.drawable.ic_sat_wx, R.drawable.ic_sat_zfb, R.drawable.ic_sat_xj,
            R.drawable.ic_sat_bank, R.drawable.ic_sat_hb, R.drawable.ic_sat_jd,
            R.drawable.ic_sat_jd, R.drawable.ic_sat_gjk,
            R.drawable.ic_sat_gjj, R.drawable.ic_sat_fk, R.drawable.ic_sat_bank,
            R.drawable.ic_sat_gwk, R.drawable.ic_sat_qt};

    /**
     * Returns a new list with one BankBean per account type in proper, in array order, and leaves
     * the same list in beans. A later bankBeans call replaces beans with the bank list, but a list
     * already returned from here stays unchanged.
     */
    public static List<BankBean> AccountData() {
        beans = new ArrayList<>();
        // Loops over proper.length and reads proper_img at the same index, so any label added to
        // proper needs an icon added at the same position in proper_img.
        for (int i = 0; i < proper.length; i++) {
            BankBean bankBean = new BankBean();
            // Some icons repeat across entries. For example, indices 0, 4 and 11 all get
            // R.drawable.ic_sat_bank, and indices 6 and 7 both get R.drawable.ic_sat_jd, so only
            // the name tells those entries apart.
            bankBean.setIco(proper_img[i]);
            bankBean.setName(proper[i]);
            beans.add(bankBean);
        }

        return beans;
    }


}
