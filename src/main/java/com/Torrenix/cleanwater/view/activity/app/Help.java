/*
 * Help page: the About layout with usage steps as its text.
 */
package com.Torrenix.cleanwater.view.activity.app;

public class Help extends About {
    @Override
    protected String[] page() {
        return new String[]{"帮助", "1. 在首页点击记一笔，输入金额、选择类别后点击完成即可保存。\n2. 图表页按周、月、年查看收支。\n3. 功能页可管理账本、标签、预算和账户。"};
    }
}
