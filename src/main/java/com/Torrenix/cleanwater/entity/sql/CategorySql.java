/*
 * Serves the expense and income category lists as WriteImgBean objects built from the Category
 * table and its CategoryItem child table, through the DaoSession held by a lazily created
 * singleton. Each read method first checks whether any Category row of its type exists: 0 for
 * expense in selectAll, 1 for income in select_income. If one does, it builds a bean per matching
 * row and attaches the items whose category_id equals that row's position in the query result. If
 * none does, it inserts the defaults from WriteImg and returns that default list. selectAll seeds
 * child items as well, while select_income seeds only top-level categories.
 */
package com.Torrenix.cleanwater.entity.sql;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.bean.WriteImgBean;
import com.Torrenix.cleanwater.entity.AccountSql.db.CategoryDao;
import com.Torrenix.cleanwater.entity.AccountSql.db.CategoryItemDao;
import com.Torrenix.cleanwater.entity.AccountSql.db.DaoSession;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Category;
import com.Torrenix.cleanwater.entity.sql.sqlbean.CategoryItem;
import com.Torrenix.cleanwater.utlis.LogUtils;
import com.Torrenix.cleanwater.utlis.WriteImg;

import java.util.ArrayList;
import java.util.List;

/**
 * 记一下思路，如果categery表 一级表没有数据，则填充二级表；数据库无数据，则加入默认值
 */
public class CategorySql {
    /**
     * Taken from APP.mSession when the singleton is built, so that session must exist before the
     * first getInstance call.
     */
    private DaoSession daoSession;
    /**
     * Assigned only in selectAll and then used by its seeding branch.
     */
    private CategoryItemDao categoryItemDao;
    private static CategorySql instance;

    private CategorySql() {
        daoSession = APP.mSession;
    }

    /**
     * Creates the instance on the first call; later calls return it without reading APP.mSession
     * again.
     */
    public static CategorySql getInstance() {

        if (instance == null) {
            instance = new CategorySql();
        }

        return instance;

    }


    /**
     * Returns expense categories (type 0) with their type-0 items. If the category table holds
     * no expense row, it seeds the bundled defaults and returns them instead, also when income
     * rows were seeded first.
     */
    public List<WriteImgBean> selectAll() {
        List<WriteImgBean> list = new ArrayList<WriteImgBean>();
        CategoryDao categoryDao = daoSession.getCategoryDao();
        categoryItemDao = daoSession.getCategoryItemDao();
        // Both tables are read in full once, and the loop below matches items against these
        // in-memory lists.
        List<Category> categories = categoryDao.queryBuilder().list();
        List<CategoryItem> categoryItems = daoSession.getCategoryItemDao().queryBuilder().list();
        // When at least one expense row exists, only this read branch runs and nothing is
        // inserted.
        if (categories.stream().anyMatch(category -> category.getType() == 0)) {
            for (int i = 0; i < categories.size(); i++) {

                if (categories.get(i).getType() == 0) {//差标识符
                    WriteImgBean bean = new WriteImgBean();
                    int id_num = Integer.parseInt("" + categories.get(i).getId());
                    String category_Name = categories.get(i).getCategoryName();
                    byte[] img_ico = categories.get(i).getCategoryimg();
                    bean.setName(category_Name);
                    bean.setIco_id(img_ico);
                    bean.setType(0);


                    // Receives the position i rather than the row id, which is what item rows are
                    // compared against.
                    if (select_cate_item(i)) {
                        //注意此处清空list
                        List<String> item_list = new ArrayList<>();
                        List<byte[]> categoryItem_img = new ArrayList<>();
                        List<Integer> item_type_list = new ArrayList<>();

                        for (int j = 0; j < categoryItems.size(); j++) {

                            // An item belongs to this bean when its category_id equals position i
                            // and its own type is 0. For example, with categories [expense A,
                            // income B], expense items with category_id 0 go to A.
                            if (categoryItems.get(j).getCategory_id() == i && categoryItems.get(j).getType() == 0) {
                                String category_item_Name = categoryItems.get(j).getCategoryName();
                                byte[] category_item_img = categoryItems.get(j).getCategoryimg();
                                Integer category_item_type = categoryItems.get(j).getType();

                                item_list.add(category_item_Name);
                                categoryItem_img.add(category_item_img);
                                item_type_list.add(category_item_type);


                                // The same three list objects are set again on each match, so
                                // after the loop the bean holds every matching item; when nothing
                                // matches, these lists are never set on the bean.
                                bean.setIco_list(categoryItem_img);
                                bean.setListname(item_list);
                                bean.setTypelist(item_type_list);

                            }

                        }

                    }

                    list.add(bean);

                }

            }
        } else {//如果数据库 category表无数据而insert进来


            // Entries whose type is not 0 are skipped when inserting, yet they stay in this list
            // and are still returned.
            List<WriteImgBean> lsit = WriteImg.getInstance().getImg();
            //第一次进来数据库为空表，需要将 公用的putout（写死在程序），插入到数据库。


            for (int i = 0; i < lsit.size(); i++) {

                Category category = new Category();


                if (lsit.get(i).getType() == 0) {//差标识符

                    category.setCategoryName(lsit.get(i).getName());

                    category.setCategoryimg(lsit.get(i).getIco_id());

                    category.setType(lsit.get(i).getType());

                    daoSession.insert(category);//加载所有的一级表

                    if (lsit.get(i).getIco_list() != null) {
                        for (int j = 0; j < lsit.get(i).getIco_list().size(); j++) {
                            CategoryItem categoryItem = new CategoryItem();

                            // The parent link is the category's position in the query result,
                            // which the read side compares: the rows already there come first.
                            categoryItem.setCategory_id(categories.size() + i);
                            categoryItem.setCategoryName(lsit.get(i).getListname().get(j));
                            categoryItem.setCategoryimg(lsit.get(i).getIco_list().get(j));
                            categoryItem.setType(lsit.get(i).getTypelist().get(j));
                            // Uses the item DAO assigned at the top of this method.
                            categoryItemDao.insert(categoryItem);//加载所有的二级表

                        }
                    }
                }

            }
            // Returns the beans exactly as WriteImg built them, not rows read back from the
            // database.
            list = lsit;
        }
        return list;

    }


