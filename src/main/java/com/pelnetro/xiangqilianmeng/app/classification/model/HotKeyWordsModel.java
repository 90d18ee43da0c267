/*
 * Maps the hot keywords answer, whose contents wraps the keyword list one level down. getContent
 * unwraps it so callers read the list directly.
 */
package com.pelnetro.xiangqilianmeng.app.classification.model;

import com.pelnetro.xiangqilianmeng.base.ReturnHeader;

import java.util.List;

/**
 * getHotKeyWords answer: contents is {content:[{keyWord}]}.
 */
public class HotKeyWordsModel extends ReturnHeader {
    private Contents contents;

    /**
     * Returns contents.content. It throws NullPointerException if the answer had no contents
     * object.
     */
    public List<KeyWord> getContent() {
        return contents.getContent();
    }

    public static class Contents {
        private List<KeyWord> content;

        public List<KeyWord> getContent() {
            return content;
        }
    }

    public static class KeyWord {
        private String keyWord;

        public String getKeyWord() {
            return keyWord;
        }
    }
}
