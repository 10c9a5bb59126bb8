/*
 * Feedback page: the About layout with its own title and text.
 */
package com.Torrenix.cleanwater.view.activity.app;

public class Idea extends About {
    @Override
    protected String[] page() {
        return new String[]{"意见反馈", "如果您有任何意见或建议，欢迎在应用商店的评论区留言，我们会认真阅读每一条反馈。"};
    }
}
