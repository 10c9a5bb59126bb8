/*
 * Builds the category lists for a bookkeeping entry screen as WriteImgBean objects, pairing
 * drawable icons with Chinese names from parallel arrays. getImg makes 24 expense categories, and
 * seven of them also carry subcategory lists of icons, names and types; income makes 12 flat
 * income categories with type 1. Every icon passes through ImageUtil.convertXmlImageToByteArray
 * with the application context from APP. Both builders write the same beans field on the one
 * shared instance, so whichever ran last decides what that field holds.
 */
package com.Torrenix.cleanwater.utlis;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.WriteImgBean;

import java.util.ArrayList;
import java.util.List;

public class WriteImg {

    /**
     * Holds the list built by the latest getImg or income call; it stays null until one of them
     * runs.
     */
    private List<WriteImgBean> beans = null;
    private static WriteImg instance;

    private WriteImg() {

    }

    /**
     * Creates the instance on the first call, when it is null; later calls return that same
     * object, so every caller shares its beans field.
     */
    public static WriteImg getInstance() {
        if (instance == null) {
            instance = new WriteImg();
        }
        return instance;
    }


    //选中
    private Integer[] img_fist = {//一级
            //选中图片
            R.drawable.ic_write_rest_auart,//餐饮
            R.drawable.ic_write_separ_shop,//购物
            R.drawable.ic_write_separ_dress,//服饰
            R.drawable.ic_write_separ_of,//日用
            R.drawable.ic_write_separ_number,//数码
            R.drawable.ic_write_separ_beau,//美妆
            R.drawable.ic_write_separ_sk,//护肤
            R.drawable.ic_write_separ_app,//应用软件
            R.drawable.ic_write_hous_sing,//住房
            R.drawable.ic_write_traff_ffic,//交通
            R.drawable.ic_write_separ_game,//娱乐
            R.drawable.ic_write_med_trea,//医疗
            R.drawable.ic_write_separ_iphone,//通讯
            R.drawable.ic_write_separ_car,//汽车
            R.drawable.ic_write_study_stu,//学习
            R.drawable.ic_write_separ_computer,//办公
            R.drawable.ic_write_separ_motion,//运动
            R.drawable.ic_write_separ_socia,//社交
            R.drawable.ic_write_faovr_faovr,//人情
            R.drawable.ic_write_separ_parent,//育儿
            R.drawable.ic_write_separ_pet,//宠物
            R.drawable.ic_write_trave_spend,//旅行
            R.drawable.ic_write_separ_smoke,//烟酒
            R.drawable.ic_write_separ_lottery//彩票
    };

    //选中 图片名称
    private String[] strings_name = {//选择后的类别名称
            "餐饮",
            "购物",
            "服饰",
            "日用",
            "数码",
            "美妆",
            "护肤",
            "应用软件",
            "住房", "交通", "娱乐", "医疗", "通讯", "汽车", "学习", "办公", "运动", "社交", "人情", "育儿", "宠物", "旅行", "烟酒", "彩票"
    };

    //收入类
    private Integer[] income_int = {
            R.drawable.ic_account_inco_block,
            R.drawable.ic_account_inco_rewa,
            R.drawable.ic_account_inco_work,
            R.drawable.ic_account_inco_welf,
            R.drawable.ic_account_inco_accum,
            R.drawable.ic_account_inco_redeven,
            R.drawable.ic_account_inco_part,
            R.drawable.ic_account_inco_side,
            R.drawable.ic_account_inco_tax,
            R.drawable.ic_account_inco_insevt,
            R.drawable.ic_account_inco_accid,
            R.drawable.ic_account_inco_other,
    };
    /**
     * Parallel to income_int: index i names the icon at index i, e.g. index 5 is 红包 with
     * ic_account_inco_redeven; both arrays hold 12 entries.
     */
    private String[] income_str = {
            "工资", "奖金", "加班", "福利", "公积金", "红包", "兼职", "副业", "退税", "投资", "意外收入", "其他"};