    /**
     * 判断二级表中是否有属于该一级分类的数据。
     */
    private boolean select_cate_item(int category_id) {
        // Reloads the whole item table on every call, and selectAll calls this once per expense
        // row. The first item with a matching category_id ends the scan, and an empty table gives
        // false.
        boolean flag = false;
        List<CategoryItem> categoryItems = daoSession.getCategoryItemDao().loadAll();
        for (CategoryItem categoryItem : categoryItems) {
            if (categoryItem.getCategory_id() == category_id) {
                flag = true;
                break;
            }


        }

        return flag;
    }


    /**
     * Returns income categories (type 1) with their type-1 items. When no income row exists, it
     * inserts the WriteImg.income() defaults as Category rows only and returns that list.
     */
    public List<WriteImgBean> select_income() {


        List<WriteImgBean> list = new ArrayList<WriteImgBean>();

        List<Category> categories = daoSession.getCategoryDao().queryBuilder().list();
        List<CategoryItem> categoryItems = daoSession.getCategoryItemDao().queryBuilder().list();

        if (is_load(categories)) {

            for (int i = 0; i < categories.size(); i++) {


                WriteImgBean bean = new WriteImgBean();
                // This runs for every row, income or not. String concatenation turns a null id
                // into "null", which parseInt rejects with NumberFormatException.
                int id_num = Integer.parseInt("" + categories.get(i).getId());
                String category_Name = categories.get(i).getCategoryName();
                byte[] img_ico = categories.get(i).getCategoryimg();

                // Unlike selectAll, the bean built here also carries the row id.
                if (categories.get(i).getType() == 1) { //差标识符
                    bean.setId(id_num);
                    bean.setName(category_Name);
                    bean.setIco_id(img_ico);
                    //为区分类型，type1---收入，0---支出
                    bean.setType(1);
                    bean.setId(Integer.parseInt("" + categories.get(i).getId()));

                    if (select_cate_item(i)) {
                        //注意此处清空list
                        List<String> item_list = new ArrayList<>();
                        List<byte[]> categoryItem_img = new ArrayList<>();
                        List<Integer> item_type_list = new ArrayList<>();

                        for (int j = 0; j < categoryItems.size(); j++) {
                            // Same position-based match as in selectAll, but keeping only type-1
                            // items.
                            if (categoryItems.get(j).getCategory_id() == i && categoryItems.get(j).getType() == 1) {
                                String category_item_Name = categoryItems.get(j).getCategoryName();
                                byte[] category_item_img = categoryItems.get(j).getCategoryimg();
                                Integer category_item_type = categoryItems.get(j).getType();

                                item_list.add(category_item_Name);
                                categoryItem_img.add(category_item_img);
                                item_type_list.add(category_item_type);

                                bean.setIco_list(categoryItem_img);
                                bean.setListname(item_list);
                                bean.setTypelist(item_type_list);
                            }
                        }

                    }

                    list.add(bean);

                }


            }

        } else {

            // Every default entry is inserted with its own type, without filtering by type, and no
            // CategoryItem rows are written in this branch.
            List<WriteImgBean> lsit = WriteImg.getInstance().income();
            for (int i = 0; i < lsit.size(); i++) {

                Category category = new Category();

                category.setCategoryName(lsit.get(i).getName());

                category.setCategoryimg(lsit.get(i).getIco_id());

                category.setType(lsit.get(i).getType());
                LogUtils.getInstance().d(lsit.get(i).getName() + "====>：" + lsit.get(i).getIco_id());
                daoSession.getCategoryDao().insert(category);//加载所有的一级表

            }
            return lsit;

        }


        return list;


    }


    /**
     * Becomes true at the first Category row with type 1; an empty list gives false, which sends
     * select_income into its seeding branch.
     */
    private boolean is_load(List<Category> categories) {
        boolean flag = false;
        for (Category category : categories) {
            if (category.getType() == 1) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
