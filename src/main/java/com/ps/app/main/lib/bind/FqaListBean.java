/*
 * Serializable holder of two lists of FqaNameBean, one for titles and one for contents, in which
 * each entry carries one content string.
 */
package com.ps.app.main.lib.bind;

import java.io.Serializable;
import java.util.List;

/**
 * 常见问题：标题与内容的多语言列表（取第一条）
 */
public class FqaListBean implements Serializable {
    /**
     * Either list may be null or empty, so a reader that takes the first entry must check for that
     * first.
     */
    private List<FqaNameBean> nameI18ns;
    private List<FqaNameBean> contentI18ns;

    public List<FqaNameBean> getNameI18ns() {
        return nameI18ns;
    }

    public void setNameI18ns(List<FqaNameBean> nameI18ns) {
        this.nameI18ns = nameI18ns;
    }

    public List<FqaNameBean> getContentI18ns() {
        return contentI18ns;
    }

    public void setContentI18ns(List<FqaNameBean> contentI18ns) {
        this.contentI18ns = contentI18ns;
    }

    /**
     * Must be Serializable as well, because serializing the outer object also writes its lists of
     * these.
     */
    public static class FqaNameBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}