    /**
     * Walks img_fist and strings_name side by side, making one bean per index with its icon and
     * name, and adds subcategory lists only at indices 0, 8, 9, 11, 14, 18 and 21.
     */
    public List<WriteImgBean> getImg() {
        // A fresh list replaces the field instead of clearing the old one, so a list returned by
        // an earlier call keeps its contents.
        beans = null;
        beans = new ArrayList<>();
        // The loop is bounded by img_fist alone, so strings_name must be at least as long, or
        // strings_name[i] throws ArrayIndexOutOfBoundsException; both hold 24 entries now.
        for (int i = 0; i < img_fist.length; i++) {
            WriteImgBean bean = new WriteImgBean();
            // Icons are converted again on every call; nothing from an earlier call is reused.
            bean.setIco_id(ImageUtil.convertXmlImageToByteArray(APP.getContext(), img_fist[i]));
            bean.setName(strings_name[i]);
            //餐饮————————————————————————————————————————————————————————————————————————————————
            if (i == 0) {
                // Icons, names and types are parallel lists with one entry per subcategory, five
                // here; the first name repeats the category name itself.
                List icons = new ArrayList<>();
                // The first subcategory icon is the same drawable as img_fist[0], matching the
                // repeated category name.
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_rest_auart));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_rest_eat));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_rest_betwen));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_rest_fruit));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_rest_vege));

                List<String> strings = new ArrayList<>();
                strings.add("餐饮");
                strings.add("三餐");
                strings.add("零食");
                strings.add("水果");
                strings.add("蔬菜");
                // Every subcategory type here is 0, while income gives its beans type 1 and getImg
                // never calls setType.
                List<Integer> types = new ArrayList<>();
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                bean.setTypelist(types);
                bean.setListname(strings);
                bean.setIco_list(icons);
            }
            //住房————————————————————————————————————————————————————————————————————————————————
            if (i == 8) {
                // Index 8 is 住房 in strings_name; five icons, five names and five zeros.
                List icons = new ArrayList<>();
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_hous_sing));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_hous_rent));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_hous_maint));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_hous_hdy));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_hous_pro));
                List<String> strings = new ArrayList<>();
                strings.add("住房");
                strings.add("房租");
                strings.add("维修");
                strings.add("水电");
                strings.add("物业");
                List<Integer> types = new ArrayList<>();
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                bean.setTypelist(types);
                bean.setListname(strings);
                bean.setIco_list(icons);

            }
            //交通————————————————————————————————————————————————————————————————————————————————
            if (i == 9) {
                // Six icons and six names here, so types also needs six zeros.
                List icons = new ArrayList<>();
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_traff_ffic));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_traff_bus));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_traff_metor));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_traff_tran));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_traff_airc));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_traff_take));

                List<String> strings = new ArrayList<>();
                strings.add("交通");
                strings.add("公交");
                strings.add("地铁");
                strings.add("火车");
                strings.add("飞机");
                strings.add("打车");
                List<Integer> types = new ArrayList<>();
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                bean.setTypelist(types);
                bean.setListname(strings);
                bean.setIco_list(icons);

            }
            //医疗————————————————————————————————————————————————————————————————————————————————
            if (i == 11) {
                // Index 11 is 医疗; six entries in each list, and the six zeros below keep types the
                // same length.
                List icons = new ArrayList<>();
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_med_trea));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_med_outp));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_med_hosaz));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_med_vacc));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_med_psy));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_med_insure));
                List<String> strings = new ArrayList<>();
                strings.add("医疗");
                strings.add("门诊");
                strings.add("住院");
                strings.add("疫苗");
                strings.add("体检");
                strings.add("保险");
                List<Integer> types = new ArrayList<>();
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                bean.setTypelist(types);
                bean.setListname(strings);
                bean.setIco_list(icons);

            }
            //学习————————————————————————————————————————————————————————————————————————————————
            if (i == 14) {
                // Index 14 is 学习, with only two subcategories.
                List icons = new ArrayList<>();
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_study_stu));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_study_book));
                List<String> strings = new ArrayList<>();
                strings.add("学习");
                strings.add("书籍");
                List<Integer> types = new ArrayList<>();
                types.add(0);
                types.add(0);
                bean.setTypelist(types);
                bean.setListname(strings);
                bean.setIco_list(icons);

            }
            //人情————————————————————————————————————————————————————————————————————————————————
            if (i == 18) {
                // Index 18 is 人情, with five subcategories.
                List icons = new ArrayList<>();
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_faovr_faovr));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_faovr_family));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_faovr_cash));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_faovr_gift));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_faovr_love));
                List<String> strings = new ArrayList<>();
                strings.add("人情");
                strings.add("家人");
                strings.add("礼金");
                strings.add("礼物");
                strings.add("捐赠");
                List<Integer> types = new ArrayList<>();
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                types.add(0);
                bean.setTypelist(types);
                bean.setListname(strings);
                bean.setIco_list(icons);

            }
            //旅行————————————————————————————————————————————————————————————————————————————————-
            if (i == 21) {
                // Index 21 is 旅行, with two subcategories.
                List icons = new ArrayList<>();
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_trave_avel));
                icons.add(ImageUtil.convertXmlImageToByteArray(APP.getContext(), R.drawable.ic_write_trave_spend));
                List<String> strings = new ArrayList<>();
                strings.add("旅行");
                strings.add("度假");
                List<Integer> types = new ArrayList<>();
                types.add(0);
                types.add(0);
                bean.setTypelist(types);
                bean.setListname(strings);
                bean.setIco_list(icons);

            }
            // Each bean is added, with or without subcategory lists; at indices not handled above,
            // e.g. 1 for 购物, typelist, listname and ico_list are never set.
            beans.add(bean);
        }
        // Returns the field's own list, so the caller's changes to it also show in beans until the
        // next getImg or income call replaces it.
        return beans;
    }


    /**
     * Shares the beans field with getImg, so calling this replaces the list stored by getImg.
     */
    public List<WriteImgBean> income() {
        // Builds 12 flat beans, one per income_int entry, none of them with subcategory lists.
        beans = null;
        beans = new ArrayList<>();
        for (int i = 0; i < income_int.length; i++) {
            WriteImgBean bean = new WriteImgBean();
            bean.setIco_id(ImageUtil.convertXmlImageToByteArray(APP.getContext(), income_int[i]));
            bean.setName(income_str[i]);
            // Every income bean gets type 1; the expense beans from getImg are left at whatever
            // WriteImgBean starts with.
            bean.setType(1);
            beans.add(bean);
        }
        return beans;
    }
}
