/*
 * Agreement page: the About layout with its own title and text.
 */
package com.Torrenix.cleanwater.view.activity.app;

public class Agree extends About {
    @Override
    protected String[] page() {
        return new String[]{"用户协议", "使用本应用即表示您同意：账单等数据仅保存在您的设备上，由您自行保管；请勿将本应用用于任何违法用途。"};
    }
}
